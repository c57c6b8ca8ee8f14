/*
 * Shows a countdown bar over the live view while a talent-scout activity runs. onTalentScoutInfo
 * inflates and attaches the bar lazily, shows the total gift number, and restarts a
 * once-per-second countdown drawn as four digit images, minutes then seconds. deadLineRunable,
 * mSeconds and the handler are shared by the info event, the ticking countdown and teardown. That
 * is why each path that stops or restarts the bar first removes the pending tick. Showing posts
 * danmu-lines event 2 to the plugin bus, and closing posts event 3.
 */
package com.yy.live.module.talentscout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.talentscout.TalentScoutInfo;

import java.util.ArrayList;
import java.util.List;

public class TalentScoutController extends AbstractViewController implements EventCompat {
	
	/**
	 * Created on the first bind and reused across later bind and unbind cycles.
	 */
	private EventBinder mTalentScoutControllerSniperEventBinder;

	@Override
	public void onEventBind() {
		super.onEventBind();
		
		if (mTalentScoutControllerSniperEventBinder == null) {
			mTalentScoutControllerSniperEventBinder = new TalentScoutController$$EventBinder();
		}
		mTalentScoutControllerSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mTalentScoutControllerSniperEventBinder != null) {
			mTalentScoutControllerSniperEventBinder.unBindEvent();
		}
	}

	public static final String TAG = "TalentScoutController";
	
	/**
	 * The array index equals the digit, so mResIds[d] is the image for digit d.
	 */
	private int[] mResIds = { R.drawable.time_num_0, R.drawable.time_num_1, R.drawable.time_num_2,
			R.drawable.time_num_3, R.drawable.time_num_4, R.drawable.time_num_5, R.drawable.time_num_6,
			R.drawable.time_num_7, R.drawable.time_num_8, R.drawable.time_num_9 };

	/**
	 * Four digit views: indices 0 and 1 are the minute digits, 2 and 3 the second digits. The list
	 * stays null until the first info with status 1.
	 */
	private List<ImageView> imageViews;

	private ViewGroup rootView;

	/**
	 * 剩余秒数
	 */
	private int mSeconds;

	Runnable deadLineRunable = new Runnable() {
		@Override
		public void run() {
			// Pre-decrement: at 5 seconds the next tick draws 4, and setNumImage reposts the
			// runnable until the count hits 0.
			setNumImage(--mSeconds);
		}
	};
	private TextView diamondNum;
	private View talentScoutBar;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the cast requires the pk_layout root to be a RelativeLayout.
		rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, container, false);
		return rootView;
	}

	// 设置图片
	public void setNumImage(int seconds) {
		// Example: 125 gives ss = 5 and mm = 2, so the images read 0,2,0,5 ("02:05"). Only exactly
		// zero closes the bar and stops reposting.
		mSeconds = seconds;
		if (mSeconds == 0) {
			closeTalentScoutBar();
			return;
		}
		int ss = seconds % 60;// 秒
		int mm = seconds / 60;// 分
		setImageRes(0, mm);
		setImageRes(2, ss);
		// Each call schedules exactly one more tick, which keeps the chain going one second at a
		// time.
		getHandler().postDelayed(deadLineRunable, 1000);
	}

	/**
	 * Writes time as two digits into imageViews[index] and [index+1]. For example, 7 gives 0,7 and
	 * 42 gives 4,2. At 100 or more (for example 125), the tens value 12 exceeds 9, so the first
	 * image falls back to 0 and the second shows 125 % 10 = 5.
	 */
	private void setImageRes(int index, int time) {
		if (time < 10) {
			imageViews.get(index).setImageResource(mResIds[0]);
			imageViews.get(index + 1).setImageResource(mResIds[time]);
		} else {
			if (time / 10 > 9)
				imageViews.get(index).setImageResource(mResIds[0]);
			else
				imageViews.get(index).setImageResource(mResIds[time / 10]);
			imageViews.get(index + 1).setImageResource(mResIds[time % 10]);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onTalentScoutInfo(final ITalentScoutClient_onTalentScoutInfo_EventArgs busEventArgs) {

		final TalentScoutInfo info = busEventArgs.mInfo;




		// A null info is ignored and leaves any running countdown untouched.
		if (info == null) {
			return;
		}
		// 没有麦上
		if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() <= 0) {
			// With no positive top mic id, the info is only logged and dropped.
			MLog.info(TAG, "topm=" + ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() + ",suid=" + info.scoutUid
					+ ",tuid=" + info.talentUid);
			return;
		}

		// Status 1 shows or refreshes the bar; any other status stops the countdown and closes it.
		if (info.status == 1) {// 是否状态
			// The bar is inflated once and kept. Its position depends on orientation:
			// bottom-centred in landscape, centred in portrait.
			if (talentScoutBar == null) {
				talentScoutBar = LayoutInflater.from(getActivity()).inflate(R.layout.talent_scout_act_bar_layout, null);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (isLandScape()) {
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				} else {
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				}
				talentScoutBar.setLayoutParams(layoutParams);
			}
			// Re-attaches the kept bar when it has been removed, for example after
			// closeTalentScoutBar cleared the views.
			if (talentScoutBar.getParent() == null) {
				rootView.addView(talentScoutBar);
			}
			// The view lookups run only once, since the same bar instance is reused.
			if (imageViews == null) {
				imageViews = new ArrayList<ImageView>();
				imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_01));
				imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_02));
				imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_03));
				imageViews.add((ImageView) talentScoutBar.findViewById(R.id.time_04));
				TextView diamondNumTxt = (TextView) talentScoutBar.findViewById(R.id.red_diamond_num_txt);
				diamondNumTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
				TextView deadLineTxt = (TextView) talentScoutBar.findViewById(R.id.dead_line_txt);
				deadLineTxt.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
				diamondNum = (TextView) talentScoutBar.findViewById(R.id.red_diamond_num);
				diamondNum.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
			}
			diamondNum.setText(String.valueOf(info.totalGiftNum));
			// Without this, a new chain would start beside the pending one, and mSeconds would
			// drop by two each second.
			getHandler().removeCallbacks(deadLineRunable);

			// A leftSec of 0 closes the bar at once instead of starting a countdown.
			setNumImage(info.leftSec);

			PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(2,null,false));

		} else {

			// Cancels the pending tick so the countdown cannot redraw digits on a closed bar.
			getHandler().removeCallbacks(deadLineRunable);
			closeTalentScoutBar();

			RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());


		}

	}

	/**
	 * The removal is posted to mRootView's queue and clears every child of mRootView, not only the
	 * bar. It does not cancel the pending tick, so callers do that themselves.
	 */
	private void closeTalentScoutBar() {

		if(mRootView instanceof ViewGroup) {
			mRootView.post(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) mRootView).removeAllViews();
				}
			});
		}

		PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(3,null,false));

	}

	@Override
	public void orientationChanged(boolean isLandscape) {
		// Delegates to the base class's onOrientationChanged before repositioning the bar.
		super.onOrientationChanged(isLandscape);

		// Nothing to reposition while the bar has never been created or is detached.
		if(talentScoutBar == null){
			return;
		}

		if(talentScoutBar.getParent() == null){
			return;
		}

		ViewGroup.LayoutParams lp = talentScoutBar.getLayoutParams();

		if(lp ==  null){
			return;
		}

		if(lp instanceof RelativeLayout.LayoutParams){
			// Fresh params are built so that rules from the other orientation do not carry over.
			// The orientation is read from isLandScape(), not from the parameter.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (isLandScape()) {
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			talentScoutBar.setLayoutParams(layoutParams);
		}

	}

	@Override
	protected void onDestroy() {
		// The pending tick is dropped with the handler's callbacks in destroy().
		mSeconds = 0;
		super.onDestroy();
	}

	@BusEvent(sync = true)
	public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
		busEventArgs.getInfo();
		// Leaving the channel stops the countdown, zeroes the remaining seconds and closes the
		// bar.
		getHandler().removeCallbacks(deadLineRunable);
		mSeconds = 0;
		closeTalentScoutBar();
	}
}
