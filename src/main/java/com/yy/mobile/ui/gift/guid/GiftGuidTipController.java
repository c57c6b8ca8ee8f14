/*
 * Shows a speech-bubble tip that points at the gift icon, placed from the icon rectangle reported
 * by IGiftUICore. Placement runs on the handler after the view is attached, and in landscape and
 * portrait it sets different margins, arrow size, arrow direction and arrow offset. The bubble
 * hides itself after three seconds, both after creation and after every show(), or sooner when the
 * close button is tapped.
 */
package com.yy.mobile.ui.gift.guid;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;

/**
 * 送礼引导提示的Controller
 */
public class GiftGuidTipController extends AbstractViewController {

    /**
     * The inflated root, cast to BubbleLayout in onViewCreated so the arrow can be configured.
     */
    private BubbleLayout mBubbleLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_guid_tip, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a BubbleLayout.
        mBubbleLayout = (BubbleLayout) view;
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        onOrientationChanged(isLandScape());
        // Starts a three-second auto-hide at creation, separate from the one that show()
        // schedules.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        if (mRootView != null && mRootView.getParent() != null) {
            // Deferred through the handler, so the bubble's measured size is read when the
            // runnable runs, not at the moment of rotation.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        // The icon rectangle supplies right and bottom offsets for the margins
                        // below.
                        Rect rect = ICoreManagerBase.getCore(IGiftUICore.class)
                                .getGiftIconPosition();
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        if (isLandscape) {
                            // In landscape the bubble sits 36dp further left than the icon's right
                            // offset, with its arrow on the side facing the icon.
                            rl.rightMargin =
                                    DensityUtil.dip2px(getActivity(), 36f) + rect.right ;
                            // Centres the bubble on the icon: for a measured height of 120px at
                            // density 3, (120 - 18) / 2 = 51, so the bottom margin is 64dp in
                            // pixels plus rect.bottom minus 51.
                            rl.bottomMargin =
                                    (int) ResolutionUtils.convertDpToPixel(64f, getActivity()) + rect.bottom - (mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6f)) / 2;
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 6f), DensityUtil.dip2px(getActivity(), 12f));
                            mBubbleLayout.setArrowDirection(1);
                            // With the same numbers the arrow offset is 51 - 18 = 33px.
                            mBubbleLayout.setArrowPosition((mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6f)) / 2 - DensityUtil.dip2px(getActivity(), 6f));
                        } else {
                            // In portrait only the icon's right offset is used, and the bottom
                            // margin is a fixed 46dp above the parent's bottom.
                            rl.rightMargin = rect.right;
                            rl.bottomMargin =
                                    (int) ResolutionUtils.convertDpToPixel(46f, getActivity());
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 12f), DensityUtil.dip2px(getActivity(), 6f));
                            mBubbleLayout.setArrowDirection(3);
                            // At density 3 with a measured width of 600px, the arrow offset is 600
                            // - 18 - 192 = 390px.
                            mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 6f) - DensityUtil.dip2px(getActivity(), 64f));
                        }
                        mRootView.setLayoutParams(rl);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000);
    }
}
