/*
 * Shows a bubble tip carrying a text message at the bottom-right of its parent and hides it five
 * seconds after the latest show. showTip writes the text, then show restarts the hide timer;
 * tapping the vault_tip view dismisses the tip early.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;

public class RedPacketBroadcastTip extends AbstractViewController{

    private BubbleLayout mBubbleLayout;

    /**
     * Assigned in onViewCreated, so showTip must not be called before the view has been created.
     */
    public TextView vaultTip;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_red_packet_broadcast_tip, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBubbleLayout = (BubbleLayout) view;
        findViewById(R.id.vault_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vaultTip = (TextView) findViewById(R.id.vault_tip_txt);
        onOrientationChanged(isLandScape());
    }

    public void showTip(String remindText){
        vaultTip.setText(remindText);
        show();
    }

    @Override
    public void show() {
        super.show();
        // Cancelling the pending hide first keeps a single timer: a second showTip two seconds
        // after the first hides the tip five seconds after the second call, not three.
        getHandler().removeCallbacks(delayHide);
        getHandler().postDelayed(delayHide, 5000);
    }

    private Runnable delayHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };


    @Override
    protected void onOrientationChanged(boolean landScape) {
        // Runs only once the root is attached to a parent; landScape is not read, so both
        // orientations get a 45dp bottom and 10dp right margin in the bottom-right corner.
        if(mRootView != null && mRootView.getParent() != null){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.bottomMargin = (int)ResolutionUtils.convertDpToPixel(45, getActivity());
            layoutParams.rightMargin = (int)ResolutionUtils.convertDpToPixel(10, getActivity());
            mRootView.setLayoutParams(layoutParams);
        }
    }
}
