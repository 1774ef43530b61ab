/*
 * Lays out two to six columns of text lines as one printable bitmap. Each constructor records the
 * printer width, the column parameters and how many columns are in use. buildBitmap splits the
 * width by column weight into the per-column width fields, renders each row with renderRow and
 * stacks the rows with BitmapHelper.mergeImagesVertical. renderRow draws one cell per column
 * through renderText and joins the cells with mergeImagesHorizontal, so it depends on the widths
 * buildBitmap has already set.
 */
package com.melvaren.btp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public class MultiColumnTextLayout {

    /**
     * Pixel widths filled in by buildBitmap before any row is rendered; they stay 0 until then.
     */
    private int column1Width = 0;
    private int column2Width = 0;
    private int column3Width = 0;
    private int column4Width = 0;
    private int column5Width = 0;
    private int column6Width = 0;
    /**
     * Every constructor overwrites this default with the printer width it is given.
     */
    private int width = 576;
    /**
     * Columns past this count are never read, which matters because their fields stay null.
     */
    private int columnCount = 2;

    private PrintColumnParam column1 = null;
    private PrintColumnParam column2 = null;
    private PrintColumnParam column3 = null;
    private PrintColumnParam column4 = null;
    private PrintColumnParam column5 = null;
    private PrintColumnParam column6 = null;

    public MultiColumnTextLayout(int printerWidth, PrintColumnParam column1, PrintColumnParam column2)
    {
        this.width = printerWidth;
        this.column1 = column1;
        this.column2 = column2;
        columnCount = 2;
    }

    public MultiColumnTextLayout(int printerWidth, PrintColumnParam column1, PrintColumnParam column2, PrintColumnParam column3)
    {
        this.width = printerWidth;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        columnCount = 3;
    }

    public MultiColumnTextLayout(int printerWidth, PrintColumnParam column1, PrintColumnParam column2, PrintColumnParam column3, PrintColumnParam column4)
    {
        this.width = printerWidth;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        columnCount = 4;
    }

    public MultiColumnTextLayout(int printerWidth, PrintColumnParam column1, PrintColumnParam column2, PrintColumnParam column3, PrintColumnParam column4, PrintColumnParam column5)
    {
        this.width = printerWidth;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        columnCount = 5;
    }

    public MultiColumnTextLayout(int printerWidth, PrintColumnParam column1, PrintColumnParam column2, PrintColumnParam column3, PrintColumnParam column4, PrintColumnParam column5, PrintColumnParam column6)
    {
        this.width = printerWidth;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.column6 = column6;
        columnCount = 6;
    }

    /**
     * Builds the given row from that line of each column. A column that has run out of lines shows a
     * single space, so its cell is still laid out as a line of text.
     */
    private Bitmap renderRow(int row)
    {
        ArrayList<Bitmap> aList = new ArrayList<>();
        String column1String = " ";
        String column2String = " ";
        String column3String = " ";
        String column4String = " ";
        String column5String = " ";
        String column6String = " ";

        if(row < column1.lines.length)
            column1String = column1.lines[row];
        if(row < column2.lines.length)
            column2String = column2.lines[row];
        // Columns 3 to 6 are read only when columnCount includes them, because the fields of
        // unused columns are null.
        if(columnCount >= 3 && row < column3.lines.length)
            column3String = column3.lines[row];
        if(columnCount >= 4 && row < column4.lines.length)
            column4String = column4.lines[row];
        if(columnCount >= 5 && row < column5.lines.length)
            column5String = column5.lines[row];
        if(columnCount >= 6 && row < column6.lines.length)
            column6String = column6.lines[row];


        // Each cell is rendered at its column's pixel width whatever its text, so blank cells
        // still fill their share of the row.
        aList.add(renderText(column1String, column1.alignment, column1Width, column1.fontSize, column1.typeface));
        aList.add(renderText(column2String, column2.alignment, column2Width, column2.fontSize, column2.typeface));
        if(columnCount >= 3)
            aList.add(renderText(column3String, column3.alignment, column3Width, column3.fontSize, column3.typeface));
        if(columnCount >= 4)
            aList.add(renderText(column4String, column4.alignment, column4Width, column4.fontSize, column4.typeface));
        if(columnCount >= 5)
            aList.add(renderText(column5String, column5.alignment, column5Width, column5.fontSize, column5.typeface));
        if(columnCount >= 6)
            aList.add(renderText(column6String, column6.alignment, column6Width, column6.fontSize, column6.typeface));
        Bitmap bmpHorizontal= BitmapHelper.mergeImagesHorizontal(aList);
        return bmpHorizontal;
    }

    private Bitmap renderText(String text, Layout.Alignment alignment, int width, int fontSize, Typeface typeface)
    {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        // Bold typefaces also get fake bold on the paint, which draws their strokes heavier.
        paint.setFakeBoldText(typeface.isBold());
        paint.setTypeface(typeface);

        // The layout wraps text to the column width with 1.2 times line spacing, 1 pixel of extra
        // spacing and font padding included, so a long line becomes a taller cell.
        StaticLayout staticLayout = new StaticLayout(text, paint,
                width, alignment, 1.2f, 1.0f, true);

        // The bitmap is exactly as tall as the wrapped text; a column width of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(width, staticLayout.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        // The white fill comes first so the black text sits on a white background rather than on
        // transparent pixels.
        canvas.drawColor(Color.WHITE);
        staticLayout.draw(canvas);
        return bmp;
    }

    public Bitmap buildBitmap()
    {
        ArrayList<Bitmap> aList = new ArrayList<>();
        // The weights and the row count include only the columns in use; the row count is the
        // longest column's line count.
        float totWeight = column1.weight+column2.weight;
        int maxRow = Math.max(column1.lines.length, column2.lines.length);
        if(columnCount >= 3) {
            maxRow = Math.max(maxRow, column3.lines.length);
            totWeight += column3.weight;
        }
        if(columnCount >= 4) {
            maxRow = Math.max(maxRow, column4.lines.length);
            totWeight += column4.weight;
        }
        if(columnCount >= 5) {
            maxRow = Math.max(maxRow, column5.lines.length);
            totWeight += column5.weight;
        }
        // Six is the largest count any constructor sets, so this is the same as columnCount >= 6.
        if(columnCount == 6) {
            maxRow = Math.max(maxRow, column6.lines.length);
            totWeight += column6.weight;
        }

        // Every column except the last takes the truncated share width/totWeight*weight, and the
        // last takes what remains, so the widths sum to width. For example, width 576 with five
        // weights of 1 gives 115 for each of the first four and 576 - 460 = 116 for the fifth.
        column1Width = (int) (width/totWeight * column1.weight);
        column2Width = width - column1Width;
        if(columnCount >= 3) {
            // Column 2 first got the remainder above; with a third column it is recomputed as a
            // share, and the remainder moves on to column 3.
            column2Width = (int) (width/totWeight * column2.weight);
            column3Width = width - column1Width -column2Width;
        }
        if(columnCount >= 4) {
            column3Width = (int) (width/totWeight * column3.weight);
            column4Width = width - column1Width -column2Width - column3Width;
        }
        if(columnCount >= 5) {
            column4Width = (int) (width/totWeight * column4.weight);
            column5Width = width - column1Width -column2Width - column3Width- column4Width;
        }
        if(columnCount == 6) {
            column5Width = (int) (width/totWeight * column5.weight);
            column6Width = width - column1Width -column2Width - column3Width- column4Width- column5Width;
        }

        // Renders one bitmap per row, from row 0 to the longest column's last line.
        for(int k=0; k<maxRow; k++)
        {
            Bitmap bmpRow = renderRow(k);
            aList.add(bmpRow);
        }
        Bitmap verticalBmp = BitmapHelper.mergeImagesVertical(aList);
        return verticalBmp;
    }

}
