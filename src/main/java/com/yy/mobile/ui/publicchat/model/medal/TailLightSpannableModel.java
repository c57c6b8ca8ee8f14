/*
 * Renders a tail-light medal by looking up the image URL for the entry's highest-priority medal
 * wall id and building the medal through TaskCoreProxy. When no URL exists, icons are hidden, or
 * the range is invalid, it removes the note from the spannable only. If the image is not cached
 * yet, the returned text uses the default bitmap at 1×1 while an asynchronous load runs. When that
 * load finishes, it caches the image, rebuilds message.spannable at full size and calls the
 * cache-update listener.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

public class TailLightSpannableModel extends BasePublicChatMedalModel {

	private static final String TAG = "TailLightSpannableModel";

	/**
	 * Set by the manager only when the entry is a tail entry, otherwise null.
	 */
	private IChatCacheUpdateListener mIChatCacheUpdateListener;

	/**
	 * Both sizes are read once per instance when it is constructed, so IActMedalCore must be
	 * available at that point.
	 */
	private int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());

	private int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());

	@Override
	public void setIChatCacheUpdateListener(IChatCacheUpdateListener callback) {
		mIChatCacheUpdateListener = callback;
	}

	@Override
	public SpannableStringBuilder getSpannable(ChannelMessage channelMessage, Spannable spannable, MedalBaseEntry entity) {

		checkIconVisible(channelMessage);
		MedalTailEntry mEntity = (MedalTailEntry) entity;
		SpannableStringBuilder mSpannable = (SpannableStringBuilder) spannable;

		int offset = 0;
		// Only the first occurrence of the note is located.
		offset = mSpannable.toString().indexOf(mEntity.getNote());
		int endMedalTagIndex = offset + mEntity.getNote().length();

		if (offset > -1) {
			// Unlike the role model, removal here leaves channelMessage.medals and
			// channelMessage.text untouched.
			if (isIcnShow && CheckIndexUtils.isSafeRange(offset, endMedalTagIndex, spannable.length())) {

				int medalWallMedalId = mEntity.getUserMedalWallMaxPriorityId();
				ITaskCore taskCore = ICoreManagerBase.getCore(ITaskCore.class);
				String medalUrl = taskCore.getTailLightIdUrl(medalWallMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);

				// TextUtils.isEmpty covers both null and "", so either removes the note.
				if (!TextUtils.isEmpty(medalUrl)) {
					mSpannable = parseMedalWallMedal(mContext, channelMessage, mSpannable, medalUrl);
				} else {
					mSpannable.replace(offset, endMedalTagIndex, "");
				}

			} else {
				mSpannable.replace(offset, endMedalTagIndex, "");
			}
		}

		return mSpannable;
	}

	@SuppressLint("ImageLoader")
	private SpannableStringBuilder parseMedalWallMedal(final Context mContext, final ChannelMessage message, final SpannableStringBuilder messageSpannable, final String medalWallMedalUrl) {

		SpannableStringBuilder mSpannable = null;
		// A null or empty URL returns the input builder unchanged.
		if (!FP.empty(medalWallMedalUrl)) {

			// Cache lookup uses the URL with smallImageConfig, the same key the load callback
			// stores under, so a later parse takes the full-size branch.
			Drawable mMedalWallMedalDrawable = ImageLoader.getBitmapFromCache(medalWallMedalUrl, ImageConfig.smallImageConfig());

			if (mMedalWallMedalDrawable == null) {
				// The 1×1 size keeps the placeholder almost invisible until the real image
				// arrives.
				mSpannable = TaskCoreProxy.newInstance().getMedalMessage(mContext, message, messageSpannable, R.drawable.xunzhang_default_bitmap, 1, 1, medalWallMedalUrl);

				ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), medalWallMedalUrl, new ImageLoader.BitmapLoadListener() {
					@Override
					public void onLoadFailed(Exception e) {

					}

					@Override
					public void onResourceReady(final Bitmap bitmap) {

						if (bitmap != null) {
							final Drawable tempDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
							ImageLoader.addBitmapToCache(medalWallMedalUrl, tempDrawable, ImageConfig.smallImageConfig());
							if (mContext != null) {

								try {

									// The result is written to message.spannable because the
									// original getSpannable call has already returned;
									// messageSpannable is the same builder captured before the
									// load.
									message.spannable = TaskCoreProxy.newInstance().getMedalMessage(mContext, message, messageSpannable, R.drawable.xunzhang_default_bitmap, width, height, medalWallMedalUrl);
									if (mIChatCacheUpdateListener != null) {
										mIChatCacheUpdateListener.onUpdateCallback();
									}

								} catch (Throwable throwable) {
									MLog.error(TAG, throwable);
									MLog.error(TAG, messageSpannable.toString());
								}
							}

						}

					}
				});
			} else {
				mSpannable = TaskCoreProxy.newInstance().getMedalMessage(mContext, message, messageSpannable, R.drawable.xunzhang_default_bitmap, width, height, medalWallMedalUrl);
			}

		} else {
			mSpannable = messageSpannable;
		}

		return mSpannable;
	}
}
