/*
 * Converts replay entries, given as string maps, into ReplayUrlInfo objects, and saves bitmaps as
 * JPEG files. parseReplayMapToList copies each known key into its field and falls back to the
 * caller's program id. For VR entries it swaps the play URL for the 1200 kps stream that
 * get1200KpsVideoPlayUrl picks from a JSON array. saveBitmapToSdCard stands alone and reports
 * success as a boolean.
 */
package com.yy.mobile.ui.mobilelive.replay.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回放辅助类
 *
 */
public class ReplayUtil {
    private static final String TAG = "ReplayUtil";


    /**
     * 解析回放的播放url，此时已经确保有回放列表数据
     * @param progamId 当前节目直播id
     */
    public static List<ReplayUrlInfo> parseReplayMapToList(List<Map<String, String>> replayUrlMapInList, String progamId) {
        // A null list throws here, before the try block, rather than returning null.
        MLog.info(TAG, "[parseReplayUrlToBean] size =" + replayUrlMapInList.size());
        // Any failure inside, such as a non-numeric value for a numeric key, discards the whole
        // list and returns null; no single entry is skipped.
        try {
            List<ReplayUrlInfo> replayUrlInfos = new ArrayList<>();
            for (int i = 0; i < replayUrlMapInList.size(); i++) {
                ReplayUrlInfo replayUrlInfo = new ReplayUrlInfo();
                Map<String, String> replayUrl = replayUrlMapInList.get(i);
                // Each numeric field is set only when its key exists; absent keys leave the bean's
                // defaults.
                if (replayUrl.containsKey("cid")) {
                    replayUrlInfo.cid = Long.valueOf(replayUrl.get("cid"));
                }
                if (replayUrl.containsKey("sid")) {
                    replayUrlInfo.sid = Long.valueOf(replayUrl.get("sid"));
                }
                if (replayUrl.containsKey("t_begin")) {
                    replayUrlInfo.absoluteStartTime = Long.valueOf(replayUrl.get("t_begin"));
                }
                if (replayUrl.containsKey("flowflag")) {
                    replayUrlInfo.replayProtocolType = Integer.valueOf(replayUrl.get("flowflag"));
                }
                // View count is the sum of both counters, set only when both keys exist: ex_viewer
                // 100 and ex_record_viewer 20 give 120, and with one key missing it stays unset.
                if (replayUrl.containsKey("ex_viewer") && replayUrl.containsKey("ex_record_viewer")) {
                    replayUrlInfo.viewCount = Long.valueOf(replayUrl.get("ex_viewer")) + Long.valueOf(replayUrl.get("ex_record_viewer"));
                }
                if (replayUrl.containsKey("true_uid")) {
                    replayUrlInfo.trueUid = Long.valueOf(replayUrl.get("true_uid"));
                }
                if (replayUrl.containsKey("uid")) {
                    replayUrlInfo.mOwnerId = Long.valueOf(replayUrl.get("uid"));
                }
                if (replayUrl.containsKey("store_reason")) {
                    replayUrlInfo.storeReason = replayUrl.get("store_reason");
                }
                // Set unconditionally, so an entry without video_url gets a null URL unless the VR
                // branch below replaces it.
                replayUrlInfo.mPlayUrl = replayUrl.get("video_url");
                // Entries carrying live_id keep their own id; the others inherit progamId.
                if (replayUrl.containsKey("live_id")) {
                    replayUrlInfo.programId = replayUrl.get("live_id");
                } else {
                    replayUrlInfo.programId = progamId;
                }
                if (replayUrl.containsKey("title")) {
                    replayUrlInfo.replayTitle = String.valueOf(replayUrl.get("title"));
                }
                // Only the exact string 1 enables VR; a missing key or any other value means
                // false.
                if (replayUrl.get("vr") != null && replayUrl.get("vr").equals("1")) {
                    replayUrlInfo.isVRPlay = true;
                } else {
                    replayUrlInfo.isVRPlay = false;
                }
                // The VR URL replaces video_url only when a 1200 kps entry was found, since the
                // helper otherwise returns an empty string.
                if (replayUrlInfo.isVRPlay && replayUrl.containsKey("vr_pids")) {
                    String playUrl = get1200KpsVideoPlayUrl(replayUrl.get("vr_pids"));
                    if (!StringUtils.isEmptyString(playUrl)) {
                        replayUrlInfo.mPlayUrl = playUrl;
                    }
                }
                replayUrlInfos.add(replayUrlInfo);
            }
            return replayUrlInfos;
        } catch (Throwable ex) {
            MLog.error(TAG, "ex =" + ex);
            return null;
        }
    }

    /**
     * Scans a JSON array of objects with kps and url fields and returns the url of the first
     * object whose kps is exactly 1200. It returns an empty string for empty input, for no match,
     * or for any parse error, which is logged rather than thrown.
     */
    private static String get1200KpsVideoPlayUrl(String jsonArray) {
        String playUrl = "";

        if (StringUtils.isEmptyString(jsonArray)) {
            MLog.info(TAG, "get1200KpsVideoPlayUrl jsonArray is empty");
            return playUrl;
        }
        try{
            JSONArray array = new JSONArray(jsonArray);
            int arrayLength = array.length();
            MLog.info(TAG,"get1200KpsVideoPlayUrl array.length():%d", arrayLength);
            for (int i = 0; i < arrayLength; i++) {
                JSONObject itemObject = array.getJSONObject(i);
                // A missing or non-integer kps throws and ends the scan, so later entries are not
                // checked.
                int kps = itemObject.getInt("kps");
                MLog.info(TAG,"get1200KpsVideoPlayUrl i:%d, kps:%d", i, kps);
                if (kps == 1200) {
                    playUrl = itemObject.getString("url");
                    break;
                }
            }
        }catch (Exception e){
            MLog.info(TAG,"get1200KpsVideoPlayUrl exception, jsonArray:%s, exception:%s", jsonArray, e.toString());
        }

        MLog.info(TAG, "get1200KpsVideoPlayUrl ret:%s", playUrl);
        return playUrl;
    }

    /***
     * 保存Bitmap到sd卡
     * bitmap 将要保存的图片
     */
    public static boolean saveBitmapToSdCard(Bitmap desBitmap, String filePath) {
        MLog.info(TAG, "[saveBitmapToSdCard],filePath:" + filePath);
        boolean result = false;
        if (desBitmap == null) {
            MLog.info(TAG, "[saveBitmapToSdCard],bitmap == null");
            return result;
        }
        // 创建File对象，方便后面操作
        File file = new File(filePath);
        // An existing file is deleted first, then the bitmap is written.
        if (file.exists()) {
            // 已存在，删除文件
            file.delete();
        }
        // The old file is already gone by this point, so an unmounted card or a failed write
        // leaves no file at all.
        try {
            // 获取SDCard状态
            String state = Environment.getExternalStorageState();
            FileOutputStream ouputStream;
            // 判断SDCard是否可用
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                ouputStream = new FileOutputStream(file);
                // 进行压缩
                desBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ouputStream);
                ouputStream.flush();
                ouputStream.close();
                result = true;
            } else {
                MLog.error(TAG, "[saveBitmapToSdCard] can not find sdcard!");
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return result;
    }

}
