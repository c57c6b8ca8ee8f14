/*
 * Queues batches of guess results and shows them one popup at a time, first in, first out.
 * showOrQueue enqueues a batch and immediately tries to show it. A batch is removed only when the
 * queue is non-empty and the Callback reports that a popup may be shown, so callers must call
 * tryToShowNextPopup again later to drain any waiting batches. clear drops all pending batches.
 */
package com.yy.mobile.ui.guess.result;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.annotation.Nullable;

public class GuessResultQueueManager {

    private static final String TAG = "GameResultQueueManager";

    private Queue<ArrayList<GuessResult>> mResultsQueue = new LinkedList<>();
    private Callback mCallback;

    public GuessResultQueueManager(Callback callback) {
        this.mCallback = callback;
    }

    public void showOrQueue(ArrayList<GuessResult> results) {
        MLog.info(TAG, "showOrQueue, results: %s", results);
        addResultsToQueue(results);
        tryToShowNextPopup();
    }

    public void tryToShowNextPopup() {
        // At most one batch is shown per call, even when several are waiting.
        if (canShowNextPopup()) {
            ArrayList<GuessResult> results = pollResults();
            MLog.info(TAG, "show next result popup: %s", results);
            mCallback.showPopup(results);
        }
    }

    private boolean canShowNextPopup() {
        int resultQueueSize = mResultsQueue.size();
        boolean canShowGameResultPopup = mCallback.canShowGameResultPopup();
        MLog.info(TAG, "canShowNextPopup: queue size: %d, can outer show popup: %b", resultQueueSize, canShowGameResultPopup);
        // Both conditions must hold, so an empty queue never reaches showPopup.
        return resultQueueSize > 0 && canShowGameResultPopup;
    }

    private void addResultsToQueue(ArrayList<GuessResult> results) {
        MLog.info(TAG, "addResultsToQueue: %s", results);
        mResultsQueue.add(results);
    }

    @Nullable
    private ArrayList<GuessResult> pollResults() {
        ArrayList<GuessResult> results = mResultsQueue.poll();
        MLog.info(TAG, "popResults, results: %s", results);
        return results;
    }

    public void clear() {
        MLog.info(TAG, "clear");
        mResultsQueue.clear();
    }

    public interface Callback {
        boolean canShowGameResultPopup();
        void showPopup(ArrayList<GuessResult> result);
    }
}
