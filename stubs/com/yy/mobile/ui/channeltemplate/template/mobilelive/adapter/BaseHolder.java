// Stand-in for the host's list row holder.
package com.yy.mobile.ui.channeltemplate.template.mobilelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView, ViewGroup parent) {
        super(itemView);
    }
}
