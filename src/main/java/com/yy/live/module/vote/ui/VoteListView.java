/*
 * Shows a vote as a ListView backed by mOptions. Each update refills mOptions in place and then
 * passes the remaining tickets and the vote status to the adapter, which uses them for each row's
 * button. VoteVSView reuses all of this with another adapter.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plain vote: its options in a list, each with a bar of its share and a vote button.
 */
public class VoteListView extends VoteBaseView {
    /**
     * Final and handed to the adapter in createAdapter, so it is refilled in place and never
     * replaced.
     */
    protected final List<HashMap<String, Object>> mOptions = new ArrayList<>();
    protected ListView mListView;
    protected VoteBaseAdapter mAdapter;

    public VoteListView(Context context) {
        super(context);
    }

    /** The mode of vote this view shows. */
    public int getMode() {
        return Vote.MODE_LIST;
    }

    @Override
    View initView(LayoutInflater layoutFactory, ViewGroup layoutViewId) {
        // Inflated with attachToRoot false, so the parent only supplies layout params.
        View root = layoutFactory.inflate(R.layout.layout_vote, layoutViewId, false);
        mListView = (ListView) root.findViewById(R.id.vote_list);
        return root;
    }

    protected VoteBaseAdapter createAdapter() {
        return new VoteListAdapter(mActivity, mOptions, R.layout.item_vote_list, this, 0, voteStatus);
    }

    @Override
    void initAdapter() {
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * A null options list leaves the list empty rather than keeping the previous vote's options.
     */
    private void setOptions(Vote.VoteInfo vif) {
        mOptions.clear();
        if (vif.options != null) {
            mOptions.addAll(vif.options);
        }
    }

    @Override
    public void setData(Vote.VoteInfo voteInfo) {
        if (voteInfo != null) {
            setOptions(voteInfo);
        }
        super.setData(voteInfo);
        if (voteInfo != null) {
            // Runs after the base setData, with the tickets and status taken straight from
            // voteInfo.
            setStatus(voteInfo.mVoteTickets, voteInfo.status);
        }
    }

    @Override
    public void updateData(Vote.VoteInfo vif) {
        setOptions(vif);
        super.updateData(vif);
    }

    @Override
    public void disableAllBtn() {
        // Buttons are disabled by zeroing the adapter's ticket count; the status is left as it is.
        mAdapter.setTotalTickets(0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableAllBtn() {
        // Re-enables by resetting the status to 0; the ticket count is not touched.
        mAdapter.setVoteStatus(0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    void endVoteHandle() {
        // 1 is the ended value of VoteInfo.status.
        mAdapter.setVoteStatus(1);
        mAdapter.notifyDataSetChanged();
    }

    /** The user's remaining tickets; a status below 0 leaves the status as it is. */
    @Override
    void setStatus(int remainTicket, int status) {
        mAdapter.setTotalTickets(remainTicket);
        // Example: setStatus(5, -1) gives the adapter 5 tickets and keeps its status; setStatus(5,
        // 1) also marks the vote as ended.
        if (status >= 0) {
            mAdapter.setVoteStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }
}
