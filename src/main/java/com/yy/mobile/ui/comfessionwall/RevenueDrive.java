/*
 * Supplies a confession wall drive that always reports itself as loaded and records a show flag.
 * It returns cached layout params that pin both the container and the detail card to the parent's
 * right edge. The mobile type comes from the constructor.
 */
package com.yy.mobile.ui.comfessionwall;

import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

public class RevenueDrive extends BaseDrive {

	/**
	 * The constructor replaces this initializer with its argument, even when that argument is
	 * null.
	 */
	MobileType type = MobileType.User;

	public RevenueDrive(MobileType type) {
		this.type = type;
	}
	
	@Override
	public boolean isLoadDrive() {
		return true;
	}

	/**
	 * Only stored and read back; nothing here acts on it.
	 */
	private boolean mShowState;

	@Override
	public void showState(boolean state) {
		this.mShowState = state;
	}

	@Override
	public boolean getShowState() {
		return mShowState;
	}
	
	@Override
	public MobileType getMobileType() {
		return type;
	}

	private RelativeLayout.LayoutParams containerLayoutParams;
	
	@Override
	public RelativeLayout.LayoutParams getContainerLayoutParams() {
		// Built on the first call and cached, so every caller gets the same instance and any
		// change made to it is seen by later callers.
		if(containerLayoutParams == null){
			containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			containerLayoutParams.height = ConfessionWallViewManager.commonContainerHeight;
			containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			containerLayoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(46, BasicConfig.getInstance().getAppContext());
			containerLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
		}
		return containerLayoutParams;
	}

	private RelativeLayout.LayoutParams detailLayoutParams;
	@Override
	public RelativeLayout.LayoutParams getDetailLayoutParams() {
		if (detailLayoutParams == null) {
			detailLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			detailLayoutParams.width = ConfessionWallDetailView.viewWidth;
			detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The detail card starts 57 dp down, 11 dp below the container's 46 dp top margin,
			// with the same 10 dp right margin.
			detailLayoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(57, BasicConfig.getInstance().getAppContext());
			detailLayoutParams.rightMargin =  (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
		}
		return detailLayoutParams;
	}

}
