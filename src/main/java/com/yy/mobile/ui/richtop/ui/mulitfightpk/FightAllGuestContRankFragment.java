/*
 * Shows a two-tab contribution ranking in which the selected tab swaps a child list fragment, and
 * each list fetches its own ranking into a shared adapter type. The outer fragment owns a
 * RadioGroup. Checking a button replaces the content of the container view through the child
 * fragment manager and sends a statistic event. Each child builds a RecyclerView with a divider
 * decoration and a FightGuestContRankAdapter in charm-data mode, padded to five rows. It then
 * subscribes to queryAllGuestContRank with its day range and pushes matching non-empty results
 * into the adapter on the main thread, keeping the subscriptions in a per-child
 * CompositeDisposable that is disposed when the child view is destroyed.
 */
package com.yy.mobile.ui.richtop.ui.mulitfightpk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.multifightpk.IMultiFightPKRankCore;
import com.yymobile.core.multifightpk.MultiFightPK_OnQueryAllGuestContRank_EventArgs;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class FightAllGuestContRankFragment extends BaseLinkFragment {
    private static final String TAG = "FightAllGuestContRankFragment";

    private RadioGroup mRadioGroup;

    public static FightAllGuestContRankFragment newInstatnce() {
        return new FightAllGuestContRankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_all_guest_cont_rank_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.title);
        // The listener maps the two button ids to the matching child list and to an event
        // statistic keyed by the current uid; any other id does nothing.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                if (checkedId == R.id.today_btn) {
                    showTodayContRank();
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid() ,"51331", "0004");
                } else if (checkedId == R.id.weekly_btn) {
                    showWeeklyContRank();
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid() ,"51331", "0003");
                }
            }
        });
        // RadioGroup.check notifies the listener when the selection changes, so the today list may
        // already be shown from there; the direct call then makes sure the today list is in the
        // container whatever check did.
        mRadioGroup.check(R.id.today_btn);
        showTodayContRank();
    }

    private void showWeeklyContRank() {
        replaceFragment(WeeklyContRankFragment.class);
    }

    private void showTodayContRank() {
        replaceFragment(TodayContRankFragment.class);
    }

    /**
     * Reuses a child already registered under the class name as its tag, otherwise creates one by
     * reflection. Fragment.instantiate needs a public class with a public no-argument constructor,
     * which the public static nested list classes provide.
     */
    private void replaceFragment(@NonNull Class<? extends BaseContRankFragment> replaceFragmentClz) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(replaceFragmentClz.getName());
        if (null == fragment) {
            fragment = Fragment.instantiate(getContext(), replaceFragmentClz.getName());
        }
        if (null != fragment) {
            ft.replace(R.id.container, fragment);
            // commitAllowingStateLoss lets the swap run even after the host state has been saved,
            // where commit would throw; in that case the change may not survive a state restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shared base of both lists: it inflates the list layout, sets up the divider, adapter and
     * layout manager, and releases subclass subscriptions when the view goes away. Subclasses must
     * call super.onViewCreated before using mAdapter, because the adapter is created there.
     */
    public static class BaseContRankFragment extends BaseLinkFragment {

        private RecyclerView mRecyclerView;
        protected FightGuestContRankAdapter mAdapter;
        /**
         * Subclasses add their query subscriptions here; it is created once per fragment instance
         * and disposed in onDestroyView.
         */
        protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
            return inflater.inflate(R.layout.multi_guest_cont_rank_layout, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            initRecyclerView();
        }

        private void initRecyclerView() {
            // dip2px converts to pixels for the screen density; with a density of 3 the divider is
            // 3 px tall and starts 285 px past the left padding.
            final int dividerHeight = ScreenUtil.getInstance().dip2px(1);
            final int marginLeft = ScreenUtil.getInstance().dip2px(95);
            final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(getResources().getColor(R.color.live_common_color_9_transparent_10));
            // getItemOffsets reserves dividerHeight below every row, and onDraw paints a line into
            // that gap from marginLeft past the left padding to the right padding edge.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    int left = parent.getPaddingLeft() + marginLeft;
                    int right = parent.getMeasuredWidth() - parent.getPaddingRight();

                    final int childSize = parent.getChildCount();
                    for (int i = 0; i < childSize; i++) {
                        // The last attached child gets no line, so the bottom visible row has a
                        // gap but no divider; with 5 children, lines are drawn under indexes 0 to
                        // 3.
                        if (i == childSize - 1) {
                            continue;
                        }
                        final View child = parent.getChildAt(i);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // Adding bottomMargin places the line just below the child's margin box,
                        // which is where the offset reserved by getItemOffsets begins.
                        int top = child.getBottom() + layoutParams.bottomMargin;
                        int bottom = top + dividerHeight;
                        canvas.drawRect(left, top, right, bottom, mPaint);
                    }
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
            });
            // true selects charm-data labels, and 5 pads the list to at least five rows, so
            // placeholder rows show before any data arrives.
            mAdapter = new FightGuestContRankAdapter(getActivity(), true, 5);
            mRecyclerView.setAdapter(mAdapter);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setAutoMeasureEnabled(false);
            mRecyclerView.setLayoutManager(layoutManager);
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Disposing cancels pending queries so that no subscriber touches mAdapter after the
            // view is gone.
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Today's ranking; it queries with rank day 1.
     */
    public static class TodayContRankFragment extends BaseContRankFragment {

        public static TodayContRankFragment newInstance() {
            return new TodayContRankFragment();
        }

        @Override
        public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The query is issued on every view creation, and its result is delivered on the main
            // thread because the consumer updates the adapter. Failures go to
            // RxUtils.errorConsumer with TAG and a message, and the adapter is left as it was.
            mCompositeDisposable.add(ICoreManagerBase.getCore(IMultiFightPKRankCore.class)
                    .queryAllGuestContRank(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MultiFightPK_OnQueryAllGuestContRank_EventArgs>() {
                        @Override
                        public void accept(MultiFightPK_OnQueryAllGuestContRank_EventArgs eventArgs) throws Exception {
                            // Only replies for the one-day range that contain at least one entry
                            // are applied, so an event for the weekly range or an empty list
                            // leaves the current rows unchanged.
                            if (eventArgs.rankDay == 1 && !FP.empty(eventArgs.list)) {
                                mAdapter.setDatas(eventArgs.list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "queryAllGuestContRank error")));
        }


    }

    /**
     * Weekly ranking; it works like today's list but queries with rank day 7.
     */
    public static class WeeklyContRankFragment extends BaseContRankFragment {

        public static WeeklyContRankFragment newInstance() {
            return new WeeklyContRankFragment();
        }

        @Override
        public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mCompositeDisposable.add(ICoreManagerBase.getCore(IMultiFightPKRankCore.class)
                    .queryAllGuestContRank(7)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MultiFightPK_OnQueryAllGuestContRank_EventArgs>() {
                        @Override
                        public void accept(MultiFightPK_OnQueryAllGuestContRank_EventArgs eventArgs) throws Exception {
                            // Accepts only non-empty replies for rank day 7; anything else leaves
                            // the rows as they are.
                            if (eventArgs.rankDay == 7 && !FP.empty(eventArgs.list)) {
                                mAdapter.setDatas(eventArgs.list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "queryAllGuestContRank error")));
        }


    }
}
