/*
 * Holds the default plugin property values in an eagerly created singleton. initDefault fetches
 * IPluginPropertyCore through ICoreManagerBase for each entry and passes it a key with a default
 * value. Each key comes from getKey() on a PluginPropertyKey or PluginLivePropKey constant. The
 * defaults mix types: an int, booleans, a float and two nulls.
 */
package com.yy.mobile.ui.plugincenter;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.liveapi.plugincenter.PluginLivePropKey;

/**
 * <p>
 * 工厂出初始化插件的业务配置
 * </p>
 */
public class PluginPropertyFactory {

    /**
     * Created when the class is initialized, so getInstance never returns null and needs no
     * locking.
     */
    private static PluginPropertyFactory ourInstance = new PluginPropertyFactory();

    /**
     * Private, so getInstance is the only way to obtain the factory.
     */
    private PluginPropertyFactory() {
    }

    public static PluginPropertyFactory getInstance() {
        return ourInstance;
    }


    /**
     * Looks up the core again for every entry instead of caching it. Nothing here stops repeated
     * calls, and what a repeat does depends on how addCustomerConfig treats a key it already
     * holds.
     */
    public void initDefault() {
        //初始配置信息
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.StreamLight.getKey(), 0);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.CodeRateLayout.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.OpenNobleIcon.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.OpenAnchorCardSignLayout.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.NoblePrivilegeLayout.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.ImpressionLayout.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.NetWorkLossTips.getKey(), true);
        // The marquee speed is the only float default in this list, given as the literal 3.5f.
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.RevenueMarqueSpeed.getKey(), 3.5f);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.ShareTips.getKey(), true);
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.UserInfoCardUseReserve.getKey(), true);

        //全频道推送
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false);

        //live 是否隐藏顶部条的频道id
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.ProgramInfoHideChannelId.getKey(), false);

        //live 媒体位置设置
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.MediaVideoViewPostionSet.getKey(), false);

        //live 频道滑动功能项可见性设置
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.SlideFunctionItemVisibleSet.getKey(), null);

        //live 频道滑动功能项补光灯控制
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.SlideFunctionLightControl.getKey(), true);

        //live 频道互动展开入口设置
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.InteractiveExpandSwitchSet.getKey(), null);
        
        //进场消息高度是否匹配
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(PluginLivePropKey.SmallChatListLayoutHeightMatch.getKey(), true);
    }
}
