// Stand-in for the host's HTTP library: the network is not here, so a download of a URL fails; a
// local file (a path or file://) is copied to the target path for real. It also builds request URLs.
// A query is logged and kept until its answer (the server's, which a test plays) comes with
// answer() or fail().
package com.yy.mobile.http;

import android.net.Uri;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final Cache mCache = new Cache();
    private final List<StringQueryRequest> mPending = new ArrayList<>();

    public static RequestManager instance() {
        return INSTANCE;
    }

    /** The URL with the parameters added as its query. */
    public static String getUrlWithQueryString(String url, RequestParam param) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public void submitDownloadRequest(String url, String path, ResponseListener<String> listener,
                                      ResponseErrorListener errorListener, ProgressListener progressListener,
                                      boolean useContinue, boolean useTempFile) {
        MLog.info("RequestManager", "download %s -> %s", url, path);
        String local = url == null ? null : url.startsWith("file://") ? url.substring(7) : url.startsWith("/") ? url : null;
        if (local == null || path == null) {
            errorListener.onErrorResponse(new RequestError("cannot download " + url));
            return;
        }
        try {
            File from = new File(local);
            Files.copy(from.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            progressListener.onProgress(new ProgressInfo(from.length(), from.length()));
            listener.onResponse(path);
        } catch (IOException e) {
            errorListener.onErrorResponse(new RequestError(e.getMessage()));
        }
    }

    public Cache getCache() {
        return mCache;
    }

    public synchronized void submitRequest(StringQueryRequest request) {
        MLog.info("RequestManager", "submit %s", request);
        mPending.add(request);
    }

    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
                                         ResponseErrorListener errorListener, boolean useCache) {
        submitRequest(new StringQueryRequest(mCache, getUrlWithQueryString(url, param), listener, errorListener));
    }

    /** The URLs of the queries waiting for their answers. */
    public synchronized List<String> pendingUrls() {
        List<String> urls = new ArrayList<>();
        for (StringQueryRequest request : mPending) {
            urls.add(request.getUrl());
        }
        return urls;
    }

    /** The server answers the oldest waiting query whose URL starts with the prefix; false: none waits. */
    public boolean answer(String urlPrefix, String response) {
        StringQueryRequest request = take(urlPrefix);
        if (request != null) {
            request.deliver(response);
        }
        return request != null;
    }

    /** The oldest waiting query whose URL starts with the prefix fails; false: none waits. */
    public boolean fail(String urlPrefix, String message) {
        StringQueryRequest request = take(urlPrefix);
        if (request != null) {
            request.fail(message);
        }
        return request != null;
    }

    private synchronized StringQueryRequest take(String urlPrefix) {
        for (StringQueryRequest request : mPending) {
            if (request.getUrl().startsWith(urlPrefix)) {
                mPending.remove(request);
                return request;
            }
        }
        return null;
    }
}
