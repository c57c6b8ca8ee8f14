/*
 * Hosts a child web view fragment that shows the channel noble page. Its URL is built from the
 * current top mic id, the top and sub channel ids, and the logged-in uid. onCreateView builds the
 * first URL and attaches the web fragment; after that, the bus events bound in onViewCreated
 * rebuild the URL (on channel join and on unhide) or reload the page (on unhide and on a noble
 * purchase by the current user), and playback start or a newly filled top mic can push a fresh
 * URL. The uri field carries the latest URL between these handlers, and onDestroyView unbinds the
 * events.
 */
package com.yy.live.module.noble;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.SimpleWebViewEventListener;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.NobleProtocol;

import java.util.Map;

public class NobleWebFragment extends Component {
    private static final String TAG = "NobleWebFragment";

    private View rootView;
    private View nobleLayout;

    /**
     * Holds the latest noble page URL. It stays empty until channel info is available, and the
     * purchase handler reloads from it without rebuilding it.
     */
    private String uri = "";
    private static final String NOBLE_WVFRAGMENT = "NOBLE_WVFRAGMENT";

    /**
     * Set once the web fragment is created. It stays null if the web view API is unavailable, and
     * then every setUrl call is skipped.
     */
    private IWebViewFragmentInterface mWVFragment;
    private Toast toast;
    private IChannelLinkCore channelLinkCore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.noble_web_layout, container, false);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        initView();
        return rootView;
    }

    @BusEvent
    public void onVideoPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        MLog.info(TAG, "onVideoPlayStatusChanged called with: event = [" + event + "]");
        // Only the transition to PLAYING refreshes the page; every other status is ignored.
        switch (event.playStatus) {
            case PLAYING:
                updateView();
                break;
            default:
                break;
        }
    }

    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        busEventArgs.getMicList();
        long oldTopUid = busEventArgs.getOldTopUid();
        long newTopUid = busEventArgs.getNewTopUid();
        boolean changeTop = busEventArgs.getChangeTop();
        // Refreshes only when the top mic goes from empty to occupied, e.g. old 0 and new 500 with
        // changeTop true. A switch from 111 to 222, or the top mic emptying (new 0), does nothing.
        if (changeTop && newTopUid > 0 && oldTopUid == 0) {
            updateView();
        }
    }

    private void updateView() {
        // Acts only while a toast is held and someone is on the top mic. Clearing the toast
        // afterwards makes further triggers no-ops while it stays null, so the URL is pushed at
        // most once per held toast.
        if (channelLinkCore.getCurrentTopMicId() > 0 && toast != null) {
            toast.cancel();
            toast = null;
            uri = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen,
                    channelLinkCore.getCurrentTopMicId(),
                    channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid,
                    LoginUtil.getUid());
            if (mWVFragment != null) {
                mWVFragment.setUrl(uri);
            }
        }
    }

    private void initView() {
        nobleLayout = rootView.findViewById(R.id.noble_layout);

        // The anchor uid is the top mic id when one is present, otherwise 0. Without current
        // channel info the uri stays empty until a later join rebuilds it.
        if (channelLinkCore.getCurrentChannelInfo() == null) {
            MLog.warn(TAG, "initView: no current channel info yet");
        } else if (channelLinkCore.getCurrentTopMicId() > 0) {
            uri = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen,
                    channelLinkCore.getCurrentTopMicId(),
                    channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid,
                    LoginUtil.getUid());
        } else {
            //麦上没人时主播uid传0
            uri = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen,
                    0,
                    channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid,
                    LoginUtil.getUid());
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("qrt", "KAITONG_NOBLE_LIVE: " + uri);
        }
        // May return null when the web view API is not registered; then nothing is attached and
        // mWVFragment stays null.
        BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(uri);
        if (baseLinkFragment != null) {
            // Assigned before the detached and layout check, so later URL updates still reach the
            // fragment even when it is not attached here.
            mWVFragment = (IWebViewFragmentInterface) baseLinkFragment;
            if (isDetached() || nobleLayout == null) {
                MLog.warn(TAG, "Can't not show mWVFragment");
                return;
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // A detached fragment is reattached; one not yet added goes into noble_layout under
            // the NOBLE_WVFRAGMENT tag; an already added fragment yields an empty commit.
            // commitAllowingStateLoss keeps this from throwing if the host state was already
            // saved.
            if (baseLinkFragment.isDetached()) {
                ft.attach(baseLinkFragment);
            } else if (!baseLinkFragment.isAdded()) {
                ft.add(R.id.noble_layout, baseLinkFragment, NOBLE_WVFRAGMENT);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {//当webview的fragment被隐藏的时候,就不需要刷新
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("qrt", "refresh webview");
        }
        // Rebuilds the URL with whatever top mic id the core reports and calls the two-argument
        // setUrl with true, the same call the purchase handler uses. updateView uses the
        // one-argument form instead. Nothing happens without channel info.
        if (channelLinkCore.getCurrentChannelInfo() != null) {
            uri = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen,
                    channelLinkCore.getCurrentTopMicId(),
                    channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid,
                    LoginUtil.getUid());
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("qrt", "refresh webview uri=" + uri);
            }
            if (!StringUtils.isEmptyString(uri)) {
                if (mWVFragment != null) {
                    mWVFragment.setUrl(uri, true);
                }
            }
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment baseLinkFragment = null;
        // The listener resizes noble_layout to the height the page reports, e.g. changeHeight(600)
        // sets its layout height to 600 and requests a new layout. It returns early if the layout
        // view was never found.
        IWebViewEventListener iWebViewEventListener = new SimpleWebViewEventListener() {

            @Override
            public void changeHeight(int visibleHeight) {
                MLog.info(TAG, "noblefragment changeHeight=" + visibleHeight);
                if (nobleLayout == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = nobleLayout.getLayoutParams();
                layoutParams.height = visibleHeight;
                nobleLayout.requestLayout();
            }


        };
        // A new fragment is created on each call; no existing fragment is looked up by tag.
        WebViewFragmentApi c2cWebViewApi = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);
        if (null != c2cWebViewApi) {
            baseLinkFragment = c2cWebViewApi.createWebViewFragment(url, true, iWebViewEventListener, false);
        }
        return baseLinkFragment;
    }

    @BusEvent
    public void onBuyNobleBc(IEntIdentityClient_onBuyNobleBc_EventArgs busEventArgs) {
        Map<Uint32, String> nobleInfo = busEventArgs.getNobleInfo();
        if (nobleInfo == null) {
            return;
        }
        // Only a purchase whose UID entry equals the logged-in uid as a decimal string triggers a
        // reload, and the stored uri is reused rather than rebuilt.
        if (nobleInfo.get(NobleProtocol.BuyNobleBc.UID).equals(String.valueOf(LoginUtil.getUid()))) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("qrt", "onBuyNobleBc refresh webview");
            }
            if (channelLinkCore.getCurrentChannelInfo() != null) {
                if (!StringUtils.isEmptyString(uri)) {
                    if (mWVFragment != null) {
                        mWVFragment.setUrl(uri, true);
                    }
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("qrt", "noblefragment onRequestJoinChannel");
        }
        if (channelLinkCore.getCurrentChannelInfo() != null) {
            // The URL is rebuilt from the core rather than from the event and is not pushed to the
            // web view here. It takes effect on the next reload, such as a purchase by this user.
            uri = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen,
                    channelLinkCore.getCurrentTopMicId(),
                    channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid,
                    LoginUtil.getUid());
        }
    }

    private EventBinder mNobleWebFragmentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused, so a recreated view rebinds the same instance
        // after onDestroyView unbound it.
        if (mNobleWebFragmentSniperEventBinder == null) {
            mNobleWebFragmentSniperEventBinder = new NobleWebFragment$$EventBinder();
        }
        mNobleWebFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with bindEvent in onViewCreated, so each view lifetime gets exactly one binding.
        if (mNobleWebFragmentSniperEventBinder != null) {
            mNobleWebFragmentSniperEventBinder.unBindEvent();
        }
    }
}
