/*
 * Builds its layout in code: a cancel text above a two-page pager. While the view exists, it
 * listens on RxBus for requests to switch pages, to jump to the add tab, or to show or hide the
 * cancel text. Clicking cancel hides the text itself and posts a cancel event for the pages to act
 * on. The static flags are shared by all instances: creating the view clears isClose, and
 * dismissal sets isClose and clears isShow.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setCancelViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setViewPagerIndex_EventArgs;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The plug-in operators dialog: a pager with the add-operator tab (0) and the operators tab (1),
 * opened on the operators; a cancel button ends editing.
 */
public class AuthorityController extends DialogFragment {
    /** True while the dialog shows. */
    public static boolean isShow = false;
    /** True once the dialog was closed. */
    public static boolean isClose = false;

    /**
     * Holds the three bus subscriptions and is cleared in onDestroyView, so their lambdas stop
     * touching a pager and text that are gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ViewPager mPager;
    private TextView mCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isClose = false;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mCancel = new TextView(inflater.getContext());
        mCancel.setText("取消");
        mCancel.setGravity(Gravity.END);
        // INVISIBLE keeps the text's space in the layout, so the pager does not move when a
        // setCancelViewState event shows the text.
        mCancel.setVisibility(View.INVISIBLE);
        mCancel.setOnClickListener(v -> {
            mCancel.setVisibility(View.INVISIBLE);
            RxBus.getDefault().post(new IPluginCenterClient_onCancelClick_EventArgs());
        });
        root.addView(mCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags its fragments with the container's id, so the pager needs one,
        // and a generated id avoids clashing with other views.
        mPager.setId(View.generateViewId());
        // The child fragment manager scopes the pages to this dialog; getItem runs only when no
        // fragment exists yet for a position, so each tab's fragment is created once and then
        // reused.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AddUserFragment() : AuthorityFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Opens on page 1, the operators tab.
        mPager.setCurrentItem(1);
        root.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Any index is accepted, and ViewPager clamps values outside 0..1 to the nearest page.
        mDisposables.add(RxBus.getDefault().register(IPluginCenterClient_setViewPagerIndex_EventArgs.class)
                .subscribe(e -> mPager.setCurrentItem(e.getIndex())));
        mDisposables.add(RxBus.getDefault().register(IPluginCenterClient_goToAddUserTab_EventArgs.class)
                .subscribe(e -> mPager.setCurrentItem(0)));
        mDisposables.add(RxBus.getDefault().register(IPluginCenterClient_setCancelViewState_EventArgs.class)
                .subscribe(e -> mCancel.setVisibility(e.getVisibility())));
        return root;
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, keeps the container usable, so a view recreated for the same
        // fragment can add fresh subscriptions.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flags change before the superclass dismissal runs, so code reacting to the dismissal
        // already sees them updated.
        isShow = false;
        isClose = true;
        super.onDismiss(dialog);
    }
}
