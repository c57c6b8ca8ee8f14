/*
 * Downloads a list of URLs in parallel into a comanimres folder and reports which downloads
 * succeeded. Each URL is first mapped to a local path named after its last path segment. Each
 * download then becomes an Observable on the io scheduler, which emits the URL on success or a
 * failure marker on error. zip waits for one item from every download, builds a map of the
 * successes from URL to path, and hands it to the listener. rootDir and urlPathMap are instance
 * fields reset on every call, and the download subscriptions read them later.
 */
package com.yy.live.module.commonfuncnotice;

import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class BatchDownloadManager {

    private static final String TAG = "BatchDownloadManager";
    /**
     * Absolute download folder path; it is set at the start of each call because
     * getUrlPathMapFromUrl builds file paths from it.
     */
    private String rootDir = null;
    /**
     * Each accepted URL mapped to its local path. Every call replaces it, and both the download
     * subscriptions and the zip function read it afterwards.
     */
    private Map<String, String> urlPathMap = new HashMap<>();
    /**
     * Emitted in place of the URL when a download fails; the zip function leaves out any result
     * equal to it.
     */
    private static String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";

    /**
     * 从url列表进行批量下载
     * 推荐只有文件名后缀相同的url下载
     */
    public void downLoadFromUrlList(ArrayList<String> urlList, final FileDownloadListener
            listener) {
        // The directory is resolved before the map is built, because the paths in the map are
        // formed from rootDir.
        rootDir = checkAndCreateDir();
        urlPathMap = getUrlPathMapFromUrl(urlList);
        // zip calls the function once, after every download has emitted one item. With an empty
        // list it completes without calling the function, so the listener is never notified.
        // Errors thrown inside the function go to RxUtils.errorConsumer.
        Observable.zip(getObservableFromUrls(urlList),
                new Function<Object[], Object>() {
                    @Override
                    public Object apply(Object[] objects) throws Exception {
                        if (objects == null) {
                            return null;
                        }

                        MLog.info(TAG, "objects.length=" + objects.length);
                        HashMap<String, String> successMap = new HashMap<>();
                        for (Object obj : objects) {
                            if (obj != null && obj instanceof String) {
                                MLog.info(TAG, "obj=" + obj.getClass() + " " + obj);
                                String result = String.valueOf(obj);
                                if (!result.equals(DOWNLOAD_FAILED)) {
                                    successMap.put(result, urlPathMap.get(result));
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onDownLoadFinished(successMap);
                        }
                        return null;
                    }
                }
        ).subscribe(Functions.emptyConsumer(), RxUtils.errorConsumer(TAG));
    }

    private Map<String, String> getUrlPathMapFromUrl(ArrayList<String> urls) {
        Map<String, String> result = new HashMap<>();
        for (String url : urls) {
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            // lastIndexOf gives -1 when there is no slash, so start becomes 0 and the whole URL is
            // used as the file name.
            int start = url.lastIndexOf("/") + 1;
            // start equals the length when the URL ends in a slash, which would otherwise produce
            // an empty file name.
            if (!url.contains(".") || start >= url.length()) {
                MLog.info(TAG, "getUrlPathMapFromUrl run on error, skip");
                continue;
            }
            String fileName = url.substring(start, url.length());
            String filePath = rootDir + File.separator + fileName;
            result.put(url, filePath);
        }
        MLog.info(TAG, "getUrlPathMapFromUrl:" + result);
        return result;
    }

    /**
     * Builds one cold Observable per input URL. Nothing is requested until zip subscribes, and the
     * target path is read from urlPathMap at that moment.
     */
    private ArrayList<Observable<Map.Entry<String, String>>> getObservableFromUrls(ArrayList<String>
                                                                                           urls) {
        ArrayList<Observable<Map.Entry<String, String>>> result = new ArrayList<>();
        for (final String url : urls) {

            // The raw Observable type lets a String-emitting source go into a list typed for
            // Map.Entry. The items really are Strings, which is why the zip function checks them
            // with instanceof.
            Observable observable = Observable.create(new
                                                                                         ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(final ObservableEmitter<String> e) throws Exception {
                            // Each outcome calls onNext and never onComplete, so each download
                            // contributes one item to zip.
                            RequestManager.instance().submitDownloadRequest(
                                    url,
                                    urlPathMap.get(url),
                                    new ResponseListener<String>() {

                                        @Override
                                        public void onResponse(String response) {
                                            MLog.info(TAG, url + " download success");
                                            e.onNext(url);
                                        }
                                    },
                                    new ResponseErrorListener() {
                                        @Override
                                        public void onErrorResponse(RequestError error) {
                                            MLog.info(TAG, url + " download failed");
                                            // A failure is emitted as the marker rather than as an
                                            // error, so one failed download does not end the zip
                                            // and the others are still reported.
                                            e.onNext(DOWNLOAD_FAILED);
                                        }
                                    },
                                    new ProgressListener() {
                                        @Override
                                        public void onProgress(ProgressInfo progressInfo) {
                                        }
                                    },
                                    false, true);
                        }
                    }
            ).subscribeOn(Schedulers.io());

            result.add(observable);
        }
        return result;
    }

    /**
     * Creates comanimres under YYFileUtils.getRootDir() when it is missing. The mkdirs result is
     * not checked, so the path is returned either way.
     */
    private String checkAndCreateDir() {
        File dir = new File(YYFileUtils.getRootDir() + File.separator + "comanimres");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Receives the map of successful downloads from URL to local path. No observeOn is applied, so
     * it runs on whatever thread delivered the last download result.
     */
    public interface FileDownloadListener {
        void onDownLoadFinished(Map<String, String> downloadedFiles);
    }
}
