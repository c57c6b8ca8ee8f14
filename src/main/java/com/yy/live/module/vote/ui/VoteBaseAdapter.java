/*
 * Holds the state shared by the vote list adapters. Each row is a string-keyed map in dataList,
 * and each row view is inflated from the layout id item. The vote status and ticket total arrive
 * through the constructor or the setters, and the subclasses read them when they bind a row to
 * enable or disable its vote button. getView here returns null, so a subclass has to provide the
 * row views.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public class VoteBaseAdapter extends BaseAdapter {

	/**
	 * Starts at 0. VoteVSListAdapter uses it as the maximum of every row's progress bar.
	 */
	public int totalTicketCount = 0;

	List<HashMap<String, Object>> dataList;
	int item;
	LayoutInflater lif;
	Context context;
	VoteAnimListen val;
	int totalTickets;
	int voteStatus;

	/**
	 * This shorter form leaves val null and totalTickets and voteStatus at 0. Rows bound from it
	 * have their vote buttons disabled, and a click could not run the plus-one animation.
	 */
	public VoteBaseAdapter(Context context, List<HashMap<String, Object>> dataList, int item) {
		this.dataList = dataList;
		this.item = item;
		this.context = context;

		lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public VoteBaseAdapter(Context context, List<HashMap<String, Object>> dataList, int item, VoteAnimListen val,
			int totalTickets, int voteStatus) {
		this.dataList = dataList;
		this.item = item;
		this.context = context;
		this.val = val;
		this.totalTickets = totalTickets;
		this.voteStatus = voteStatus;

		lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}

	public void setTotalTickets(int totalTickets) {
		this.totalTickets = totalTickets;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException when the list was passed as null. getItem checks for that
		// case.
		return dataList.size();
	}

	@Override
	public Object getItem(int i) {
		// The bounds check makes a null list or an out-of-range index return null instead of
		// throwing.
		if (null != dataList && dataList.size() > i && i >= 0)
			return dataList.get(i);
		else
			return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}

}
