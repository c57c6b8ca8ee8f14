/*
 * Builds a fixed-width confession wall detail card in code, with a help icon, a centered button,
 * and a centered stack of sender nickname, tag, receiver nickname and gift row. init must run
 * before setData, because init sizes the card from the view type and creates the children once,
 * guarded by isViewCreated. setData then fills the texts, loads the gift icon and hides the button
 * when the bean is in the current channel. Taps on the button and the help icon go to the listener
 * given to setListener. viewWidth is static and is also read by RevenueDrive for the detail layout
 * width.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

public class ConfessionWallDetailView extends RelativeLayout {

	private Context mContext;
	private TextView userNickTv;
	private TextView sendTagTv;
	private TextView anchorNickTv;
	private LinearLayout giftContaier;
	private TextView giftInfoTv;
	private RecycleImageView giftIconRiv;
	/**
	 * Computed once when the class loads, from the application context rather than from the view's
	 * own context.
	 */
	public static int viewWidth = (int) ResolutionUtils.convertDpToPixel(104, BasicConfig.getInstance().getAppContext());
	/**
	 * Stays zero until init runs; getViewHeight returns this value as it stands.
	 */
	private int viewHeight;
	private int giftIconSize = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
	private int helpIconSize = (int) ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext());
	private RecycleImageView helpRiv;
	private TextView gotoComfessionChannelBtn;
	private int gotoBtnWidth = (int) ResolutionUtils.convertDpToPixel(44, BasicConfig.getInstance().getAppContext());
	private int gotoBtnHeight = (int) ResolutionUtils.convertDpToPixel(15, BasicConfig.getInstance().getAppContext());
	public static int InAnchorChannelViewHeight = (int) ResolutionUtils.convertDpToPixel(83, BasicConfig.getInstance().getAppContext());
	public static int OutAnchorChannelViewHeight = (int) ResolutionUtils.convertDpToPixel(98, BasicConfig.getInstance().getAppContext());
	/**
	 * Held in dp and converted to pixels only when the help icon is first created, so a later init
	 * with another view type does not move the icon.
	 */
	private int helpBottomMargin;

	private boolean isViewCreated = false;

	public ConfessionWallDetailView(Context context) {
		super(context);
		mContext = context;
	}

	public enum ViewType {
		InAnchorChannel, // 主播房中
		OutAnchorChannel // 主播房外
	}

	/**
	 * May be called again on the same view: the size fields are recomputed on each call, but the
	 * child views and their layout params are built only on the first call.
	 */
	public void init(ViewType viewType, boolean isCurrentInChannel) {

		if (viewType == ViewType.InAnchorChannel) {
			if (isCurrentInChannel) {
				viewHeight = InAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());
			} else {
				viewHeight = InAnchorChannelViewHeight;
			}
			viewHeight = InAnchorChannelViewHeight;
			helpBottomMargin = 6;
		} else if (viewType == ViewType.OutAnchorChannel) {
			if (isCurrentInChannel) {
				// Each term is converted and cast separately, so OutAnchorChannel inside the
				// current channel gives the pixels for 98 dp minus the pixels for 20 dp, about 78
				// dp in all.
				viewHeight = OutAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());
			} else {
				viewHeight = OutAnchorChannelViewHeight;
			}
			helpBottomMargin = 8;
		}

		if (!isViewCreated) {
			gotoComfessionChannelBtn = new TextView(mContext);
			// Fixed at 44 by 15 dp, pinned to the bottom center and lifted 7 dp above the bottom
			// edge.
			LayoutParams layoutParams = new LayoutParams(gotoBtnWidth, gotoBtnHeight);
			layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(7, BasicConfig.getInstance().getAppContext());
			gotoComfessionChannelBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_comfessionwall_goto));
			gotoComfessionChannelBtn.setText("去围观");
			gotoComfessionChannelBtn.setGravity(Gravity.CENTER);
			gotoComfessionChannelBtn.setTextColor(Color.BLACK);
			// setTextSize with a single argument takes sp units, so the text follows the user's
			// font scale.
			gotoComfessionChannelBtn.setTextSize(9);
			TextPaint textPaint = gotoComfessionChannelBtn.getPaint();
			// Fake bold thickens the strokes of the current typeface instead of switching to a
			// bold font.
			textPaint.setFakeBoldText(true);
			gotoComfessionChannelBtn.setLayoutParams(layoutParams);
			gotoComfessionChannelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps are ignored while no listener is set.
					if (listener != null) {
						listener.onClickCircusee(v);
					}
				}
			});
			if(gotoComfessionChannelBtn != null){
				addView(gotoComfessionChannelBtn);
			}

			setBackgroundResource(R.drawable.bg_comfessionwall_detail);

			// The nickname, tag, receiver nickname and gift row form a vertical chain through
			// BELOW rules, each keyed to the id of the view above it, so the ids set in the
			// creator methods must stay in step with these rules.
			userNickTv = createdUserNickTextView(R.id.comfessionwall_detail_usernick);
			LayoutParams userNickTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			userNickTvLp.addRule(CENTER_HORIZONTAL);
			// Only the top of the chain gets a 16 dp margin; the tag and receiver nickname follow
			// directly below with no margin.
			userNickTvLp.topMargin = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
			addView(userNickTv, userNickTvLp);

			sendTagTv = createSendTagTextView();
			LayoutParams sendTagTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sendTagTvLp.addRule(CENTER_HORIZONTAL);
			sendTagTvLp.addRule(BELOW, R.id.comfessionwall_detail_usernick);
			addView(sendTagTv, sendTagTvLp);

			anchorNickTv = createdUserNickTextView(R.id.comfessionwall_detail_anchornick);
			LayoutParams anchorNickTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			anchorNickTvLp.addRule(CENTER_HORIZONTAL);
			// Refers to the id assigned in createSendTagTextView.
			anchorNickTvLp.addRule(BELOW, R.id.comfessionwall_detail_tag);
			addView(anchorNickTv, anchorNickTvLp);

			createdGiftInfoContaier();
			LayoutParams giftContaierLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			giftContaierLp.addRule(CENTER_HORIZONTAL);
			giftContaierLp.addRule(BELOW, R.id.comfessionwall_detail_anchornick);
			giftContaierLp.topMargin = (int) ResolutionUtils.convertDpToPixel(3, BasicConfig.getInstance().getAppContext());
			addView(giftContaier, giftContaierLp);

			helpRiv = new RecycleImageView(mContext);
			LayoutParams helpRivLp = new LayoutParams(helpIconSize, helpIconSize);
			helpRivLp.addRule(ALIGN_PARENT_BOTTOM);
			helpRivLp.addRule(ALIGN_PARENT_RIGHT);
			helpRivLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(6, BasicConfig.getInstance().getAppContext());
			// helpBottomMargin is 6 or 8 dp depending on the view type passed to this first call,
			// or 0 if that type matched neither branch.
			helpRivLp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(helpBottomMargin, BasicConfig.getInstance().getAppContext());
			helpRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_help));
			helpRiv.setLayoutParams(helpRivLp);
			helpRiv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickProblem(v);
					}
				}
			});
			addView(helpRiv);
			isViewCreated = true;
		}
	}

	/**
	 * Builds the horizontal gift row, a 16 dp icon followed by text 4 dp to its right and centered
	 * vertically; setData later writes into the icon and text fields set here.
	 */
	private void createdGiftInfoContaier() {
		giftContaier = new LinearLayout(mContext);
		giftContaier.setId(R.id.comfessionwall_detail_giftcontainer);
		giftContaier.setOrientation(LinearLayout.HORIZONTAL);

		giftIconRiv = new RecycleImageView(mContext);
		LayoutParams giftIconRivLayoutParams = new LayoutParams(giftIconSize, giftIconSize);
		giftIconRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait));
		giftIconRiv.setLayoutParams(giftIconRivLayoutParams);
		giftContaier.addView(giftIconRiv);

		giftInfoTv = new TextView(mContext);
		giftInfoTv.setTextSize(10);
		TextPaint textPaint = giftInfoTv.getPaint();
		textPaint.setFakeBoldText(true);
		giftInfoTv.setTextColor(Color.WHITE);
		// Placeholder shown until setData supplies the real gift text.
		giftInfoTv.setText("1314x1");

		LinearLayout.LayoutParams giftInfoTvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		giftInfoTvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		giftInfoTvLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(4, BasicConfig.getInstance().getAppContext());
		giftContaier.addView(giftInfoTv, giftInfoTvLayoutParams);
	}

	/**
	 * Used for both nicknames; the caller passes the id that the BELOW rules refer to.
	 */
	private TextView createdUserNickTextView(int id) {
		TextView view = new TextView(mContext);
		view.setTextSize(9);
		// setPadding takes raw pixels, so unlike the dp-converted sizes this padding is not scaled
		// by screen density.
		view.setPadding(4, 2, 4, 0);
		view.setTextColor(Color.parseColor("#ffdd00"));
		view.setId(id);
		// Placeholder shown until setData supplies a nickname.
		view.setText("游客");
		view.setSingleLine();
		return view;
	}

	private TextView createSendTagTextView() {
		TextView view = new TextView(mContext);
		view.setTextSize(8);
		view.setTextColor(Color.WHITE);
		view.setId(R.id.comfessionwall_detail_tag);
		view.setSingleLine();
		view.setText("送给");
		return view;
	}
	
	public int getViewHeight(){
		return viewHeight; 
	}

	/**
	 * A null bean leaves the card unchanged; init must already have run, because the button used
	 * at the end is created there.
	 */
	public void setData(WallDetailBean bean) {
		if (bean == null) {
			return;
		}

		if (userNickTv != null) {
			// Both nicknames pass through handleMaxText with the argument 16 before display.
			userNickTv.setText(com.yy.mobile.ui.utils.TextLengthUtils.handleMaxText(bean.userNick, 16));
		}

		if (anchorNickTv != null) {
			anchorNickTv.setText(com.yy.mobile.ui.utils.TextLengthUtils.handleMaxText(bean.anchorNick, 16));
		}

		if (giftIconRiv != null) {
			// The URL is looked up from giftId on each call, and default_portrait, the drawable
			// the icon starts with, is passed to the loader.
			ImageLoader.loadImage(giftIconRiv, bean.getGiftUrl(), R.drawable.default_portrait);
		}

		if (giftInfoTv != null) {
			giftInfoTv.setText(bean.giftInfo);
		}
		
		// GONE removes the button from layout entirely rather than just hiding it.
		if(bean.isCurrentInChannel){
			gotoComfessionChannelBtn.setVisibility(View.GONE);
		}else{
			gotoComfessionChannelBtn.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(OnConfessionWallDetailViewClickListener listener) {
		this.listener = listener;
	}

	private OnConfessionWallDetailViewClickListener listener;

	/**
	 * Package-private, so only classes in this package can implement it; onClickProblem fires from
	 * the help icon and onClickCircusee from the button.
	 */
	interface OnConfessionWallDetailViewClickListener {
		void onClickProblem(View view);

		void onClickCircusee(View view);
	}

}
