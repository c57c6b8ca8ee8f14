/*
 * Turns the medal entries attached to a chat message into decorations on its span text.
 * initDanMuModelType must run first to register each parser type id with a model class; until it
 * does, commonDanMuModelParse returns every span unchanged. parseDanMuSpannable walks the
 * message's medal map from the highest outer key down. For each entry it picks the registered
 * model by parser type and feeds the returned span into the next step. Tail entries first get
 * their note inserted after the nickname and are the only entries given the append listener.
 */
package com.yy.live.module.giftdanmu.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.model.listener.IAppendDanMuListener;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalModelFactory;
import com.yymobile.core.medal.MedalTailEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DanMuMedalParseManage {
    private MedalModelFactory mDanMuModelFactory;
    private IAppendDanMuListener mIAppendDanMuListener;

    //注册弹幕每个Model
    public void initDanMuModelType() {
        // Each call replaces the factory. getSpannableModelInstance later resolves
        // entity.getParserType() against these ids; an id with no registered class yields null,
        // and that entry is skipped.
        mDanMuModelFactory = new MedalModelFactory();
        mDanMuModelFactory.injectMedalModel(4, RoleDanMuModel.class);//角色
        mDanMuModelFactory.injectMedalModel(2, TrueLoveDanMuModel.class);//鲜花
        mDanMuModelFactory.injectMedalModel(5, MedalWallDanMuModel.class);//勋章墙
        mDanMuModelFactory.injectMedalModel(6, ActionDanMuModel.class);//活动
        mDanMuModelFactory.injectMedalModel(1, NobleDanMuModel.class);//贵族
        mDanMuModelFactory.injectMedalModel(7, TailLightDanMuModel.class);//尾灯
    }


    public void setIAppendDanMuListener(IAppendDanMuListener IAppendDanMuListener) {
        mIAppendDanMuListener = IAppendDanMuListener;
    }

    public Spannable parseDanMuSpannable(Context context, ChannelMessage message, Spannable spannable) {
        // Cleared before parsing, so the flag reflects only this message; ActionDanMuModel sets it
        // again if it runs.
        MedalCenter.getInstance().setActMedal(false);
        if (message.medalEntryList != null && message.medalEntryList.size() > 0) {
            // The reverse comparator makes iteration run from highest key to lowest, e.g. keys 1,
            // 4, 6 are visited as 6, 4, 1.
            TreeMap<Integer, HashMap<Integer, MedalBaseEntry>> sortMap = new TreeMap<>(Collections.<Integer>reverseOrder());//优先级的排列
            // HashMap.clone is shallow: the outer map is copied, but the inner maps and entries
            // are shared with the message.
            HashMap<Integer, HashMap<Integer, MedalBaseEntry>> mMedalEntrylist = (HashMap<Integer, HashMap<Integer, MedalBaseEntry>>) message.medalEntryList
                    .clone();
            sortMap.putAll(mMedalEntrylist);
            for (Map.Entry<Integer, HashMap<Integer, MedalBaseEntry>> entry1 : sortMap.entrySet()) {
                HashMap<Integer, MedalBaseEntry> mdedal = entry1.getValue();
                for (Map.Entry<Integer, MedalBaseEntry> entry2 : mdedal.entrySet()) {
                    MedalBaseEntry entity = entry2.getValue();
                    if (entity.isTail()) {
                        // The note is inserted before the model runs, so the model receives text
                        // that already contains it.
                        spannable = setKnightCode(message, spannable, (MedalTailEntry) entity);
                        spannable = commonDanMuModelParse(context, spannable, message, entity, mIAppendDanMuListener);
                        continue;
                    }
                    // Entries that are not tails are rendered with a null listener.
                    spannable = commonDanMuModelParse(context, spannable, message, entity, null);
                }
            }
        }
        return spannable;
    }


    private Spannable setKnightCode(ChannelMessage message, Spannable spannable, MedalTailEntry mTailEntry) {
        int Length;
        // A note is inserted only when the entry has a non-empty activity medal URL or a positive
        // medal wall id; otherwise the text comes back unchanged.
        int medalwallId = mTailEntry.getUserMedalWallMaxPriorityId();
        if ((mTailEntry.getActMedalInfo() == null || StringUtils.isNullOrEmpty(mTailEntry.getActMedalInfo().url)) && medalwallId <= 0) {
            return spannable;
        } else {
            // The contains check keeps the note from being inserted a second time when the text
            // already carries it.
            if (!spannable.toString().contains(mTailEntry.getNote()))
            {
                // 在昵称之后插入勋章标记
                final SpannableStringBuilder sb = new SpannableStringBuilder(mTailEntry.getNote());
                final SpannableStringBuilder dialogsb = new SpannableStringBuilder(spannable);
                String nickname = message.nickname;
                String usermsg = spannable.toString();
                // The note goes right after the first occurrence of the nickname; e.g. nickname
                // "Ann" found at index 3 inserts at 6. If the nickname is absent, an unmodified
                // copy is returned.
                int start = usermsg.indexOf(nickname);
                if (start > -1) {
                    Length = start + nickname.length();
                    dialogsb.insert(Length, sb);
                }
                spannable = dialogsb;
            }

        }
        return spannable;
    }

    private Spannable commonDanMuModelParse(Context context, Spannable spannable, ChannelMessage message, MedalBaseEntry entity, IAppendDanMuListener mIAppendDanMuListener) {
        if (mDanMuModelFactory != null) {
            // The cast requires every registered class to extend BaseDanMuModel.
            BaseDanMuModel spannableModelInstance = (BaseDanMuModel) mDanMuModelFactory.getSpannableModelInstance(entity.getParserType());
            if (spannableModelInstance != null) {
                // The model is initialized with the context and given its listener before
                // getSpannable renders.
                spannableModelInstance.initialize(context);
                spannableModelInstance.setAppendDanMuListener(mIAppendDanMuListener);
                return spannableModelInstance.getSpannable(message, spannable, entity);
            }
        }

        return spannable;
    }


}
