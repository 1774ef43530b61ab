package com.melvaren.btp;

/**
 * Printable widths in dots (8 dots a millimetre).
 */
public class PrinterWidth {
    public static final int PRINT_WIDTH_48MM = 384;
}
