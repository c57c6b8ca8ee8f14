/*
 * Builds the chat list from its layout and picks a chat model from the arguments once the view
 * exists. The model pushes messages in through the IPublicChatFlushDataListener methods, which
 * reach the adapter only while isReadyForChangData holds. The IBasicChatView methods let the model
 * and its helpers size and place the list, the revenue layout and the guide container. The model
 * lives from onViewCreated to onDestroyView, and the adapter until onDestroy.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.model.IPublicChatFlushDataListener;
import com.yy.mobile.ui.publicchat.model.NSPublicChatLiveModel;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel;
import com.yy.mobile.ui.publicchat.model.PublicChatRecordModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The room's public chat: the chat list (ChatFragmentAdapter rows) fed by a chat model: the live
 * room's (PublicChatLiveModel, or NSPublicChatLiveModel for the new-format chat) or the replay's
 * (PublicChatRecordModel). Arguments: "model_type" (LIVE 0, REPLAY 1), "chat_type" (the row
 * layout, 1 chat), "chat_filter_type", "history_type", "new_style".
 */
public class BasicChatPluginComponent extends Component implements IBasicChatView, IPublicChatFlushDataListener {
    private static final String TAG = "BasicChatPluginComponent";
    public static final String KEY_MODEL_TYPE = "model_type";
    public static final String KEY_CHAT_TYPE = "chat_type";
    public static final String KEY_FILTER_TYPE = "chat_filter_type";
    public static final String KEY_HISTORY_TYPE = "history_type";
    public static final String KEY_NEW_STYLE = "new_style";

    /** LIVE or REPLAY; from the arguments unless set before the component is created. */
    protected PublicChatBaseModel.ModelType modelType;
    /** The layout that holds the chat list; its size is the list's. */
    protected View mChatListLayout;
    protected ComplexTouchListView mChatListView;
    protected ChatFragmentAdapter mAdapter;
    private ViewGroup mRevenueLayout;
    private ViewGroup mGuideContainer;
    /**
     * Set in onViewCreated and cleared in onDestroyView; null while there is no view.
     */
    private PublicChatBaseModel mModel;

    public static BasicChatPluginComponent newInstance(Bundle arguments) {
        BasicChatPluginComponent component = new BasicChatPluginComponent();
        component.setArguments(arguments);
        return component;
    }

    private Bundle args() {
        // A missing argument bundle reads as an empty one, so every lookup falls back to its
        // default; each call then makes a new empty Bundle.
        return getArguments() == null ? new Bundle() : getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A type set from outside before onCreate wins over the argument.
        if (modelType == null) {
            modelType = PublicChatBaseModel.ModelType.of(args().getInt(KEY_MODEL_TYPE, PublicChatBaseModel.ModelType.LIVE.type));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the caller of onCreateView adds the returned root.
        View root = inflater.inflate(R.layout.basic_chat_plugin_component, container, false);
        mChatListLayout = root.findViewById(R.id.chat_list_layout);
        mChatListView = root.findViewById(R.id.chat_list_view);
        mRevenueLayout = root.findViewById(R.id.chat_revenue_layout);
        mGuideContainer = root.findViewById(R.id.chat_guide_container);
        // Row layout from the arguments, 1 when absent.
        mAdapter = new ChatFragmentAdapter(getActivity(), args().getInt(KEY_CHAT_TYPE, 1));
        mChatListView.setAdapter(mAdapter);
        // a nick tapped in the list opens the user's card with the sections the arguments leave in
        mChatListView.setTag(R.id.chat_card_arguments, args());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the model starts, so the list begins at the portrait width, three quarters
        // of the screen.
        measureUILocation(false);
        mModel = createModel();
        // The listener is set before initModel so it is in place when the model starts.
        mModel.setFlushDataListener(this);
        mModel.initModel(getActivity());
        MLog.info(TAG, "chat %s with %s", modelType, mModel.getClass().getSimpleName());
    }

    private PublicChatBaseModel createModel() {
        // A replay model ignores the history, filter and style arguments.
        if (modelType == PublicChatBaseModel.ModelType.REPLAY) {
            return new PublicChatRecordModel();
        }
        // Defaults: history 0, filter 1, and the old-style live model when new_style is absent.
        int history = args().getInt(KEY_HISTORY_TYPE, 0);
        int filter = args().getInt(KEY_FILTER_TYPE, 1);
        return args().getBoolean(KEY_NEW_STYLE) ? new NSPublicChatLiveModel(history, filter) : new PublicChatLiveModel(history, filter);
    }

    @Override
    public void onDestroyView() {
        if (mModel != null) {
            // Ended with the view and set to null, so a repeated call does nothing.
            mModel.deInitModel();
            mModel = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            // The adapter outlives the view and is torn down only here.
            mAdapter.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        measureUILocation(isLandscape);
    }

    // IPublicChatFlushDataListener: what the model has to show

    @Override
    public void setChatData(Collection<? extends ChannelMessage> messages) {
        // The messages are copied before any thread hop, so the posted call sees the collection as
        // it was when passed in.
        final ArrayList<ChannelMessage> lines = new ArrayList<>(messages);
        // Off the main thread the call is posted to the list view and runs again on the main
        // thread; with no list view the messages are dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mChatListView != null) {
                mChatListView.post(() -> setChatData(lines));
            }
            return;
        }
        // Replaces the adapter's data and jumps to the last row without animation.
        if (isReadyForChangData()) {
            mAdapter.setChatData(lines);
            scrollToBottom(false);
        }
    }

