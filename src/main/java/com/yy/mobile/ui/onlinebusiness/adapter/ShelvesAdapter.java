/*
 * Binds a list of BusinessGoodsInfo items to list rows, inflating a landscape or portrait row
 * layout chosen once at construction. Each new row gets a ShelvesHolder that caches its child
 * views and is stored in the row's tag. Recycled rows therefore skip inflation and are only
 * rebound with the item at their position.
 */
package com.yy.mobile.ui.onlinebusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.ISubscribeButtonClickListener;
import com.yymobile.core.business.BusinessGoodsInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShelvesAdapter extends BaseAdapter {

    private boolean isLandspace = false;//是否是横屏
    private List<BusinessGoodsInfo> infos;
    private Context context;
    private WeakReference<ISubscribeButtonClickListener> clickListenerWeakReference;

    public ShelvesAdapter(Context context, List<BusinessGoodsInfo> infos, boolean isLandspace) {
        this.isLandspace = isLandspace;
        this.infos = infos;
        this.context = context;
    }

    /**
     * Only the first call takes effect; later calls are ignored while the reference object exists,
     * even if the listener it held has been collected.
     */
    public void setClickListenerWeakReference(ISubscribeButtonClickListener clickListener) {
        if (clickListenerWeakReference == null) {
            clickListenerWeakReference = new WeakReference<>(clickListener);
        }
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShelvesHolder holder = null;
        if (convertView == null) {
            if (isLandspace) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shelves_liveroom_landspace, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shelves_liveroom_portrait, parent, false);
            }
            // The listener is handed to each holder, which keeps its own weak reference; a
            // collected listener gives holders whose book button does nothing.
            if (clickListenerWeakReference.get() != null) {
                holder = new ShelvesHolder(convertView, clickListenerWeakReference.get(), isLandspace);
            } else {
                holder = new ShelvesHolder(convertView, null, isLandspace);
            }
            convertView.setTag(holder);
        } else {
            holder = (ShelvesHolder) convertView.getTag();
        }
        BusinessGoodsInfo info = infos.get(position);
        // Position plus one is the row number shown to the user; the holder subtracts one again
        // for click callbacks.
        holder.setShopInfo(position + 1, info);
        return convertView;
    }


}
