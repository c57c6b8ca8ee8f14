/*
 * Abstract vote panel. Subclasses inflate the layout and own the buttons and adapters, while this
 * class keeps the countdown clock, the ticket texts, the plus-one animation and the visibility in
 * step with vote events. init must run first with an Activity. It registers the view as a core
 * client, inflates through the subclass, creates a default VoteInfo and starts the clock, and then
 * lets the subclass build its adapter. After onEventBind, bus events arrive through the generated
 * binder and lead into updateData, closeVote, switchVote and updateRemainTickets. deInit stops the
 * clock and unregisters the client.
 */
package com.yy.live.module.vote.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 投票视图公共类。
 */
public abstract class VoteBaseView extends View implements EventCompat, VoteAnimListen {

    private static final String TAG = "VoteBaseView";
    protected Activity mActivity;
    /**
     * Root view returned by the subclass's initView. It is cast to RelativeLayout so it can host
     * the animation image, so subclasses must inflate a RelativeLayout root.
     */
    protected View view;
    //加一动画
    ImageView animView;
    TextView titleView;
    TextView clockText;
    TextView remainTicketsText;
    TextView itemMaxTicketsText;
    Handler clockHandler;
    Runnable clockRun;
    /**
     * Seconds left on the countdown. clockRun lowers it by one on each tick.
     */
    int clockNum = 0;
    //VoteInfo类主要包含投票的基本信息。
    Vote.VoteInfo vif;
    //PK模式状态下，左边队伍的总票数。
    int leftTeamTotalTickets = 0;
    //右边队伍的总票数。
    int rightTeamTotalTickets = 0;
    //是否取消动画，默认为false。
    boolean isCancelAnim = false;
    View mLayoutShade;
    //头部点击接口。
    public ClickInterfaceListener clickInterfaceListener = null;
    /**
     * Last status applied by updateData. It starts at -1 so that the first update carrying a real
     * status counts as a change; status 1 means the vote has ended.
     */
    int voteStatus = -1;
    //标记是否第一次隐藏，默认为false。
    public static boolean isFirstHide = false;

    /**
     * Created on the first onEventBind and reused on every later bind.
     */
    private EventBinder mVoteBaseViewSniperEventBinder;

