/*
 * Danmu component for the invincible danmu, drawn on a canvas-based DanmuViewCanvas. It sets up
 * four levels, registers a click listener and queries which gun levels are open. Tapping an item
 * whose content parses to a ticket for another channel offers a dialog to join that channel.
 * Display is gated by isShowDanmu: initView turns it on after 2000 ms and, if not paused, sizes
 * and shows the view. onPause turns it off, and isDanmuEnabled reports the same flag. The
 * orientation, landscape, portrait and background hooks are left empty.
 */
package com.yy.live.module.InvincibleDanmu;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.yy.live.helper.DialogFactory;
import com.yy.live.module.giftdanmu.ChannelAirFilter;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.HashMap;
import java.util.List;

public class InvinciblelDanMuComponent extends BaseDanMuComponent {

    private static final String TAG = "InvinciblelDanMuComponent";
    // 隐身开关 true 不隐身,false,隐身
    private boolean isShowDanmu = false;

    public static InvinciblelDanMuComponent newInstance() {
        return new InvinciblelDanMuComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
    }

    /**
     * 点击弹幕
     */
    protected IDanmuClickListener liveDanmuClickListener = new IDanmuClickListener() {
        @Override
        public void setOnClickListener(DanMuItemStub item) {
            // Items without content are ignored. Otherwise the content is parsed for channel
            // tickets and only the first ticket is used.
            String content = item.content;
            if (content == null) {
                return;
            }
            // Any failure, such as a parse error or missing channel info, is logged and the tap
            // does nothing.
            try {
                List<ChannelAirFilter.ChannelTicketInfo> channelTickets = ChannelAirFilter.parseChannelTicket(content);
                long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                if (channelTickets != null && channelTickets.size() > 0) {
                    final ChannelAirFilter.ChannelTicketInfo channelTicketInfo = channelTickets.get(0);
                    // The dialog appears only when the ticket points elsewhere. For example,
                    // ticket 10/20 against current 10/21 differs in subSid and asks, while 10/20
                    // against 10/20 does nothing.
                    if (channelTicketInfo != null && (channelTicketInfo.sid != topSid || channelTicketInfo.subSid != subSid)) {

                        DialogFactory dialogFactory = new DialogFactory(getContext());
                        dialogFactory.showOkCancelDialog("是否切换频道？", "确定", "取消", true, new DialogFactory.OkCancelDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            // Runs only when the user confirms; cancel does nothing.
                            @Override
                            public void onOk() {
                                JoinChannelIntent.instance(channelTicketInfo.sid, channelTicketInfo.subSid)
                                        .src("90001").build().joinChannel(getContext());
                            }
                        });



                    }
                }
            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }
    };


    /**
     * A counter appended to each shell's text, so every GunNewPower this instance creates gets a
     * different string; it only increases.
     */
    int num = 0;

    /**
     * 查询用户是否拥有炮弹,可以发射无敌炮弹
     */
    public IDanmuOpenStatus obtainDanmuLisenter = new IDanmuOpenStatus() {
        @Override
        public void getGunPower(HashMap<Integer, Boolean> stringHashMap) { // key是等级
            // Keys are levels. The loop walks keys from size-1 down to 0, so it reads keys 0 to
            // size-1.
            if (stringHashMap == null) {
                return;
            }
            try {
                for (int j = stringHashMap.size() - 1; j >= 0; j--) {
                    // get(j) unboxes the Boolean. A missing key gives null, which throws and is
                    // logged by the catch, ending the loop. For {0:true, 1:false, 2:true}, j runs
                    // 2, 1, 0 and sends shells for levels 2 and 0.
                    if (stringHashMap.get(j)) {
                        // If levels were never set up, the callback returns at the first open
                        // level without sending anything.
                        if (tanmuView.getLevelMap() == null)
                            return;
                        GunNewPower gunPower = new GunNewPower(123L,
                                "sdfwef=" + (num++), -1L);
                        gunPower.nickName = "mynic";
                        // Each open level gets a new shell, built with the context and then sent
                        // at that level.
                        gunPower.createPowertoShell(getContext());
                        tanmuView.sendGunPower(gunPower, j);
                    }
                }
            } catch (Throwable t) {
                MLog.error(TAG, "getGunPower: t=" + t);
            }
        }
    };

    @Override
    public void initView() {
        // Levels 0 to 3 each get the value 2; initJoinChannelSuccess repeats this same setup.
        for (int i = 0; i < 4; i++) {
            tanmuView.setLevelMap(i, 2);
        }
        tanmuView.setOnClickListener(liveDanmuClickListener);

        tanmuView.queryDanmuOpenStatus(obtainDanmuLisenter);
        // After 2000 ms the flag becomes true even if the view is not then shown. A pause during
        // the delay clears the flag, but the runnable sets it back to true while isPaused keeps
        // the view hidden.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowDanmu = true;
                if (shouldDanmuShow() && !isPaused()) {
                    DisplayMetrics metrics = getResources()
                            .getDisplayMetrics();
                    // totalWidth is the screen width in pixels at this moment, and it is passed on
                    // to the danmu view.
                    totalWidth = metrics.widthPixels;
                    showSelf();
                    if (tanmuView != null) {
                        tanmuView.setScreenWidth(totalWidth);
                    }
                    setDanmuViewLayoutForShowView();
                    // Opens the view only when its switch is currently off.
                    if (tanmuView != null && !tanmuView.onDanmuSwitch()) {
                        tanmuView.setOpenView();
                    }
                }
            }
        }, 2000);

    }

    @Override
    protected void initDanmuView() {
        tanmuView = new DanmuViewCanvas(getContext());
        MLog.info(TAG, "DanmuViewCanvas");
        // The canvas view is not a surface view, so the base class is told isSurfaceView is false.
        isSurfaceView = false;
        tanmuView.setDanMuAlpha(100);
    }

    @Override
    protected void initJoinChannelSuccess() {
        // Re-registers the listener, the level query and the levels after joining, and is skipped
        // until initDanmuView has created the view.
        if (tanmuView != null) {
            tanmuView.setOnClickListener(liveDanmuClickListener);
            tanmuView.queryDanmuOpenStatus(obtainDanmuLisenter);
            for (int i = 0; i < 4; i++) {
                tanmuView.setLevelMap(i, 2);
            }
        }
    }


    @Override
    public void onOrientationChanged(boolean isLandscape) {

    }


    @Override
    protected void onLandscape() {

    }

    @Override
    protected void onPortrait() {
    }

    @Override
    protected boolean doSuperJoinChannelSuccess() {
        return true;
    }

    @Override
    protected boolean isReplayDanmuConfig() {
        return false;
    }

    @Override
    protected boolean shouldDanmuShow() {
        // Returns only the isShowDanmu flag, so show state follows the initial delay and pauses.
        return isShowDanmu;
    }

    @Override
    protected void doBgShow(boolean isshow) {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so any check made during the base pause already sees danmu
        // as hidden.
        isShowDanmu = false;// 不显示
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean isDanmuEnabled() {
        return shouldDanmuShow();
    }
}
