/*
 * Fetches per-user noble growup-card and true-love anchor data keyed by the current uid. The fetch
 * runs from init and again from the login-success subscription that init sets up on the main
 * thread.
 */
package com.yy.mobile.plugin.pluginunionlive;

import android.annotation.SuppressLint;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.truelove.ITrueLoveCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Vector;

public class DelayTaskImplLive {

    private static final String TAG = "DelayShowView";

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is discarded. Each
     * call to init adds another subscription, so calling it twice makes every login run the
     * queries twice.
     */
    @SuppressLint("CheckResult")
    public void init() {
        // 已登录时立即拉取，之后每次登录成功时重新拉取
        if (LoginUtil.isLogined()) {
            loginAlreadySuccess();
        }
        RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IAuthClient_onLoginSucceed_EventArgs>() {
                    @Override
                    public void accept(IAuthClient_onLoginSucceed_EventArgs iAuthClientOnLoginSucceedEventArgs) throws Exception {
                        loginAlreadySuccess();
                    }
                });
    }

    private void loginAlreadySuccess() {
        queryNobleDatas();
    }

    private void queryNobleDatas() {
        MLog.info(TAG, "onThisVisible login");
        Vector<Uint32> vector = new Vector<>();
        vector.add(Uint32.toUInt(LoginUtil.getUid()));

        // The growup-card query is skipped when no ILivePluginCore is available, while the
        // true-love query below runs unconditionally with the same uid.
        if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
            ICoreManagerBase.getCore(ILivePluginCore.class).queryNobelGrowupCard(LoginUtil.getUid());
        }
        MLog.info(TAG, "queryNobleOverDue");
        ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(LoginUtil.getUid());
        MLog.info(TAG, "queryAllTloveAnchor");
    }
}
