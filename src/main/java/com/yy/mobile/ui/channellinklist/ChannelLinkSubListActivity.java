/*
 * Shows channels grouped with their sub-channels in an expandable list and switches the user to
 * the tapped one. On start it restores any pending target, builds the list, and loads data from
 * the core's cache or by a request with a 10-second timeout. A tap that is not the current channel
 * becomes prepareJoinInfo; the screen first asks for the channel type, then joins through
 * changeSubChannel, either when the reply arrives or after a 5-second fallback. Join results come
 * back as bus events: success sets the activity result and finishes, and an error either asks for
 * a password or shows a toast. All timers run on getHandler and are removed in onDestroy.
 */
package com.yy.mobile.ui.channellinklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.dispensechannel.IDispenseChannelCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * 长频道设置频道
 */
public class ChannelLinkSubListActivity extends BasePluginEntLiveActivity {
    public static final String TAG = "ChannelLinkSubListActivity";

    public static final int REQUEST_CODE_FROM_CHANNEL=10001;
  
    /**
     * The progress dialog appears only if the join has not ended within 3.5 s, so a fast switch
     * shows no dialog at all.
     */
    private static final long SHOW_JOINING_DIALOG_DELAY_MILLIS = 3500;
    /**
     * 拉取所有频道的超时时间
     */
    private static final long REQUEST_TIME_OUT_MILLIS = 10 * 1000;
    /**
     * 设置频道的超时时间
     */
    private static final long JOIN_CHANNEL_TIME_OUT_MILLIS = 15 * 1000;
    /**
     * 更新在线人数的间隔
     */
    private static final long UPDATE_ONLINE_COUNT_MILLIS = 4 * 1000;

