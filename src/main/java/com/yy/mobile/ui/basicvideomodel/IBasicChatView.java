/*
 * Operations a chat screen offers its presenter as an MVP view: the host activity and fragment
 * manager, screen and layout sizes, list scrolling, placement of the gift animation container, and
 * a guide-view container.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.yy.mobile.base.mvp.view.BaseView;

public interface IBasicChatView extends BaseView{
	
	/**
	 * 获取聊天界面的Activity
	 * **/
	Activity getChatActivity();
	
	/**
	 * 是否已经显示好横竖屏了，用于控制数据的接收
	 * */
	boolean isReadyForChangData();

	/*
	 * 获取屏幕的宽度
	 * */
	int getScreenWidth();

	/*
	 * 获取布局宽度
	 * */
	int getLayoutWidth(boolean allWidth);

	/*
	 * 重新设置高度和宽度
	 * */
	void setLayoutWidthAndHeight(int width, int height);

	/*
	 * 跳动到最后一条信息
	 * */
	void scrollToBottom(boolean smooth);

	/*
	 * 设置并发礼物动画容器是否可见，并且控制其位置
	 * */
	void setRevenueLayoutVisible(boolean revenueLayoutVisible);

	/*
	 * 设置并发礼物动画容器的顶部偏移间隔，也就是控制其作为聊天消息的位置
	 * */
	void updateRevenueMarginTop(int topMargin);

	/*
	 * 测量聊天信息输入发送栏底部以下距离底部的距离，主要用于布局互动信息的底部距离
	 * */
	void measureUILocation(boolean isLand);

	/*
	 * 根据是否是Plus设置聊天界面的大小
	 * */
	void setChatListLayoutParams(boolean isPlusModel);

	/*
	 * 
	 * 竖屏小屏布局
	 * 
	 * */
	void setSmallChatListLayoutParams(boolean isPlusModel, int topOffsetApp);

	FragmentManager getViewFragmentManager();

	/**
	 * Adds a guide view using the given layout parameters; clearGuideViewContainer empties that
	 * container again.
	 */
	void addGuideViewToContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

	void clearGuideViewContainer();

	/**
	 * Reports whether the guide container currently holds a view of the given type.
	 */
	boolean isGuideContainerHasView(int type);

	void showLoginGuideFlower();

}
