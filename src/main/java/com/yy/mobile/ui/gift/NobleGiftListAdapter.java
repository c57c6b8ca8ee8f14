/*
 * Backs a list of four fixed gift-amount rows: an "only noble gift" row marked by amount -1, then
 * rows for 100, 10 and 1. getView binds each row through a view holder kept in the view's tag, and
 * highlights the row whose amount equals mCurrentAmount. setCurrentAmount changes that selection
 * and refreshes the list, while getCurrentAmount reads it back, raising anything at or below 1 to
 * 1. getAmount maps a clicked position to its amount.
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class NobleGiftListAdapter extends BaseAdapter {
    private static final String TAG = "NobleGiftListAdapter";
    /**
     * Holds a row's two text views, stored in the row view's tag, so a recycled row skips
     * findViewById.
     */
    private static class AmountItemViewHolder {
        TextView amountTextView;
        TextView descriptionTextView;
    }

    private Context mContext;
    /**
     * Amount of the highlighted row; it starts at 0, which matches no row, so nothing is
     * highlighted until setCurrentAmount is called.
     */
    private int mCurrentAmount;

    private final List<AmountInfo> amountInfos;
    private LayoutInflater mInflater;

    public NobleGiftListAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The rows are built once from string resources, in display order, so positions 0 to 3 map
        // to amounts -1, 100, 10 and 1.
        amountInfos = new ArrayList<AmountInfo>() {
            {
                add( new AmountInfo( -1, context.getString(R.string.str_only_noble_gift)));
                add( new AmountInfo( 100, context.getString(R.string.str_noble_gift_final_level)));
                add( new AmountInfo( 10, context.getString(R.string.str_noble_gift_middle_level)));
                add( new AmountInfo( 1, context.getString(R.string.str_noble_gift_no_level)));
            }
        };
    }
    @Override
    public int getCount() {
        return amountInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return amountInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmountItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gift_link_amount_list_item, parent, false);
            viewHolder = new AmountItemViewHolder();
            viewHolder.amountTextView = (TextView) convertView.findViewById(R.id.tv_amount);
            viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row may have been bound as the -1 row or as a number row, so every
            // property below is set again in both branches.
            viewHolder = (AmountItemViewHolder) convertView.getTag();
        }

        Object itemObject = getItem(position);
        if (null == itemObject) {
            return convertView;
        }
        AmountInfo amountInfo = (AmountInfo) itemObject;
        viewHolder.descriptionTextView.setText(amountInfo.description);
        // The -1 row hides its number and uses centered text in the long-tips font size; number
        // rows show their amount left-aligned in the navigation font size.
        if (amountInfo.amount == -1) {
            viewHolder.amountTextView.setVisibility(View.GONE);
            // This color is always replaced by the selection block below, which sets the text
            // color for every row.
            viewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            viewHolder.descriptionTextView.setGravity(Gravity.CENTER);
            viewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.long_text_tips_fnt));
        } else {
            viewHolder.amountTextView.setVisibility(View.VISIBLE);
            viewHolder.amountTextView.setText(String.valueOf(amountInfo.amount));
            viewHolder.descriptionTextView.setGravity(Gravity.LEFT);
            viewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.short_text_navigation_fnt));
        }

        // Selection compares amounts, not positions; for example setCurrentAmount(10) gives the
        // third row the gold background.
        if (amountInfo.amount == mCurrentAmount) {
            convertView.setBackgroundResource(R.color.common_new_gold_color);
            viewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
        } else {
            convertView.setBackgroundResource(R.color.common_color_11);
            viewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_15));
        }
        return convertView;
    }

    public int getCurrentAmount() {
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG,"getCurrentAmount mCurrentAmount=%d",mCurrentAmount);
        }
        // Values of 1 or less, such as the initial 0 or the -1 of the noble-only row, are stored
        // back as 1 and returned as 1, without calling notifyDataSetChanged.
        if(mCurrentAmount <= 1) {
            mCurrentAmount = 1;
            return mCurrentAmount;
        }
        return mCurrentAmount;
    }

    public void setCurrentAmount(int amount) {
        mCurrentAmount = amount;
        // Redraws the rows so the highlight moves to the new amount.
        notifyDataSetChanged();
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG,"setCurrentAmount mCurrentAmount=%d",mCurrentAmount);
        }
    }


    /**
     * Returns the amount at a list position, for example 100 for position 1.
     */
    public Integer getAmount(int position) {
        AmountInfo amountInfo = (AmountInfo) getItem(position);
        if (null != amountInfo) {
            return amountInfo.amount;
        }
        return 0;
    }

    /**
     * Pairs one row's amount with its description; -1 marks the row that shows no number.
     */
    private static class AmountInfo {
        int amount;
        String description;

        private AmountInfo(int amount, String description) {
            this.amount = amount;
            this.description = description;
        }

        @Override
        public String toString() {
            return "AmountInfo{" +
                    "amount=" + amount +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
