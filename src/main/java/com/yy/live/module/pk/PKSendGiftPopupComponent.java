/*
 * Shows a centered dialog that fills the window and offers a gift that crowns the current top-mic
 * host during a PK. onCreate reads the arguments (title, message, hot-gift flag and gift config
 * item). updateDialogData then uses them in onCreateView to replace the default price and tips
 * when they are present. The send button builds an extras map, calls IGiftCore.sendGift with the
 * item's type and the current top-mic id, and then dismisses. The close icon only dismisses.
 * setMaxCount and setPrice change fields that only updateDialogData reads, so they take effect
 * only when called before the view is created.
 */
package com.yy.live.module.pk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.RoundedRelativeLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;

import java.util.HashMap;
import java.util.Map;

public class PKSendGiftPopupComponent extends PopupComponent implements View.OnClickListener {
    private static final String TAG = "PKSendGiftPopupComponent";
    public static final String ARGS_KEY_TITLE = "args_title";
    public static final String ARGS_KEY_IS_HOT_GIFT = "args_hot_gift";
    public static final String ARGS_KEY_MSG = "args_msg";
    public static final String ARGS_ITEM = "args_item";

    private RoundedRelativeLayout infoWebLayout;
    private RecycleImageView imgviewClose;
    private RecycleImageView imgviewGift;
    private TextView tvTips;
    private TextView tvTitle;
    private TextView tvPrice;
    private Button btnSendGift;

    /**
     * Defaults shown when the arguments give no message or no paid item: a tips count of 66 and a
     * price of 0.9.
     */
    private int maxCount = 66;
    private float price = 0.9f;
    private String url = "";
    private int loadingBitmapResourceId = -1;
    private boolean mIsHotGift;
    private String mTitle;
    private String mMsg;
    private GiftConfigItemBase mItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 16973833);


        // With no arguments every field stays at its default, mItem stays null, and the send
        // button does nothing.
        if (getArguments() != null) {
            mIsHotGift = getArguments().getBoolean(ARGS_KEY_IS_HOT_GIFT);
            mTitle = getArguments().getString(ARGS_KEY_TITLE);
            mMsg = getArguments().getString(ARGS_KEY_MSG);
            mItem = (GiftConfigItemBase) getArguments().getSerializable(ARGS_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        // If inflation fails, the error is logged and null is returned. The views are then never
        // found and updateDialogData never runs.
        try {
            view = inflater.inflate(R.layout.popup_component_pk_sendgift, null);
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable.getMessage());
            return null;
        }

        infoWebLayout = (RoundedRelativeLayout) view.findViewById(R.id.rv_send_gift_info);
        imgviewGift = (RecycleImageView) view.findViewById(R.id.img_pk_gift);
        imgviewClose = (RecycleImageView) view.findViewById(R.id.iv_close_pk_send_hotgift);
        tvTips = (TextView) view.findViewById(R.id.tv_send_gift_tip);
        tvTitle = (TextView) view.findViewById(R.id.text);
        tvPrice = (TextView) view.findViewById(R.id.tv_price_gift);
        btnSendGift = (Button) view.findViewById(R.id.btn_send_pk_gift);
        imgviewGift.setOnClickListener(this);
        imgviewClose.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        btnSendGift.setOnClickListener(this);
        updateDialogData();

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void updateDialogData() {

        // Defaults are written first. The message and the gift item below overwrite them only when
        // present.
        tvPrice.setText(price + Spdt.string(R.string.red_packet_price_unit_user));
        tvTips.setText("累计道具" +  maxCount +  "，给主播加冕");

        if (!FP.empty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!FP.empty(mMsg)) {
            tvTips.setText(mMsg);
        }


        if (mItem instanceof GiftConfigParser.PaidGiftConfigItem) {
            GiftConfigParser.PaidGiftConfigItem paidItem = (GiftConfigParser.PaidGiftConfigItem) mItem;
            setDataInfo(paidItem.price, paidItem.iconPath);
        }else if ((Object) mItem instanceof GiftConfigParser.PrePaidGiftConfigItem) {
            GiftConfigParser.PrePaidGiftConfigItem paidItem = (GiftConfigParser.PrePaidGiftConfigItem) (Object) mItem;
            setDataInfo(paidItem.price, paidItem.iconPath);
        }

    }

    private void setDataInfo(Integer price, String iconPath) {
        if (price != null) {
            String balanceStrTemp = String.valueOf(price);
            // The price is in hundredths. For example, 1990 becomes "1990", parses to 1990.0,
            // divides to 19.9 and is formatted as "19.9". A null price leaves the default text but
            // still loads the icon.
            double balance = StringUtils.safeParseDouble(balanceStrTemp) / 100;
            String balanceStr = String.format("%.01f", balance);
            tvPrice.setText(String.format("%s%s", balanceStr, Spdt.string(R.string.red_packet_price_unit_user)));
        }

        ImageLoader.loadImage(imgviewGift, iconPath,
                R.drawable.lr_ic_default_gift );
    }

    /**
     * Only updateDialogData reads this value, so calling it after onCreateView changes nothing
     * that is shown.
     */
    public PKSendGiftPopupComponent setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PKSendGiftPopupComponent setGiftImageInfo(String url, int loadingBitmapResourceId) {
        this.url = url;
        this.loadingBitmapResourceId = loadingBitmapResourceId;
        // Loads straight into imgviewGift, which is set only in onCreateView, so this needs the
        // view to exist first.
        ImageLoader.loadImage(this.url, imgviewGift, ImageConfig.defaultImageConfig(), this.loadingBitmapResourceId);
        return this;
    }

    public PKSendGiftPopupComponent setPrice(float price) {
        this.price = price;
        return this;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Centered and stretched to MATCH_PARENT below, with a transparent background, so the
        // layout decides the visible card.
        dialog.getWindow().setWindowAnimations(R.style.right_popup_menu_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // In landscape the window also goes fullscreen. Portrait keeps the status bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the send button are matched. Clicks on the gift image, tips and
        // price match neither branch and do nothing.
        if (v.getId() == R.id.iv_close_pk_send_hotgift) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_send_pk_gift) {
            // No item means no gift type to send, so the click is ignored and the dialog stays
            // open.
            if(mItem == null)
                return;
            // The hot-gift path needs the flag and a non-null type and adds a product-info extra.
            // Otherwise the global-gift extra is used. PKController always passes false for the
            // flag, so its popups take the else path.
            if (mIsHotGift && mItem.type != null) {
                Map<String, String> extend = new HashMap<>();
                extend.put("PBUY_KEY_PRODUCTINFO", "{\"isHitGift\": \"true\"}");
                //发送加冕
                ICoreManagerBase.getCore(IGiftCore.class)
                        .sendGift(
                                1,
                                ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                                mItem.type,
                                1,
                                extend
                        );
            } else {
                Map<String, String> extend = new HashMap<>();
                extend.put("isGlobalGift", "1");
                //发送加冕
                ICoreManagerBase.getCore(IGiftCore.class)
                        .sendGift(
                                1,
                                ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                                mItem.type,
                                1,
                                extend
                        );
            }
            // The dialog closes as soon as the send request is made, whatever its result. The
            // state-loss variant allows dismissing after state has been saved.
            dismissAllowingStateLoss();
        }
    }
}
