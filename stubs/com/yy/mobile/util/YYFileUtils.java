// Stand-in for the host's file helpers: the app's root folder is its files folder.
package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;

public class YYFileUtils {
    public static String getRootDir() {
        return BasicConfig.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    }
}
