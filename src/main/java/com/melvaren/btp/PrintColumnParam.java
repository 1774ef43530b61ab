package com.melvaren.btp;

import android.graphics.Typeface;
import android.text.Layout;

/**
 * One text column of a MultiColumnTextLayout: its lines, its weight in the printer width, and how
 * its text is drawn.
 */
public class PrintColumnParam {
    public String[] lines;
    public int weight;
    public Layout.Alignment alignment;
    public int fontSize;
    public Typeface typeface;

    public PrintColumnParam(String[] lines, int weight, Layout.Alignment alignment, int fontSize, Typeface typeface) {
        this.lines = lines;
        this.weight = weight;
        this.alignment = alignment;
        this.fontSize = fontSize;
        this.typeface = typeface;
    }
}
