package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Renders a danmaku message into a Bitmap. convert styles a TextView (the one passed in, or a new
 * outlined one) with the span and a background, then draws it into a bitmap. On the surface path
 * the bitmap is newly allocated; otherwise it comes from BitMapPool, and the pool position and
 * width are recorded on the item. When backgroudColor is not -1, a rounded pill in that color is
 * painted behind the text. The Context is held weakly, and if it has been collected or there is no
 * span, convert does nothing.
 */
public class BitmapGunPowder extends GunNewPower {

    /**
     * These pixel sizes are computed once, at class load. itemHeight is not final: the drawable
     * background path raises it to 32dp for every instance created afterwards.
     */
    private static int offsetLeft = ScreenUtil.getInstance().dip2px(8);
    private static int textHeight = ScreenUtil.getInstance().dip2px(19);
    private static int defaultHeight = ScreenUtil.getInstance().dip2px(27);
    private static int itemHeight = ScreenUtil.getInstance().dip2px(28);
    /**
     * Held weakly so the item does not keep the Context alive; convert returns early once it has
     * been cleared.
     */
    WeakReference<Context> ct;

    private TextView mTextView;

    public int p;

    /**
     * The background drawable is held weakly and reused across calls for as long as it is still
     * reachable.
     */
    private WeakReference<Drawable> mMessageBg = null;

    /**
     * A TextView that draws its text twice, first with a thick stroke and then with a black offset
     * shadow, to give the glyphs an outline.
     */
    private static class MyStrokeTextView extends AppCompatTextView {

        TextPaint mTextPaint;

        public int mInnerColor;

        public int mOuterColor;

        private MyStrokeTextView(Context context, int outerColor, int innnerColor) {
            super(context);
            mTextPaint = getPaint();
            mInnerColor = innnerColor;
            mOuterColor = outerColor;
        }

        private boolean mBDrawSideLine = true;
        @Override
        protected void onDraw(Canvas canvas) {
            if (!mBDrawSideLine) {
                super.onDraw(canvas);
                return;
            }
            // First pass: a 1dp stroke thickens the glyphs. The shadow is cleared here because the
            // second pass of the previous frame left one on the paint.
            mTextPaint.setStrokeWidth( 1 * getContext().getResources().getDisplayMetrics().density);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setShadowLayer(0, 0, 0, 0);
            super.onDraw(canvas);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // 用shadow模拟出右下各加1px的内容
            setShadowLayer(1+ getContext().getResources().getDisplayMetrics().density, 1* getContext().getResources().getDisplayMetrics().density, 1,
                    Color.BLACK);
            // Second pass: the text is drawn at normal weight, with a black shadow offset to the
            // right by about one dp and down by 1px.
            super.onDraw(canvas);
        }


        /**
         * Writes TextView's private mCurTextColor field directly instead of calling setTextColor.
         * Any reflection failure is only logged, and the paint color is set in every case.
         */
        private void setTextColorUseReflection(int color) {
            Field textColorField;
            try {
                textColorField = TextView.class.getDeclaredField("mCurTextColor");
                textColorField.setAccessible(true);
                textColorField.set(this, color);
                textColorField.setAccessible(false);
            } catch (NoSuchFieldException e) {
                Log.e("BitmapGunPowder","Empty Catch on setTextColorUseReflection", e);
            } catch (IllegalArgumentException e) {
                Log.e("BitmapGunPowder","Empty Catch on setTextColorUseReflection", e);
            } catch (IllegalAccessException e) {
                Log.e("BitmapGunPowder","Empty Catch on setTextColorUseReflection", e);
            }
            mTextPaint.setColor(color);
        }
    }

    public boolean isAir;

    public boolean isme;

    public BitmapGunPowder(int p, int color, String content, Context context, TextView tv) {
        super(123, "123", -1);
        this.content = content;
        ct = new WeakReference<>(context);
        this.backgroudColor = color;
        this.p=p;
        mTextView = tv;
    }

