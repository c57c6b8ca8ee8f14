/*
 * A dialog fragment that lists every stream line with its qualities in a vertical RecyclerView,
 * marks the current line and quality, and switches to whichever one is tapped. initData fills the
 * adapter from AudienceVideoQualityManager when the view is built. The popup registers as a
 * quality and line-broken listener in onCreate and unregisters in onDestroy, and every such
 * callback runs initData again with a redraw. onCreateDialog and setWindowSize place it as a
 * right-side panel 340dp wide in landscape, or a bottom panel 230dp tall in portrait.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.List;
import java.util.Map;

/**
 * 线路和码率
 *
 */

public class StreamLineCodeRatePopupComponent extends BasePopupComponent implements IAudienceVideoQualityChangeListener, StreamLineBrokenListener {

    private static final String TAG = "StreamLineCodeRatePopup";

    /**
     * The list of lines and qualities; it is created in onCreateView and backed by mAdapter.
     */
    private RecyclerView mRecycleView;

    private StreamLineAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets line and quality changes made elsewhere refresh the list while the
        // popup is open.
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
        StreamLineManager.getInstance().addLineBrokenListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
        StreamLineManager.getInstance().removeLineBrokenListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, 16973833);
        View root = inflater.inflate(R.layout.layout_streamline_dialog, container, false);
        mRecycleView = (RecyclerView) root.findViewById(R.id.lines_recycleview);
        // Vertical and not reversed, so lines appear top to bottom in the order the adapter gives
        // them.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is filled before setAdapter, so the first layout already has data without a
        // notify call.
        initAdapter();
        mRecycleView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        // Orientation is read again on every resume, so the size matches the current rotation.
        setWindowSize();
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is logged with only its message and swallowed, so the tap
        // handler that calls show does not fail.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            MLog.error(TAG, e.getMessage());
        } finally {
            // This removal runs whether or not showing failed; onCreate, which adds the listeners,
            // runs when the committed fragment transaction executes.
            AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
            StreamLineManager.getInstance().removeLineBrokenListener(this);
        }
    }

    /**
     * Landscape gives a window 340dp wide and full height; portrait gives full width and 230dp
     * high. Both dp values are converted to pixels for the current context before setLayout
     * applies them.
     */
    private void setWindowSize() {
        int width;
        int height;
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getDialog().getWindow().getAttributes());
        if (isLandscape) {
            width = (int) ResolutionUtils.convertDpToPixel(340f, getContext());
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            lWindowParams.width=(int) ResolutionUtils.convertDpToPixel(340f, getContext());
            lWindowParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = (int) ResolutionUtils.convertDpToPixel(230f, getContext());
            lWindowParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            lWindowParams.height=(int) ResolutionUtils.convertDpToPixel(230f, getContext());
        }
        dialog.getWindow().setLayout(width, height);
    }

    private void initAdapter() {
        mAdapter = new StreamLineAdapter();
        // false because the adapter is not attached yet; onCreateView attaches it right after.
        initData(false);
        mAdapter.setOnItemClickListener(new StreamLineAdapter.OnItemClickListener() {
            @Override
            public void onClick(int lineNum, AudienceVideoQuality quality) {
                MLog.info(TAG, "onclick switch line and quality:%s, %s", lineNum, quality);
                showMediaVideoLoading();
                AudienceVideoQualityManager.getInstance().switchVideoQuality(quality, lineNum);
                mAdapter.setCurrentStream(lineNum, quality);
                mAdapter.notifyDataSetChanged();
                dismissAllowingStateLoss();
            }
        });
    }

    private void showMediaVideoLoading() {
        // The line-change loading is shown only when video is not stopped and a channel is joined.
        if (!ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getVideoStopFlag() &&
                ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.No_Channel) {
            MLog.info(TAG, "showMediaVideoLoading");
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).showLineChangeVideoLoading(true);
        }
    }

    /**
     * Reloads the full line-to-qualities map and the current line and quality from the manager
     * into the adapter. It does nothing before initAdapter has created the adapter, and redraws
     * only when asked, since the first call relies on setAdapter.
     */
    private void initData(boolean isNotifyDataChange) {
        if (mAdapter != null) {
            Map<Integer, List<AudienceVideoQuality>> linesQualities = AudienceVideoQualityManager.getInstance().getFullQualityVideoLines();
            MLog.info(TAG, "Adapter full linesQualities:%s", linesQualities);
            mAdapter.setData(linesQualities);
            int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
            AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
            MLog.info(TAG, "current line and quality: %s, %s", curLine, curQuality);
            mAdapter.setCurrentStream(curLine, curQuality);
            if (isNotifyDataChange) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Touching outside dismisses the popup. It has no title and runs fullscreen without
        // dimming what is behind it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.basic_func_global_bg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // In landscape it slides in from the right edge; in portrait it slides in from the bottom.
        if (isLandscape) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimationRightSlide);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /**
     * Each listener callback ignores its arguments and rebuilds the list from the manager's
     * current state.
     */
    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        initData(true);
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQuality) {
        initData(true);
    }

    @Override
    public void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality) {
        initData(true);
    }

    @Override
    public void onCurrentLineBroken(int brokenLine) {
        // A broken line also triggers a reload, so the list shows whatever lines and selection the
        // manager reports afterwards.
        initData(true);
    }
}
