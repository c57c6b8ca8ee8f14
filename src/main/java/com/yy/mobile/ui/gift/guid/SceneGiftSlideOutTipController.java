/*
 * Shows a bubble tip beside the gift icon that hides itself 3000 ms after the view is created and
 * after each show(), or when the close view is tapped. onViewCreated wires the close view, lays
 * the bubble out for the current orientation and schedules the hide. onOrientationChanged builds
 * new RelativeLayout params from the gift icon rectangle supplied by IGiftUICore and moves the
 * bubble's arrow to match. That layout runs only once the root view has a parent, and it is posted
 * to the handler rather than applied inline.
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

public class SceneGiftSlideOutTipController extends AbstractViewController {
    private BubbleLayout mBubbleLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view's layout params come from whatever it is later
        // added to; the RelativeLayout check in onOrientationChanged depends on that.
        return inflater.inflate(R.layout.layout_scene_gift_exit_tip, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout's root view must be the BubbleLayout itself, or this cast throws.
        mBubbleLayout = (BubbleLayout) view;

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        onOrientationChanged(isLandScape());
        // This anonymous runnable is separate from the one show() posts, so each is queued on its
        // own.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000);
    }

    @Override
    protected void onOrientationChanged(final boolean isLandscape) {
        // Without a parent the view has no layout params yet, so there is nothing to adjust.
        if (mRootView != null && mRootView.getParent() != null) { //could invoke onOrientationChanged before onCreate.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Any other parent type leaves the position and arrow unchanged.
                    if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        // The rectangle's right and bottom are used directly as offsets from the
                        // parent's right and bottom edges.
                        Rect rect = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (isLandscape) {
                            lp.rightMargin = DensityUtil.dip2px(getActivity(), 36) + rect.right;
                            // Centres the bubble on the icon. At density 2 with a measured height
                            // of 100 px: 36 + rect.bottom − (100 − 12) / 2, so with rect.bottom 50
                            // the margin is 42 px.
                            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(18, getActivity()) + rect.bottom - (mBubbleLayout
                                    .getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2;
                            // The two arrow dimensions swap between the orientations, and so does
                            // the direction code.
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 6), DensityUtil.dip2px(getActivity(), 12));
                            mBubbleLayout.setArrowDirection(1);
                            // Arrow offset is half of (height − 6dp), minus 6dp; with the numbers
                            // above it is 44 − 12 = 32 px.
                            mBubbleLayout.setArrowPosition((mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2 -
                                    DensityUtil.dip2px(getActivity(), 6));
                        } else {
                            // In portrait the bubble sits a fixed 46dp above the bottom, with its
                            // right edge at the icon's right offset.
                            lp.rightMargin = rect.right;
                            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(46, getActivity());
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 12), DensityUtil.dip2px(getActivity(), 6));
                            mBubbleLayout.setArrowDirection(3);
                            // The arrow sits 24dp in from the bubble's measured right edge.
                            mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 24));
                        }
                        // Fresh params replace the old ones, so no earlier rule or margin carries
                        // over.
                        mRootView.setLayoutParams(lp);
                    }
                }
            });
        }


    }


    @Override
    public void show() {
        super.show();
        // Posts a new anonymous hide; it holds no reference that could later be removed.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000);
    }

}
