/*
 * Shows a list of records as rows with avatar, nickname and multiplier, each record held as a
 * string map keyed "icon", "nick" and "multiple". setData replaces the whole list and redraws it,
 * and getView reuses recycled rows through a ViewHolder kept in the view tag and binds the map
 * values into it.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;
import java.util.Map;

public class SwivelRecordAdapter extends BaseAdapter {
    private ArrayList<Map<String,String >> records = new ArrayList<>() ;
    private Context mContext ;
    private LayoutInflater inflater ;

    public SwivelRecordAdapter(Context context) {
        mContext =context ;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is always cleared first, so each call replaces the rows; null or empty input leaves
     * the list empty but still notifies.
     */
    public void setData(ArrayList<Map<String, String>> datas){
        records.clear();
        if(null != datas && datas.size()>0){
            records.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end rather than throwing, and getView skips binding for a null
        // map.
        return position<records.size()?records.get(position):null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // There is only one row type, so any recycled convertView was inflated here and carries a
        // ViewHolder tag.
        if(null ==convertView ){
            holder = new ViewHolder() ;

            convertView = inflater.inflate(R.layout.swivelchair_record_item_layout,null);
            holder.headImg = (CircleImageView)convertView.findViewById(R.id.record_head);
            holder.nameTxt = (TextView)convertView.findViewById(R.id.record_name);
            holder.multipleTxt = (TextView)convertView.findViewById(R.id.record_multiple);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String,String> map = (Map<String, String>) getItem(position);
        if(null != map){
            if(null != holder.headImg){
                // A missing "icon" sends an empty string to the loader along with
                // default_portrait.
                String url = map.containsKey("icon")?map.get("icon"):"";
                ImageLoader.loadImage(url, holder.headImg, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
            }

            if(null != holder.nameTxt){
                String name = map.containsKey("nick")?map.get("nick"):"";
                holder.nameTxt.setText(name);
            }

            if(null != holder.multipleTxt){
                // A missing multiplier shows as "0倍", and a value of "5" is formatted as "5倍".
                String num = map.containsKey("multiple")?map.get("multiple"):"0";
                String multiple = String.format("%s倍",num);
                holder.multipleTxt.setText(multiple);
            }
        }

        return convertView ;
    }

    /**
     * Caches the three child views found when a row is first inflated.
     */
    public static class ViewHolder{
        public CircleImageView headImg ;
        public TextView nameTxt ;
        public TextView multipleTxt ;
    }

}
