/*
 * A gift-panel component that shows the free gifts from the gift core in a paged ScrollLayout,
 * with one dot indicator per page. onCreateView inflates the layout, builds the adapter and fills
 * it through initFreeGiftData. That method leaves out first_send items and switches between the
 * list and an empty view. Bus events, bound in onViewCreated and unbound in onDestroyView, rebuild
 * the list, refresh the dots or forward countdown and count changes to the adapter. An orientation
 * change resizes the panel and rebuilds the list in the new mode.
 */
package com.yy.mobile.ui.gift.packages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftCountChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.gift.widget.ScrollLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;

import java.util.ArrayList;
import java.util.List;

public class PackageFragment extends Component {
    public static final String TAG = "PackageFragment";
    protected RelativeLayout packageParentLayout;
    protected RelativeLayout packageEmptyView;
    protected TextView emptyTv;
    protected TextView emptyTvLand;
    protected ScrollLayout mScrollView;
    protected View mRootView;
    protected PackageAdapter mPackageAdapter;
    protected LinearLayout mIndicatorLayout;
    /**
     * Holds the same ImageViews as mIndicatorLayout's children; both are cleared and refilled
     * together on every indicator update.
     */
    protected List<ImageView> mIndicatorViews = new ArrayList<>();

    /**
     * Passed to the adapter when it is created and again through setFullScreenMode on every
     * initFreeGiftData call.
     */
    protected boolean mIsLandscape = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created lazily and reused, so a recreated view binds the same binder again.
     */
    private EventBinder mPackageFragmentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPackageFragmentSniperEventBinder == null) {
            mPackageFragmentSniperEventBinder = new PackageFragment$$EventBinder();
        }
        mPackageFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is filled with data immediately, so the gift core is read during view creation.
        mRootView = inflater.inflate(R.layout.fragment_gift_package_layout, container, false);
        initView(mRootView);
        return mRootView;
    }

    protected void initView(View view) {
        // The adapter must exist before initFreeGiftData runs at the end of this method, because
        // that method returns early when the adapter is null.
        mPackageAdapter = new PackageAdapter(getActivity(),mIsLandscape);

        packageParentLayout = (RelativeLayout) view.findViewById(R.id.package_parent_layout);
        packageEmptyView = (RelativeLayout) view.findViewById(R.id.package_empty_view);
        emptyTv = (TextView) view.findViewById(R.id.empty_gift_bag_tv);
        emptyTvLand = (TextView) view.findViewById(R.id.empty_gift_bag_tv_land);

        mScrollView = (ScrollLayout) view.findViewById(R.id.package_scroll_layout);
        mScrollView.setAdapter(mPackageAdapter);

        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicators);
        // Must come after the lookups above, because initFreeGiftData uses packageEmptyView,
        // mScrollView and mIndicatorLayout.
        initFreeGiftData();
    }

    public void updateIndicatorViews(int currentPage) {
        if (mPackageAdapter == null) {
            return;
        }
        // Old dots are cleared before the page check, so one page leaves no dots at all; with 3
        // pages and currentPage 1, three dots are built and the second is the highlighted one.
        mIndicatorLayout.removeAllViews();
        mIndicatorViews.clear();
        if (mPackageAdapter.getCount() < 2) {
            return;
        }
        // Adds 4dp on each side, which puts 8dp between neighbouring dots.
        int pading  = (int)ResolutionUtils.convertDpToPixel(4,getActivity());
        for (int i = 0; i < mPackageAdapter.getCount(); i++) {
            // When the fragment has no context, every page is skipped and the layout stays empty.
            if (getContext() == null) {
                continue;
            }
            ImageView indicatorView = new ImageView(getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorView.setPadding(pading,0,pading,0);
            indicatorView.setLayoutParams(p);
            indicatorView.setScaleType(ImageView.ScaleType.CENTER);
            // A currentPage outside 0 to count-1 produces dots with none highlighted.
            if (i == currentPage) {
                indicatorView.setImageResource(R.drawable.ic_gift_page_indicator_current);
            } else {
                indicatorView.setImageResource(R.drawable.ic_gift_page_indicator);
            }
            mIndicatorViews.add(indicatorView);
            mIndicatorLayout.addView(indicatorView);
        }
    }

    protected void initFreeGiftData() {
        if (mPackageAdapter == null) {
            MLog.info(TAG, "packageAdapter is null");
            return;
        }
        // A null result is treated as an empty list below.
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftItem = CoreFactory.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        MLog.info(TAG, "initFreeGiftData freeGiftItem size=" + (freeGiftItem == null ? 0 : freeGiftItem.size()));

        mPackageAdapter.setFullScreenMode(mIsLandscape);
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftItemCopy = new ArrayList<>();
        if (freeGiftItem != null) {
            for (GiftConfigParser.FreeGiftConfigItem item : freeGiftItem) {
                // Items whose business is first_send are left out; the rest go into a new list
                // handed to the adapter.
                if(item.business!=GiftConfigParser.FreeGiftConfigItem.Business.first_send){
                    freeGiftItemCopy.add(item);
                }
            }
        }

        mPackageAdapter.setFreePropsItemList(freeGiftItemCopy);
        // The copy is never null; when it is non-empty the list is shown and reset to its first
        // screen, and otherwise the empty view replaces it.
        if (freeGiftItemCopy != null && freeGiftItemCopy.size() > 0) {
            packageEmptyView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mScrollView.setToScreen(0);
        } else {
            packageEmptyView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        // The dots follow the scroll view's current screen, which is reset to 0 only when items
        // exist.
        updateIndicatorViews(mScrollView.getCurScreen());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onPageSelected(IPackageClient_onPageSelected_EventArgs busEventArgs) {
        // The page index carried by the event becomes the highlighted dot.
        int position = busEventArgs.mPosition;
        updateIndicatorViews(position);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftGet(IGiftClient_onFreeGiftGet_EventArgs busEventArgs) {
        onFreeGiftGet();
    }

    public void onFreeGiftGet() {
        MLog.info(TAG, "huiping, onFreeGiftGet()");
        updateFreeGiftItems();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftStatusUpdate(
            IGiftClient_onFreeGiftStatusUpdate_EventArgs busEventArgs) {
        int availableInterval = busEventArgs.mAvailableInterval;
        // While the fragment is hidden, countdown updates are ignored, but an interval of 0 is
        // still passed to the adapter.
        if (!isHidden() || availableInterval == 0) {
            updateFreeGiftStatus(availableInterval);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftCountChange(
            IGiftClient_onFreeGiftCountChange_EventArgs busEventArgs) {
        // The count is only logged; the adapter is asked to run its gift-selection step again.
        int count = busEventArgs.mCount;
        MLog.info(TAG, "huiping, onFreeGiftCountChange count = " + count);

        if (mPackageAdapter != null) {
            mPackageAdapter.performOnGiftSelect();
        }
    }

    public void updateFreeGiftItems() {
        List<GiftConfigParser.FreeGiftConfigItem> freeGiftItems = CoreFactory.getCore(IGiftCore.class).getGiftContainer()
                .getFreeGift();
        // When the core returns null, nothing is refreshed.
        if (freeGiftItems != null) {
            List<GiftConfigParser.FreeGiftConfigItem> tmp = new ArrayList<>();
            tmp.addAll(freeGiftItems);
            updateFreeGiftItems(tmp);
        }
    }

    private void updateFreeGiftItems(List<GiftConfigParser.FreeGiftConfigItem> data) {
        // The passed list is only written to the log; the shown list comes from initFreeGiftData,
        // which reads and filters the core again.
        MLog.info(TAG, "huiping, updateFreeGiftItems: " + data.toString());
        if (mPackageAdapter == null) {
            return;
        }
        initFreeGiftData();
    }

    public void updateFreeGiftStatus(int availableInterval) {
        // Does nothing before the view, and therefore the adapter, has been created.
        if (mPackageAdapter == null) {
            return;
        }
        mPackageAdapter.updateFreePropsItemStatus(availableInterval);
    }

    @Override
    public void onOrientationChanged(boolean isLandScape) {
        super.onOrientationChanged(isLandScape);
        // Before the views exist the new orientation is not recorded, so mIsLandscape keeps its
        // old value.
        if (packageParentLayout == null || emptyTvLand == null || emptyTv == null) {
            return;
        }
        // The parent is assumed to use FrameLayout params; landscape fixes the panel at 90dp tall,
        // and portrait lets it fill the parent.
        FrameLayout.LayoutParams parentLp = (FrameLayout.LayoutParams) packageParentLayout.getLayoutParams();
        if (isLandScape) {
            parentLp.height = (int) ResolutionUtils.convertDpToPixel(90,getContext());
            emptyTvLand.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        } else {
            parentLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            emptyTv.setVisibility(View.VISIBLE);
            emptyTvLand.setVisibility(View.GONE);
        }
        mIsLandscape = isLandScape;
        // The list is rebuilt so the adapter picks up the new full-screen mode.
        if(mPackageAdapter != null){
            initFreeGiftData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus subscriptions are released when the view goes away; they are bound again in
        // onViewCreated if a new view is created.
        if (mPackageFragmentSniperEventBinder != null) {
            mPackageFragmentSniperEventBinder.unBindEvent();
        }
    }
}
