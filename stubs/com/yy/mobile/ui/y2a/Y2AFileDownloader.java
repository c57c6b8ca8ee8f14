// Stand-in for the host's Y2A animation downloader: the animation server is not here; the file is
// the one the host keeps in its download folder (<files>/y2a/<name>), whether there or not.
package com.yy.mobile.ui.y2a;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.io.File;

import io.reactivex.Observable;

public class Y2AFileDownloader {
    public static Observable<File> downloadY2AFile(String fileName) {
        MLog.info("Y2AFileDownloader", "download %s", fileName);
        return Observable.fromCallable(() -> new File(new File(BasicConfig.getInstance().getAppContext().getFilesDir(), "y2a"), fileName));
    }
}
