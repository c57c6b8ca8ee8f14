/*
 * Panel showing two history pages in a swipeable pager, switched by a two-button radio group, with
 * a close button that pops the back stack. onViewCreated looks up the views, subscribes the close
 * click, builds the pages and posts a TurnTableCommonEvent with false. setUserVisibleHint posts
 * the same event with the inverse of visibility, and onDestroyView posts it with true. The radio
 * group and pager listeners keep mCurTabType, the checked button, the label colors and the shown
 * page in step.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.ControlTouchViewPager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WinnerHistoryComponent extends Component {

    public static final String TAG_HISTORY_COMPONENT = "history_component";

    private static final String TAG = "WinnerHistoryComponent";

    public static final int TAB_HISTORY = 0;
    public static final int TAB_MY_HISTORY = 1;

    private ControlTouchViewPager mContainer;
    private RadioGroup mTabGroup;
    private View mCloseBtn;
    private RadioButton mHistoryBtn;
    private RadioButton mMyHistoryBtn;
    /**
     * Index 0 holds the history page and index 1 the my-history page, matching the TAB constants.
     * The list is cleared in onDestroyView; otherwise a recreated view would append two more
     * pages.
     */
    private List<Fragment> mHistoryFragments = new ArrayList<>(2);
    /**
     * Index of the page to show. It is reset to TAB_HISTORY in onDestroyView, so a recreated view
     * opens on the first tab.
     */
    private int mCurTabType = TAB_HISTORY;

    /**
     * Holds the close-click subscription; cleared in onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static WinnerHistoryComponent newInstance() {
        WinnerHistoryComponent component = new WinnerHistoryComponent();
        return component;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_winner_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.bg_bigwinner);
        mContainer = view.findViewById(R.id.container);
        mTabGroup = view.findViewById(R.id.tab);
        mCloseBtn = view.findViewById(R.id.back_btn);
        mHistoryBtn = (RadioButton) view.findViewById(R.id.history_btn);
        mMyHistoryBtn = (RadioButton) view.findViewById(R.id.my_history_btn);
        // Clicks are observed on the main thread and call hide; errors go to RxUtils.errorConsumer
        // under TAG.
        mCompositeDisposable.add(ViewUtils.clicks(mCloseBtn, 500L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hide();
            }
        }, RxUtils.errorConsumer(TAG)));

        // Must run after the view lookups above, because it uses mContainer and mTabGroup.
        initTabFragments();
        TurnTableCommonEvent event = new TurnTableCommonEvent(
                0,
                false);
        RxBus.getDefault().post(event);
    }

    /**
     * Pops the top back stack entry, but only when a fragment tagged TAG_HISTORY_COMPONENT is
     * registered; with no fragment manager or no such fragment it does nothing.
     */
    private void hide() {
        if (null != getFragmentManager()) {
            Fragment seatBetDetail = getFragmentManager().findFragmentByTag(TAG_HISTORY_COMPONENT);
            if (seatBetDetail != null) {
                getFragmentManager().popBackStack();
            }
        }
    }


    private void initTabFragments() {
        // The order of the two adds fixes which page sits at each index that setCurrentItem and
        // onPageSelected rely on.
        mHistoryFragments.add(HistoryFragment.Companion.newInstance(TAB_HISTORY));
        mHistoryFragments.add(HistoryFragment.Companion.newInstance(TAB_MY_HISTORY));

        // 初始化Adapter
        mContainer.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override public int getCount() {
                return mHistoryFragments.size();
            }

            @Override public Fragment getItem(int position) {
                return mHistoryFragments.get(position);
            }
        });

        // Shows the remembered tab; after a view recreation this is TAB_HISTORY.
        mContainer.setCurrentItem(mCurTabType);

        // Example: checking my_history_btn sets mCurTabType to 1, makes that label opaque white
        // and the other semi-transparent white, then moves the pager to page 1. An id matching
        // neither button leaves mCurTabType unchanged.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == R.id.my_history_btn) {
                    mCurTabType = TAB_MY_HISTORY;
                    mMyHistoryBtn.setTextColor(Color.parseColor("#ffffff"));
                    mHistoryBtn.setTextColor(Color.parseColor("#66ffffff"));
                } else if (checkId == R.id.history_btn) {
                    mCurTabType = TAB_HISTORY;
                    mHistoryBtn.setTextColor(Color.parseColor("#ffffff"));
                    mMyHistoryBtn.setTextColor(Color.parseColor("#66ffffff"));
                }
                MLog.debug(TAG, "mCurTabType :" + mCurTabType);
                mContainer.setCurrentItem(mCurTabType);
            }
        });

        // A swipe checks the matching radio button, which fires the listener above, so the label
        // colors and mCurTabType also follow swipes.
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter has two pages, so only positions 0 and 1 can be selected.
                if (position == 0) {
                    mTabGroup.check(R.id.history_btn);
                } else if (position == 1) {
                    mTabGroup.check(R.id.my_history_btn);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Example: becoming visible posts false and becoming hidden posts true.
        TurnTableCommonEvent event = new TurnTableCommonEvent(
                0,
                !isVisibleToUser);
        RxBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting state and clearing the page list here lets the next onViewCreated rebuild from
        // scratch.
        mCurTabType = TAB_HISTORY;
        mHistoryFragments.clear();
        mCompositeDisposable.clear();
        TurnTableCommonEvent event = new TurnTableCommonEvent(
                0,
                true);
        RxBus.getDefault().post(event);
    }
}
