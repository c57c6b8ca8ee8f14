// Stand-in for the host's file helpers: the app's root folder is its files folder; a bitmap is
// saved to a file for real.
package com.yy.mobile.util;

import android.graphics.Bitmap;

import com.yy.mobile.config.BasicConfig;

import java.io.FileOutputStream;
import java.io.IOException;

public class YYFileUtils {
    public static String getRootDir() {
        return BasicConfig.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    }

    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
        }
    }
}
