/*
 * Binds plain vote option rows. Each row shows an option's text and voted ticket count, a vote
 * button and a progress bar. Row views are recycled through a DataWrapper stored as the
 * convertView tag. A click reads the row position from the button tag, sends a vote for that row's
 * option_id through IVoteCore, starts the plus-one animation through the listener and refreshes
 * the list.
 */
package com.yy.live.module.vote.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.HashMap;
import java.util.List;

public class VoteListAdapter extends VoteBaseAdapter{
	
	private static final String TAG = "VoteListAdapter";
	
	public VoteListAdapter(Context context, List<HashMap<String, Object>> dataList, int item, VoteAnimListen val, int totalTickets, int voteStatus){
		super(context, dataList, item, val, totalTickets, voteStatus);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		
		// A null list gives a null row view.
		if(null == dataList) return null;
	
		// Each row map must hold option_info, option_voted_tickets and option_user_tickets. A
		// missing key throws NullPointerException, and a non-numeric count throws
		// NumberFormatException.
		HashMap<String, Object> tmpData = dataList.get(position);
		
		ProgressBar pb;
		Button voteBtn;
		TextView leftText, rightText;
		
		if(null == convertView){
			convertView = lif.inflate(item, null);
			pb = (ProgressBar)convertView.findViewById(R.id.vote_progress);
			// This starting maximum of 100 matters only in the single-option branch below, because
			// with several options the maximum is replaced.
			pb.setMax(100);
			voteBtn = (Button)convertView.findViewById(R.id.vote_btn);
			leftText = (TextView)convertView.findViewById(R.id.vote_left_text);
			rightText = (TextView)convertView.findViewById(R.id.vote_right_text);
			
			voteBtn.setTag(position);
			
			voteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// Any failure, such as a bad tag or a missing or non-numeric option_id, is
					// logged rather than thrown. The animation and refresh happen only after
					// sendVote returns.
					try {
						HashMap<String, Object> tmp = dataList.get(Integer.parseInt(view.getTag().toString()));
						if ((null != tmp) && tmp.containsKey("option_id")) {
							ICoreManagerBase.getCore(IVoteCore.class).sendVote(Integer.parseInt(tmp.get("option_id").toString()), 1);
							val.startAddOneAnim(400, view);
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						MLog.info(TAG, "vote adapter e="+e.getMessage());
					}
				}
				
			});
			
			convertView.setTag(new DataWrapper(voteBtn,pb,leftText,rightText));
		}else{
			DataWrapper dwp = (DataWrapper)convertView.getTag();
			pb = dwp.vpb;
			voteBtn = dwp.btnVote;
			// A recycled button keeps the listener made for its first row, and that listener reads
			// the tag when clicked, so the tag must be updated to the current position on every
			// bind.
			voteBtn.setTag(position);
			leftText = dwp.leftText;
			rightText = dwp.rightText;
		}
		leftText.setText(tmpData.get("option_info").toString());
		rightText.setText(tmpData.get("option_voted_tickets").toString());
		
		int tickets = Integer.parseInt(tmpData.get("option_voted_tickets").toString());
		
		// The button is disabled when this option has no user tickets, when the total is zero or
		// below, or when the status is 1.
		if (Integer.parseInt(tmpData.get("option_user_tickets").toString()) <= 0 || totalTickets <= 0 || voteStatus == 1) {
			
			voteBtn.setEnabled(false);
			
		}else{
            
			voteBtn.setEnabled(true);
		}
		
		// With several options the bar's maximum is the sum of all voted tickets, so each bar
		// shows its share; tickets 30 and 10 give a maximum of 40. A single option starts at 100
		// and the maximum grows tenfold once when the count reaches it, so 150 tickets lifts it to
		// 1000.
		if (dataList.size() > 1) {
			int totalCount = 0;
			for (int i = 0; i < dataList.size(); i++) {
				totalCount += Integer.parseInt(dataList.get(i).get("option_voted_tickets").toString());
			}
			pb.setMax(totalCount);
		} else {
			if (tickets >= pb.getMax())
				pb.setMax(pb.getMax() * 10);
		}
		pb.setProgress(tickets);
		
		return convertView;
	}
	
	private static class DataWrapper {
		public Button btnVote;
		public ProgressBar vpb;
		public TextView leftText;
		public TextView rightText;
		
		DataWrapper(Button btnVote, ProgressBar vpb, TextView leftText, TextView rightText){
			this.btnVote = btnVote;
			this.vpb = vpb;
			this.leftText = leftText;
			this.rightText = rightText;
		}
	}
}
