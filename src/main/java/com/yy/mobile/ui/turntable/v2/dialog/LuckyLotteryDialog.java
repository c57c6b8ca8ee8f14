/*
 * Centered popup showing a gift icon and a "name x count" line, closed by its OK button or a tap
 * outside. newInstance stores the gift type and count in the arguments and onCreate reads them
 * back. onCreateDialog gives the window a fixed 250 by 274 dp size on a transparent, undimmed
 * background. onCreateView inflates the layout and fills it through initView. onDismiss and
 * onDestroy both reset the static LuckyLotteryDialogIsShow flag.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

/**
 * 幸运奖奖品dialog
 * 前端的弹窗
 */
public class LuckyLotteryDialog extends PopupComponent {
    public static final String TAG = "LuckyLotteryDialog";
    /**
     * Static, so it is shared by every instance; this class only ever sets it to false.
     */
    public static boolean LuckyLotteryDialogIsShow = false;

    public static String GiftTypeKey = "GiftTypeKey";
    public static String GiftNumberKey = "GiftNumberKey";

    /**
     * Computed at construction from the app context; the int cast drops any fractional pixel.
     */
    private int dialogW = (int) ResolutionUtils.convertDpToPixel(250f, BasicConfig.getInstance().getAppContext());
    private int dialogH = (int) ResolutionUtils.convertDpToPixel(274f, BasicConfig.getInstance().getAppContext());


    private RecycleImageView giftIcon;
    private YYTextView giftInfo;

    private int giftType = 0;
    private int giftNum = 0;

    private View mRootView;

    public static LuckyLotteryDialog newInstance(int giftType,int giftNumber) {
        LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog();
        Bundle argument = new Bundle();
        argument.putInt(GiftTypeKey,giftType);
        argument.putInt(GiftNumberKey,giftNumber);
        luckyLotteryDialog.setArguments(argument);
        return luckyLotteryDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 16973834);
        // Without arguments, for example when the dialog is not built through newInstance,
        // giftType and giftNum stay 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            giftType = bundle.getInt(GiftTypeKey);
            giftNum = bundle.getInt(GiftNumberKey);
        }
    }


    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the window closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(dialogW, dialogH);
        // Dimming is cleared, so content behind the dialog stays at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any failure while inflating or filling the views is logged, and no view is returned.
        try {
            mRootView = inflater.inflate(R.layout.layout_luckylottery_dialog, container);

            initView();
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
            return null;
        }
        return mRootView;
    }



    private void initView(){
        do {
            giftInfo = mRootView.findViewById(R.id.gift_name);
            // The name line is only set for a nonzero type. An unknown type gives an empty name.
            // Example: name "A" with count 3 formats as "Ax3".
            if (giftType != 0){
                GiftConfigItemBase giftItem = GiftConfigParser.getInstance().getGiftConfigItemByType(giftType);
                String giftName = giftItem == null ? "" : giftItem.name;
                giftInfo.setText(String.format("%sx%d", giftName, giftNum));
            }

            giftIcon = mRootView.findViewById(R.id.gift_icon);
            // The icon path is looked up for every type, including 0.
            String giftIconPath = GiftConfigParser.getInstance().getGiftIconPath(giftType);
            ImageLoader.loadImage(giftIcon, giftIconPath,0);

            mRootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissAllowingStateLoss lets a click that lands after the state is saved
                    // close the dialog instead of throwing.
                    dismissAllowingStateLoss();
                }
            });
        } while (false);
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "LuckyLotteryDialog is onDestroy");

        LuckyLotteryDialogIsShow = false;

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MLog.info(TAG, "LuckyLotteryDialog is onDismiss");

        // Reset here as well as in onDestroy, so the flag is cleared on dismissal even while the
        // fragment lives on.
        LuckyLotteryDialogIsShow = false;

        super.onDismiss(dialog);
    }
}
