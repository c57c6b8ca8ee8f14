/*
 * Hosts the turntable popup and switches between its wheel page and a winner page that is added on
 * first use. A tap on start asks the turntable core for a draw, and the answer arrives on the bus
 * in onLotteryReceiver. That handler keeps the prize, spins the pointer to the returned index and
 * starts a render thread. When the pointer stops, its callback stops the thread and opens the
 * prize dialog. Other bus events fill the fast-draw counter and the win broadcast, and a
 * TurnTableCommonEvent shows or hides the tabs; all handlers are bound through the binder in
 * onEventBind and unbound in onEventUnBind.
 */
package com.yy.mobile.ui.turntable.v2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.ui.turntable.TurntablePointer;
import com.yy.mobile.ui.turntable.bigwinner.event.TurnTable_LuckyLotteryData_EventArgs;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.v2.dialog.LuckyLotteryDialog;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

/**
 * The turntable: a tap on start draws; the server's answer spins the pointer to the prize's
 * sector and then shows the prize. Its second tab is the big winner (WinnerFragment).
 */
public class TurnTableFragment extends BasePopupComponent {
    public static final String TAG = "TurnTableFragment";
    private static final String TAG_WINNER = "WinnerFragment";

    private View mWheelPage;
    private View mWinnerPage;
    private View mTabs;
    private TextView mBroadcastTv;
    private TextView mFastTimesTv;
    private TurntablePointer mPointer;
    /**
     * Non-null only while a spin is being drawn; stopRender clears it so the next draw starts a
     * fresh thread.
     */
    private TurntablePointRenderThread mRenderThread;
    /**
     * The prize of the latest successful draw, kept from onLotteryReceiver until the pointer's
     * stop callback passes it to showLuckyPrize.
     */
    private int mPrizeType;
    private int mPrizeNum;
    private EventBinder mTurnTableFragmentSniperEventBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_turntable_v2, container, false);
        mWheelPage = root.findViewById(R.id.turntable_page_wheel);
        mWinnerPage = root.findViewById(R.id.turntable_page_winner);
        mTabs = root.findViewById(R.id.turntable_tabs);
        mBroadcastTv = root.findViewById(R.id.turntable_broadcast);
        mFastTimesTv = root.findViewById(R.id.turntable_fast_times);
        // The runnable runs when the pointer stops; it ends rendering first, then shows the prize
        // stored by the last answer.
        mPointer = new TurntablePointer(root.findViewById(R.id.turntable_pointer), new Runnable() {
            @Override
            public void run() {
                stopRender();
                showLuckyPrize(mPrizeType, mPrizeNum);
            }
        });
        root.findViewById(R.id.turntable_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the pointer spins, taps are dropped, so a running spin never gets a second
                // draw request; the result comes back through onLotteryReceiver.
                if (!mPointer.isSpinning()) {
                    ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableLottery(1);
                }
            }
        });
        ((RadioGroup) mTabs).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showWinnerTab(checkedId == R.id.turntable_tab_winner);
            }
        });
        return root;
    }

    private void showWinnerTab(boolean winner) {
        mWheelPage.setVisibility(winner ? View.GONE : View.VISIBLE);
        mWinnerPage.setVisibility(winner ? View.VISIBLE : View.GONE);
        // The winner page is added on the first switch to it and reused after that. commitNow
        // makes it findable by tag at once, so a quick switch back finds it and updates it instead
        // of adding a second one.
        Fragment page = getChildFragmentManager().findFragmentByTag(TAG_WINNER);
        if (winner && page == null) {
            page = WinnerFragment.newInstance("");
            getChildFragmentManager().beginTransaction().add(R.id.turntable_page_winner, page, TAG_WINNER).commitNow();
        }
        // When the wheel tab is chosen before the winner page ever existed, page stays null and
        // nothing is told.
        if (page != null) {
            page.setUserVisibleHint(winner);
        }
    }

    private void showLuckyPrize(int giftType, int giftNum) {
        // The static flag keeps a second prize dialog from opening while one shows, whether the
        // prize came from a spin or from onLuckyLotteryRealTimeData; isAdded is checked because
        // the child fragment manager needs an attached fragment.
        if (LuckyLotteryDialog.LuckyLotteryDialogIsShow || !isAdded()) {
            return;
        }
        // Set before show, so any later call already sees the dialog as open.
        LuckyLotteryDialog.LuckyLotteryDialogIsShow = true;
        LuckyLotteryDialog.newInstance(giftType, giftNum).show(getChildFragmentManager(), LuckyLotteryDialog.TAG);
    }

    private void stopRender() {
        if (mRenderThread != null) {
            // The thread is told to stop through its flag; dropping the reference lets
            // onLotteryReceiver start a new one next time.
            mRenderThread.isRun = false;
            mRenderThread = null;
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onLotteryReceiver(IChannelTurntableClient_onLottery_EventArgs args) {
        // Any non-zero result shows a failure toast and leaves the pointer and the stored prize
        // untouched.
        if (args.getResult() != 0) {
            toast("抽奖失败，请稍后再试");
            return;
        }
        mPrizeType = args.getGiftType();
        mPrizeNum = args.getGiftNum();
        mPointer.spinTo(args.getIndex());
        // A thread still running from an earlier spin is reused rather than starting a second one.
        if (mRenderThread == null) {
            mRenderThread = new TurntablePointRenderThread(mPointer);
            mRenderThread.isRun = true;
            mRenderThread.start();
        }
    }

    @BusEvent(sync = true)
    public void onFastTimesReceiver(IChannelTurntableClient_onFastTimes_EventArgs args) {
        mFastTimesTv.setText("快速抽奖剩余" + args.getTimes() + "次");
    }

    @BusEvent(sync = true)
    public void onQueryTurnTableWinBroadcastReceiver(IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs args) {
        GiftConfigItemBase gift = GiftConfigParser.getInstance().getGiftConfigItemByType(args.getGiftType());
        // When the gift type is not in the gift config, the name is left blank, so the text reads
        // nick, then x and the count, with no gift name.
        mBroadcastTv.setText("恭喜" + args.getNick() + "抽中" + (gift == null ? "" : gift.name) + "x" + args.getGiftNum());
    }

    @BusEvent
    public void onLuckyLotteryRealTimeData(TurnTable_LuckyLotteryData_EventArgs args) {
        showLuckyPrize(args.getGiftType(), args.getGiftNum());
    }

    @BusEvent
    public void onTurnTableReceiverEvent(TurnTableCommonEvent event) {
        // Other event types are ignored here.
        if (event.getType() == TurnTableCommonEvent.TYPE_SHOW_TABS) {
            mTabs.setVisibility(event.getValue() ? View.VISIBLE : View.GONE);
        }
    }

    /** Outside a room the turntable is all that its activity shows: closing it closes the activity. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof TurnTableAttachedActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The render thread is told to stop before the pointer's view goes away.
        stopRender();
        super.onDestroyView();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is made once and reused; each call binds this fragment again.
        if (mTurnTableFragmentSniperEventBinder == null) {
            mTurnTableFragmentSniperEventBinder = new TurnTableFragment$$EventBinder();
        }
        mTurnTableFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTurnTableFragmentSniperEventBinder != null) {
            mTurnTableFragmentSniperEventBinder.unBindEvent();
        }
    }
}
