/*
 * Holds the views of one betting button row. The digit container and the background come from the
 * inflated item layout. The diamond and betMilionRiv images are created here with no parent, so
 * the adapter can append them after the digits.
 */
package com.yy.mobile.ui.swivelChair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 数据ViewHolder
 */
public class BettingDataHolder extends RecyclerView.ViewHolder {

    public LinearLayout dataLl;
    public RecycleImageView btnBg;
    public RecycleImageView diamondRiv;
    public RecycleImageView betMilionRiv;

    public BettingDataHolder(View itemView) {
        super(itemView);
        dataLl = (LinearLayout) itemView.findViewById(R.id.data_ll);
        btnBg = (RecycleImageView) itemView.findViewById(R.id.btn_bg);
        // Built once per holder, so a bind can check it with indexOfChild instead of creating a
        // new image each time.
        diamondRiv = new RecycleImageView(itemView.getContext());
        ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_blue_diamonda, diamondRiv, ImageConfig.defaultImageConfig());
        betMilionRiv = new RecycleImageView(itemView.getContext());
        ImageLoader.loadImageBackgroundResource(R.drawable.sc_milion, betMilionRiv, ImageConfig.defaultImageConfig());
    }
}