    public void convert(boolean IsSurfacePowder) {
        Context context = ct.get();
        if (context == null || span == null) {
            return;
        }
        try {
            if (mTextView == null) {
                // A new outlined view is created only when the constructor received no TextView,
                // and textColor is passed in as its inner color.
                mTextView = new MyStrokeTextView(context, Color.BLACK, textColor);
            }
            mTextView.setText(span);
            mTextView.setGravity(Gravity.BOTTOM);
            mTextView.setSingleLine(true);
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            // A supplied bgDrawable takes the drawable path, which also raises itemHeight.
            // Otherwise, passing false only clears the padding and background.
            if (bgDrawable != null) {
                setMessageBg(context, mTextView, bgDrawable);
            } else {
                setMessageBg(context, mTextView, false);
            }
            // The surface path always allocates a new bitmap and leaves poolPos and width
            // untouched. The pooled path records the pool slot and the padded width.
            if (IsSurfacePowder) {
                bitmap = viewToBitmapForSurfaceView(mTextView, backgroudColor);
            } else {
                PoolObject po = viewToBitmap(mTextView, backgroudColor);
                bitmap = (Bitmap) po.mObjection;
                poolPos = po.mPos;
                width = po.reserveTag;
            }
        } catch (Throwable e) {
            MLog.info("danmuutil", e.getMessage());
        }


    }

    @Override
    public void createPowertoShell(Context context) {
    }


    public boolean isGiftMessage = false;

    private void setMessageBg(Context context, TextView tv, boolean isAddBg) {
        if (context == null || tv == null) {
            return;
        }
        // Padding and background are reset first so that a reused TextView does not keep the
        // styling from a previous message. setBackground is used only on API 16 and later.
        tv.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(null);
        } else {
            tv.setBackgroundDrawable(null);
        }

