/*
 * Bottom-anchored, full-width dialog with a transparent background that shows the plugin list in a
 * RecyclerView, using the adapter supplied by PluginCenterPresenter. Builder packs the owner flag
 * and template id into the arguments, and onViewCreated hands those arguments to the presenter
 * once the views are wired. The window height comes from the cached plugin count when the dialog
 * is created and can be reapplied later through setComponentSize(int). Public setters toggle the
 * authority button, the no-data tip and the loading bar. onMultiPluginsSelect launches a plugin
 * through a Small action and then dismisses the dialog.
 */
package com.yy.mobile.ui.plugincenter.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpDialogFragment;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.plugincenter.authority.AuthorityController;
import com.yy.mobile.ui.plugincenter.presenter.PluginCenterDecoration;
import com.yy.mobile.ui.plugincenter.presenter.PluginCenterPresenter;
import com.yy.mobile.ui.utils.ActivityCheckerUtils;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

@DelegateBind(presenter = PluginCenterPresenter.class)
public class PluginCenterComponent extends MvpDialogFragment<PluginCenterPresenter, PluginCenterComponent> {

    private static final String TAG = "PluginCenterComponent";

    private RecyclerView mRecyclerView;

    private TextView mNodataTipView;

    private ProgressBar mLoadingProgress;

