/*
 * Holds one confession wall entry for ConfessionWallDetailView.setData; its string fields start
 * empty.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.gift.GiftConfigParser;

@DontProguardClass
public class WallDetailBean {

	public int type;
	
	public String userNick = "";
	
	public String anchorNick = "";
	
	public String giftInfo = "";
	
	public int time;
	
	public int giftId;
	
	public boolean isCurrentInChannel = false;
	/**
	 * 礼物ICON
	 */
	public String getGiftUrl(){
		// Resolved from giftId on every call, not stored.
		return GiftConfigParser.getInstance().getGiftIconPath(giftId);
	}
}
