/*
 * Replaces a role medal's placeholder note in the message text with a 16×15 dp icon looked up by
 * the entry's uid. When there is no icon, icons are hidden, or the tag range is out of bounds, it
 * strips the note instead. Stripping removes the same range from channelMessage.medals and the
 * note from channelMessage.text so those copies stay aligned with the spannable.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalRoleEntry;
import com.yymobile.core.role.RoleMobuleUtil;

public class RoleSpannableModel extends BasePublicChatMedalModel {

	@Override
	public SpannableStringBuilder getSpannable(ChannelMessage channelMessage,
			Spannable spannable, MedalBaseEntry entity) {
		checkIconVisible(channelMessage);
		// The cast relies on the manager registering this class only for parser type 4.
		MedalRoleEntry mEntity = (MedalRoleEntry) entity;  
		SpannableStringBuilder  mSpannable = (SpannableStringBuilder) spannable;  
		int offset = 0 ;  			
		String text = mSpannable.toString();
		// Only the first occurrence of the note is found; when it is absent, offset is -1 and
		// nothing is changed.
		offset = (mSpannable.toString()).indexOf(mEntity.getNote());
		int endMedalTagIndex = offset + mEntity.getNote().length();
        if(offset > -1) {
				//判断属性的图标是否存在
				Drawable drawble =  RoleMobuleUtil.getModuleDrawable(mEntity.getUid());
				int wDp = (int) ResolutionUtils.convertDpToPixel(16,mContext);
				int hDp = (int) ResolutionUtils.convertDpToPixel(15,mContext);				
					// isIcnShow is set by checkIconVisible from the message just above.
					if(null != drawble && isIcnShow && CheckIndexUtils.isSafeRange(offset,endMedalTagIndex,mSpannable.length())) {
						drawble.setBounds(0, 0, wDp , hDp );
				       // 增加Margin边距
						int left = MedalMarginUtils.getMedalMarginLeft(text, offset);
						int right = MedalMarginUtils.getMedalMarginRight(text, endMedalTagIndex);
						mSpannable.setSpan(new CustomImageSpan(drawble,2,ResolutionUtils.convertDpToPixel(left,mContext),ResolutionUtils.convertDpToPixel(right,mContext)),offset, endMedalTagIndex , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else {
						mSpannable.replace(offset, endMedalTagIndex, "");							
						// The medals builder is cut with the spannable's offsets, so it must hold
						// the tag at the same indices; for example, a note of length 3 found at 5
						// removes 5 to 8 in both.
						channelMessage.medals.replace(offset, endMedalTagIndex, "");
						channelMessage.text = channelMessage.text.replace(mEntity.getNote(), ""); 
					}

        }
		
		return mSpannable;
	}

}
