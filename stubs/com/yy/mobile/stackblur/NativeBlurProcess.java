// Stand-in for the host's native stack blur: a box blur of the given radius, in Java.
package com.yy.mobile.stackblur;

import android.graphics.Bitmap;

public class NativeBlurProcess {
    public static Bitmap blur(Bitmap original, float radius, boolean canReuseInBitmap) {
        int w = original.getWidth();
        int h = original.getHeight();
        int r = Math.max(1, (int) radius);
        int[] src = new int[w * h];
        original.getPixels(src, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(src, tmp, w, h, r, true);
        boxPass(tmp, src, w, h, r, false);
        Bitmap out = canReuseInBitmap && original.isMutable() ? original : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