    private Button mAuthorityBtn;
    /**
     * Set only by Builder.build, not through the argument bundle.
     */
    private IComponentRoot mRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the second argument is a theme resource id.
        setStyle(0, 16973834);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs before onCreateView, so the height here comes from the count cached
        // in the core, not from the list.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With dimming cleared, the screen behind the bottom panel stays undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setComponentSize(dialog.getWindow(), getCachedPluginSize());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.entlive_plugincenter_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAuthorityBtn = view.findViewById(R.id.entlive_plugincenter_authority);
        mAuthorityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthorityController();
            }
        });
        mLoadingProgress = view.findViewById(R.id.entlive_plugincenter_view_loading);
        mNodataTipView = view.findViewById(R.id.entlive_plugincenter_no_data_tips);
        initRecyclerView(view);
        // Runs last, after the recycler view already has the presenter's adapter.
        getPresenter().onViewCreated(getArguments());
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.entlive_plugincenter_recyclerview);
        if (isLandscape()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        } else {
            // three 84dp icons per row, remaining width spread as padding
            int screenWidth = ResolutionUtils.getScreenWidth(getContext());
            int pluginIconWidth = 3 * DimensUtils.dip2pixel(getContext(), 84);
            // Example: a 1080 px screen at density 3 gives icons of 3 * 252 = 756 px and padding
            // (1080 - 756) / 6 = 54 px. That is two shares per column, and integer division
            // truncates.
            int padding = (screenWidth - pluginIconWidth) / 6;
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mRecyclerView.addItemDecoration(new PluginCenterDecoration(padding));

        }
        mRecyclerView.setAdapter(getPresenter().getAdapter());
    }

    private int getCachedPluginSize() {
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        if (null == core || null == core.getPluginInfo()) {
            // A missing core or missing plugin info counts as 0 plugins, which picks the smaller
            // portrait height.
            return 0;
        }

        return FP.size(core.getPluginInfo().plugs);
    }

    /**
     * Does nothing until the dialog exists, so it is safe to call before show.
     */
    public void setComponentSize(int pluginListSize) {
        if (null != getDialog()) {
            setComponentSize(getDialog().getWindow(), pluginListSize);
        }
    }

    private void setComponentSize(Window window, int pluginListSize) {
        // Skips resizing when there is no window or the activity is not valid.
        if (null == window || !ActivityCheckerUtils.isActivityValid(getActivity())) {
            return;
        }
        // Despite its name, dp holds pixels after dip2pixel converts it.
        int dp = 0;
        if (isLandscape()) {
            dp = DimensUtils.dip2pixel(getActivity(), 160);
        } else {
            // Example in portrait: 6 plugins give 280dp and 7 give 300dp. Landscape always uses
            // 160dp whatever the count.
            if (pluginListSize <= 6) {
                dp = DimensUtils.dip2pixel(getActivity(), 280);
            } else {
                dp = DimensUtils.dip2pixel(getActivity(), 300);
            }
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp);
    }

    public boolean isLandscape() {
        // getResources throws when the fragment is not attached; in that case it falls back to
        // portrait.
        try {
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation; //获取屏幕方向
            return ori == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IBasicFunctionCore coucoreFactory = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        // Dismissing this dialog also hides the slide function component if it is showing, before
        // the base dismissal runs.
        if (coucoreFactory.isSlideFunctionComponentShowing()) {
            coucoreFactory.hideSlideFunctionsComponent();
        }
        super.onDismiss(dialog);
    }

    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        private Builder() {

        }

        /**
         * Bundle keys under which build stores the values the presenter later receives from
         * getArguments.
         */
        public static final String KEY_ISOW = "key_isowner";
        private boolean mIsOw;

        public Builder setIsOw(boolean isOw) {
            mIsOw = isOw;
            return this;
        }

        public static final String KEY_TEMPLATEID = "key_templateId";
        private long mTemplateId = 0;

        public Builder setTemplateIdString(String templateId) {
            try {
                // A null or non-numeric string throws inside parseLong and leaves 0. Example:
                // "123" gives 123, and "abc" gives 0.
                mTemplateId = Long.parseLong(templateId);
            } catch (Exception e) {
                mTemplateId = 0l;
            }
            return this;
        }

        public Builder setTemplateId(long templateId) {
            mTemplateId = templateId;
            return this;
        }

        public PluginCenterComponent build(IComponentRoot root) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_ISOW, mIsOw);
            bundle.putLong(KEY_TEMPLATEID, mTemplateId);
            PluginCenterComponent pluginCenterDialog = new PluginCenterComponent();
            pluginCenterDialog.setArguments(bundle);
            // root is kept on the instance only.
            pluginCenterDialog.mRoot = root;
            return pluginCenterDialog;
        }

    }

    private void showAuthorityController() {
        if (!ActivityCheckerUtils.isActivityValid(getActivity())) {
            return;
        }
        // The statistic is sent on every tap, even when no controller gets shown.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51710", "0010");
        AuthorityController authorityController = new AuthorityController();
        // The static flag stops a second controller from being shown while one is marked as
        // showing; it is set before show.
        if (!AuthorityController.isShow) {
            AuthorityController.isShow = true;
            authorityController.show(getActivity().getSupportFragmentManager(), "AuthorityController");
        }
    }


    public void setAuthorityVisibility(int visibility) {
        if (null != mAuthorityBtn) {
            mAuthorityBtn.setVisibility(visibility);
        }
    }

    public void setNodataTipVisibility(int visibility) {
        if (null != mNodataTipView) {
            mNodataTipView.setVisibility(visibility);
        }
    }

    public void setLoadingVisibility(int visibility) {
        if (null != mLoadingProgress) {
            mLoadingProgress.setVisibility(visibility);
        }
    }

    public void onMultiPluginsSelect(long taskId, String pluginId) {
        if (!ActivityCheckerUtils.isActivityValid(getActivity())) return;
        //接上层插件逻辑
        Intent intent = new Intent("MULTIPLE_LIVE_PLUGIN_PLAY_ACTION");
        intent.putExtra("taskId", taskId);
        intent.putExtra("pluginId", pluginId);
        Small.startAction(intent, getActivity());

        // Only the FightPk task records this extra statistic.
        if (taskId == Plugins.FightPk.taskId()) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51331", "0013");
        }
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    public void show(FragmentActivity activity) {
        // Shows under the tag "PluginCenterComponent", and only when the activity is valid.
        if (!ActivityCheckerUtils.isActivityValid(activity)) return;
        show(activity.getSupportFragmentManager(), "PluginCenterComponent");
    }
}
