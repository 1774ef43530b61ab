/*
 * Combines two images side by side into one bitmap for a printer line. The constructor splits the
 * printer width between the columns in proportion to their width weights and stores the pixel
 * widths that buildBitmap reads. buildBitmap validates both columns and scales any image wider
 * than its share. It fits each image into its share with the chosen alignment, then joins the two
 * with BitmapHelper.mergeImagesHorizontal. A failed check returns null and leaves the reason in
 * lastError.
 */
package com.melvaren.btp;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class DualColumnImage {

    private PrintImageColumn column1 = null;
    private PrintImageColumn column2 = null;

    private int column1Width = 0;
    private int column2Width = 0;

    private String lastError ="";

    public DualColumnImage(int printerWidth, PrintImageColumn image1, PrintImageColumn image2)
    {
        DebugLog.setDebugMode(false);
        DebugLog.logTrace();
        DebugLog.logTrace("PW : "+printerWidth);
        DebugLog.logTrace("CW-1 : "+image1.width);
        DebugLog.logTrace("CW-2 : "+image2.width);
        column1 = image1;
        column2 = image2;
        //Initialize
        if(column1.width < 0)
            column1.width = 0;
        if(column2.width < 0)
            column2.width = 0;
        // Widths outside 384 to 576 fall back to 384; for example 600 becomes 384, while 500 is
        // kept.
        if(printerWidth < 384 || printerWidth > 576)
            printerWidth = 384;
        //Calculate bitmap column widths
        float totWeight = column1.width+column2.width;
        DebugLog.logTrace("CALC TOT WEIGHT : "+totWeight);
        // For example, width 500 with weights 1 and 3 gives 500/4*1 = 125, leaving 375 for column
        // 2. With both weights zero, 0/0 is NaN, which casts to 0, so column 2 gets the whole
        // width.
        column1Width = (int)(printerWidth/totWeight * column1.width);
        column2Width = printerWidth - column1Width;
        DebugLog.logTrace("CALC BMP WIDTH-1 : "+column1Width);
        DebugLog.logTrace("CALC BMP WIDTH-2 : "+column2Width);
    }

    public Bitmap buildBitmap()
    {
        DebugLog.logTrace();
        //Validate Inputs
        if(column1.width ==0 && column2.width == 0)
        {
            lastError = "Both Column Width cannot be zero";
            DebugLog.logTrace(lastError);
            return null;
        }
        if(column1.image ==null && column2.image == null)
        {
            lastError = "Both Column Images cannot be null";
            DebugLog.logTrace(lastError);
            return null;
        }
        if(column1.width >0 && column1.image ==null)
        {
            lastError = "Column 1 Image cannot be null when width > 0";
            DebugLog.logTrace(lastError);
            return null;
        }
        if(column2.width >0 && column2.image ==null)
        {
            lastError = "Column 2 Image cannot be null when width > 0";
            DebugLog.logTrace(lastError);
            return null;
        }
        // column1.image is known to be non-null here, because the previous check rejects a
        // positive width without an image.
        if (column1.width > 0 && (column1.image.getWidth() <= 0 || column1.image.getHeight() <= 0)) {
            lastError = "Column 1 Image Invalid";
            DebugLog.logTrace(lastError);
            return null;

        }
        // A column without an image adds no height
        int bmpHeight = column1.image != null ? column1.image.getHeight() : 0;
        if (column2.width > 0 && (column2.image.getWidth() <= 0 || column2.image.getHeight() <= 0)) {
            lastError = "Column 2 Image Invalid";
            DebugLog.logTrace(lastError);
            return null;
        }
        // The output row is as tall as the taller of the two supplied images.
        bmpHeight=Math.max(bmpHeight, column2.image != null ? column2.image.getHeight() : 0);
        DebugLog.logTrace("CALC BMP HEIGHT : "+bmpHeight);

        //Resize Image 1
        Bitmap column1Bmp = null;
        if (column1Width > 0 && column1.image != null) {
            int alignment = 0;
            // Center maps to 1, right and opposite map to 2, and any other value maps to 0; this
            // integer is what alignToWidth takes.
            switch (column1.alignment) {
                case ALIGN_CENTER:
                    alignment = 1;
                    break;
                case ALIGN_OPPOSITE:
                case ALIGN_RIGHT:
                    alignment = 2;
                    break;
                default:
                    alignment = 0;
                    break;
            }

            // Only images wider than the column are scaled down, bounded by the row height and the
            // column width; narrower ones reach alignToWidth at their own size.
            if(column1.image.getWidth() > column1Width) {
                // This replaces the image on the caller's PrintImageColumn, because column1 refers
                // to that same object.
                column1.image=BitmapHelper.scaleBitmapAndKeepRatio(column1.image, bmpHeight, column1Width);
            }
            column1Bmp= BitmapHelper.alignToWidth(column1.image, column1Width, alignment,true,false);
            DebugLog.logTrace("INP BMP WIDTH-1 : "+column1.image.getWidth());
            DebugLog.logTrace("INP BMP HEIGHT-1 : "+column1.image.getHeight());
            DebugLog.logTrace("CALC BMP WIDTH-1 : "+column1Bmp.getWidth());
            DebugLog.logTrace("CALC BMP HEIGHT-1 : "+column1Bmp.getHeight());
        }

        //Resize Image 2
        Bitmap column2Bmp = null;
        if (column2Width > 0 && column2.image !=null)
        {
            int alignment = 0;
            switch (column2.alignment) {
                case ALIGN_CENTER:
                    alignment = 1;
                    break;
                case ALIGN_OPPOSITE:
                case ALIGN_RIGHT:
                    alignment = 2;
                    break;
                default:
                    alignment = 0;
                    break;
            }

            if(column2.image.getWidth() > column2Width) {
                column2.image=BitmapHelper.scaleBitmapAndKeepRatio(column2.image, bmpHeight, column2Width);
            }
            column2Bmp= BitmapHelper.alignToWidth(column2.image, column2Width, alignment,true,false);
            DebugLog.logTrace("INP BMP WIDTH-2 : "+column2.image.getWidth());
            DebugLog.logTrace("INP BMP HEIGHT-2 : "+column2.image.getHeight());
            DebugLog.logTrace("CALC BMP WIDTH-2 : "+column2Bmp.getWidth());
            DebugLog.logTrace("CALC BMP HEIGHT-2 : "+column2Bmp.getHeight());
        }

        //Combine two Images
        if(column1Bmp != null && column2Bmp == null)
        {
            return  column1Bmp;
        }
        if(column2Bmp != null && column1Bmp == null)
        {
            return  column2Bmp;
        }
        // Column 1 is listed before column 2 for the horizontal merge.
        ArrayList<Bitmap> alist = new ArrayList<>();
        alist.add(column1Bmp);
        alist.add(column2Bmp);
        Bitmap dualBmp = BitmapHelper.mergeImagesHorizontal(alist);
        return dualBmp;
    }

}
