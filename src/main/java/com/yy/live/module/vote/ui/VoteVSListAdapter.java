/*
 * Binds PK-mode vote rows. Each row has the option text on the left, the voted ticket count on the
 * right, a vote button and a progress bar scaled to totalTicketCount. Row views are cached in a
 * DataWrapper on the convertView tag so they can be reused. A button click sends a vote for the
 * row's option_id through IVoteCore, starts the plus-one animation and refreshes the list.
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

/**
 * PK模式Adapter。
 */
public class VoteVSListAdapter extends VoteBaseAdapter {

    private static final String TAG = "VoteVSListAdapter";

    public VoteVSListAdapter(Context context, List<HashMap<String, Object>> dataList, int item,
                             VoteAnimListen val, int totalTickets, int voteStatus) {
        super(context, dataList, item, val, totalTickets, voteStatus);
    }

    @Override
    public int getCount() {
        // Throws when dataList is null. getItem checks for null before it calls this.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // The null test comes first, so getCount is never reached with a null list.
        if (dataList != null && position < getCount() && position >= 0)
            return dataList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // dataList is used without a null check. Rows must carry option_info, option_voted_tickets
        // and option_user_tickets, and the two counts must parse as integers.
        HashMap<String, Object> tmp = dataList.get(position);

        TextView leftTextView, rightTextView;
        Button voteBtn;
        ProgressBar pb;

        if (null == convertView) {
            convertView = lif.inflate(item, null);

            leftTextView = (TextView) convertView.findViewById(R.id.vote_left_team);
            rightTextView = (TextView) convertView.findViewById(R.id.vote_right_team);
            pb = (ProgressBar) convertView.findViewById(R.id.vote_progress);
            voteBtn = (Button) convertView.findViewById(R.id.vote_btn);

            voteBtn.setTag(position);

            voteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Parse failures for the tag or option_id are logged and not thrown, and in
                    // that case no vote, animation or refresh follows.
                    try {
                        HashMap<String, Object> tmp = dataList.get(Integer.parseInt(v.getTag()
                                .toString()));
                        if ((null != tmp) && tmp.containsKey("option_id")) {
                            ICoreManagerBase.getCore(IVoteCore.class).sendVote(Integer.parseInt
                                    (tmp.get
                                            ("option_id").toString()), 1);
                            val.startAddOneAnim(400, v);
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MLog.info(TAG, "vote vs adapter e=" + e.getMessage());
                    }
                }
            });
            // The constructor takes its arguments in the order left text, bar, right text, button,
            // which differs from the order of the fields.
            convertView.setTag(new DataWrapper(leftTextView, pb, rightTextView, voteBtn));
        } else {
            DataWrapper dw = (DataWrapper) convertView.getTag();
            leftTextView = dw.leftTextView;
            rightTextView = dw.rightTextView;
            voteBtn = dw.voteBtn;
            pb = dw.vpb;
            // Re-tagged on every bind because the reused listener reads the position from the tag
            // at click time.
            voteBtn.setTag(position);
        }

        leftTextView.setText(tmp.get("option_info").toString());

        // The count is parsed once and used for both the right-hand text and the bar's progress.
        int tickets = Integer.parseInt(tmp.get("option_voted_tickets").toString());
        //rightTextView字段为显示已投票数目。
        rightTextView.setText(tickets + "");

        // Same rule as in the plain list: no user tickets on this option, no total tickets, or
        // status 1 disables the button.
        if (Integer.parseInt(tmp.get("option_user_tickets").toString()) <= 0 || totalTickets <= 0
                || voteStatus == 1) {
            voteBtn.setEnabled(false);
        } else {
            voteBtn.setEnabled(true);
        }

        // The maximum comes from the public totalTicketCount, which starts at 0. While it stays 0,
        // ProgressBar limits every progress value to 0. Example: a maximum of 50 with 20 tickets
        // fills 40% of the bar.
        pb.setMax(totalTicketCount);
        pb.setProgress(tickets);

        return convertView;
    }

    /**
     * Public holder that caches the four row views, so a recycled row skips the findViewById
     * lookups.
     */
    public static class DataWrapper {
        public TextView leftTextView;
        public TextView rightTextView;
        public Button voteBtn;
        public ProgressBar vpb;

        public DataWrapper(TextView leftTextView, ProgressBar vpb, TextView rightTextView, Button
                voteBtn) {
            this.leftTextView = leftTextView;
            this.rightTextView = rightTextView;
            this.voteBtn = voteBtn;
            this.vpb = vpb;
        }
    }
}
