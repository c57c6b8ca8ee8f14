/*
 * Listens on the plug-in's own bus for vote-info updates, from onEventBind to onEventUnBind, and
 * routes each one into showVote. showVote keeps exactly one panel in the parent: a VoteListView
 * for list votes or a VoteVSView for PK votes. A change of mode tears the old panel down and
 * builds the other kind.
 */
package com.yy.live.module.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.vote.core.Vote;
import com.yy.live.module.vote.ui.VoteListView;
import com.yy.live.module.vote.ui.VoteVSView;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

import io.reactivex.disposables.Disposable;

/**
 * 投票相关: shows the vote panel in the main layer when the vote server sends a vote (a list vote
 * or a PK vote between two teams, each with its own view) and keeps it fed; the panel itself
 * follows the vote's tickets, end, close and switch.
 */
public class VoteModule extends ELBasicModule implements EventCompat {
    private ViewGroup mParent;
    private VoteListView mVoteView;
    /**
     * Non-null only while bound; onEventUnBind disposes and clears it so that a rebind subscribes
     * again.
     */
    private Disposable mVoteInfoSubscription;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        mParent = moduleContext.getView(0);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mVoteInfoSubscription == null) {
            mVoteInfoSubscription = PluginBus.INSTANCE.get()
                    .register(IVoteClient_updateVoteInfo_EventArgs.class, true)
                    .subscribe(args -> showVote(args.getVif()));
        }
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mVoteInfoSubscription != null) {
            mVoteInfoSubscription.dispose();
            mVoteInfoSubscription = null;
        }
    }

    private void showVote(Vote.VoteInfo vif) {
        // Updates that arrive with no vote, or before init has set mParent, are dropped.
        if (vif == null || mParent == null || mContext == null) {
            return;
        }
        // Example: a panel showing MODE_LIST that receives mode MODE_VS is deInit'ed, removed and
        // replaced by a VoteVSView. An update with the same mode reuses the panel and only gets
        // setData.
        if (mVoteView == null || mVoteView.getMode() != vif.mode) {
            removeVoteView();
            mVoteView = vif.mode == Vote.MODE_VS ? new VoteVSView(mContext) : new VoteListView(mContext);
            mVoteView.init(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Full width, centred vertically in the parent.
            mParent.addView(mVoteView.getView(), params);
            // the new panel missed this event: it takes the state here
            mVoteView.updateVoteInfo(vif);
        }
        // Every update, whether the panel is new or not, ends with setData and shows the panel.
        mVoteView.setData(vif);
        mVoteView.setVisibility(View.VISIBLE);
    }

    private void removeVoteView() {
        if (mVoteView != null) {
            mVoteView.deInit();
            if (mParent != null) {
                mParent.removeView(mVoteView.getView());
            }
            mVoteView = null;
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onDispose() {
        // The panel is deInit'ed and detached before the base dispose runs.
        removeVoteView();
        super.onDispose();
    }
}
