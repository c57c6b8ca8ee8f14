/*
 * Shows a bubble tip telling the user that someone opened a noble title for them and how much
 * commission they earned. The generated event binder delivers the bus event to the handler, which
 * builds the message with the title name and amount in a highlight color. It then shows the
 * bubble, which hides itself five seconds later. The view starts hidden. In portrait it is sized
 * to 200dp wide with an 8dp left margin and the top margin given through setAnchor.
 */
package com.yy.mobile.ui.noble;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.noble.EntIdentity;

public class NobleSaleNotifyController extends AbstractViewController implements EventCompat {

    static final int FONTCORLOR = 0xFFFF4F4F;

    /**
     * show posts this runnable so that each display ends with hide after the delay.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Top margin in pixels, used only in portrait; a negative value leaves the current top margin
     * unchanged.
     */
    int top;
    BubbleLayout bubbleLayout;
    TextView tv;

    /**
     * Created on the first bind and reused across later bind and unbind cycles.
     */
    private EventBinder mNobleSaleNotifyControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mNobleSaleNotifyControllerSniperEventBinder == null) {
            mNobleSaleNotifyControllerSniperEventBinder = new NobleSaleNotifyController$$EventBinder();
        }
        mNobleSaleNotifyControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mNobleSaleNotifyControllerSniperEventBinder != null) {
            mNobleSaleNotifyControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Returns the view's bounds in window coordinates, or an all-zero Rect for a null view or a
     * failed lookup. Example: a 100x50 view at (10,40) gives left 10, top 40, right 110, bottom
     * 90.
     */
    public static Rect locateViewInWindow(View v) {
        Rect location = new Rect();
        int[] loc_int = new int[2];
        if (v == null) return location;
        try {
            v.getLocationInWindow(loc_int);
        } catch (NullPointerException npe) {
            return location;
        }
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * 设置bubble气泡距离父亲控件的top边
     */
    public void setAnchor(int anchor) {
        // Only stores the value; it is applied the next time onOrientationChanged runs in
        // portrait.
        this.top = anchor;
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // The controller starts hidden until a warning arrives.
        isInitHidden = true;
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so its layout params depend on where it is later
        // attached.
        return inflater.inflate(R.layout.layout_noble_sale_notify, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bubbleLayout = (BubbleLayout) (Object) mRootView;
        tv = (TextView) findViewById(R.id.tv_tip);
        // Applies the portrait sizing at once when the view already has a parent.
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (!isLandscape) {
            // Layout params are only adjusted once the root is attached; in landscape they are
            // left as they are.
            if (mRootView != null && mRootView.getParent() != null) {
                ViewGroup.LayoutParams params = mRootView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                    marginLayoutParams.width = (int) ResolutionUtils.convertDpToPixel(200f, getActivity());
                    marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    marginLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(8f, getActivity());
                    if (top >= 0) {
                        marginLayoutParams.topMargin = top;
                    }
                    mRootView.setLayoutParams(params);
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onSaleNobelCommissionWarn(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs busEventArgs) {
        EntIdentity.SaleNobelCommissionWarn warn = busEventArgs.getWarn();
        onSaleNobelCommissionWarn(warn);
    }

    public void onSaleNobelCommissionWarn(EntIdentity.SaleNobelCommissionWarn warn) {
        if (warn != null) {
            // Clearing the flag keeps the controller from being treated as initially hidden once
            // it has content.
            isInitHidden = false;
            StringBuffer sb = new StringBuffer();
            int start1 = 0, end1 = 0;
            int start2 = 0, end2 = 0;

            sb.append(warn.nick);
            sb.append("为您开通了");
            // Span offsets worked out in chars: a nick of 3 plus the 5-char phrase gives start1 =
            // 8, a 2-char title gives end1 = 10, the 5-char phrase gives start2 = 15, and an
            // amount of 100 ("100元") gives end2 = 19.
            start1 = sb.length();
            String jue = EntIdentity.getNobleName(warn.uNobleType);
            sb.append(jue);
            end1 = start1 + jue.length();
            sb.append(",您已获得");
            start2 = sb.length();
            String money = warn.uCommissions + "元";
            sb.append(money);
            end2 = start2 + money.length();
            sb.append("佣金!");

            SpannableString spannableString = new SpannableString(sb.toString());
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges uncolored.
            spannableString.setSpan(new ForegroundColorSpan(FONTCORLOR), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(FONTCORLOR), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // tv is null before onViewCreated, in which case only show runs.
            if (tv != null) {
                tv.setText(spannableString);
            }
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        // Schedules hide 5000 ms after this show on the controller's handler.
        getHandler().postDelayed(task, 5000);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
