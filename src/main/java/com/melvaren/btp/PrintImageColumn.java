package com.melvaren.btp;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One image column of a DualColumnImage: the image, its weight in the printer width and its
 * alignment in the column.
 */
public class PrintImageColumn {
    public Bitmap image;
    public int width;
    public Layout.Alignment alignment;

    public PrintImageColumn(Bitmap image, int width, Layout.Alignment alignment) {
        this.image = image;
        this.width = width;
        this.alignment = alignment;
    }
}