    @Override
    public void updateGiftDrawable(GiftChannelMessage message) {
        if (isReadyForChangData()) {
            mAdapter.onUpdateGiftDrawable(message);
        }
    }

    @Override
    public void updateMergeMessage(MergeChannelMessage msg) {
        if (isReadyForChangData()) {
            mAdapter.onUpdateMergeMessage(msg);
            mAdapter.notifyDataSetChanged();
        }
    }

    // IBasicChatView

    @Override
    public Activity getChatActivity() {
        return getActivity();
    }

    @Override
    public boolean isReadyForChangData() {
        // Data is applied only with an adapter, a live view and a valid activity, so callbacks
        // arriving after teardown are ignored.
        return mAdapter != null && getView() != null && checkActivityValid();
    }

    @Override
    public int getScreenWidth() {
        return ResolutionUtils.getScreenWidth(getActivity());
    }

    /** The whole screen's width, or three quarters of it for the chat beside the video. */
    @Override
    public int getLayoutWidth(boolean allWidth) {
        // Integer math, multiply before divide: a 1080-wide screen gives 810, and 1081 gives 3243
        // / 4 = 810.
        return allWidth ? getScreenWidth() : getScreenWidth() * 3 / 4;
    }

    @Override
    public void setLayoutWidthAndHeight(int width, int height) {
        // Changes the existing params and sets them back so the layout is redone.
        ViewGroup.LayoutParams params = mChatListLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        mChatListLayout.setLayoutParams(params);
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        int last = mAdapter.getCount() - 1;
        // An empty list has no row to scroll to.
        if (last < 0) {
            return;
        }
        if (smooth) {
            mChatListView.smoothScrollToPosition(last);
        } else {
            mChatListView.setSelection(last);
        }
    }

    @Override
    public void setRevenueLayoutVisible(boolean revenueLayoutVisible) {
        // GONE, so the hidden layout takes no space.
        mRevenueLayout.setVisibility(revenueLayoutVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateRevenueMarginTop(int topMargin) {
        // The cast holds only while the revenue layout's parent gives it RelativeLayout params;
        // any other kind throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRevenueLayout.getLayoutParams();
        params.topMargin = topMargin;
        mRevenueLayout.setLayoutParams(params);
    }

    /** The list takes the chat's width of the orientation (landscape: the whole screen's). */
    @Override
    public void measureUILocation(boolean isLand) {
        // Only the width follows the orientation; the current height is kept.
        setLayoutWidthAndHeight(getLayoutWidth(isLand), mChatListLayout.getLayoutParams().height);
    }

    /** The larger text of the plus mode, or the normal one. */
    @Override
    public void setChatListLayoutParams(boolean isPlusModel) {
        // The mode changes how rows render, so every row is refreshed.
        mAdapter.setPublicMessageMode(isPlusModel);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSmallChatListLayoutParams(boolean isPlusModel, int topOffsetApp) {
        setChatListLayoutParams(isPlusModel);
        // Same RelativeLayout params rule as the revenue layout; the top margin moves the list
        // down by topOffsetApp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChatListLayout.getLayoutParams();
        params.topMargin = topOffsetApp;
        mChatListLayout.setLayoutParams(params);
    }

    @Override
    public FragmentManager getViewFragmentManager() {
        // Child fragment manager, so fragments shown through it follow this component's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void addGuideViewToContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        // isGuideContainerHasView finds a view added here only if its tag is an Integer equal to
        // the type.
        mGuideContainer.addView(viewGroup, layoutParams);
    }

    @Override
    public void clearGuideViewContainer() {
        mGuideContainer.removeAllViews();
    }

    /** Whether the guide container holds a view tagged with the type. */
    @Override
    public boolean isGuideContainerHasView(int type) {
        for (int i = 0; i < mGuideContainer.getChildCount(); i++) {
            // Compared with equals on an Integer, so a view whose tag is null or not an Integer
            // never matches.
            if (Integer.valueOf(type).equals(mGuideContainer.getChildAt(i).getTag())) {
                return true;
            }
        }
        return false;
    }

    /** The login guide's flower comes with the follow guide, which is not part of the chat. */
    @Override
    public void showLoginGuideFlower() {
        // Only logs; nothing is shown.
        MLog.info(TAG, "showLoginGuideFlower");
    }
}
