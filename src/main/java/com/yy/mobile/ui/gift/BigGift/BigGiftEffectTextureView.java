/*
 * Plays a big gift animation as a numbered PNG frame sequence read from the app's files directory,
 * drawn on a transparent TextureView by a BigGiftDrawThread. Callers set the gift type prefix, the
 * last frame number and the frame duration, then play either starts the thread or wakes the
 * existing one. On each frame, logic decodes the next file, scales it for the screen and places it
 * bottom-centred, and the thread draws it. Playback state lives in the static STATE_CURRENT, read
 * and written both by the methods here and by the draw thread, and every wake-up is notifyAll
 * inside synchronized on the thread object. Ends, pauses and queue size go to and come from the
 * controller's AnimationListener.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.yy.mobile.ui.gift.BigGiftEffectController;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.io.File;

public class BigGiftEffectTextureView extends TextureView implements TextureView.SurfaceTextureListener {   

    private static final String TAG = "BigGiftEffectTextureView";

    /**
     * Prefix for frame files: the files directory plus a separator, followed by giftType and the
     * frame number.
     */
    private String mResHeadPath = ICoreManagerBase.getContext().getFilesDir() + File.separator;

    private Context mContext;

    private int screenWidht;
    private int screenHeight;

    //当前帧号
    private int frameIndex;

    //最大 帧号数
    private int frame;

    private String giftType ;//礼物类型

    /**
     * animationEnd and isEnd make the end flag get set once per run; logic clears both when it
     * decodes a frame after an end.
     */
    private boolean animationEnd = false;
    private boolean isEnd = false;

    /**
     * Size of the first decoded frame, set only while still 0 and not reset by reset.
     */
    private int imageWidth ;
    private int imageHeight;

    /**
     * Current scaled frame; logic recycles and replaces it on each call, and doDraw reads it on
     * the draw thread.
     */
    public Bitmap bigEffectBitmap;

    private BitmapFactory.Options options;

    /**
     * Frame duration in ms; starDrawThread copies it into mspf.
     */
    private long duration;

    private BigGiftDrawThread mBigGiftDrawThread;

    private BigGiftEffectController.AnimationListener mAnimationListener;

    /**
     * Static, so shared by every instance and by both threads; the constructor sets it to PAUSE.
     */
    public static int STATE_CURRENT ;
    //动画初始化
    public static final int STATE_INITIALIZE = -1;
    //渲染结束
    public static final int STATE_DRAWEND = 0;
    //正在渲染
    public static final int STATE_RUNNING = 1;
    //渲染暂停
    public static final int STATE_PAUSE = 2;
    //渲染过程出现错误
    public static final int STATE_ERROR = 3;

    /**
     * Milliseconds per frame the draw thread paces to; 33 is about 1000 / 30, and play overwrites
     * it with the duration.
     */
    public static long mspf = 33;
    public static final int framesPerSec = 30;//帧率 秒
    //最大缩放比例
    private static final float MAXSCALEVALUE = 1.8f;
    //适配屏幕缩放比例
    private float scaleValue = 1.0f; //基数比例

    private int drawImagePosX;
    private int drawImagePosY;
    //在底部之上50dp的距离
    private int bottom;

    private boolean leaveCurrentChannel = false;

    private boolean isDebugLog = true;//是否开启Log调试功能
    private boolean isInfoLog = true;

    public void setAnimationListener(BigGiftEffectController.AnimationListener mAnimationListener) {
        this.mAnimationListener = mAnimationListener;
    }


    public void play() {
        starDrawThread();
    }

    public BigGiftEffectTextureView(Context context) {
        super(context);
        this.mContext = context;
        float tempScale = ResolutionUtils.getScreenWidth(mContext)/640f;
        // Scale against a 640 px wide base: a 1080 px screen gives 1.6875, a 1440 px screen gives
        // 2.25, capped to 1.8, and a 480 px screen gives 0.75, raised to 1.
        scaleValue = tempScale>MAXSCALEVALUE?MAXSCALEVALUE:tempScale;
        if (scaleValue<1) {
            scaleValue = 1;
        }

        this.options = new BitmapFactory.Options();
        setOpaque(false);
        setSurfaceTextureListener(this);

        screenWidht  = ResolutionUtils.getScreenWidth(context);
        screenHeight = ResolutionUtils.getScreenHeight(context);

        // Frames are drawn with their bottom edge 50dp above the screen bottom.
        bottom = (int) ResolutionUtils.convertDpToPixel(50, context);

        // Starts paused; the first play creates the thread, and creating it sets RUNNING.
        BigGiftEffectTextureView.STATE_CURRENT = STATE_PAUSE;

    }


    public long getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
       
    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }


    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * Re-reads both screen sizes so frames decoded afterwards are placed for the new orientation.
     */
    public void setLandscape(boolean isLandscape) {
        screenWidht  = ResolutionUtils.getScreenWidth(mContext);
        screenHeight = ResolutionUtils.getScreenHeight(mContext);
    }


    //动画获取资源名称逻辑
    private String getResPath() {
        String name = "";
        // Numbers below 10 get a leading zero: frame 7 of type "a" reads "<files dir>/a07.png",
        // and frame 12 reads "a12.png".
        if(frameIndex < 10) {//小于10  前边添加0;
            name = String.format("0%d.png", frameIndex);
        } else {//大于 10 正常合成
            name = String.format("%d.png", frameIndex);
        }
        String path = String.format("%s%s%s", mResHeadPath,giftType,name); 
        return path;
    }

    public void doDraw(Canvas canvas) {
        if(bigEffectBitmap != null) {
            canvas.drawBitmap(bigEffectBitmap, drawImagePosX, drawImagePosY, null);
        }
    }

    public void logic() {
        // Frames run from frameIndex up to frame inclusive; reset sets them to 1 and 0, so nothing
        // is decoded until setFrame raises the last frame number.
        if(getFrameIndex() <= getFrame()) {
            if(isEnd) {isEnd = false;animationEnd = false;}
                try {
                    // The previous frame is recycled and cleared before the next one is decoded.
                    if(bigEffectBitmap != null && !bigEffectBitmap.isRecycled()){
                        bigEffectBitmap.recycle();
                        bigEffectBitmap = null;
                    }
                    options.inBitmap = bigEffectBitmap;
                    // The first pass reads only the PNG's dimensions, to size and place the frame;
                    // the second decode loads the pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(getResPath(),options);
                    options.inJustDecodeBounds = false;
                    int width = (int)(scaleValue*options.outWidth);
                    int height = (int)(scaleValue*options.outHeight);

                    if(imageWidth == 0) {
                        imageWidth = width;
                    }
                    if(imageHeight == 0) {
                        imageHeight = height;
                    }


                    //计算绘制坐标点//在横向屏幕, 大礼物 画面居中
                    drawImagePosX = (screenWidht-width)/2;
                    // Centred horizontally and lifted by bottom: a 400x300 PNG at scale 1.5 on a
                    // 1080x1920 screen with bottom 150 becomes 600x450, drawn at x 240, y 1320.
                    drawImagePosY = screenHeight - height - bottom;

                    // The file is decoded at full size and then scaled; frameIndex only advances
                    // when both succeed.
                    bigEffectBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(getResPath(),options), width, height, true);
                    setFrameIndex(getFrameIndex() + 1) ;

                } catch (OutOfMemoryError e) {
                    // On out-of-memory, or below on any other failure such as a missing file, the
                    // end is flagged once and the state goes to ERROR, which the draw thread
                    // treats like a finished run.
                    printILog(this,"wwd BigGfitEffect is oom!");
                    if(!animationEnd && !isEnd) {
                        isEnd = true;
                        setAnimationEnd(true);
                    }
                    STATE_CURRENT = STATE_ERROR;
                } catch (Exception e) {
                    printILog(this,"wwd 资源获取失败!");
                    if(!animationEnd && !isEnd) {
                        isEnd = true;
                        setAnimationEnd(true);
                    }
                    STATE_CURRENT = STATE_ERROR;
                }
            
        } else {
            // Past the last frame the state becomes DRAWEND unless a pause came first, and the end
            // is flagged once.
            if(STATE_CURRENT != STATE_PAUSE) {
                STATE_CURRENT = STATE_DRAWEND;
                if(!animationEnd && !isEnd) {
                    isEnd = true;
                    setAnimationEnd(true);
                }
            }
        }
    }
    
    /**
     * Called by the draw thread in DRAWEND or ERROR while effects are queued.
     */
    public void endDraw() {
        if (mAnimationListener!=null) {
            mAnimationListener.animationEnd();
        }
    }
    public void callBackMessage(int state) {
        if (mAnimationListener!=null) {
            mAnimationListener.callBackMessage(state);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
        //用于竖屏 横屏切换时 唤醒动画各自线程
        //首次初始化可能会走到该流程!
        if(STATE_CURRENT == STATE_PAUSE && mBigGiftDrawThread != null) {
            // Wakes a draw thread waiting in PAUSE when the surface size changes; the thread waits
            // again if the state is still PAUSE and the queue is empty.
            synchronized(mBigGiftDrawThread) {
                mBigGiftDrawThread.notifyAll();
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        printDLog(this,"wwd onSurfaceTextureDestroyed(SurfaceTexture surface)");
        stopDrawThread();
        // The draw thread is stopped and joined first, so it is no longer locking the canvas when
        // true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //当离开频道时 需要告诉TextureView 不再处于画面的更新状态 根据 STATUS 改变状态
        if(leaveCurrentChannel) {
            printDLog(this,"wwd 离开频道! onSurfaceTextureUpdated()");
            leaveCurrentChannel = false;
            // A leave flagged by setLeaveCurrentChannel is consumed on the next frame update and
            // forces PAUSE.
            if(STATE_CURRENT != STATE_PAUSE) {
                STATE_CURRENT = STATE_PAUSE;
            }
        }
    }

    public boolean initDrawThread() {
        // Creates the thread only once and returns false when one exists, so starDrawThread wakes
        // it instead; RUNNING is set before start so the first pass decodes a frame.
        if(mBigGiftDrawThread == null) {
            BigGiftEffectTextureView.STATE_CURRENT = STATE_RUNNING;
            mBigGiftDrawThread = new BigGiftDrawThread(this);
            mBigGiftDrawThread.setRun(true);
            mBigGiftDrawThread.start();
            return true;
        } else {
            return false;
        }
    }

    public void starDrawThread() {
        // The frame duration becomes the static pacing used by the draw thread.
        mspf = getDuration();
        boolean bInintDrawThread = initDrawThread();
        if(bInintDrawThread) {
            return;
        } else if(STATE_CURRENT == STATE_PAUSE ||STATE_CURRENT == STATE_DRAWEND)  {
            BigGiftEffectTextureView.STATE_CURRENT = STATE_RUNNING;
            //保证渲染线程动画循环渲染
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd synchronized (mBigGiftDrawThread.mWaitLock) thread state="+mBigGiftDrawThread.isRun(), new Object[0]);
            }
            synchronized (mBigGiftDrawThread) {
                mBigGiftDrawThread.notifyAll();
            }
        }
    }

    //页面滑动 暂停动画绘制
    public void pauseDraw() {
        printILog(this,"wwd textureView pauseDraw()");
        STATE_CURRENT = STATE_PAUSE;
    }
    //页面滑动 恢复动画绘制
    public void resumeDraw() {
        printILog(this,"wwd textureView resumeDraw()");
        if(mBigGiftDrawThread != null && STATE_CURRENT == STATE_PAUSE) {
            //动画线程 死亡 则 重新创建新的线程
            if(!mBigGiftDrawThread.isRun()) {
                printDLog(this,"wwd textureView create a new drawThread!");
                STATE_CURRENT = STATE_RUNNING;
                callBackMessage(STATE_RUNNING);
                mBigGiftDrawThread = new BigGiftDrawThread(this);
                mBigGiftDrawThread.setRun(true);
                mBigGiftDrawThread.start();
            } else {
                //当动画线程 存活时, 根据 动画列表size 判断是否 需要暂停 当前动画线程
                int effectSize = getEffectSize();
                // With nothing queued the thread is left waiting and the state stays PAUSE.
                if(effectSize > 0) {
                    printDLog(this,"wwd textureView effectSize > 0 ！notify waitLock is Run");
                    STATE_CURRENT = STATE_RUNNING;
                    callBackMessage(STATE_RUNNING);
                    synchronized(mBigGiftDrawThread) {
                        mBigGiftDrawThread.notifyAll();
                    }
                }
            }

        }

    }
    //退出线程 当前先定 STATE_PAUSE 状态不做 状态处理
    public void stopDrawThread() {
        if(mBigGiftDrawThread != null) {
            // mRun is cleared before notifyAll so the woken thread re-checks it and leaves the
            // loop; join then waits for it before reset clears the frame settings.
            mBigGiftDrawThread.setRun(false);
            synchronized(mBigGiftDrawThread) {
                mBigGiftDrawThread.notifyAll();
            }

            BigGiftEffectTextureView.STATE_CURRENT = STATE_PAUSE ;
            try {
                // Blocks the caller, for example the surface-destroyed callback, until the loop
                // exits, which can include a sleep of up to mspf.
                mBigGiftDrawThread.join();
            } catch (InterruptedException e) {
                MLog.info(TAG, e.getMessage(), new Object[0]);
            }
            reset();
        }
    }

    //清空画面绘制区域
    public void clearScreen() {
        // Called from the draw thread in PAUSE; lockCanvas returns null when the surface is not
        // available, and then nothing is drawn.
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            //只有当前是 清屏画面 或者当非渲染状态 才去渲染清屏画面
            if(canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            MLog.info(TAG, e.getMessage(), new Object[0]);
        } finally {
            if(canvas != null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    MLog.info(TAG, e.getMessage(), new Object[0]);
                }
            }
        }
    }
    public void setLeaveCurrentChannel(boolean leaveCurrentChannel) {
     this.leaveCurrentChannel = leaveCurrentChannel;
     // PAUSE is forced here only when a draw thread exists; the flag itself is consumed in
     // onSurfaceTextureUpdated.
     if(mBigGiftDrawThread != null) {
      //当前且动画还处于播放状态 则改变动画 渲染状态
  if(STATE_CURRENT != STATE_PAUSE) {
      STATE_CURRENT = STATE_PAUSE;
  }
     }
 }

    public boolean isAnimationEnd() {
        return animationEnd;
    }

    public void setAnimationEnd(boolean animationEnd) {
        this.animationEnd = animationEnd;
    }

    public void onDisponse() {
        // Drops the thread reference and recycles the current frame; ending the thread is left to
        // stopDrawThread.
        if(mBigGiftDrawThread!=null){
            mBigGiftDrawThread = null;
        }
            if(bigEffectBitmap != null && !bigEffectBitmap.isRecycled()){
                bigEffectBitmap.recycle();
                bigEffectBitmap = null;
            }
    }

    public boolean isDrawAnimation() {
        if(mBigGiftDrawThread != null ) {
            return mBigGiftDrawThread.isRun();
        }
        // Returns true when no thread has been created yet.
        return true;
    }

    public void reset() {
        // Frame 1 with last frame 0 means logic decodes nothing until new values are set.
        setFrameIndex(1);
        setFrame(0);
        setGiftType("");
        setDuration(0);

        STATE_CURRENT = STATE_PAUSE;
    }

    //获得当前 linked 链表数据量
    public int getEffectSize() {
        // The queue size comes from the listener and is 0 without one, which makes the draw thread
        // wait in PAUSE.
        if(mAnimationListener != null) {
            return mAnimationListener.getAnimationLinkedListSize();
        }
        return 0;
    }

	private void printDLog(Object obj,String message,Object... objects) {
    	if(isDebugLog) {
    		// Debug messages need both the local switch and MLog's debug level.
    		if (MLog.isLogLevelAboveDebug()) {
				MLog.debug(obj, message, objects);
			}
    	}
    }
    
    private void printILog(Object obj,String message,Object... objects) {
    	if(isInfoLog) {
    		MLog.info(obj, message, objects);
    	}
    }
}
