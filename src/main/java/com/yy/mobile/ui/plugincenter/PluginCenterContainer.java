/*
 * Hosts views supplied by plugins, one per string tag, inside a RelativeLayout that init creates
 * within the given parent. Bus events reach addPluginView and removePluginView through the
 * generated binder after onEventBind, and both drop the request when the activity is finishing or
 * destroyed. viewStateInfos is kept sorted by ascending priority with only its head meant to be
 * visible; an add with a smaller number hides the head, and a removal reveals the new head.
 * paramsHashMap keeps each tag's landscape and portrait config for rotation, and
 * pluginCenterViewShow events report the container becoming non-empty or empty.
 */
package com.yy.mobile.ui.plugincenter;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 插件中心容器，按优先级管理插件添加的view，同一时间只显示优先级数值最小的view
 */
public class PluginCenterContainer implements EventCompat {

    private static final String TAG = "PluginCenterContainer";
    private FragmentActivity context;
    /**
     * Created by init and owned by this class; null before init and after destory, which makes
     * addView and removeView return early.
     */
    private RelativeLayout viewGroup;//控件容器
    private boolean isLandscape;//是否横屏
    /**
     * Keyed by view tag; looked up on rotation to choose the landscape or portrait config.
     */
    private HashMap<String, PluginViewParams> paramsHashMap = new HashMap<>();//当前view的通用属性
    /**
     * Sorted ascending by priority after every add, so index 0 is the view that should be visible.
     */
    private ArrayList<ViewStateInfo> viewStateInfos = new ArrayList<>();//当前显示的view状态集合

    public static class ViewStateInfo {
        private String tag;//插件的标识
        private int priority;//优先级
        private boolean showing;//是否显示
    }

    private static class SortComparator implements Comparator<ViewStateInfo> {
        private SortComparator() {
        }

        @Override
        public int compare(ViewStateInfo viewStateInfo, ViewStateInfo viewStateInfo2) {
            if (null == viewStateInfo || null == viewStateInfo2) {
                return 0;
            }
            // Negative when the first has the smaller number, so sorting puts the smallest
            // priority first; null entries compare as equal.
            return viewStateInfo.priority - viewStateInfo2.priority;
        }
    }

