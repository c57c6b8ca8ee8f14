/*
 * Backs a list of records held as string maps, where setData appends or replaces rows and setHead
 * caches avatar URLs by user id so rows without a "url" entry can pick one up by their
 * "anchorUid". getView chooses between two row layouts: a row whose "isLastPage" value is "1" gets
 * a placeholder layout, and every other row shows avatar, time, bet, result and multiplier text.
 * Both setters call notifyDataSetChanged, so the list redraws after each change.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwivelChairMyRecordAdapter extends BaseAdapter {
    /**
     * Rows in display order; each map is one record keyed by strings such as "time", "betNum",
     * "resNum", "multiple", "url", "anchorUid" and "isLastPage".
     */
    private ArrayList<Map<String,String >> records = new ArrayList<>() ;
    /**
     * Avatar URLs keyed by user id, filled by setHead and read when a row's "anchorUid" parses to
     * a key held here; entries are never removed, so they outlive a setData call that clears the
     * rows.
     */
    private LongSparseArray<String> headsUrl= new LongSparseArray<>();
    private Context mContext ;
    private LayoutInflater inflater ;

    public SwivelChairMyRecordAdapter(Context context) {
        mContext =context ;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * With isClear false the new rows are appended after the existing ones; a null or empty list
     * still triggers a redraw, so setData(null, true) simply empties the list.
     */
    public void setData(ArrayList<Map<String, String>> datas, boolean isClear){
        if(isClear){
            records.clear();
        }
        if(null != datas && datas.size()>0){
            records.addAll(datas);
        }

        notifyDataSetChanged();
    }

    public void setHead(List<UserInfo> userInfoList){
        // URLs are dropped while there are no records, so setHead must come after setData to have
        // any effect; a repeated userId overwrites the earlier URL.
        if(userInfoList==null || userInfoList.isEmpty() || records.isEmpty()){
            return;
        }
        int size = userInfoList.size();
        for (int i=0;i<size;i++){
            UserInfo item = userInfoList.get(i);
            if(null != item){
                headsUrl.put(item.userId,item.iconUrl);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing; negative positions are not
        // checked.
        return position<records.size()?records.get(position):null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the placeholder row and type 1 a record row; the list keeps recycled views of
        // each type apart, so a type-1 convertView always carries a ViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Map<String,String> item = (Map<String, String>) getItem(position);
        if(null!=item){
            // Only the exact string "1" marks a placeholder, and a null item also falls through to
            // type 0.
            if(item.containsKey("isLastPage") && "1".equals(item.get("isLastPage"))){
                return 0;
            }else{
                return 1;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The placeholder is inflated anew on every call and any recycled view is ignored; no
            // holder is attached to it.
            convertView = inflater.inflate(R.layout.item_transparent_no_data, null);

        }else{
            ViewHolder holder ;
            if(null ==convertView ){
                holder = new ViewHolder() ;

                convertView = inflater.inflate(R.layout.swivelchair_myrecord_itme_layout,null);
                holder.headImg = (CircleImageView)convertView.findViewById(R.id.record_head);
                holder.timeTxt = (TextView)convertView.findViewById(R.id.record_time);
                holder.betTxt = (TextView)convertView.findViewById(R.id.record_betting);
                holder.getTxt = (TextView)convertView.findViewById(R.id.record_reward);
                holder.multiple = (TextView)convertView.findViewById(R.id.record_multiple);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            Map<String,String> map = (Map<String, String>) getItem(position);
            if(null != map){
                if(null != holder.headImg){
                    String url = "";
                    // An explicit "url" wins; otherwise the cached URL for the parsed anchorUid is
                    // used and written back into the row map, so later binds of that row skip the
                    // lookup. With neither, an empty string goes to the loader together with
                    // default_portrait.
                    if (map.containsKey("url")){
                        url = map.get("url");
                    }else if (map.containsKey("anchorUid") && headsUrl.indexOfKey(StringUtils.safeParseLong(map.get("anchorUid"))) >= 0){
                        url = headsUrl.get(StringUtils.safeParseLong(map.get("anchorUid")));
                        map.put("url",url);
                    }
                    ImageLoader.loadImage(url, holder.headImg, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                }

                if(null != holder.timeTxt){
                    // A missing key and a null value both show as an empty string.
                    String time = map.containsKey("time")?(null != map.get("time")?map.get("time"):""):"";
                    holder.timeTxt.setText(time);
                }

                if(null != holder.betTxt){
                    String num = map.containsKey("betNum")?(null != map.get("betNum")?map.get("betNum"):""):"";
                    holder.betTxt.setText(num);
                }

                if(null != holder.getTxt){
                    String num = map.containsKey("resNum")?(null != map.get("resNum")?map.get("resNum"):""):"";
                    holder.getTxt.setText(num);
                }

                if(null != holder.multiple){
                    // The multiplier gets the 倍 suffix, so a value of "3" is shown as "3倍".
                    String num = map.containsKey("multiple")?map.get("multiple"):"";
                    num = num+"倍";
                    holder.multiple.setText(num);
                }
            }
        }

        return convertView ;
    }

    /**
     * Holds the child views found once per inflated record row, so rebinding a recycled row avoids
     * repeated findViewById calls.
     */
    public static class ViewHolder {
        public CircleImageView headImg ;
        public TextView timeTxt ;
        public TextView betTxt ;
        public TextView getTxt ;
        public TextView multiple ;
    }
}
