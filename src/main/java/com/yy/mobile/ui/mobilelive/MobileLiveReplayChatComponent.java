/*
 * Shows the replayed public chat list for a mobile live replay at a fixed height of 142dp. The
 * layout is reset after the view is created and again each time the orientation turns to portrait.
 * Each reset measures the width through measureUILocation with the shared mNeedSpecialDeal mode
 * flag forced on, restores the flag, and then applies that width with the fixed height.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.MobileLiveChatReplayManager;

/**
 * 手机直播回看组件.
 */
public class MobileLiveReplayChatComponent extends BasicChatPluginComponent {

    private MobileLiveChatReplayManager mChatMgr;

    public static MobileLiveReplayChatComponent newInstance(PublicChatBaseModel.ModelType modelType) {
        MobileLiveReplayChatComponent chatFragment = new MobileLiveReplayChatComponent();
        // modelType is set on the new instance before it is returned, so components built through
        // newInstance carry the requested chat model type.
        chatFragment.modelType = modelType;
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetLayout();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // In landscape no reset happens, so the list keeps the layout that the base class applied.
        if (!isLandscape) {
            resetLayout();
        }
    }

    /**
     * 重置聊天消息列表区布局.
     */
    private void resetLayout() {
        setLayoutWidth();
        // dip2px scales by screen density, so 142dp becomes 426 px at density 3.0.
        int height = DensityUtil.dip2px(getContext(), 142);//142dp
        // The width is read from mChatListLayout's current layout params after the measurement
        // above, so only the height is forced here.
        setLayoutWidthAndHeight(mChatListLayout.getLayoutParams().width, height);
    }

    /**
     * 临时开启特殊处理标记后计算聊天消息列表区宽度, 计算完恢复原标记.
     */
    private void setLayoutWidth() {
    	boolean status =  ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getMediaVideoModeInfo().mNeedSpecialDeal;
    	ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getMediaVideoModeInfo().mNeedSpecialDeal = true;
        measureUILocation(false);
        // The previous value is restored right after measuring, so other readers of the shared
        // mode info see the forced true only during measureUILocation.
        ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getMediaVideoModeInfo().mNeedSpecialDeal = status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
   }
