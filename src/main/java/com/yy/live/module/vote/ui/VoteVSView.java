/*
 * The same list panel as VoteListView, but its adapter draws each team's row against the two
 * teams' combined tickets.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;

import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * A PK vote between two teams: each team's row has a bar of the teams' total tickets.
 */
public class VoteVSView extends VoteListView {
    public VoteVSView(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return Vote.MODE_VS;
    }

    @Override
    protected VoteBaseAdapter createAdapter() {
        return new VoteVSListAdapter(mActivity, mOptions, R.layout.item_vote_vs, this, 0, voteStatus);
    }

    @Override
    void setStatus(int remainTicket, int status) {
        // The total is set before super.setStatus, whose notifyDataSetChanged then redraws the
        // rows with it. For example, 30 and 70 tickets give a total of 100.
        mAdapter.totalTicketCount = leftTeamTotalTickets + rightTeamTotalTickets;
        super.setStatus(remainTicket, status);
    }
}
