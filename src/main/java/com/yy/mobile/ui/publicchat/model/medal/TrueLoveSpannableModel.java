/*
 * Replaces a true-love medal placeholder with a badge drawable. CBA entries use a special drawable
 * built from their level and group name. Other entries combine a background with the fans-level
 * image and group name; the background is a downloaded image cached under url+"fans", or a locally
 * built level background while the download runs. When icons are hidden, the drawable is null, or
 * the range is bad, the note is removed from the spannable, medals and text. Logging happens only
 * for messages from the logged-in user.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTrueLoveEntry;

public class TrueLoveSpannableModel extends BasePublicChatMedalModel {

	private final static String tag = "TrueLoveSpannableModel";

	@SuppressLint("ImageLoader")
	@Override
	public SpannableStringBuilder getSpannable(ChannelMessage channelMessage, Spannable spannable, MedalBaseEntry entity) {

		checkIconVisible(channelMessage);
		MedalTrueLoveEntry mEntity = (MedalTrueLoveEntry) entity;
		SpannableStringBuilder mSpannable = (SpannableStringBuilder) spannable;
		int offset = 0;
		String text = mSpannable.toString();
		// Only the first occurrence of the note is located.
		offset = (mSpannable.toString()).indexOf(mEntity.getNote());
		int endMedalTagIndex = offset + mEntity.getNote().length();
		if (offset > -1) {
			if (isIcnShow) {

				int trueloveLv = 0;
				int fansLv = 0;

				Drawable drawble = null;

				// The background URL is used for the download, and the cache key is this URL with
				// "fans" appended.
				String url = mEntity.treasureBgUrlV2MO;

				/**
				 * 获取等级图标
				 */
				if (mEntity.isCBA) {
					trueloveLv = mEntity.trueLoveLevel;
					drawble = TreasureMedal.instance().getSpecialMedalDrawable(trueloveLv, mEntity.treasureGroupMedalName, mContext);
				} else {
					if (!StringUtils.isEmpty(mEntity.treasureGroupLevelV2)) {
						// Integer.valueOf throws NumberFormatException on a non-numeric level
						// string; an empty string leaves the level at 0.
						trueloveLv = Integer.valueOf(mEntity.treasureGroupLevelV2);
					}

					if (!StringUtils.isEmpty(mEntity.treasureFansLevelV2)) {
						fansLv = Integer.valueOf(mEntity.treasureFansLevelV2);
					}

					// This 47×15 dp config must match the one used when storing the image in the
					// load callback, or the lookup here never hits.
					ImageConfig mImageConfig = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext));
					Drawable cacheMedalDrawable = ImageLoader.getBitmapFromCache(url + "fans", mImageConfig);

					// On a miss, the badge is built from local level images and the download only
					// fills the cache; the current message is not redrawn, but later parses with
					// the same URL take the cached branch.
					if (cacheMedalDrawable == null) {
						if(tureLoveModelIsCurrentUser(channelMessage.uid)){
							MLog.info(tag, "cacheMedalDrawable = null need load from net!");
						}
						Drawable nobleDrawable = TreasureMedal.instance().getTrueloveLvBg(trueloveLv, mContext);
						Drawable trueloveFansDrawble = TreasureMedal.instance().getTrueloveFanslvImg(fansLv, mContext);

						drawble = TreasureMedal.instance().getTrueloveBg(nobleDrawable, trueloveFansDrawble, mEntity.treasureGroupMedalName, mContext);

						ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
							@Override
							public void onLoadFailed(Exception e) {
							}

							@Override
							public void onResourceReady(final Bitmap bitmap) {

								if (bitmap != null) {
									ImageConfig mImageConfig = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext));
									// The downloaded bitmap is resized to 47×15 dp before caching,
									// so cached badges match the fallback size.
									Drawable tempDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), TreasureMedal.instance().getResizedBitmap(bitmap, (int) ResolutionUtils.convertDpToPixel(47, mContext), (int) ResolutionUtils.convertDpToPixel(15, mContext)));
									ImageLoader.addBitmapToCache(url + "fans", tempDrawable, mImageConfig);
									if(tureLoveModelIsCurrentUser(channelMessage.uid)){
										MLog.info(tag, "user trueloveMedal load from net is onResourceReady!");
									}
								}

							}
						});

					} else {
						Drawable trueloveFansDrawble = TreasureMedal.instance().getTrueloveFanslvImg(fansLv, mContext);
						drawble = TreasureMedal.instance().getTrueloveBg(cacheMedalDrawable, trueloveFansDrawble, mEntity.treasureGroupMedalName, mContext);

					}
				}

				if (drawble != null && CheckIndexUtils.isSafeRange(offset, endMedalTagIndex, mSpannable.length())) {

					// 增加Margin边距
					int left = MedalMarginUtils.getMedalMarginLeft(text, offset);
					int right = MedalMarginUtils.getMedalMarginRight(text, endMedalTagIndex);
					// Bounds use the drawable's intrinsic size, unlike the fixed 16×15 dp role
					// icon.
					drawble.setBounds(0, 0, drawble.getIntrinsicWidth(), drawble.getIntrinsicHeight());
					mSpannable.setSpan(new CustomImageSpan(drawble, 2, ResolutionUtils.convertDpToPixel(left, mContext), ResolutionUtils.convertDpToPixel(right, mContext)), offset, endMedalTagIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(tureLoveModelIsCurrentUser(channelMessage.uid)){
						MLog.info(tag, "user trueloveMedal Spannable is Created!");
					}


				} else {
					if(tureLoveModelIsCurrentUser(channelMessage.uid)){
						MLog.info(tag, "user trueloveMedal is Replace because of medalDrawable = null or CheckIndexUtils.isSafeRange is false");
					}

					// Guards against a tag end past the builder before cutting; the note is
					// removed from channelMessage.text even when this check fails.
					if (offset > -1 && endMedalTagIndex <= mSpannable.length()) {
						mSpannable.replace(offset, endMedalTagIndex, "");
						channelMessage.medals.replace(offset, endMedalTagIndex, "");
					}

					channelMessage.text = channelMessage.text.replace(mEntity.getNote(), "");
				}

			} else {
				// With icons hidden, the tag is removed the same way, using the same bound check.
				if (endMedalTagIndex <= mSpannable.length()) {
					mSpannable.replace(offset, endMedalTagIndex, "");
					channelMessage.medals.replace(offset, endMedalTagIndex, "");
				}
				channelMessage.text = channelMessage.text.replace(mEntity.getNote(), "");
			}

		} else {
			// Without a tag the text is left unchanged and only a log line is written.
			if(tureLoveModelIsCurrentUser(channelMessage.uid)){
				MLog.info(tag, "user trueloveMedal is Replace because of not found truelove medal Tag");
			}

		}

		return mSpannable;
	}

	/**
	 * True only when a user is logged in and their uid equals the message's uid; used to limit
	 * logging to the user's own messages.
	 */
	private boolean tureLoveModelIsCurrentUser(long ruid){
		boolean isRet = false;
		if(LoginUtil.isLogined()){
			if(LoginUtil.getUid() == ruid){
				isRet = true;
			}
		}

		return isRet;

	}

}
