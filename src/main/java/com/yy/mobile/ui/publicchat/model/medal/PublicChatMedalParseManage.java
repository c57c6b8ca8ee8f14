/*
 * Turns a chat message's medal entries into rendered spans on its message text. initModelType has
 * to run first, because it builds the factory that maps parser-type numbers to span model classes.
 * parseSpannable then walks each priority group of channelMessage.medalEntryList and passes every
 * entry first through the onPreCommonModeParse hook and then to the model registered for its
 * parser type. Each step returns the builder that the next step receives. Site-wide medals from
 * commonMedals are applied last, on top of the result.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.util.FP;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalModelFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PublicChatMedalParseManage {
    /**
     * Null until initModelType runs, so parseSpannable throws a NullPointerException if it reaches
     * commonModelParse before initialization.
     */
    protected MedalModelFactory mPublicChatModelFactory;
    private IChatCacheUpdateListener mIChatCacheUpdateListener;

    /**
     * 初始化类型工厂.各种勋章的SpannableModel都在这里配置.
     */
    public void initModelType() {
        mPublicChatModelFactory = new MedalModelFactory();
        // Keys are compared with MedalBaseEntry.getParserType() in commonModelParse; no model is
        // registered here for type 3.
        mPublicChatModelFactory.injectMedalModel(1, NobleSpannableModel.class);

        mPublicChatModelFactory.injectMedalModel(4, RoleSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(2, TrueLoveSpannableModel.class);

        mPublicChatModelFactory.injectMedalModel(5, MedalWallSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(6, ActionSpannableModel.class);
        mPublicChatModelFactory.injectMedalModel(7, TailLightSpannableModel.class);
    }

    public void setCacheUpdateListener(IChatCacheUpdateListener mIChatCacheUpdateListener) {
        this.mIChatCacheUpdateListener = mIChatCacheUpdateListener;
    }


    public SpannableStringBuilder parseSpannable(Context mContext,ChannelMessage channelMessage, SpannableStringBuilder mMessageSpannable) {
        for (Iterator<Map.Entry<Integer, HashMap<Integer, MedalBaseEntry>>> iter = channelMessage.medalEntryList.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<Integer, HashMap<Integer, MedalBaseEntry>> entryPriority = iter.next();
            // Each priority group holds its own map of entries, and every entry in it is rendered
            // against the same builder in turn.
            HashMap<Integer, MedalBaseEntry> medalsMap = entryPriority.getValue();
            for (Iterator<Map.Entry<Integer, MedalBaseEntry>> iter1 = medalsMap.entrySet().iterator(); iter1.hasNext();) {
                MedalBaseEntry entity = iter1.next().getValue();
                mMessageSpannable = onPreCommonModeParse(mMessageSpannable, channelMessage, entity);
                // Only tail entries receive the cache-update listener; every other entry
                // explicitly gets null, so its model has no callback to fire.
                mMessageSpannable = commonModelParse(mContext, mMessageSpannable, channelMessage, entity, entity.isTail() ? mIChatCacheUpdateListener : null);
            }
        }

        // 全站勋章展示
        if(!FP.empty(channelMessage.commonMedals)){
            mMessageSpannable = CommonMedalModel.getSpannable(mContext, mMessageSpannable, channelMessage);
        }

        return mMessageSpannable;
    }

    /**
     * Default hook returns the text unchanged; subclasses can override it to edit the text before
     * each entry's model runs.
     */
    protected SpannableStringBuilder onPreCommonModeParse(
            SpannableStringBuilder mMessageSpannable,
            ChannelMessage channelMessage, MedalBaseEntry entity) {
        return mMessageSpannable;
    }

    private SpannableStringBuilder commonModelParse(Context mContext, SpannableStringBuilder mMessageSpannable,ChannelMessage channelMessage, MedalBaseEntry entity, IChatCacheUpdateListener mIChatCacheUpdateListener) {
        BasePublicChatMedalModel commonModel = (BasePublicChatMedalModel) mPublicChatModelFactory.getSpannableModelInstance(entity.getParserType());
        // A parser type with no model leaves the text as it was for that entry.
        if (commonModel != null) {
            // The context and listener are set before getSpannable because the models use mContext
            // for dp-to-pixel conversion and image building during that call.
            commonModel.initialize(mContext);
            commonModel.setIChatCacheUpdateListener(mIChatCacheUpdateListener);
            mMessageSpannable = (SpannableStringBuilder) commonModel.getSpannable(channelMessage, mMessageSpannable, entity);
        }
        return mMessageSpannable;
    }
}
