/*
 * Base class for link-mic view controllers. init(Activity, ViewGroup) registers the controller as
 * a core client, keeps the context and top view, and prepares an inflater and an arrow-shake
 * manager. It then hands over to the subclass init, which must build and return the view and set
 * mRoot. Show, hide and orientation calls all act on mRoot, and onDispose undoes the client
 * registration.
 */
package com.yy.mobile.ui.widget.comble;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.ICoreManagerBase;

/**
 * 连麦View 的基类封装类
 * 
 */
public abstract class LinkBaseViewController {

	protected Context mContext;
	protected ArrowShakeManager arrowShakeManager;
	protected ViewGroup topView;
	protected ViewGroup bottomView;
	
	protected RelativeLayout.LayoutParams pp;
	protected RelativeLayout.LayoutParams ll;
    public View mRoot;

	/**
	 * 初始化管理器
	 * 
	 * @param context
	 * @param topView
	 *            连麦实现的顶层View
	 */
	public View init(Activity context, ViewGroup topView) {
		// This registration is paired with removeClient in onDispose; if onDispose is skipped, the
		// controller stays registered.
		ICoreManagerBase.addClient(this);
		this.topView = topView;
		mContext = context;
		relativeLayout = new RelativeLayout(getContext());

		inflater = LayoutInflater.from(mContext);
		arrowShakeManager = new ArrowShakeManager(context,topView);
		
		// The subclass hook runs last because inflaterView needs the inflater, and subclasses may
		// use arrowShakeManager.
		return init();
	}

	protected abstract View init();

	private LayoutInflater inflater;
	private RelativeLayout relativeLayout;

	protected Context getContext() {
		return mContext;
	}

	/**
	 * 获取View
	 * 
	 * @param layoutId
	 *            xml布局
	 */
	protected View inflaterView(int layoutId) {
		// The detached RelativeLayout only supplies layout parameters for the inflated root;
		// attachToRoot is false, so the view is not added to it.
		return inflater.inflate(layoutId, relativeLayout, false);
	}

	/**
	 * 销毁
	 */
	public void onDispose() {
		ICoreManagerBase.removeClient(this);
	}

	/**
	 * 显示View
	 */
	public void show() {
		mRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏View
	 */
	public void hide() {
		mRoot.setVisibility(View.INVISIBLE);
	}

	/**
	 * 横竖屏切换
	 * 
	 * @param isLandscape
	 *            true 横屏 false 竖屏
	 */
	public void onOrientationChanges(boolean isLandscape) {
		// The arrow manager is updated before mRoot receives the landscape or portrait parameters
		// from the subclass.
		if (arrowShakeManager != null)
			arrowShakeManager.onOrientationChanges(isLandscape);
		if (isLandscape) {
			onLandscapeLayout();
		} else {
			onPortraitLayout();
		}
	}

	protected abstract ViewGroup.LayoutParams getPortraitLayout();

	protected abstract ViewGroup.LayoutParams getLandscapeLayout();

	public void onLandscapeLayout() {
		mRoot.setLayoutParams(getLandscapeLayout());
	}

	public void onPortraitLayout() {
		mRoot.setLayoutParams(getPortraitLayout());
	}

	public <T extends IBaseCore> T getCore(Class<T> theInterClass) {
		return (T) ICoreManagerBase.getCore(theInterClass);
	}

	public boolean checkNetToast() {
        boolean falg = isNetworkAvailable();
        if (!falg) {
            Toast.makeText(getContext(), "网络不给力", 0).show();
        }
        return falg;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }
}
