/*
 * Applies emoticon-style filters to danmu text, adding spans to it, using a static map from
 * rich-text feature to filter. init fills the map and must run before any other method, since the
 * map is created there. getSpannableString runs only the filters for the requested features, in
 * list order. filterAll runs every registered filter. The add and remove methods replace or drop
 * entries under fixed keys.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 该类专用作弹幕文本filter
 * 内部实现了多个拓展表情解析类，用户可自定义增加{@link BaseRichTextFilter}实现类增加功能。
 * 调用{@link DanmuTextManager#addFilterFeature}方法添加自定义扩展表情解析类{@link BaseRichTextFilter}实现类
 *
 * 调用方法参考{@link DanmuTextManager#getSpannableString(Context, CharSequence, List)} 。
 */
public class DanmuTextManager {

    /**
     * 是否已初始化过解析类
     */
    public static boolean flag = false;

    /**
     * Shared by all callers and null until init runs, so calls made before init throw
     * NullPointerException.
     */
    private static Map<RichTextManager.Feature, BaseRichTextFilter> filterMap;

    public static void init() {
        if (flag) {
            return;
        }
        filterMap = new HashMap<>();
        filterMap.put(RichTextManager.Feature.CHANNELAIRTICKET, new ChannelAirFilter(R.drawable.icon_plane20));
        filterMap.put(RichTextManager.Feature.EMOTICON, new EmoticonFilter());
        filterMap.put(RichTextManager.Feature.NOBLEGIFEMOTION, new NewNobleFilter());
        flag = true;
    }

    public static void addFilterFeature(BaseRichTextFilter filter) {
        // Whatever filter is passed is stored under NOBLEEMOTION and replaces any earlier one
        // there; the filter's type does not pick the key.
        filterMap.put(RichTextManager.Feature.NOBLEEMOTION, filter);
    }

    public static BaseRichTextFilter getFilterFeature(RichTextManager.Feature feat){
        return filterMap.get(feat);
    }

    public static void addGifFilterFeature(BaseRichTextFilter filter){
        // Replaces the NewNobleFilter that init registers under the same key.
        filterMap.put(RichTextManager.Feature.NOBLEGIFEMOTION, filter);
    }

    public static void removeGifFilterFeature(){
        filterMap.remove(RichTextManager.Feature.NOBLEGIFEMOTION);
    }

    public static Spannable getSpannableString(Context context, CharSequence content, List<RichTextManager.Feature> features) {
        return getSpannableString(context, content, features, Integer.MAX_VALUE);
    }

    public static Spannable getSpannableString(Context context, CharSequence content, List<RichTextManager.Feature> features, int width) {
        Spannable spannable = null;
        // A Spannable input is changed in place and returned, so the caller's object gets the
        // spans; other text is wrapped in a new SpannableString.
        if (content instanceof Spannable) {
            spannable = (Spannable) content;
        } else {
            spannable = new SpannableString(content);
        }
        for (RichTextManager.Feature feature : features) {
            BaseRichTextFilter filter = filterMap.get(feature);
            // Its returned Spannable replaces the working one, so later features in the list act
            // on that result, while other filters change the spannable in place.
            if (filter instanceof DanmuAirTicketFilter) {
                spannable = ((DanmuAirTicketFilter)filter).filterSpan(context, spannable);
            } else if(filter != null) {
                // A width of zero or less becomes Integer.MAX_VALUE, e.g. 0 becomes 2147483647;
                // features with no registered filter are skipped.
                filter.parseSpannable(context, spannable, width > 0 ? width : Integer.MAX_VALUE);
            }
        }
        return spannable;
    }

    public static void filterAll(Context context, CharSequence content, int width){
        filterAll(context, content, width, null);
    }

    /**
     * Returns nothing, so the spans are seen only on content itself when it is a Spannable.
     */
    public static void filterAll(Context context, CharSequence content, int width, Object tag){
        Spannable spannable = null;
        if (content instanceof Spannable) {
            spannable = (Spannable) content;
        } else {
            spannable = new SpannableString(content);
        }

        // HashMap order is unspecified, so filters do not run in the order they were registered.
        Iterator<Map.Entry<RichTextManager.Feature, BaseRichTextFilter>> iterator = filterMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<RichTextManager.Feature, BaseRichTextFilter> entry = iterator.next();
            BaseRichTextFilter filter = entry.getValue();
            int _width = width > 0 ? width : Integer.MAX_VALUE;
            // A null tag selects the three-argument parseSpannable; any other tag goes to the
            // overload that takes it.
            if(tag == null) {
                filter.parseSpannable(context, spannable, _width);
            }else{
                filter.parseSpannable(context, spannable, _width, tag);
            }
        }
    }

}
