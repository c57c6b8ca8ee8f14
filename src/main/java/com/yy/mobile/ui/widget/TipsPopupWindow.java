/*
 * Shows a short text tip in a non-touchable popup whose bubble background depends on an arrow
 * direction. Both constructors lead into init, which inflates the tip layout, sets the text, picks
 * background and padding, and sizes the window to wrap its content. The public setters afterwards
 * change that same inflated TextView.
 */
package com.yy.mobile.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

public class TipsPopupWindow extends PopupWindow {
	/**
	 * 箭头显示在背景图的上面，即tips显示在箭头的下面
	 */
	public static final int ARROW_DIR_UP = 0x1;
	/**
	 * 箭头显示在背景图的下面，即tips显示在箭头的上面
	 */
	public static final int ARROW_DIR_DOWN = 0x2;
	/**
	 * Left arrow gets its own bubble background; any direction other than DOWN or LEFT, including
	 * UP, keeps the layout's default background and padding.
	 */
	public static final int ARROW_DIR_LEFT = 0x3;

	private TextView mTxtCollect;
	private View mContentView;

	public TipsPopupWindow(Context context, String tips, int arrowDirect) {
		super();
		init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tips, arrowDirect);
	}

    public TipsPopupWindow(Context context, String tips) {
        super();
        init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tips, ARROW_DIR_UP);
    }

	@SuppressLint("InflateParams")
	private void init(Context context, int width, int heigth, String tips, int arrowDirect) {
		mContentView = LayoutInflater.from(context).inflate(R.layout.layout_text_tips_layout, null, false);
		mTxtCollect = (TextView) mContentView.findViewById(R.id.text_tips);
		mTxtCollect.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mTxtCollect.setText(tips);
        // Only DOWN and LEFT replace the background and reset padding to 14dp, converted to
        // pixels, on left and right with zero on top and bottom.
        if(arrowDirect == ARROW_DIR_DOWN) {
            mTxtCollect.setBackgroundResource(getDirDownBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14, context);
            mTxtCollect.setPadding(padding,0, padding, 0);
        } else if (arrowDirect == ARROW_DIR_LEFT){
            mTxtCollect.setBackgroundResource(getDirLeftBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14, context);
            mTxtCollect.setPadding(padding,0, padding, 0);
        }

		setContentView(mContentView);

		// The window takes focus, but its content gets no touches and outside taps are not
		// handled, so the tip only displays.
		setFocusable(true);
		setOutsideTouchable(false);
		setTouchable(false);

		setWidth(width);
		setHeight(heigth);
	}

    /**
     * Subclasses can override these two getters to swap the bubble drawables that init applies.
     */
    protected int getDirDownBackground() {
        return R.drawable.basic_black2_qipao_bg;
    }

    protected int getDirLeftBackground() {
        return R.drawable.pull_left_black_bg;
    }

    /**
     * 设置文字
     * @param text
     */
    public void setText(String text) {
        if(mTxtCollect != null) {
            mTxtCollect.setText(text);
        }
    }

    /**
     * 设置文字颜色
     * @param color
     */
    public void setTextColor(int color) {
        if(mTxtCollect != null) {
            mTxtCollect.setTextColor(color);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if(mTxtCollect != null) {
            mTxtCollect.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Returns the height declared in the TextView's layout parameters, not its measured size.
     */
    public int getTextHeight() {
        return mTxtCollect.getLayoutParams().height;
    }
}