    @Override
    public void onEventBind() {
        if(mVoteBaseViewSniperEventBinder == null){
            mVoteBaseViewSniperEventBinder = new VoteBaseView$$EventBinder();
        }
        mVoteBaseViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mVoteBaseViewSniperEventBinder != null) {
            mVoteBaseViewSniperEventBinder.unBindEvent();
        }
    }

    public VoteBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBaseView(Context context) {
        super(context);
    }

    abstract View initView(LayoutInflater layoutFactory, ViewGroup layoutViewId);

    abstract void initAdapter();

    public abstract void disableAllBtn();

    public abstract void enableAllBtn();

    //结束投票，逻辑处理。
    abstract void endVoteHandle();

    abstract void setStatus(int remainTicket, int status);

    /**
     * The order matters. initView must set view and the text fields before initData writes to
     * them, and initAdapter runs last so the subclass sees both the views and the default data.
     */
    public void init(Activity activity) {
        mActivity = activity;
        ICoreManagerBase.addClient(this);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        // Without an Activity nothing is inflated and view stays null.
        if (null == mActivity) return;
        view = initView(LayoutInflater.from(mActivity), null);

        clockText = (TextView) view.findViewById(R.id.vote_clock);
        titleView = (TextView) view.findViewById(R.id.vote_text_title);

        remainTicketsText = (TextView) view.findViewById(R.id.vote_remain_tickets);
        itemMaxTicketsText = (TextView) view.findViewById(R.id.vote_item_tickets);

        // The plus-one image is added in code, hidden, with wrap-content size and no position
        // rules, so it sits at the layout's top-left until startAddOneAnim moves it.
        animView = new ImageView(view.getContext());
        animView.setImageResource(R.drawable.vote_plus);
        animView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams fParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) view).addView(animView, fParams);
    }

    public View getView() {
        return view;
    }

    /**
     * 获取投票列表的可见性
     */
    @Override
    public int getVisibility() {
        // Before the layout is inflated, the panel reports itself as VISIBLE.
        if (view == null)
            return View.VISIBLE;
        return view.getVisibility();
    }

    /**
     * 设置投票列表的可见性
     */
    @Override
    public void setVisibility(final int visibility) {
        if (null != view) {
            view.setVisibility(visibility);
            // The flag sent to the data center is the inverse of the panel's visibility. GONE or
            // INVISIBLE sends true, and VISIBLE sends false. Nothing is sent while view is null.
            boolean interactiveVisible = visibility != VISIBLE;
            LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_InteractiveExpandVisibleAction(interactiveVisible));
        }
    }

    //更新VoteInfo类中的信息，以及界面上的状态。
    public void updateData(Vote.VoteInfo vif) {
        //左边队伍所得的总票数。
        leftTeamTotalTickets = vif.mTotalVotesTeam1;
        //右边队伍所的总票数。
        rightTeamTotalTickets = vif.mTotalVotesTeam2;
        // The null check lets an update arrive before the layout exists.
        if (null != remainTicketsText) {
            remainTicketsText.setText(vif.mVoteTickets + "");
        }

        // Start or stop runs only when the status changes, so repeated updates with the same
        // status neither restart the clock nor re-enable the buttons. Example: statuses 0, 0, 1
        // start the clock once from timeLeft and then stop it once.
        if (voteStatus != vif.status) {
            voteStatus = vif.status;
            if (vif.status == 1) {
                //投票结束
                stopVote();
            } else {
                //投票开始
                clockNum = vif.timeLeft;
                enableAllBtn();
                startVote();
            }
        }

        // Runs on every update, whether or not the status changed, so the subclass can refresh its
        // buttons for the current ticket count.
        setStatus(vif.mVoteTickets, vif.status);

    }

    @Override
    public void startAddOneAnim(int animDuration, View v) {

        // Skipped once deInit has cleared animView.
        if (null == animView) return;
        int[] location = new int[2];
        int[] locationImg = new int[2];

        v.getLocationOnScreen(location);
        animView.getLocationOnScreen(locationImg);

        // The vertical deltas are measured from the image's own screen position. Example: a tapped
        // view at y 500 and the image at y 100 give a move from 420 to 360, so the image rises 60
        // px from 20 px below the view's top. Horizontally the image is shifted by the tapped
        // view's screen x.
        Animation translateAnimation = new TranslateAnimation(
                location[0],
                location[0],
                location[1] - locationImg[1] + 20,
                location[1] - locationImg[1] - 40);

        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);

        // true makes both animations share the set's interpolator, and the duration set below
        // applies to both of them.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (null != animView) {
                    animView.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (null != animView) {
                    // INVISIBLE rather than GONE keeps the image in the layout, so its screen
                    // position stays valid for the next run.
                    animView.setVisibility(View.INVISIBLE);
                }

            }
        });
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alphaAnimation);
        animSet.setDuration(animDuration);
        animView.startAnimation(animSet);
    }

    /**
     * 更新投票信息。
     *
     * @param updateVoteInfo_eventArgs VoteInfo类包含了整个投票表所有的信息。
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateVoteInfo(IVoteClient_updateVoteInfo_EventArgs updateVoteInfo_eventArgs) {
        Vote.VoteInfo vif = updateVoteInfo_eventArgs.getVif();
        updateVoteInfo(vif);
    }

    public void updateVoteInfo(Vote.VoteInfo vif) {
        // Updates are ignored until initData has created vif, and a null payload is dropped. The
        // incoming info is passed to updateData but is not stored in this.vif.
        if (null != this.vif && null != vif) {
            updateData(vif);
        }
    }

    /**
     * 投票界面关闭。
     *
     * @param closeVote_eventArgs Void
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void closeVote(IVoteClient_closeVote_EventArgs closeVote_eventArgs) {
        closeVote();
    }

    public void closeVote() {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "[zxy 投票关闭!]");
        if (null != this) {
            // A close sets the shared static flag to false, while a switch sets it to true.
            isFirstHide = false;
            setVisibility(View.GONE);
            if (clickInterfaceListener != null)
                clickInterfaceListener.removeTopViewClicked();
        }
    }

    /**
     * 更新剩余票数。
     *
     * @param updateRemainTickets_eventArgs int 为剩余票数。
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void updateRemainTickets(IVoteClient_updateRemainTickets_EventArgs updateRemainTickets_eventArgs) {
        // No tickets left disables every vote button. remainTicketsText is used without a null
        // check, so this event relies on init having run.
        int remainTickets = updateRemainTickets_eventArgs.mRemainTickets;
        if (remainTickets == 0) {
            disableAllBtn();
        }
        remainTicketsText.setText(remainTickets + "");
        setStatus(remainTickets, -1);
    }

    /**
     * Removes any pending tick, shows the ended text and lets the subclass finish the vote.
     */
    private void closeClock() {
        clockHandler.removeCallbacks(clockRun);
        clockText.setText("投票已经结束");
        endVoteHandle();
    }

    //停止投票。
    public void stopVote() {
        disableAllBtn();
        // Reached for status 1. The buttons are disabled before the clock is closed and the
        // subclass runs endVoteHandle.
        clockNum = 0;
        closeClock();
    }

    //投票开始计时。
    private void startVote() {
        // Removing before posting leaves at most one pending tick, so repeated starts do not make
        // the clock run faster.
        clockHandler.removeCallbacks(clockRun);
        clockHandler.postDelayed(clockRun, 1 * 1000);
    }

    public void initData() {
        // A fresh default VoteInfo makes vif non-null, which updateVoteInfo requires before it
        // applies any update.
        vif = new Vote.VoteInfo();
        vif.title = ("");

        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");

        clockHandler = new Handler();
        clockRun = new Runnable() {
            @Override
            public void run() {
                // Each tick lowers the count first and then formats it as MM:SS. Example: 126
                // drops to 125 and shows 02:05 followed by the stop text. At zero or below it
                // shows the ended text, removes itself, disables the buttons and ends the vote;
                // otherwise it posts itself again one second later.
                clockNum--;

                String tmpStr;
                if (clockNum <= 0) {
                    tmpStr = "投票已经结束";
                } else {
                    int mi, ss;
                    mi = clockNum / 60;
                    ss = clockNum % 60;
                    tmpStr = (mi < 10 ? "0" + mi : "" + mi) + ":" + (ss < 10 ? "0" + ss : "" +
                            ss) + "后停止";
                }

                clockText.setText(tmpStr);
                if (clockNum <= 0) {
                    clockHandler.removeCallbacks(clockRun);
                    disableAllBtn();
                    endVoteHandle();
                } else {
                    clockHandler.postDelayed(clockRun, 1 * 1000);
                }
            }
        };

        // Because of this extra decrement, the first tick after init shows timeLeft minus 2, while
        // startVote's first tick shows timeLeft minus 1.
        clockNum--;
        clockHandler.postDelayed(clockRun, 1 * 1000);
    }

    /**
     * Replaces vif, reloads the texts and resets clockNum, but does not post or remove the clock.
     * A tick that is already pending carries on from the new timeLeft.
     */
    public void setData(Vote.VoteInfo voteInfo) {
        if (voteInfo == null) return;
        vif = voteInfo;

        clockNum = vif.timeLeft;
        titleView.setText(vif.title);
        remainTicketsText.setText(vif.mVoteTickets + "");
        itemMaxTicketsText.setText(vif.mOptionTickets + "");
    }

    //切换投票，隐藏当前投票视图。
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void switchVote(IVoteClient_switchVote_EventArgs switchVote_eventArgs) {
        int state = switchVote_eventArgs.mState;
        switchVote(state);
    }

    public void switchVote(int state) {
        // Unlike closeVote, this leaves the clock running and marks the hide as a switch.
        setVisibility(View.GONE);
        isFirstHide = true;
        if (clickInterfaceListener != null)
            clickInterfaceListener.removeTopViewClicked();
    }

    public void deInit() {
        // animView is cleared so that a running animation's listener and any later startAddOneAnim
        // do nothing. Unbinding from the event bus is done separately through onEventUnBind.
        animView = null;
        if (clockHandler != null) {
            clockHandler.removeCallbacks(clockRun);
        }
        ICoreManagerBase.removeClient(this);
    }

    public ClickInterfaceListener getClickInterfaceListener() {
        return clickInterfaceListener;
    }

    public void setClickInterfaceListener(ClickInterfaceListener clickInterfaceListener) {
        this.clickInterfaceListener = clickInterfaceListener;
    }
}
