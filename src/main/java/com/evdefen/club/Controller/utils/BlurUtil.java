package com.evdefen.club.Controller.utils;

import android.graphics.Bitmap;

/**
 * Blurred backgrounds: the bitmap is scaled down first (cheaper, and softer), then box-blurred.
 */
public class BlurUtil {

    /** Returns a new bitmap, 1/scaleRatio the size of origin, blurred with blurRadius pixels. */
    public static Bitmap doBlur(Bitmap origin, int scaleRatio, int blurRadius) {
        int w = Math.max(1, origin.getWidth() / scaleRatio);
        int h = Math.max(1, origin.getHeight() / scaleRatio);
        Bitmap bitmap = Bitmap.createScaledBitmap(origin, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass blurs the rows and writes them transposed, so two passes blur both ways.
        blurPass(pix, tmp, w, h, blurRadius);
        blurPass(tmp, pix, h, w, blurRadius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                int po = in[row + Math.max(x - r, 0)];
                int pi = in[row + Math.min(x + r + 1, w - 1)];
                a += (pi >>> 24) - (po >>> 24);
                red += ((pi >> 16) & 0xff) - ((po >> 16) & 0xff);
                g += ((pi >> 8) & 0xff) - ((po >> 8) & 0xff);
                b += (pi & 0xff) - (po & 0xff);
            }
        }
    }
}
