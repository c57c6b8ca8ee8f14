/*
 * Shows a small dialog that lists the preset ad red packets and sends the one the user checks.
 * onCreate takes the preset info from RedPacketController, and the inner adapter reads every row
 * from it. The send button sends the checked config with the current top mic id and popularity,
 * and sets isLoading until a response or error event arrives through the generated binder. On
 * success the sent item is disabled and unchecked; otherwise a toast explains the failure.
 * onEventBind and onEventUnBind attach and detach that binder.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendAdRedPacketRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.ViewHolderAdapterCompat;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.AdConfigInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.PreSetPacketInfo;

import java.util.Map;

/**
 * <p> 发广告红包选择
 */
public class AdRedPacketSendComponent extends BasePopupComponent implements EventCompat, IRedPacketProperty{

    public static final String TAG = "AdRedPacketSendComponent";

    View mRoot;

    ListView mListView;
    Button mSendBtn;
    /**
     * Set once in onCreate; the adapter reads through it on every call, so null means an empty
     * list.
     */
    PreSetPacketInfo mPreSetPacketInfo;
    ItemAdapter mAdapter;
    /**
     * True from a send until a response or error event; it blocks repeat sends in between.
     */
    boolean isLoading = false;
    /**
     * Describes this popup to the red packet framework through getRedPacketProperty.
     */
    private RedPacketItem mRedPacketItem = new RedPacketItem();
    private EventBinder mAdRedPacketSendComponentSniperEventBinder;

    public AdRedPacketSendComponent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973833);
        mPreSetPacketInfo = RedPacketController.getInstatnce().getPreInfo();
        mRedPacketItem.category = PageCategory.S;
        mRedPacketItem.isNeedReplace = false;
        mRedPacketItem.className = getClass().getCanonicalName();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        d.setCanceledOnTouchOutside(true);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog undimmed.
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Fixed 209 x 260 dp window, converted to pixels for the current screen density.
        d.getWindow().setLayout(DensityUtil.dip2px(getContext(), 209), DensityUtil.dip2px(getContext(), 260));
        d.getWindow().setGravity(Gravity.CENTER);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.adredpacket_send_layout, container, false);
        mRoot.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mSendBtn = (Button) mRoot.findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading) {
                    MLog.info(TAG, "-> send click isLoading");
                    toast("正在发送红包!");
                    return;
                }

                // getCheckedItemPosition gives -1 when nothing is checked, and getItem maps that
                // to null, which leads to the prompt below.
                final AdConfigInfo item = mAdapter.getItem(mListView.getCheckedItemPosition());
                MLog.info(TAG, "-> send click selected " + item);
                if (item != null) {
                    // Popularity is sent as 0 when no preset info is present.
                    long realPopularity = 0;
                    if (mPreSetPacketInfo != null) {
                        realPopularity = mPreSetPacketInfo.getRealPopularity();
                    }

                    // Set before the request so a second tap is refused until a reply arrives.
                    isLoading = true;
                    if (mAdapter.getCount() == 1) {
                        //只含有一个可选的红包时、在点击发送后，关闭自己
                        dismissAllowingStateLoss();
                    }
                    // The result comes back as an IRedPacketClient_onSendAdRedPacketRsp_EventArgs
                    // or an IRedPacketClient_onRedPacketReqError_EventArgs event.
                    ICoreManagerBase.getCore(IRedPackeCore.class).sendAdRedPacket
                            (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), realPopularity, item.id);
                } else {
                    isLoading = false;
                    toast("请选择要发放的红包");
                }
            }
        });

        mListView = (ListView) mRoot.findViewById(R.id.list);
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);

        return mRoot;
    }

    private class ItemAdapter extends ViewHolderAdapterCompat {

        @Override
        public int getCount() {
            // No preset info or no config list gives zero rows.
            if (mPreSetPacketInfo != null && mPreSetPacketInfo.getAdConfigInfos() != null) {
                return mPreSetPacketInfo.getAdConfigInfos().size();
            }
            return 0;
        }

        @Override
        public AdConfigInfo getItem(int position) {
            // Negative positions such as -1 from an unchecked list give null instead of an
            // exception.
            if (position < 0) {
                return null;
            }
            if (mPreSetPacketInfo != null && !FP.empty(mPreSetPacketInfo.getAdConfigInfos())) {
                // Positions past the end also give null, e.g. position 3 when there are 3 configs.
                if (position >= mPreSetPacketInfo.getAdConfigInfos().size()) return null;

                return (AdConfigInfo) mPreSetPacketInfo.getAdConfigInfos().get(position);
            } else {
                return null;
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // A row without a config counts as enabled; a config marked not enabled cannot be
            // clicked and so cannot be checked.
            AdConfigInfo item = getItem(position);
            if (item != null) {
                return item.enable;
            }
            return true;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int position) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.adrepacket_send_list_item, viewGroup, false);
        }

        @Override
        public void onBindView(ViewHolder viewHolder, int position) {
            CheckedTextView ct = viewHolder.get(R.id.ct);
            TextView tvName = viewHolder.get(R.id.tv_name);
            ImageView ivSend = viewHolder.get(R.id.iv_send);
            // Each bind hides the marker first, because a reused row may still show it from a
            // disabled item.
            ivSend.setVisibility(View.GONE);
            AdConfigInfo item = getItem(position);
            if (item != null) {
                if (item.name != null) {
                    tvName.setText(item.name);
                }

                // Enabled items get dark text; a disabled item gets pale text, a disabled check
                // box and a visible marker.
                if (item.enable) {
                    ct.setEnabled(true);
                    tvName.setTextColor(0xFF630D16);
                } else {
                    ct.setEnabled(false);
                    tvName.setTextColor(0xFFEDE3E3);
                    ivSend.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendAdRedPacketRsp(IRedPacketClient_onSendAdRedPacketRsp_EventArgs event) {
        final int adResult = event.mResult;
        final long adPopularity = event.mTotalAmount;
        final Map<String, String> adResultExpand = event.mExtend;

        // Cleared for every result, so the send button works again after failures too.
        isLoading = false;
        MLog.info(TAG, "->onSendRedPacketRsp result=%d", adResult);

        if (adResult == 0) {
            //发送广告红包成功
            AdConfigInfo item = mAdapter.getItem(mListView.getCheckedItemPosition());
            MLog.info(TAG, "-> send click " + item);
            // Disabling the sent config greys its row and blocks re-selection; unchecking it makes
            // a new send ask for a fresh choice.
            if (item != null) {
                item.enable = false;
                if (mListView != null && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mListView.setItemChecked(mListView.getCheckedItemPosition(), false);
                }
            }
        } else if (adResultExpand != null && adResultExpand.get("errmsg") != null) {
            // A server errmsg in the extend map takes priority over the generic failure text.
            toast(adResultExpand.get("errmsg"));
        } else {
            //发送广告红包失败统一提示
            toast(R.string.red_packet_send_fail);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRedPacketReqError(IRedPacketClient_onRedPacketReqError_EventArgs event) {
        // A request error also ends loading, so the user can retry.
        isLoading = false;
        MLog.info(TAG,"->onRedPacketReqError timeout!");
        toast("发送超时了");
    }

    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mAdRedPacketSendComponentSniperEventBinder == null) {
            mAdRedPacketSendComponentSniperEventBinder = new AdRedPacketSendComponent$$EventBinder();
        }
        mAdRedPacketSendComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAdRedPacketSendComponentSniperEventBinder != null) {
            // Releases the bus subscriptions through the binder; nothing happens if binding never
            // ran.
            mAdRedPacketSendComponentSniperEventBinder.unBindEvent();
        }
    }
}
