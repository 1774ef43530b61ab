/*
 * Builds bitmaps for the printer. They can be scaled to fit a box, padded to the printer width
 * with an alignment, or joined side by side or stacked on a white background. Each method returns
 * a new bitmap; only alignToWidth can recycle its input, and only when asked.
 */
package com.melvaren.btp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Bitmap work for printing: scaling, placing in a column and joining.
 */
public class BitmapHelper {

    /**
     * Scales the bitmap to fit inside maxWidth by maxHeight, keeping its ratio.
     */
    public static Bitmap scaleBitmapAndKeepRatio(Bitmap source, int maxHeight, int maxWidth) {
        // The tighter of the two ratios wins. Example: 400x200 into 384x384 gives min(0.96, 1.92)
        // = 0.96, so the result is 384x192. A scale above 1 enlarges the bitmap.
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        // Rounding a thin image could give 0, and createScaledBitmap rejects a zero size, so each
        // side is at least 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * Places the bitmap in a bitmap width wide: alignment 0 left, 1 centre, 2 right. A bitmap wider
     * than width is cut at the right.
     */
    public static Bitmap alignToWidth(Bitmap source, int width, int alignment, boolean whiteBackground, boolean recycleSource) {
        // Takes the source's height. width must be positive, or createBitmap throws.
        Bitmap aligned = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(aligned);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        // Any alignment value other than 1 or 2 is treated as left.
        int left = 0;
        if (alignment == 1) {
            // Example: width 384 and a source 200 wide give left = 92. The leftover 184 pixels are
            // split, with integer division dropping any odd pixel.
            left = (width - source.getWidth()) / 2;
        } else if (alignment == 2) {
            left = width - source.getWidth();
        }
        // A source wider than width makes left negative. Clamping it to 0 pins the image to the
        // left edge, so the excess falls off the right.
        canvas.drawBitmap(source, Math.max(left, 0), 0, null);
        if (recycleSource) {
            // Recycled after drawing. A caller passing true must not touch source again.
            source.recycle();
        }
        return aligned;
    }

    /**
     * Lays images left to right at their own sizes. Shorter images sit at the top with white below
     * them.
     */
    public static Bitmap mergeImagesHorizontal(ArrayList<Bitmap> images) {
        int width = 0;
        int height = 0;
        for (Bitmap image : images) {
            width += image.getWidth();
            height = Math.max(height, image.getHeight());
        }
        // An empty list gives width 0, and createBitmap throws, so the list must hold at least one
        // bitmap.
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        int left = 0;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, left, 0, null);
            left += image.getWidth();
        }
        return merged;
    }

    /**
     * Stacks images top to bottom. Narrower images sit at the left with white to their right.
     */
    public static Bitmap mergeImagesVertical(ArrayList<Bitmap> images) {
        int width = 0;
        int height = 0;
        for (Bitmap image : images) {
            width = Math.max(width, image.getWidth());
            height += image.getHeight();
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, 0, top, null);
            top += image.getHeight();
        }
        return merged;
    }
}
