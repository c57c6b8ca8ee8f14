/*
 * Inflates the noble gift banner layout, and setBannerContent fills it with the noble identity
 * icon for the given type, the nickname, and a background chosen by level.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;

public class NobleGiftBanner {
	private Context context;
	private View mRootView;
	private RecycleImageView nobleTypeRiv;
	private TextView nickname;
	private RecycleImageView nobleGiftBannerBg;
	
	
	public NobleGiftBanner(Context context) {
		this.context = context;
		mRootView = LayoutInflater.from(context).inflate(R.layout.banner_noble_gift_layout, null);
		init();
	}
	
	private void init() {
		nobleTypeRiv = (RecycleImageView)mRootView.findViewById(R.id.noble_type_id);
		nickname = (TextView)mRootView.findViewById(R.id.nickname);
		nobleGiftBannerBg = (RecycleImageView)mRootView.findViewById(R.id.noble_gift_banner_bg);
	}
	
	public View getNobleGiftBannerView() {
		return mRootView;
	}
	
	/**
	 * 设置贵族光波 banner 信息
	 * @param type      贵族等级
	 * @param nickName	昵称
	 * @param level     国王还是普通贵族
	 */
	public void setBannerContent(int type,String nickName, int level) {
		// The icon resource is looked up from the type through EntIdentityIconSet and loaded on
		// every call.
		ImageLoader.loadImageResource(EntIdentityIconSet.getIconResId(type), nobleTypeRiv, ImageConfig.defaultImageConfig());
		nickname.setText(nickName);
		// Levels 1 and 2 pick the two banner backgrounds; any other level leaves resId at 0, so
		// the background view keeps whatever it showed before.
		int resId = 0;
		if(level == 1) {
			resId = R.drawable.noble_gift_banner;
		} else if (level == 2) {
			resId = R.drawable.noble_gift_banner_h;
		}
		
		if(resId > 0) {
			ImageLoader.loadImageResource(resId, nobleGiftBannerBg, ImageConfig.defaultImageConfig());
		}
		
	}
}