    private EventBinder mPluginCenterContainerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused across rebinds.
        if (mPluginCenterContainerSniperEventBinder == null) {
            mPluginCenterContainerSniperEventBinder = new PluginCenterContainer$$EventBinder();
        }
        mPluginCenterContainerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPluginCenterContainerSniperEventBinder != null) {
            mPluginCenterContainerSniperEventBinder.unBindEvent();
        }
    }

    public void init(FragmentActivity fragmentActivity, RelativeLayout viewGroup) {
        this.context = fragmentActivity;
        // Plugin views go into this private child layout rather than the caller's, so
        // removeAllView clears only them; -1 is MATCH_PARENT for both dimensions.
        this.viewGroup = new RelativeLayout(fragmentActivity);
        viewGroup.addView(this.viewGroup, new RelativeLayout.LayoutParams(-1, -1));
        // 2 is Configuration.ORIENTATION_LANDSCAPE; later changes arrive through
        // onOrientationChange.
        this.isLandscape = this.context.getResources().getConfiguration().orientation == 2;
        ICoreManagerBase.addClient(this);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onOrientationChange(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // An invalid activity is only logged here; the relayout still runs.
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid", new Object[0]);
        }
        if (null == viewGroup) {
            return;
        }
        try {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (null != childAt && (childAt.getTag() instanceof String) && (childAt.getLayoutParams() instanceof RelativeLayout.LayoutParams) && null != this.paramsHashMap.get(childAt.getTag())) {
                    PluginViewParams pluginViewParams = this.paramsHashMap.get(childAt.getTag());
                    // Both configs equal means no relayout is needed; a null landscape config
                    // always goes through the relayout branch.
                    if (null == pluginViewParams.lanscape || !pluginViewParams.lanscape.equals(pluginViewParams.porrait)) {
                        // Margins and alignment rules are changed in the existing params object in
                        // place; the view's width and height stay as set when it was added.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();
                        if (isLandscape) {
                            if (null != pluginViewParams.lanscape) {
                                setLayoutParams(layoutParams, pluginViewParams.lanscape);
                            }
                        } else if (null != pluginViewParams.porrait) {
                            setLayoutParams(layoutParams, pluginViewParams.porrait);
                        }
                        // Needed because editing the params object alone does not trigger a new
                        // layout pass.
                        childAt.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
            MLog.info(TAG, "onOrientationChange error=" + e.toString(), new Object[0]);
        }
    }

    public void destory() {
        ICoreManagerBase.removeClient(this);
        // true suppresses the hide event during teardown.
        removeAllView(true);
        // Clearing these makes later add and remove calls return early and checkActivityValid
        // return false.
        this.viewGroup = null;
        this.context = null;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        // Joining a channel drops every plugin view and posts the hide event.
        removeAllView(false);
    }

    @BusEvent(sync = true)
    public void addPluginView(IPluginCenterClient_addPluginView_EventArgs busEventArgs) {
        String tag = busEventArgs.getTag();
        int priority = busEventArgs.getPriority();
        View view = busEventArgs.getView();
        PluginViewParams pluginViewParams = busEventArgs.getParams();
        MLog.info(TAG, "addPluginView tag = %s priority = %d ", tag, Integer.valueOf(priority));
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid", new Object[0]);
            return;
        }
        addView(tag, priority, view, pluginViewParams);
    }

    @BusEvent(sync = true)
    public void removePluginView(IPluginCenterClient_removePluginView_EventArgs busEventArgs) {
        String tag = busEventArgs.getTag();
        MLog.info(TAG, "addPluginView tag = %s ", tag);
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid", new Object[0]);
            return;
        }
        removeView(tag);
    }

    public void addView(String tag, int priority, View view, PluginViewParams pluginViewParams) {
        // A view that already has a parent is refused, since adding it to a second parent would
        // fail.
        if (null == this.viewGroup || null == view || null == tag || null == pluginViewParams || view.getParent() != null) {
            MLog.info(TAG, "viewGroup or context or view or tag or params is null or view.Parent is not null", new Object[0]);
            return;
        }
        try {
            MLog.info(TAG, "addView tag=" + tag, new Object[0]);
            ViewStateInfo viewStateInfo = new ViewStateInfo();
            viewStateInfo.priority = priority;
            viewStateInfo.tag = tag;
            viewStateInfo.showing = true;
            if (!this.viewStateInfos.isEmpty()) {
                // Only the current head is compared: e.g. head priority 5 and new priority 3 hides
                // the head and shows the new view, while new priority 5 or 7 is added hidden, so
                // an equal number keeps the earlier view on top.
                ViewStateInfo firstInfo = this.viewStateInfos.get(0);
                if (null != firstInfo) {
                    // 新view优先级数值更小时隐藏当前显示的view，否则新view先隐藏
                    if (firstInfo.priority > priority) {
                        View firstView = this.viewGroup.findViewWithTag(firstInfo.tag);
                        if (null != firstView) {
                            // 4 is View.INVISIBLE, which keeps the view in the layout so
                            // removeView can show it again without re-adding it.
                            firstView.setVisibility(4);
                            firstInfo.showing = false;
                        }
                    } else {
                        viewStateInfo.showing = false;
                    }
                }
            }
            // The tag is how findViewWithTag locates this view again for hiding, showing, removal
            // and rotation.
            view.setTag(tag);
            if (!viewStateInfo.showing) {
                view.setVisibility(4);
            }
            RelativeLayout.LayoutParams layoutParams = null;
            if (this.isLandscape) {
                if (null != pluginViewParams.lanscape) {
                    // A configured size of 0 becomes -2, WRAP_CONTENT; without a config for the
                    // current orientation the view is added with default params.
                    layoutParams = new RelativeLayout.LayoutParams(pluginViewParams.lanscape.width == 0 ? -2 : pluginViewParams.lanscape.width, pluginViewParams.lanscape.height == 0 ? -2 : pluginViewParams.lanscape.height);
                    setLayoutParams(layoutParams, pluginViewParams.lanscape);
                }
            } else if (null != pluginViewParams.porrait) {
                layoutParams = new RelativeLayout.LayoutParams(pluginViewParams.porrait.width == 0 ? -2 : pluginViewParams.porrait.width, pluginViewParams.porrait.height == 0 ? -2 : pluginViewParams.porrait.height);
                setLayoutParams(layoutParams, pluginViewParams.porrait);
            }
            if (null != layoutParams) {
                this.viewGroup.addView(view, layoutParams);
            } else {
                this.viewGroup.addView(view);
            }
            this.paramsHashMap.put(tag, pluginViewParams);
            this.viewStateInfos.add(viewStateInfo);
            // Collections.sort is stable, so views with equal priority stay in insertion order.
            Collections.sort(this.viewStateInfos, new SortComparator());
            // Size 1 means the container just went from empty to holding a view, so the show event
            // is posted once per such transition.
            if (this.viewStateInfos.size() == 1) {
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(true));
            }
        } catch (Exception e) {
            MLog.info(TAG, "addView error=" + e.toString(), new Object[0]);
        }
    }

    public void removeView(String tag) {
        if (null == tag || null == this.viewGroup) {
            MLog.info(TAG, "removeView tag or viewGroup is null", new Object[0]);
            return;
        }
        try {
            MLog.info(TAG, "removeView tag=" + tag, new Object[0]);
            // Only the first view carrying this tag is removed from the layout, and only the first
            // matching state entry from the list.
            View delView = this.viewGroup.findViewWithTag(tag);
            if (null != delView) {
                this.viewGroup.removeView(delView);
            }
            Iterator<ViewStateInfo> it = this.viewStateInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ViewStateInfo next = it.next();
                if (null != next && tag.equals(next.tag)) {
                    // The loop breaks right after removing through the list, so the iterator is
                    // never advanced after the list changes, which would throw
                    // ConcurrentModificationException.
                    this.viewStateInfos.remove(next);
                    break;
                }
            }
            // Reveals the new head if it was hidden: e.g. with states [3 showing, 5 hidden],
            // removing the tag of 3 makes the 5 view visible; 0 is View.VISIBLE.
            if (!this.viewStateInfos.isEmpty()) {
                ViewStateInfo viewStateInfo = this.viewStateInfos.get(0);
                if (null != viewStateInfo && null != viewStateInfo.tag && !viewStateInfo.showing) {
                    View seeView = this.viewGroup.findViewWithTag(viewStateInfo.tag);
                    if (null != seeView) {
                        viewStateInfo.showing = true;
                        seeView.setVisibility(0);
                    }
                }
            } else {
                // An empty list after removal posts the hide event, even if the tag was not found.
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
            }
            this.paramsHashMap.remove(tag);
        } catch (Exception e) {
            MLog.info(TAG, "removeView error=" + e.toString(), new Object[0]);
        }
    }

    public void removeAllView(boolean isDestory) {
        try {
            // Clears views, configs and states together so the three stay consistent.
            this.viewGroup.removeAllViews();
            this.paramsHashMap.clear();
            this.viewStateInfos.clear();
            if (!isDestory) {
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
            }
        } catch (Exception e) {
            MLog.info(TAG, "removeView error=" + e.toString(), new Object[0]);
        }
    }

    private void setLayoutParams(RelativeLayout.LayoutParams layoutParams, PluginViewParams.ViewParamsconfig viewParamsconfig) {
        layoutParams.leftMargin = viewParamsconfig.leftMargin;
        layoutParams.rightMargin = viewParamsconfig.rightMargin;
        layoutParams.topMargin = viewParamsconfig.topMargin;
        layoutParams.bottomMargin = viewParamsconfig.bottomMargin;
        // Rule verbs 9, 10, 12 and 11 are ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM
        // and ALIGN_PARENT_RIGHT; -1 sets the rule and 0 clears it, so a previous orientation's
        // alignment does not linger.
        layoutParams.addRule(9, viewParamsconfig.alginParentLeft ? -1 : 0);
        layoutParams.addRule(10, viewParamsconfig.alginParentTop ? -1 : 0);
        layoutParams.addRule(12, viewParamsconfig.alginParentBottom ? -1 : 0);
        layoutParams.addRule(11, viewParamsconfig.alginParentRight ? -1 : 0);
    }

    protected boolean checkActivityValid() {
        // isDestroyed exists only from API 17, so older versions check just isFinishing.
        return null != this.context && !this.context.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.context.isDestroyed());
    }
}
