/*
 * Builds a horizontal row for one confession wall entry: two round avatars with a heart icon
 * between them and a thin divider after them. On its first call, init creates the children,
 * guarded by isCreatedView, and it reloads both avatars on every call. update reloads the avatars
 * and also swaps the heart drawable, but does nothing until init has created the views.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

public class ConfessionWallItemView extends LinearLayout {

	private Context mContext;

	private CircleImageView userCircleImg;

	private CircleImageView anchorCircleImg;

	private RecycleImageView hearImg;
	
	private RecycleImageView line;

	/**
	 * Side length of both avatars, 18 dp converted once per instance.
	 */
	private final int width = (int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance().getAppContext());

	public ConfessionWallItemView(Context context) {
		super(context);
		this.mContext = context;
		this.setOrientation(HORIZONTAL);
	}

	private boolean isCreatedView = false;

	/**
	 * The type argument picks the heart drawable only on the first call; later init calls keep the
	 * existing heart, so changing it requires update.
	 */
	public void init(String userUrl, String anchroUrl, int type) {
		if (!isCreatedView) {
			userCircleImg = new CircleImageView(mContext);
			LayoutParams userCircleImgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			userCircleImgLayoutParams.width = width;
			userCircleImgLayoutParams.height = width;
			addView(userCircleImg, userCircleImgLayoutParams);

			hearImg = new RecycleImageView(mContext);
			int drawableId = ConfessionUtils.getHeartIconDrawableId(type);
			hearImg.setImageDrawable(mContext.getResources().getDrawable(drawableId));
			LayoutParams hearImgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The heart keeps its drawable's own size and is centered vertically between the
			// avatars.
			hearImgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			addView(hearImg, hearImgLayoutParams);

			anchorCircleImg = new CircleImageView(mContext);
			LayoutParams anchorCircleImgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			anchorCircleImgLayoutParams.width = width;
			anchorCircleImgLayoutParams.height = width;
			addView(anchorCircleImg, anchorCircleImgLayoutParams);
			
			line = new RecycleImageView(mContext);
			// Alpha 0x66 is 102 of 255, about 40 percent opacity over white.
			line.setBackgroundColor(Color.parseColor("#66ffffff"));
			LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lineParams.height = (int) ResolutionUtils.convertDpToPixel(13, BasicConfig.getInstance().getAppContext());
			lineParams.width = (int) ResolutionUtils.convertDpToPixel(0.5f, BasicConfig.getInstance().getAppContext());
			lineParams.gravity = Gravity.CENTER_VERTICAL;
			// The 6 dp left margin separates the divider from the receiver avatar.
			lineParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(6, BasicConfig.getInstance().getAppContext());
			addView(line ,lineParams);
			isCreatedView = true;
		}
		// Runs on every call, including the first, with default_portrait passed to the loader as
		// the drawable resource.
		ImageLoader.loadImage(userCircleImg, userUrl, R.drawable.default_portrait);
		ImageLoader.loadImage(anchorCircleImg, anchroUrl, R.drawable.default_portrait);
	}

	public void update(String userUrl, String anchroUrl, int type) {
		if (userCircleImg != null) {
			ImageLoader.loadImage(userCircleImg, userUrl, R.drawable.default_portrait);
		}

		if (anchorCircleImg != null) {
			ImageLoader.loadImage(anchorCircleImg, anchroUrl, R.drawable.default_portrait);
		}

		if (hearImg != null) {
			int drawableId = ConfessionUtils.getHeartIconDrawableId(type);
			hearImg.setImageDrawable(mContext.getResources().getDrawable(drawableId));
		}
	}
}
