/*
 * RecyclerView adapter that shows each GuessResult as a numbered row with its question, winning
 * answer, formatted diamond count and a unit icon. setData replaces the whole list and refreshes
 * every row, and binding reads the rows back by position.
 */
package com.yy.mobile.ui.guess.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GuessResultAdapter extends RecyclerView.Adapter<GuessResultAdapter.VH> {

    private List<GuessResult> mData = new ArrayList<>();
    private DecimalFormat mNumberFormatter = new DecimalFormat("#,###,###");
    private int mUnitIconResId;

    public GuessResultAdapter(int unitIconResId) {
        super();
        if (unitIconResId > 0) {
            mUnitIconResId = unitIconResId;
        }
        // An id of zero or less, such as the -1 passed by the two-argument showResultPopup, falls
        // back to the default diamond icon.
        mUnitIconResId = unitIconResId > 0 ? unitIconResId : R.drawable.ic_game_quiz_diamond;
    }

    public void setData(List<GuessResult> data) {
        // Entries are copied into the adapter's own list; data must not be null, because addAll
        // throws on null.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public GuessResult getItem(int position) {
        return mData.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_quiz_result, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        GuessResult result = getItem(position);

        // Numbering starts at 1: position 0 with question "Q" shows "1.Q".
        holder.mTvQuestion.setText(position + 1 + "." + result.question);
        holder.mTvAnswer.setText(result.winAnswer);
        // Example: 1234567 shows "+1,234,567", zero shows "0", and a negative amount keeps the
        // formatter's minus sign.
        String diamondCountSign = (result.diamondCount > 0 ? "+" : "");
        holder.mTvDiamond.setText(diamondCountSign + mNumberFormatter.format(result.diamondCount));
        // With a single row, the divider is hidden but still takes up space.
        holder.mItemDivider.setVisibility(mData.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        holder.mUnitIcon.setImageResource(mUnitIconResId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView mTvQuestion;
        TextView mTvAnswer;
        TextView mTvDiamond;
        View mItemDivider;
        ImageView mUnitIcon;

        VH(View itemView) {
            super(itemView);
            mTvQuestion = (TextView) itemView.findViewById(R.id.tv_question);
            mTvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            mTvDiamond = (TextView) itemView.findViewById(R.id.tv_diamond);
            mItemDivider = itemView.findViewById(R.id.item_divider);
            mUnitIcon = (ImageView) itemView.findViewById(R.id.iv_uniticon);
        }
    }
}
