/*
 * Drives the plug-in list from the shared IPluginCenterCore. On view creation it reads the owner
 * flag and template id from the arguments and subscribes to refreshUI events on the main thread.
 * It then either queries the core while showing the loading state, or draws the list at once. Each
 * redraw copies the core's plugs into mPlugs, which the inner adapter reads, and updates the
 * loading view, the empty tip and the size on the view. The subscription lives until onDestroy.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The plug-in centre's list: the template's plug-ins from the plug-in centre core (asked for when
 * not known yet, shown when the core's data changes); the authority button shows for the
 * channel's owner. Selecting a plug-in hands it to the view.
 */
public class PluginCenterPresenter extends MvpPresenter<PluginCenterComponent> {
    /**
     * The presenter's own copy of the core's plugs, replaced whole on each showPlugs; the adapter
     * reads only this list.
     */
    private final List<PluginInfo.Plug> mPlugs = new ArrayList<>();
    private final PlugAdapter mAdapter = new PlugAdapter();
    private Disposable mRefresh;

    public void onViewCreated(Bundle arguments) {
        // Missing arguments mean the user is not the owner and the template id is 0.
        boolean isOw = arguments != null && arguments.getBoolean(PluginCenterComponent.Builder.KEY_ISOW);
        long templateId = arguments == null ? 0 : arguments.getLong(PluginCenterComponent.Builder.KEY_TEMPLATEID);
        getView().setAuthorityVisibility(isOw ? View.VISIBLE : View.GONE);
        // Subscribed before the query below, so a refresh event posted while or after it runs
        // reaches showPlugs; the main thread is needed because showPlugs touches views and the
        // adapter.
        mRefresh = RxBus.getDefault().register(IPluginCenterClient_refreshUI_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> showPlugs());
        IPluginCenterCore core = ICoreManagerBase.getCore(IPluginCenterCore.class);
        if (core.getPluginInfo() == null) {
            getView().setLoadingVisibility(View.VISIBLE);
            getView().setNodataTipVisibility(View.GONE);
            core.queryPluginInfo(templateId);
        } else {
            showPlugs();
        }
    }

    private void showPlugs() {
        PluginInfo info = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        // Skips when the view is gone or the core has no data yet, in which case the loading state
        // stays as it was set.
        if (getView() == null || info == null) {
            return;
        }
        mPlugs.clear();
        mPlugs.addAll(info.plugs);
        mAdapter.notifyDataSetChanged();
        getView().setLoadingVisibility(View.GONE);
        // An empty list shows the no-data tip; for example, 3 plugs hide the tip and set the
        // component size to 3.
        getView().setNodataTipVisibility(mPlugs.isEmpty() ? View.VISIBLE : View.GONE);
        getView().setComponentSize(mPlugs.size());
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroy() {
        // Ends the refresh subscription, so later refresh events no longer touch this presenter's
        // list or view.
        if (mRefresh != null) {
            mRefresh.dispose();
        }
        super.onDestroy();
    }

    private class PlugAdapter extends RecyclerView.Adapter<PlugAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(TextView name) {
                super(name);
                this.name = name;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView name = new TextView(parent.getContext());
            name.setGravity(Gravity.CENTER);
            name.setTextColor(0xFFFFFFFF);
            return new Holder(name);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final PluginInfo.Plug plug = mPlugs.get(position);
            holder.name.setText(plug.name);
            // The plug is captured per bind, so a recycled holder's listener is replaced with the
            // plug now at that position.
            holder.name.setOnClickListener(v -> {
                if (getView() != null) {
                    getView().onMultiPluginsSelect(plug.taskId, plug.pluginId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPlugs.size();
        }
    }
}
