/*
 * Shows noble chat emotions on a paged ViewPager with a row of page dots, and decides on each tap
 * whether the emotion's shortcut may go into the chat input. The emotion list comes from the
 * NobleEmotionParser singleton; when it is null, an empty-state text is shown instead. The page
 * listener stores mCurrentPage and rebuilds the dots from it. A tap passes through a noble check,
 * a channel check and a per-type id filter, then a count of the current input, before
 * sendNobleEmotionNumTip either appends the shortcut or shows a toast. A tip window is created
 * just after the view exists and is released in onDestroyView.
 */
package com.yy.live.module.nobleemotion;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.emotion.ChatEmotion;
import com.yymobile.core.noble.emotion.NobleEmotionParser;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment
 */
public class NobleEmotionFragment extends Component {
	private static final String TAG = "NobleEmotionFragment";
	ViewPager mViewPager; //显示表情的容器
	ChatEmotionViewPagerAdapter mAdapter;
	View view;
	protected LinearLayout cursorLayout;  //底部容器
	protected List<ImageView> cursorImageView = new ArrayList<ImageView>();  //指针
	private NobleChatEmotionTipWindow nobleChatEmotionTipWindow;
	/**
	 * Index of the selected page, written by the page listener and read by updateCursorLayout to
	 * pick the highlighted dot; starting at 0 makes the first build highlight the first dot.
	 */
	private int mCurrentPage = 0;