    /**
     * Set when the user submits a password from the input dialog, so the next password error shows
     * a "please re-enter" toast; cleared by that toast or by cancelling the dialog.
     */
    private boolean isCheckingPwd = false;
    /**
     * True only while the dialog posted by showJoiningTask is up; guards the hide calls and the
     * timeout toast.
     */
    private boolean isJoiningShowing = false;
    /**
     * 防止太过频繁的刷新ListView
     */
    private long mLastUpdateOnlineCountTime = 0;
    /**
     * Fires 15 s after the dialog appears, i.e. about 18.5 s after the join request, and reports
     * failure only if success or error has not already cleared isJoiningShowing.
     */
    private Runnable checkJoinTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isJoiningShowing) {
                getDialogLinkManager().hideProgressDialog();
                isJoiningShowing = false;
                toast(R.string.str_change_sub_channel_error);
            }
        }
    };
    private Runnable showJoiningTask = new Runnable() {
        @Override
        public void run() {
            if (getDialogLinkManager() != null) {
                getDialogLinkManager().showDialog(new ProgressDialog(getString(R.string.str_change_sub_channel_ing), false));
            }
            isJoiningShowing = true;
            // The earlier timeout is removed before a new one is posted, so at most one is
            // pending.
            getHandler().removeCallbacks(checkJoinTimeoutTask);
            getHandler().postDelayed(checkJoinTimeoutTask, JOIN_CHANNEL_TIME_OUT_MILLIS);
        }
    };
    /**
     * Bundle key under which onSaveInstanceState stores prepareJoinInfo, so a pending target
     * survives activity recreation.
     */
    private static final String PRE_JOIN_INFO = "pre_join_info";
    private ExpandableListView mListView;
    private ChannelLinkSubListAdapter mAdapter;
    // 记录即将要加入的的频道信息
    private ChannelInfo prepareJoinInfo;

    /**
     * Fallback used when no channel-type reply arrives within 5 s: it joins with whatever template
     * id prepareJoinInfo already holds.
     */
    private Runnable mRequestChannelTypeRunnable = new Runnable() {
        @Override
        public void run() {
            changeSubChannel("");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_channel_list);

        // 恢复prepareJoinInfo信息
        if (savedInstanceState != null) {
            prepareJoinInfo = (ChannelInfo) savedInstanceState.getSerializable(PRE_JOIN_INFO);
        }

        initTitleBar();
        initListView();
        // Must come after initListView because, with a cached list, it calls mAdapter.setData
        // synchronously.
        requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PRE_JOIN_INFO, prepareJoinInfo);
    }

    /**
     * After 10 s without a successful list, clears the loading state and offers reload only if the
     * adapter is still empty.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            if (mAdapter.getGroupCount() == 0) {
                showReload();
            }
        }
    };

    private void initTitleBar() {
        View mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.list_sub_channel);
        mAdapter = new ChannelLinkSubListAdapter(this, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mListView.setGroupIndicator(null);
        // Child and group taps both go to findChannelType; returning true marks the click as
        // handled, so a group tap selects the channel instead of expanding or collapsing it.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                findChannelType(mAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                findChannelType(mAdapter.getGroup(groupPosition));
                return true;
            }
        });
    }

    private void requestData() {
        // Uses the core's cached list when it is non-empty; otherwise it requests one, and the
        // result arrives as the onRequestCurrentChannelInfoList bus event.
        if (FP.empty(ICoreManagerBase.getChannelLinkCore().getChannelInfoList())) {
            showLoading();
            ICoreManagerBase.getChannelLinkCore().requestChannelInfoList();
            // Removing before posting restarts the 10-second timer when reload is tapped again.
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            getHandler().postDelayed(checkRequestTimeoutTask, REQUEST_TIME_OUT_MILLIS);
        } else {
            // A null error makes the cached path count as success.
            onRequestCurrentChannelInfoList(ICoreManagerBase.getChannelLinkCore().getChannelInfoList(), null);
        }
    }

    private void findChannelType(ChannelInfo indo) {
    	// Nothing happens unless checkNetToast returns true.
    	if (checkNetToast()){
     		if (indo == null)
         	return;
        	
         	// Tapping the channel that is already current, with matching topSid and subSid, just
         	// closes the screen without setting a result.
         	if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid == indo.topSid &&
                     ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid == indo.subSid) {
                 finish(); 
                 return;
             }
        	
         	requstChangeSubChannel(indo);
    	}
    }

    private void requstChangeSubChannel(ChannelInfo indo) {
        // Re-tapping the pending target joins directly and skips the type request; for example,
        // with a pending 100/200, tapping 100/200 joins at once, while tapping 100/201 replaces
        // the target and asks for its type.
        if (prepareJoinInfo != null && indo.topSid == prepareJoinInfo.topSid && indo.subSid == prepareJoinInfo.subSid) {
            changeSubChannel("");
        } else {
            prepareJoinInfo = indo;
			IDispenseChannelCore dispenseCore = ICoreManagerBase.getCore(IDispenseChannelCore.class);
			dispenseCore.requestChannelType(String.valueOf(indo.topSid), String.valueOf(indo.subSid), null);
			// The type reply arrives as onRequestChannelType; the runnable is the 5-second
			// fallback, and removing it first keeps only one pending.
			getHandler().removeCallbacks(mRequestChannelTypeRunnable);
			getHandler().postDelayed(mRequestChannelTypeRunnable, 5 * 1000);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRequestChannelType(IDispenseChannelClient_onRequestChannelType_EventArgs arg) {
		String topCid = arg.mTopCid;
		String subCid = arg.mSubCid;
		String reTopCid = arg.mReTopCid;
		String reSubCid = arg.mReSubCid;
		int type = arg.mType;
		long uid = arg.mUid;
		Map<String, String> extendInfo = arg.mExtendInfo;
		MLog.info(TAG, "receive requestChannelType topCid:" + topCid + ",subCid:" + subCid + ",reTopCid:" + reTopCid + ",reSubCid:" + reSubCid + ",type:" + type + ",uid:" + uid + " extendInfo = " + extendInfo);
        // The fallback is cancelled before the validity check so the join can't also start from
        // the timer.
        getHandler().removeCallbacks(mRequestChannelTypeRunnable);
        if (!checkActivityValid()) {
            MLog.info(TAG, "checkActivityValid");
            return;
        }
        // A template id from the reply is copied into the pending target, so both the join request
        // and the returned result carry it.
        if (extendInfo != null && extendInfo.containsKey("template_id") && prepareJoinInfo != null) {
            prepareJoinInfo.templateid = extendInfo.get("template_id");
        }
        changeSubChannel("");
    }

    /**
     * An empty password is used for the first attempt; a null prepareJoinInfo (for example after
     * onDestroy) only logs.
     */
    private void changeSubChannel(String password) {
        if (null == prepareJoinInfo) {
            MLog.error(TAG, "changeSubChannel prepareJoinInfo is null");
            return;
        }

        HashMap<String, String> extendInfo = new HashMap<String, String>();
        // 流来源
        extendInfo.put("channel_from", "18");

        ICoreManagerBase.getChannelLinkCore().changeSubChannel(prepareJoinInfo.topSid, prepareJoinInfo.subSid, prepareJoinInfo.hasPassWord, password, prepareJoinInfo.templateid, extendInfo);
        // The join request is sent first, then the delayed progress dialog is scheduled.
        startShowJoining();
    }

    private void startShowJoining() {
        // Clearing both tasks lets each attempt, such as a password retry, restart the 3.5-second
        // delay without an old timeout still pending.
        getHandler().removeCallbacks(showJoiningTask);
        getHandler().removeCallbacks(checkJoinTimeoutTask);
        getHandler().postDelayed(showJoiningTask, SHOW_JOINING_DIALOG_DELAY_MILLIS);
    }

    /**
     * Called on success and on error: it cancels a dialog that has not appeared yet and hides one
     * that is showing.
     */
    private void stopShowJoining() {
        getHandler().removeCallbacks(showJoiningTask);
        getHandler().removeCallbacks(checkJoinTimeoutTask);
        if (isJoiningShowing) {
            getDialogLinkManager().hideProgressDialog();
            isJoiningShowing = false;
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload hides the status view and repeats requestData, which may again show
                // loading and restart the timeout.
                hideStatus();
                requestData();
            }
        };
    }

    @BusEvent
    public void onRequestCurrentChannelInfoList(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs arg) {
        List<ChannelInfo> infoList = arg.getInfoList();
        CoreError error = arg.getError();
        onRequestCurrentChannelInfoList(infoList, error);
    }

    /**
     * A failed or null result is ignored here; the timeout task then shows reload if the adapter
     * is still empty. On success, the current channel is selected after the data is set.
     */
    private void onRequestCurrentChannelInfoList(List<ChannelInfo> infoList, CoreError error) {
        if (error == null && infoList != null) {
            // 请求成功
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            hideStatus();

            mAdapter.setData(infoList);
            // Seeds the online counts from the core so the list shows numbers before the next
            // update event.
            mAdapter.setOnlineCountMap(ICoreManagerBase.getChannelLinkCore().getSubChannelOnline());
            mAdapter.notifyDataSetChanged();
            //选中当前频道
            selectCurrentChannel();
        }
    }

    @BusEvent
    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
        args.getOnlineCount();
        TreeMap<Long, Integer> subOnlineCount = args.getSubOnlineCountMap();
        long now = SystemClock.elapsedRealtime();
        // Throttles updates to at most one per 4 s and drops the others rather than deferring
        // them; for example, with the last update at 10000 ms, an event at 13000 is dropped and
        // one at 14001 is applied.
        if (now - mLastUpdateOnlineCountTime > UPDATE_ONLINE_COUNT_MILLIS) {
            mLastUpdateOnlineCountTime = now;
            mAdapter.setOnlineCountMap(subOnlineCount);
        }
    }

    // 设置成功
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        ChannelInfo info = arg.getInfo();
        MLog.info(TAG, "onJoinChannelSuccess info = " + info);
        // On a finishing activity the dialog tasks are left alone; onDestroy removes them.
        if (isFinishing())
            return;
        stopShowJoining();
        // The result is set before finish so the caller receives sid, ssid and template id.
        setResultToChannel();
        finish();
    }

    // 设置失败
    @BusEvent(sync = true)
    public void onChangeChannelError(IChannelLinkClient_onChangeChannelError_EventArgs arg) {
        arg.getTopSid();
        arg.getSubSid();
        arg.getBeforeChannelInfo();
        CoreError error = arg.getError();
        MLog.info(TAG, "parseJoinError SUB_Channel_Join_NoChannel = " + error.code);
        // 加入失败
        stopShowJoining();
        if (isFinishing())
            return;
        // Codes 6 and 401 are treated as a wrong password. For example, a first attempt with ""
        // fails with 401: isCheckingPwd is false, so there is no toast and only the input dialog;
        // if a typed password then fails, the re-enter toast appears before the dialog.
        if (error.code == 6 || error.code == 401) {
            // 密码错误
            showPasswordErrorToast();
            getDialogLinkManager().showInputDialog(getString(R.string.str_user_need_passwd), false, true, true,
                    new DialogLinkManager.InputDialogListener() {
                        @Override
                        public boolean confirm(String pwd) {

                            if (null != prepareJoinInfo) {
                                // A null input becomes an empty password.
                                if (null == pwd) {
                                    pwd = "";
                                }
                                isCheckingPwd = true;
                                changeSubChannel(pwd);
                            }
                            return true;
                        }

                        public void onExit() {

                        }

                        @Override
                        public void cancel() {
                            isCheckingPwd = false;
                        }
                    });
        } else {
            // 其他错误
            if (error != null && error.code == 405) {
                // Code 405 means the channel has reached its member limit.
                toast("抱歉，该频道人数已达到上限");
            } else if (error != null && error.code == 403) {
                // Code 403 means the channel does not allow guests.
                toast(R.string.str_join_channel_error_forbid_guest);
            } else if (error != null && error.code >= 400) {
                // Any other code, above or below 400, gets the same generic failure message.
                toast(R.string.str_change_sub_channel_error);
            } else {
                toast(R.string.str_change_sub_channel_error);
            }


        }

    }

    /**
     * Without a pending target no result is set, so the caller gets Android's default cancelled
     * result.
     */
    private void setResultToChannel() {
        if (null != prepareJoinInfo) {
            Intent intent = new Intent();
            intent.putExtra("channel_sid", prepareJoinInfo.topSid);
            intent.putExtra("channel_ssid", prepareJoinInfo.subSid);
            intent.putExtra("channel_templateId", prepareJoinInfo.templateid);
            setResult(Activity.RESULT_OK, intent);
        } else {
            MLog.error(TAG, "setResultToChannel is null");
        }
    }

    //被强制下线
    @BusEvent(sync = true)
    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs args) {
        // On a kick, the screen closes without setting a result.
        args.getKick();
        finish();
    }

    private void showPasswordErrorToast() {
        if (isCheckingPwd) {
            toast(R.string.str_channel_password_error_please_re_input);
            isCheckingPwd = false;
        }
    }

    /**
     * Scans groups in order and checks each group before its children, stopping at the first
     * match; a match on a child expands its group before selecting it.
     */
    private void selectCurrentChannel() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (mAdapter.isCurrentChannel(mAdapter.getGroup(i))) {
                mListView.setSelectedGroup(i);
                return;
            }

            for (int j = 0; j < mAdapter.getChildrenCount(i); j++) {
                if (mAdapter.isCurrentChannel(mAdapter.getChild(i, j))) {
                    mListView.expandGroup(i);
                    mListView.setSelectedChild(i, j, true);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAdapter = null;
        prepareJoinInfo = null;

        // After removing the named tasks, removeCallbacksAndMessages(null) also clears anything
        // else queued on this handler.
        if (getHandler() != null) {
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            getHandler().removeCallbacks(showJoiningTask);
            getHandler().removeCallbacks(checkJoinTimeoutTask);
            getHandler().removeCallbacks(mRequestChannelTypeRunnable);
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created lazily and reused across rebinds.
     */
    private EventBinder mChannelLinkSubListActivitySniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused, and its compareAndSet makes a repeated bindEvent a no-op while it
        // is bound.
        if (mChannelLinkSubListActivitySniperEventBinder == null) {
            mChannelLinkSubListActivitySniperEventBinder = new ChannelLinkSubListActivity$$EventBinder();
        }
        mChannelLinkSubListActivitySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mChannelLinkSubListActivitySniperEventBinder != null) {
            // Pairs with onEventBind and is skipped if this screen was never bound.
            mChannelLinkSubListActivitySniperEventBinder.unBindEvent();
        }
    }
}
