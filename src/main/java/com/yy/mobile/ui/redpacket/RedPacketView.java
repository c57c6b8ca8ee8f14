/*
 * A red packet icon that reacts to taps. Each tap sends a statistic and hides the gift component,
 * then does one of three things: asks a logged-out user to log in, shows a parents-mode notice, or
 * opens the red packet set screen through the controller and requests pre-red-packet data when a
 * top mic exists. getView inflates the layout once. show, hide and removeFromParent then act on
 * that root view.
 */
package com.yy.mobile.ui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.IView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ParentsModeTipInfo;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class RedPacketView implements IView,View.OnClickListener{
    private static final String TAG = "RedPacketView";
    View mRootView;
    Context mContext;
    RecycleImageView mIcon;
    RedPacketController controller;

    /**
     * This Property is static and shared by every instance. Each constructor overwrites key1 with
     * the current channel's top sid, so every instance reports the channel of the one constructed
     * last.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    private DialogLinkManager dialogLinkManager;

    public RedPacketView(Context context){
        mContext = context;
        controller = RedPacketController.getInstatnce();

        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));

    }

    @Override
    public View getView() {
        // The layout is inflated only on the first call. Every call, including later ones, resets
        // the icon to the default image.
        if(mRootView==null){
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_red_packet, null);
            mIcon = (RecycleImageView) mRootView.findViewById(R.id.iv_red_packet);
            mRootView.setOnClickListener(this);
        }
        ImageLoader.loadImageResource(R.drawable.icon_red_packet_default, mIcon, ImageConfig.defaultImageConfig());
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // The statistic and the hide-gift event are sent before the login check, so every tap is
        // counted, including taps from logged-out users.
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51027", "0001",HIIDO_CHANNEL_PROPERTY);
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());

        // The checks run in order: logged out first, then parents mode, and only then the normal
        // flow.
        if(!LoginUtil.isLogined()){// 未登录情况下
            if(CoreApiManager.getInstance().getApi(BaseFragmentApi.class)!=null) {
                // mContext is cast to Activity, so this path needs the view to be built with an
                // Activity context.
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);
            }
        }else if (ICoreManagerBase.getCore(IParentsModeCore.class).isParentMode()) {
            // The dialog manager is created once and reused. The isDialogShowing check keeps
            // repeated taps from stacking a second notice.
            if (dialogLinkManager == null) {
                dialogLinkManager = new DialogLinkManager(mContext);
            }
            if (!dialogLinkManager.isDialogShowing()) {
                ICoreManagerBase.getCore(IParentsModeCore.class).sendHiidoDataToDialog();
                ParentsModeTipInfo parentsModeTipInfo = new ParentsModeTipInfo();
                dialogLinkManager.showTitleAndMessageOkDialog(parentsModeTipInfo.getTitle(), parentsModeTipInfo.getMsgContent(), parentsModeTipInfo.getOkLableStr(), false, false, new DialogLinkManager.OkDialogListener() {
                    @Override
                    public void onOk() {
                        dialogLinkManager.dismissDialog();
                    }
                });
            }

        }else{
            // The set screen opens before the mic check. With a top mic id of 0 or less, the user
            // sees the set screen plus a toast, and the request at type 1 is sent only when the id
            // is positive.
            controller.showSet(mContext, 1);

            if(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()<=0){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.red_packet_mic_top_limit), 0).show();
            }else {
                ICoreManagerBase.getCore(IRedPackeCore.class).reqPreRedPacket(1);
            }
        }
    }

    //移除自己
    @Override
    public boolean removeFromParent() {
        if(mRootView==null){
            return false;
        }
        ViewGroup vg = (ViewGroup) mRootView.getParent();
        if(vg!=null){
            vg.removeView(mRootView);
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        // show and hide use mRootView directly, so getView must already have run.
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        mRootView.setVisibility(View.GONE);
    }
}
