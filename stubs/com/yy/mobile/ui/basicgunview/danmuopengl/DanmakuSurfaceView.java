// Stand-in for the host's OpenGL danmaku layer: it draws nothing. While open it asks for bullets
// every 500 ms; a bullet holds its line for its 5 s crossing; a tap or a long press on a line
// tells the listeners about that line's bullet.
package com.yy.mobile.ui.basicgunview.danmuopengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;

public class DanmakuSurfaceView extends View implements IDanmukuView {
    public interface OnItemLongClickListener {
        void onItemLongClick(long uid, String text);
    }

    private static final long CROSSING_MS = 5000;
    private static final long ASK_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<Integer, Integer> mLevels = new HashMap<>();
    private final SparseArray<GunNewPower> mBullets = new SparseArray<>();
    private final SparseArray<Long> mSentAt = new SparseArray<>();
    private final GestureDetector mGestures;
    private int mLines = 3;
    private boolean mOpen;
    private IDanmuOpenStatus mOpenStatus;
    private IDanmuClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    private final Runnable mAsk = new Runnable() {
        @Override
        public void run() {
            if (!mOpen) {
                return;
            }
            HashMap<Integer, Boolean> free = new HashMap<>();
            for (int line = 0; line < mLines; line++) {
                Long sentAt = mSentAt.get(line);
                free.put(line, sentAt == null || SystemClock.uptimeMillis() - sentAt >= CROSSING_MS);
            }
            if (mOpenStatus != null) {
                mOpenStatus.getGunPower(free);
            }
            mHandler.postDelayed(this, ASK_MS);
        }
    };

    public DanmakuSurfaceView(Context context) {
        super(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return bulletAt(e) != null;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                GunNewPower bullet = bulletAt(e);
                if (bullet != null && mClickListener != null) {
                    mClickListener.setOnClickListener(new DanMuItemStub(bullet.gunId, bullet.content));
                }
                return bullet != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GunNewPower bullet = bulletAt(e);
                if (bullet != null && mLongClickListener != null) {
                    mLongClickListener.onItemLongClick(bullet.uid, bullet.content);
                }
            }
        });
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    private GunNewPower bulletAt(MotionEvent e) {
        int line = getHeight() <= 0 ? 0 : (int) (e.getY() * mLines / getHeight());
        Long sentAt = mSentAt.get(line);
        if (sentAt == null || SystemClock.uptimeMillis() - sentAt >= CROSSING_MS) {
            return null;
        }
        return mBullets.get(line);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }

    @Override
    public void setOpenView() {
        mOpen = true;
        mHandler.removeCallbacks(mAsk);
        mHandler.post(mAsk);
    }

    @Override
    public void setCloseView() {
        mOpen = false;
        mHandler.removeCallbacks(mAsk);
        mBullets.clear();
        mSentAt.clear();
    }

    @Override
    public boolean onDanmuSwitch() {
        return mOpen;
    }

    @Override
    public int getLines() {
        return mLines;
    }

    @Override
    public void setLines(int lines) {
        mLines = lines;
        mBullets.clear();
        mSentAt.clear();
    }

    @Override
    public void setLineSpace(int space) {
    }

    @Override
    public void showView(ViewGroup rootView, RelativeLayout.LayoutParams layoutParams) {
        if (getParent() != null) {
            rootView.removeAllViews();
        }
        rootView.addView(this, layoutParams);
    }

    @Override
    public void hideView(ViewGroup rootView) {
        if (getParent() != null) {
            rootView.removeAllViews();
        }
    }

    @Override
    public void setDrawTime(int time) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void sendGunPower(GunNewPower power, int line) {
        if (!mOpen || power == null || line < 0 || line >= mLines) {
            return;
        }
        mBullets.put(line, power);
        mSentAt.put(line, SystemClock.uptimeMillis());
    }

    @Override
    public void queryDanmuOpenStatus(IDanmuOpenStatus danmuOpenStatus) {
        mOpenStatus = danmuOpenStatus;
    }

    @Override
    public void setOnClickListener(IDanmuClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public IDanmuClickListener getIDanmakuClickListener() {
        return mClickListener;
    }

    @Override
    public void setScreenWidth(float screenWidth) {
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mAsk);
    }

    @Override
    public void onResume() {
        if (mOpen) {
            setOpenView();
        }
    }

    @Override
    public void onDestory() {
        setCloseView();
        mOpenStatus = null;
    }

    @Override
    public HashMap<Integer, Integer> getLevelMap() {
        return mLevels;
    }

    @Override
    public void setLevelMap(int position, int level) {
        mLevels.put(position, level);
    }

    @Override
    public void setDanMuAlpha(int value) {
        setAlpha(Math.max(0, Math.min(100, value)) / 100f);
    }
}
