/*
 * Backs a list of AR gift amount tiers: a header row with amount -1 and level 4, then amounts 100,
 * 10 and 1 at levels 3, 2 and 1. setLockLevel builds this list when it is empty and otherwise
 * marks each row locked when its level exceeds the given level. setArGiftInfo records a gift's
 * lock info by gift id and applies its level to the one shared list, so the last gift set decides
 * what is shown. getView renders header, locked and unlocked rows differently, and the position
 * and level lookups return 0 when nothing matches.
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArGiftListAdapter extends BaseAdapter {

    private static final String TAG = "ArGiftListAdapter";

    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Lock info per gift id; an entry is created the first time a gift id is set and updated in
     * place afterwards.
     */
    private Map<Integer,ArGiftLockInfo> map = new HashMap<>();
    /**
     * Read through getCurrentAmount, which raises anything below 1 to 1.
     */
    private int mCurrentAmount;


    private List<ArAmountInfo> amountInfoList = new ArrayList<>();

    public ArGiftListAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list starts empty, so this builds the default rows; their hardcoded flags lock 100
        // and 10 and leave 1 open, which matches level 1.
        setLockLevel(1);
    }

    @Override
    public int getCount() {
        return amountInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        if(position >= 0 && position < amountInfoList.size()){
            return amountInfoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArAmountItemViewHolder itemViewHolder;

        // Row views are recycled: a new view gets a holder stored as its tag, and a reused view
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ar_gift_amount_list_item, parent, false);
            itemViewHolder = new ArAmountItemViewHolder();
            itemViewHolder.amountTextView = (TextView) convertView.findViewById(R.id.tv_amount);
            itemViewHolder.lockImageView = (ImageView) convertView.findViewById(R.id.iv_lock);
            itemViewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ArAmountItemViewHolder) convertView.getTag();
        }

        Object object = getItem(position);

        if (object != null) {
            ArAmountInfo amountInfo = (ArAmountInfo) object;

            itemViewHolder.descriptionTextView.setText(amountInfo.description);

            // Amount -1 marks the header row: no number or lock icon, and gray centered text in
            // the larger tips font.
            if (amountInfo.amount == -1) {
                itemViewHolder.amountTextView.setVisibility(View.GONE);
                itemViewHolder.lockImageView.setVisibility(View.GONE);
                itemViewHolder.amountTextView.setText("");
                itemViewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                itemViewHolder.descriptionTextView.setGravity(Gravity.CENTER);
                itemViewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.long_text_tips_fnt));
            } else {

                if (amountInfo.isLock) {
                    // INVISIBLE, unlike GONE, keeps the amount's space in the row while the lock
                    // icon is shown.
                    itemViewHolder.amountTextView.setVisibility(View.INVISIBLE);
                    itemViewHolder.lockImageView.setVisibility(View.VISIBLE);
                    itemViewHolder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_24));
                    convertView.setBackgroundResource(R.color.color_bg_lock_gray);
                } else {
                    itemViewHolder.amountTextView.setVisibility(View.VISIBLE);
                    itemViewHolder.lockImageView.setVisibility(View.GONE);
                    itemViewHolder.amountTextView.setText(String.valueOf(amountInfo.amount));
                    itemViewHolder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_15));
                    convertView.setBackgroundResource(R.color.common_color_11);
                }
                itemViewHolder.descriptionTextView.setGravity(Gravity.LEFT);
                itemViewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.short_text_navigation_fnt));
            }
        }
        return convertView;
    }

    public void setArGiftInfo(int giftId,int lockLevel,int levelGiftSetNum) {
        ArGiftLockInfo arGiftLockInfo = map.get(giftId);
        if (arGiftLockInfo == null) {
            arGiftLockInfo = new ArGiftLockInfo(lockLevel,levelGiftSetNum);
            map.put(giftId,arGiftLockInfo);
        } else {
            arGiftLockInfo.setLockLevel(lockLevel);
            arGiftLockInfo.setLevelGiftSetNum(levelGiftSetNum);
        }
        // The shared rows follow the lock level of the gift set most recently.
        setLockLevel(lockLevel);
    }

    public ArGiftLockInfo getArGiftInfo(int giftId) {
        return  map.get(giftId);
    }

    public int getCurrentAmount() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG,"getCurrentAmount mCurrentAmount=%d",mCurrentAmount);
        }
        // Clamps and stores: a stored 0 or -1 is returned as 1 and stays 1.
        if (mCurrentAmount <=1) {
            mCurrentAmount = 1;
        }
        return mCurrentAmount;
    }

    public void setCurrentAmount(int amount) {
        mCurrentAmount = amount;
        notifyDataSetChanged();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG,"setCurrentAmount mCurrentAmount=%d",mCurrentAmount);
        }
    }

    /**
     * Returns -1 for the header row and 0 for a position outside the list.
     */
    public int getAmount(int position) {
        Object object = getItem(position);
        if (object != null) {
            ArAmountInfo amountInfo = (ArAmountInfo) object;
            return   amountInfo.amount;

        }
        return 0;
    }

    /**
     * Linear search by level: level 2 gives 10, level 4 gives the header's -1, and an unknown
     * level gives 0.
     */
    public int getAmountFromLevel(int level) {
        if (amountInfoList != null) {
           for (int i = 0;i < amountInfoList.size();i++) {
                ArAmountInfo arAmountInfo = amountInfoList.get(i);
                if (arAmountInfo.level == level) {
                    return arAmountInfo.amount;
                }
            }
        }
        return 0;
    }

    /**
     * After setLockLevel(n) with n below 4 the header row is also flagged locked, so position 0
     * reports true even though getView ignores the flag there; out-of-range positions report
     * false.
     */
    public boolean getLockState(int position) {
        Object object = getItem(position);
        if (object != null) {
            ArAmountInfo amountInfo = (ArAmountInfo) object;
            return   amountInfo.isLock;
        }
        return false;
    }

    public void setLockLevel(int level) {
        // An empty list is rebuilt with hardcoded lock flags rather than from level; only later
        // calls apply the level rule.
        if (FP.empty(amountInfoList)) {
            amountInfoList = new ArrayList<>();
            amountInfoList.add(new ArAmountInfo(-1,false,mContext.getString(R.string.str_ar_gift_level_introduce),4));
            amountInfoList.add(new ArAmountInfo(100,true, mContext.getString(R.string.str_ar_gift_three_level),3));
            amountInfoList.add(new ArAmountInfo(10,true, mContext.getString(R.string.str_ar_gift_two_level),2));
            amountInfoList.add(new ArAmountInfo(1,false, mContext.getString(R.string.str_ar_gift_one_level),1));
        } else {
            for (int i = 0;i < amountInfoList.size();i++) {
                ArAmountInfo arAmountInfo = amountInfoList.get(i);
                // Example for level 2: levels 4 and 3 lock while levels 2 and 1 unlock, so the
                // header and 100 are locked and 10 and 1 are open.
                arAmountInfo.isLock = arAmountInfo.level > level ? true : false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One row of the list: amount -1 means the header, and level is compared with the lock level
     * to set isLock.
     */
    public static class ArAmountInfo {
        public int amount;
        public String description;
        public boolean isLock;
        public int level;

        ArAmountInfo(int amount, boolean isLock, String description,int level) {
            this.amount = amount;
            this.isLock = isLock;
            this.description = description;
            this.level = level;
        }

        public void setLock(boolean lock) {
            isLock = lock;
        }

        @Override
        public String toString() {
            return "ArAmountInfo{" +
                    "amount=" + amount +
                    ", description='" + description + '\'' +
                    '}';
        }
    }


    public static class ArAmountItemViewHolder {
        public TextView amountTextView;
        public ImageView lockImageView;
        public TextView descriptionTextView;
    }

}
