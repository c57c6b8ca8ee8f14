/*
 * Hosts the mic-queue list inside a component. onCreateView inflates the list and adds the
 * subclass's header. onViewCreated takes the subclass's adapter, registers this component as its
 * follow listener, binds the adapter's events and loads the queue, and onDestroyView unbinds them.
 * Follow taps on a row come back here with a list position, which the adapter maps to the queued
 * user whose uid is followed or unfollowed through the subscribe core.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.mic.uicore.IMicOrder;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.subscribe.ISubscribeCore;

/**
 * The mic-queue list: a subclass gives the adapter (and an optional header); the list follows
 * the adapter's events while its view lives. Follow buttons of the rows follow or unfollow.
 */
public abstract class AbstractMicOrderComponent extends Component implements IMicOrder, OnSubscribeListener {
    private static final String TAG = "AbstractMicOrderComponent";
    protected ListView mListView;
    protected MicOrderAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the @Autowired switches come from the arguments
        if (getArguments() != null) {
            // Injection runs only when arguments exist, so without arguments the injected fields
            // keep their declared defaults.
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mic_order_layout, container, false);
        mListView = (ListView) root.findViewById(R.id.mic_order_list);
        // The subclass supplies the header, and null means no header; it is added here, before
        // onViewCreated later calls setAdapter.
        View header = getHeaderView(inflater);
        if (header != null) {
            mListView.addHeaderView(header);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the listener is set before any row can bind, and events are bound
        // before refresh, so the list follows changes from the first read on.
        mAdapter = getAdapter();
        mAdapter.setOnSubscribeListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.onEventBind();
        mAdapter.refresh();
    }

    @Override
    public void onDestroyView() {
        // The adapter is null when the view was torn down before onViewCreated set it; unbinding
        // also stops the adapter's countdown.
        if (mAdapter != null) {
            mAdapter.onEventUnBind();
        }
        super.onDestroyView();
    }

    @Override
    public void onSubscribeListener(int position, String subMicUserLogicUid, int role) {
        // The position counts the title row, so getItem returns null for that row and for
        // positions past the queue, and nothing is followed then.
        AudienceInfo info = mAdapter.getItem(position);
        if (info != null) {
            Toast.makeText(getActivity(), subMicUserLogicUid, 0).show();
            ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(info.uid);
        }
    }

    @Override
    public void onUnSubscribeListener(int position, String subPpUid, int role) {
        AudienceInfo info = mAdapter.getItem(position);
        if (info != null) {
            Toast.makeText(getActivity(), subPpUid, 0).show();
            ICoreManagerBase.getCore(ISubscribeCore.class).unSubscribe(info.uid);
        }
    }

    @Override
    public void onRoleListener(int position, MicTopInfo userInfo) {
        MLog.info(TAG, "more menu on %d", userInfo.uid);
    }

    /** True in landscape. */
    @Override
    public boolean getConfiguration() {
        return isLandScapeMode();
    }
}
