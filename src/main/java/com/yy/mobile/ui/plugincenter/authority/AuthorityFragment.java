/*
 * Pager page that lists the owner user ids held by IPluginCenterCore and lets the user add or
 * remove owners. btnOk doubles as a mode switch read from its label: with owners it enters
 * selection mode, with none it asks the pager to move to page 0. btnDelete builds the list of
 * owners to keep and sends it with AuthorityUtil.requestSetOwUserList. The reply comes back as bus
 * events through the generated binder, bound in onViewCreated and unbound in onDestroyView, and
 * those events redraw the list and clear isRequesting, the flag that blocks overlapping requests.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onCancelClick_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setCancelViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class AuthorityFragment extends PagerFragment{

    private Button btnOk, btnDelete;
    private TextView textView;
    private ListView listView;
    private AuthorityAdapter adapter;
    /**
     * Set when a delete request is sent. Cleared by getOwUserSuccess, onGetOwUserError,
     * onSetOwUsersError, or onSetOwUsers with a non-zero status.
     */
    private boolean isRequesting = false;
    private EventBinder mAuthorityFragmentSniperEventBinder;

    public static AuthorityFragment newInstance() {
        AuthorityFragment tab = new AuthorityFragment();
        return tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.plugincenter_authority_list, container, false);
        listView = root.findViewById(R.id.lv_mic_user_list);
        btnOk = root.findViewById(R.id.btn_authority_ok);
        btnDelete = root.findViewById(R.id.btn_authority_delete);
        textView = root.findViewById(R.id.tv_add_now);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in initView decides the branch: the edit label means owners exist,
                // and any other label (the add label) takes the else branch.
                if(btnOk.getText().toString().equals(getResources().getString(R.string.plugincenter_edit))) {
                    // With no rows there is nothing to select, so the button stays in its normal
                    // state.
                    if (adapter.getCount() == 0) {
                        return;
                    }
                    // Passes 0 here and -1 in onCancelClick to leave selection mode.
                    adapter.seSelectState(0);
                    btnOk.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);

                    // The matching INVISIBLE post happens in getOwUserSuccess.
                    RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.VISIBLE));
                }else{
                    RxBus.getDefault().post(new IPluginCenterClient_setViewPagerIndex_EventArgs(0));
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Long> list = adapter.getSelectUid();
                // Ignores the tap when nothing is selected or a request is still pending.
                if(list.size() > 0 && !isRequesting){
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0015");
                    // The request carries the full list to keep, not the ids to drop. Example:
                    // owners [1, 2, 3] with [2] selected gives result [1, 3].
                    List<Long> result = new ArrayList<>();
                    // keep every owner that was not selected for removal
                    for(long uid : ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds()){
                        if(!list.contains(uid)){
                            result.add(uid);
                        }
                    }
                    // The flag is set before sending, so a second tap before any reply sends
                    // nothing.
                    isRequesting = true;
                    AuthorityUtil.requestSetOwUserList(result);
                }
            }
        });
        // The adapter must exist before initView, which may call setData on it. The click
        // listeners only read the adapter when tapped, so creating it after them is fine.
        adapter = new AuthorityAdapter(getActivity());
        initView();
        listView.setAdapter(adapter);
        return root;
    }

    private void initView() {
        // Reads the owner ids again on every call, so calling initView after a change redraws from
        // current data.
        List<Long> owUids = ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds();
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug("Authority", "owUids size %d ", owUids.size());
        }
        // Empty case: the label becomes add, and the list is hidden with INVISIBLE, which keeps
        // its layout space, while the add-now text shows.
        if(owUids.size() == 0){
            btnOk.setText(getResources().getString(R.string.plugincenter_add));
            listView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
        }else{
            adapter.setData(ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds());
            btnOk.setText(getResources().getString(R.string.plugincenter_edit));
            listView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @BusEvent(sync = true)
    public void refreshUI(IPluginCenterClient_refreshUI_EventArgs busEventArgs) {
        if (adapter != null) {
            // Only redraws from the adapter's current data; the owner ids are not re-read here.
            adapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void onCancelClick(IPluginCenterClient_onCancelClick_EventArgs busEventArgs) {
        if (adapter != null) {
            adapter.seSelectState(-1);
        }
        // Restores the normal button pair, matching the state before edit was tapped.
        btnOk.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
    }

    @BusEvent(sync = true)
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs busEventArgs) {
        // After a successful fetch the page leaves selection mode, hides the cancel view, and
        // rebuilds its contents and label through initView.
        isRequesting = false;
        RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.INVISIBLE));
        btnOk.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
        initView();
    }

    @BusEvent(sync = true)
    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs busEventArgs) {
        busEventArgs.getE();
        // Only the pending flag is cleared, so the user can try again; the error value is not
        // used.
        isRequesting = false;
    }

    @BusEvent(sync = true)
    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs busEventArgs) {
        int statusCode = busEventArgs.getStatusCode();
        busEventArgs.getStatusMsg();
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        // A non-zero status clears the flag at once. With status 0 it stays set until
        // getOwUserSuccess arrives.
        if(statusCode != 0){
            isRequesting = false;
        }
    }

    @BusEvent(sync = true)
    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs busEventArgs) {
        busEventArgs.getE();
        isRequesting = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Created once and reused across view recreations; bindEvent ignores repeat calls while
        // bound.
        if (mAuthorityFragmentSniperEventBinder == null) {
            mAuthorityFragmentSniperEventBinder = new AuthorityFragment$$EventBinder();
        }
        mAuthorityFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, so the subscriptions follow the view's lifetime.
        if (mAuthorityFragmentSniperEventBinder != null) {
            mAuthorityFragmentSniperEventBinder.unBindEvent();
        }
    }
}