	//用于分页展示表情，翻页时更新指针
	private ViewPager.OnPageChangeListener viewPager = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int i) {
			mCurrentPage = i;
			// Dots exist only for more than one page; with a single page the cursor layout is left
			// as it is.
			if (mAdapter.getCount() > 1) {
				updateCursorLayout();
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};

	public static NobleEmotionFragment instance() {
		NobleEmotionFragment fragment = new NobleEmotionFragment();
		return  fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// the container.
		view = inflater.inflate(R.layout.fragment_nobel_emotion, null);
		mViewPager = (ViewPager) view.findViewById(R.id.chat_emotion_viewpager);
		mViewPager.setOnPageChangeListener(viewPager);
		cursorLayout = (LinearLayout) view.findViewById(R.id.chat_emotion_cursor_layout);
		mAdapter = new ChatEmotionViewPagerAdapter(getActivity(),
				new OnEmotionItemClickListener() {
					@Override
					public void onEmotionItemClickListener(ChatEmotion em, int temp) {
						Property pro = new Property();
						//noble properties
						pro.putString("key1", em.getShortcut());
						// Sent for every tap before any check, so refused taps are counted too.
						ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51716", "0014", pro);

						if (MLog.isLogLevelAboveDebug()) {
							MLog.debug(NobleEmotionFragment.this, "onEmotionItemClickListener key=%s,uri=%s,id=%s,png=%s", em.getShortcut(), em.getUrlGifMob(), em.getId(),em.getUrlPngMob());
						}

						if (MLog.isLogLevelAboveDebug()) {
							MLog.debug(NobleEmotionFragment.this, "[onEmotionItemClickListener],isUse=" + NobleChatEmotionTipWindow.isUse);
						}
						NobleInfoBean bean = ICoreManagerBase.getCore(INNobleCore.class).getNobleInfoBean();
						// Either the EntIdentity flag or a bean type from 1 to 7 lets the tap
						// continue; otherwise the method ends silently, with no toast.
						if (EntIdentity.isEffectiveNoble() || (bean != null && bean.type >= 1 && bean.type <= 7)) { //有贵族

							ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
							// The channel must exist and either support business ids or be a
							// FRIEND channel, else the toast in the else branch is shown.
							if (channelInfo != null
												&& (ChannelInfoSupportUtil.isSupportBusinessId() || channelInfo.channelType == ChannelInfo.ChannelType.FRIEND)) {

								// Types above 5 may use only these three ids. For example, type 6
								// tapping yyMobile_03 gets the toast and returns before the input
								// is touched, while yyMobile_01 passes.
								if ((bean != null && bean.type > 5) && !(em.getId().equals("yyMobile_05") || em.getId().equals("yyMobile_01") || em.getId().equals("yyMobile_02"))) {
									Toast.makeText(getActivity(), "该表情仅子爵及以上贵族用户使用", 0).show();
									return;
								}

								String inputStr = ICoreManagerBase.getCore(IChatEmotionCore.class).getCurrentInputMsg();
								// Counted from the text already in the input, before this emotion
								// is appended.
								int nobleNum = getNumNobleEmotion(inputStr);
								long honourLevel = EntIdentity.currentNobleGrowthInfo.honourLevel;
								if (MLog.isLogLevelAboveDebug()) {
									MLog.debug(NobleEmotionFragment.this, "[onEmotionItemClickListener],nobleNum==" + nobleNum + "=honourLevel==" + honourLevel);
								}

								sendNobleEmotionNumTip(honourLevel, em, nobleNum);
								CoreFactory.getCore(IHiidoStatisticCore.class).
										sendEventStatistic(LoginUtil.getUid(),
															"51007",
															"0037",
															LiveStatistic.createliveChannelBaseProperty());
								// Per-emotion event, sent after the generic one and regardless of
								// whether the shortcut was appended or refused for the count
								// limit.
								statisticsSendNobleEmotion(em.getId());
							} else {
								Toast.makeText(BasicConfig.getInstance().getAppContext(), "抱歉，该频道不支持发贵族表情", 0).show();
							}
						}
					}
				});

		// A null list leaves the adapter without data and reveals the empty-state text.
		if (NobleEmotionParser.getInstance().getChatEmotions() != null) {
			if (MLog.isLogLevelAboveDebug()) MLog.debug(this, "setChatEmotion");
			mAdapter.setChatEmotion(NobleEmotionParser.getInstance().getChatEmotions());
		} else {
			TextView tv = (TextView) view.findViewById(R.id.show_noble_empty);
			tv.setVisibility(View.VISIBLE);
		}

		mViewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// First dot build, using mCurrentPage 0.
		if (mAdapter.getCount() > 1) {
			updateCursorLayout();
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posting with a short delay runs nobleTip after this call returns; nobleTip still checks
		// getView itself.
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				nobleTip();
			}
		}, 5);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the window lets a later nobleTip build a fresh one and makes refreshNotNobleView
		// do nothing until then.
		if (nobleChatEmotionTipWindow != null) {
			nobleChatEmotionTipWindow.release();
			nobleChatEmotionTipWindow = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * Cursor Layout信息
     */
    private void updateCursorLayout() {
        // Every call rebuilds all dots from scratch: with count 3 and mCurrentPage 1 the row is
        // unselected, selected, unselected.
        int count = mAdapter.getCount();

		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "[updateCursorLayout],count:" + count + "mCurrentPage:" + mCurrentPage);
		}

        cursorLayout.removeAllViews();
        cursorImageView.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == mCurrentPage) {
                imageView.setImageResource(R.drawable.dot_xuanzhong);
            } else {
                imageView.setImageResource(R.drawable.dot_weixuanzhong);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.gravity = Gravity.TOP;
            cursorLayout.addView(imageView,layoutParams);
            cursorImageView.add(imageView);
        }
        cursorLayout.setPadding(0, 0, 0, 20);
        cursorLayout.setBackgroundColor(Color.WHITE);
    }

	/**
	 * 贵族表情包的使用情况
	 * @param id
	 */
	private void statisticsSendNobleEmotion(String id){
		// A String switch compares with equals; ids not listed send no event.
		switch (id) {
			case "yyMobile_05":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0006",
								LiveStatistic.createliveChannelBaseProperty());

				break;
			case "yyMobile_01":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0004",
								LiveStatistic.createliveChannelBaseProperty());

				break;
			case "yyMobile_02":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0001",
								LiveStatistic.createliveChannelBaseProperty());

				break;
			case "yyMobile_03":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0005",
								LiveStatistic.createliveChannelBaseProperty());

				break;
			case "yyMobile_04":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0002",
								LiveStatistic.createliveChannelBaseProperty());

				break;
			case "yyMobile_06":
				ICoreManagerBase.getCore(IHiidoStatisticCore.class).
						sendEventStatistic(LoginUtil.getUid(),
								"1602",
								"0003",
								LiveStatistic.createliveChannelBaseProperty());
				break;
			default:
				break;
		}
	}


	public void sendNobleEmotionNumTip(long honourLevel, ChatEmotion em, int nobleNum) {
		// Up to 3 is accepted: input "a#b#c" counts 3 and the shortcut is appended, while
		// "a#b#c#d" counts 4 and only the toast appears.
		if (nobleNum > 3) {
			Toast.makeText(getActivity(), "只能同时发送3个哦~", 0).show();
		} else {
			ICoreManagerBase.getCore(IChatEmotionCore.class).appendTextToInput(em.getShortcut());
		}
	}

	public int getNumNobleEmotion(String str) {
		if (str == null) {
			return 0;
		}
		//按 # 分割输入内容统计贵族表情数量
		String[] arrayStr = str.split("#");
		int length = arrayStr.length;
		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug(this, "[getNumNobleEmotion],length==" + length);
		}
		return length;
	}
	private void nobleTip() {
        // Both checks keep this to a single window per view, even if the method runs more than
        // once.
        if (getView() != null && nobleChatEmotionTipWindow == null) {
	        nobleChatEmotionTipWindow = new NobleChatEmotionTipWindow(getActivity(), getView(),getHandler());
            // The window is created even without an emotion list, but it is shown only when the
            // list exists.
            if (NobleEmotionParser.getInstance().getChatEmotions() != null) {
                nobleChatEmotionTipWindow.show(NobleChatEmotionTipWindow.ShowType.NOBLE_NOT);
            }
        }
	}

	/**
	 * Re-shows the tip only when a window currently exists.
	 */
	public void refreshNotNobleView() {
		if (nobleChatEmotionTipWindow != null) {
			nobleChatEmotionTipWindow.show(NobleChatEmotionTipWindow.ShowType.NOBLE_NOT);
		}
	}


	public interface OnEmotionItemClickListener {
        public void onEmotionItemClickListener(ChatEmotion em, int temp);
    }
}
