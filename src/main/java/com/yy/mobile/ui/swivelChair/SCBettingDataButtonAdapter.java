/*
 * Binds a list of betting buttons to RecyclerView rows and draws each amount as a row of digit
 * images. onBindViewHolder picks a gray, selected or normal background from canClick and the
 * item's isSelected. It then turns money into digits, dividing by 10000 and adding the
 * betMilionRiv image when money is at least 10000, and appends the diamond image. Clicks go to a
 * weakly held listener and are ignored while canClick is false. setCanClick and
 * setBettingButtonItems only show on rows bound after the call, so the caller has to notify the
 * adapter.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 数据按钮Adapter
 */
public class SCBettingDataButtonAdapter extends RecyclerView.Adapter<BettingDataHolder> {

    private LayoutInflater mLayoutInflater;

    //数据源
    private LinkedList<BettingButtonItem> bettingButtonItems;

    /**
     * Weak, so the adapter does not keep the listener alive; once it is collected, rows bound
     * afterwards get no click handler.
     */
    private WeakReference<OnItemClickListener> mOnItemClickListenerRef;

    //是否可以下注
    private boolean canClick = true;

    //数字转图片数组
    private int[] mBtnNumber = {R.drawable.sc_bet_item_0, R.drawable.sc_bet_item_1, R.drawable.sc_bet_item_2, R.drawable.sc_bet_item_3, R.drawable.sc_bet_item_4, R.drawable.sc_bet_item_5,
            R.drawable.sc_bet_item_6, R.drawable.sc_bet_item_7, R.drawable.sc_bet_item_8, R.drawable.sc_bet_item_9};

    private Context context;

    private boolean preCanClick = canClick;

    public SCBettingDataButtonAdapter(Context context, LinkedList<BettingButtonItem> bettingButtonItems) {
        this.bettingButtonItems = bettingButtonItems;
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public BettingDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
            itemView = mLayoutInflater.inflate(R.layout.item_betting_data, parent, false);
            return new BettingDataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BettingDataHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so this guard only matters if the list is
        // swapped to null between count and bind.
        if (bettingButtonItems == null) return;
        //刷新按钮样式
        if (!canClick) {
            preCanClick = canClick;
            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_betting_gray, holder.btnBg, ImageConfig.defaultImageConfig());
        } else if (bettingButtonItems.get(position).isSelected) {
            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_betting_sel, holder.btnBg, ImageConfig.defaultImageConfig());
        } else {
            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_betting_nor, holder.btnBg, ImageConfig.defaultImageConfig());
        }
        //刷新我的下注钻石数据
        if (holder.dataLl != null) {
            int betBase = bettingButtonItems.get(position).money;
            //是否为百万
            boolean isMilion = false;
            // Amounts of 10000 or more are shown in units of 10000 with the betMilionRiv image
            // after them, and integer division drops the remainder: 25000 becomes 2, and 25999
            // also shows as 2.
            if (betBase >= 10000) {
                betBase = betBase / 10000;
                isMilion = true;
            }
            //钻石数目转字符串,并逐一转化为图片
            String betDiamondNumString = String.valueOf(betBase);
            char[] charArr = betDiamondNumString.toCharArray();
            // Needed because holders are reused. It also detaches the holder's diamond and
            // betMilionRiv images, so the indexOfChild checks below find -1 and append them again
            // after the new digits.
            holder.dataLl.removeAllViews();
            for (int i = 0; i < charArr.length; i++) {
                RecycleImageView numIv = new RecycleImageView(context);
                // For a non-negative amount each character is a digit 0-9 and indexes mBtnNumber:
                // 520 loads entries 5, 2 and 0 in that order.
                ImageLoader.loadImageBackgroundResource(mBtnNumber[Integer.parseInt(charArr[i] + "")], numIv, ImageConfig.defaultImageConfig());
                holder.dataLl.addView(numIv);
            }
            if (isMilion) {
                if (holder.dataLl.indexOfChild(holder.betMilionRiv) == -1) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.gravity = Gravity.CENTER_VERTICAL;
                    holder.dataLl.addView(holder.betMilionRiv, param);
                }
            }
            if (holder.dataLl.indexOfChild(holder.diamondRiv) == -1) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER_VERTICAL;
                holder.dataLl.addView(holder.diamondRiv, param);
            }
        }

        //设置点击监听
        final OnItemClickListener listener = mOnItemClickListenerRef != null ? mOnItemClickListenerRef.get() : null;
        // The listener is read at bind time, so rows bound before setmOnItemClickListener get no
        // handler until they are bound again.
        if (listener != null) {
            holder.btnBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //可以下注时,点击事件有效
                    if (canClick) {
                        // Reads the position at click time rather than the bound position, so the
                        // index matches the row's current place.
                        int position = holder.getLayoutPosition();
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (bettingButtonItems == null) return 0;
        return bettingButtonItems.size();
    }

    public void setBettingButtonItems(LinkedList<BettingButtonItem> bettingButtonItems) {
        this.bettingButtonItems = bettingButtonItems;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Only the first listener is kept. After onDisponse clears the reference, the reference
        // object still exists, so later calls still change nothing.
        if (mOnItemClickListenerRef == null) {
            mOnItemClickListenerRef = new WeakReference<OnItemClickListener>(mOnItemClickListener);
        }
    }

    /**
     * Empties the list in place. It is the same list object given to the constructor or setter, so
     * the caller's list is emptied too.
     */
    public void onDisponse() {
        if (mOnItemClickListenerRef != null) {
            mOnItemClickListenerRef.clear();
        }
        if (bettingButtonItems != null && bettingButtonItems.size() > 0) {
            bettingButtonItems.clear();
        }
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        // Background style changes only on the next bind; click handlers read the field when
        // clicked, so they follow it at once.
        this.canClick = canClick;
    }

    public interface OnItemClickListener {
        public abstract void onItemClick(int position);
    }
}
