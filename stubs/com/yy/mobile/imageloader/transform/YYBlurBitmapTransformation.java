// Stand-in for the host image loader's blur transformation.
package com.yy.mobile.imageloader.transform;

import android.graphics.Bitmap;

import com.yy.mobile.stackblur.NativeBlurProcess;

public class YYBlurBitmapTransformation extends YYBitmapTransformation {
    private final int mRadius;

    public YYBlurBitmapTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return NativeBlurProcess.blur(source, mRadius, false);
    }
}