        // Adds 10dp horizontal and 2dp vertical padding, plus the gift message background.
        if (isAddBg) {
            tv.setPadding((int) ResolutionUtils.convertDpToPixel(10, context), (int) ResolutionUtils.convertDpToPixel(2, context),
                    (int) ResolutionUtils.convertDpToPixel(10, context), (int) ResolutionUtils.convertDpToPixel(2, context));

            Drawable bg;
            if (mMessageBg != null && mMessageBg.get() != null) {
                bg = mMessageBg.get();
            } else {
                bg = ContextCompat.getDrawable(context, R.drawable.public_chat_gift_message_bg);
                mMessageBg = new WeakReference<Drawable>(bg);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackground(bg);
            } else {
                tv.setBackgroundDrawable(bg);
            }
        }
    }

    public Drawable bgDrawable;


    /**
     * The drawable argument is used only when no cached background is still alive, so once one has
     * been cached, later calls on this item reuse it.
     */
    private void setMessageBg(Context context, TextView tv, Drawable bgDrawable) {
        if (context == null || tv == null) {
            return;
        }
        tv.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(null);
        } else {
            tv.setBackgroundDrawable(null);
        }
        // Changes the static itemHeight, which affects the bitmap height of every later item, not
        // just this one.
        itemHeight = ScreenUtil.getInstance().dip2px(32);
        tv.setPadding((int) ResolutionUtils.convertDpToPixel(10, context), (int) ResolutionUtils.convertDpToPixel(2, context),
                (int) ResolutionUtils.convertDpToPixel(10, context), (int) ResolutionUtils.convertDpToPixel(2, context));
        Drawable bg;
        if (mMessageBg != null && mMessageBg.get() != null) {
            bg = mMessageBg.get();
        } else {
            bg = bgDrawable;
            mMessageBg = new WeakReference<Drawable>(bg);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(bg);
        } else {
            tv.setBackgroundDrawable(bg);
        }
    }

    /**
     * Measures the view with an unspecified width and an exact height of 28dp, then pads the width
     * by offsetLeft on each side. For example, a 200px view at density 3 (offsetLeft 24) gives a
     * width of 248. The bitmap height is the current itemHeight, and reserveTag stores the padded
     * width.
     */
    private PoolObject viewToBitmap(TextView view, int shaderColor) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY + (int) ResolutionUtils.convertDpToPixel(28, view.getContext()));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int withOffSetWidth = view.getWidth() + 2 * offsetLeft;
        int width = withOffSetWidth;
        Bitmap bitmap = null;
        PoolObject po = null;
        // Asks the pool for an object matching this width. A pooled bitmap is erased to
        // transparent before reuse, because it still holds the previous message.
        po = (PoolObject) BitMapPool.getInstance().getObj(withOffSetWidth);
        if(po!=null){
            bitmap = (Bitmap)po.mObjection;
            bitmap.eraseColor(Color.TRANSPARENT);
        }else{
            bitmap = Bitmap.createBitmap(width, itemHeight, Bitmap.Config.ARGB_8888);
            po = new PoolObject(bitmap);
        }
        po.reserveTag = width;

        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // 向canvas提供背景色 (给TextView背景色)
        if (shaderColor != -1) {
            RectF mAvatarRect = new RectF();
            Rect mResultAvatarRect = new Rect();
            float top = defaultHeight - textHeight;
            canvas.translate(0, top);

            float border = textHeight / 2.0f;
            mAvatarRect.set(0, 0, width, textHeight);
            mResultAvatarRect.set(0, 0, width, textHeight);

            Paint mAvatarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mAvatarBorderPaint.setAntiAlias(true);
            mAvatarBorderPaint.setColor(shaderColor);
            BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            updateShaderMatrix(mBitmapShader, bitmap.getWidth(), bitmap.getHeight(), mResultAvatarRect);
            canvas.drawRoundRect(mAvatarRect, border, border, mAvatarBorderPaint);
            mAvatarBorderPaint.setShader(mBitmapShader);

            canvas.save();
            // Shifts the canvas so the text is drawn offsetLeft in from the left and 2px above the
            // bitmap's top.
            canvas.translate(offsetLeft, -top - 2);
        }
        // When shaderColor is -1, no pill is drawn and the view is drawn at the bitmap origin with
        // no offset.
        view.draw(canvas);
        return po;
    }


    /**
     * Same drawing as viewToBitmap, but the sizes are recomputed from the view's own context, the
     * measured width is used, and a new bitmap is always allocated instead of taking one from the
     * pool.
     */
    private Bitmap viewToBitmapForSurfaceView(TextView view, int shaderColor) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY + (int) ResolutionUtils.convertDpToPixel(28, view.getContext()));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int offsetLeft = (int) ResolutionUtils.convertDpToPixel(8, view.getContext());
        int textHeight = (int) ResolutionUtils.convertDpToPixel(19, view.getContext());
        int withOffSetWidth = view.getMeasuredWidth() + 2 * offsetLeft;
        int width = withOffSetWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, itemHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // 向canvas提供背景色 (给TextView背景色)
        if (shaderColor != -1) {
            RectF mAvatarRect = new RectF();
            Rect mResultAvatarRect = new Rect();
            float top = ResolutionUtils.convertDpToPixel(27, view.getContext()) - textHeight;
            canvas.translate(0, top);

            float border = textHeight / 2.0f;
            mAvatarRect.set(0, 0, width, textHeight);
            mResultAvatarRect.set(0, 0, width, textHeight);

            Paint mAvatarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mAvatarBorderPaint.setAntiAlias(true);
            mAvatarBorderPaint.setColor(shaderColor);
            BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            updateShaderMatrix(mBitmapShader, bitmap.getWidth(), bitmap.getHeight(), mResultAvatarRect);
            canvas.drawRoundRect(mAvatarRect, border, border, mAvatarBorderPaint);
            mAvatarBorderPaint.setShader(mBitmapShader);

            canvas.save();
            canvas.translate(offsetLeft, -top - 2);
        }
        view.draw(canvas);
        return bitmap;
    }

}
