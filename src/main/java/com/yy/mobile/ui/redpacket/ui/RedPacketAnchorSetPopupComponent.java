/*
 * Bottom-anchored dialog fragment in which an anchor enters a red packet's amount, count and
 * optional command text, then sends the request. Text watchers on the amount, count and command
 * fields each re-validate their own input, rewrite warning labels and set one of three blocking
 * flags (isPriceLimit, isSizeLimit, isCmdLimit). Those flags, together with isCmdSelect, decide
 * whether the send button is enabled. Preset data from the fragment arguments (releasePreInfo)
 * supplies popularity, a minimum amount, a once-per-day vault tip and command words for the
 * keyboard layout built just before it. Sending calls the red packet core, shows a loading overlay
 * and arms a 5000 ms timeout; the bus response or the timeout hides the overlay, and success
 * dismisses the dialog, which posts a free-fragment event.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.keyboard.KeyboardRadioView;
import com.yy.mobile.ui.widget.keyboard.KeyboardSelectLayout;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.PreSetPacketInfo;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RedPacketAnchorSetPopupComponent extends BasePopupComponent implements EventCompat, IRedPacketProperty {
    /**
     * Static, so every instance shares it; each onCreateView overwrites "key1" with the current
     * channel's topSid, and the send click passes it to the statistic event.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    private static final String TAG = "RedPacketAnchorSetPopupComponent";

    /**
     * Filled in by releasePreInfo and returned by getRedPacketProperty; without preset arguments
     * it keeps the field values it was constructed with.
     */
    RedPacketItem mRedPacketItem = new RedPacketItem();

    private EditText rpSetPriceValue;   //设置金额
    private TextView rpSetPriceInfo;    //金额说明
    private EditText rpSetSizeValue;    //设置个数
    private TextView rpSetSizeInfo;     //个数说明
    private TextView rpSetCmdTxt;       //红包口令文本
    private RecycleImageView rpSetCmdSelect;  //红包口令选中图标
    private TextView rpSetCmdInfo;         //红包口令说明
    private EditText rpSetCmdValue;     //设置红包口令
    private TextView rpSetPrice;        //设置的值金额
    private TextView rpSetTopInfo;  //红包设置顶部的说明
    private Button rpSendBtn;
    private RecycleImageView closeBtn;
    private Button rpSetVaultInfo;
    private RelativeLayout rpSetCmdLSelectLayout;
    private RelativeLayout rpAnchorLayout;
    private RelativeLayout loadingLayout;
    /**
     * True means the command mode is on: an empty command then blocks sending, and the request
     * gets cmdSelectNum 2 instead of 1. It flips on each tap of rpSetCmdLSelectLayout.
     */
    private boolean isCmdSelect = true; //是否设置了红包口令
    private PreSetPacketInfo info;
    /**
     * Stays 0 unless the preset info carries a positive value; it is only read to format the
     * amount hint when the keyboard reports focus.
     */
    private int redPacketMinAmount = 0;
    private RelativeLayout rpSetCmdLayout;
    private RedPacketTipController tipController;
    /**
     * Passed straight to reqRedPacket; it stays 0 unless the preset value is zero or more.
     */
    private long realPopularity;

    /**
     * Key for ViewUtils.shownToday/setShownToday; once marked for today, releasePreInfo skips
     * building the vault tip.
     */
    private static final String VAULT_TIP_SHOW_TODAY = "valut_tip_show_today";


    /**
     * Upper bound for the amount: the amount watcher truncates input above it, and the send click
     * refuses anything still above it.
     */
    private float maxPrice = 9999.0f;
    /**
     * Upper bound for the count, enforced by truncation in the count watcher and by a check in the
     * send click.
     */
    private float maxSize = 1000.0f;
    /**
     * Each of the three flags is true while its field blocks sending. All start true, so the
     * watchers only enable the button after the relevant fields have passed their checks.
     */
    private boolean isPriceLimit = true;
    private boolean isSizeLimit = true;
    private boolean isCmdLimit = true;

    /**
     * Posted with a 5000 ms delay by showLoading(true) and removed by showLoading(false) and
     * dismiss. If it runs, it takes the same path as a bus error: a toast, and the overlay is
     * hidden.
     */
    Runnable sendTargetTimeout = new Runnable() {
        @Override
        public void run() {
            onRedPacketReqError();
        }
    };
    /**
     * Created in createKeyboardLayout before releasePreInfo runs, so preset command words have a
     * layout to attach to.
     */
    private KeyboardSelectLayout keyboardSelectLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with a fixed theme resource id.
        setStyle(STYLE_NO_TITLE, 16973837);
        // Makes the host activity window resize for the soft keyboard and keeps the keyboard
        // hidden at first; onViewCreated opens it later on the amount field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshes the shared statistic property with the current channel's topSid each time the
        // view is built.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        final Bundle bundle = getArguments();

        View view;
        // If inflation throws, the error is logged and null is returned, so no fields or listeners
        // are set up; later code such as onViewCreated and showLoading checks its views for null.
        try {
            view = inflater.inflate(R.layout.redpacket_set_layout_anchor, container, false);
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
            return null;
        }
        // 等待发送对象过渡
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_container);
        // Empty listener that consumes taps while the overlay is visible, so the fields and
        // buttons beneath it cannot be used during a pending send.
        loadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rpAnchorLayout = (RelativeLayout) view.findViewById(R.id.redpacket_anchor_layout);
        closeBtn = (RecycleImageView) view.findViewById(R.id.redpacket_set_close);  //关闭按钮
        rpSetVaultInfo = (Button) view.findViewById(R.id.redpacket_vault_txt);  //金库
        rpSetPriceValue = (EditText) view.findViewById(R.id.redpacket_set_money_value); //设置金额
        rpSetPriceInfo = (TextView) view.findViewById(R.id.redpacket_set_money_info);   //金额说明
        rpSetSizeValue = (EditText) view.findViewById(R.id.redpacket_set_size_value);   //设置个数
        rpSetSizeInfo = (TextView) view.findViewById(R.id.redpacket_set_size_info);     //个数说明
        rpSetCmdTxt = (TextView) view.findViewById(R.id.redpacket_set_cmd_txt);      //红包口令
        rpSetCmdSelect = (RecycleImageView) view.findViewById(R.id.redpacket_set_cmd_select);   //选中图标
        rpSetCmdValue = (EditText) view.findViewById(R.id.redpacket_set_cmd_value); //设置红包口令
        rpSetCmdInfo = (TextView) view.findViewById(R.id.redpacket_set_cmd_info);       //红包口令说明
        rpSetPrice = (TextView) view.findViewById(R.id.redpacket_set_money_price_value);
        rpSendBtn = (Button) view.findViewById(R.id.redpacket_set_send_btn);
        rpSetTopInfo = (TextView) view.findViewById(R.id.redpacket_set_send_info); //说明
        rpSetCmdLayout = (RelativeLayout) view.findViewById(R.id.redpacket_cmd_layout);
        rpSetCmdLSelectLayout = (RelativeLayout) view.findViewById(R.id.redpacket_set_select_cmd_layout);

        //点击关闭
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Empty listener that makes the panel consume its own taps; without it, taps on the panel
        // would reach the root view listener that hides the keyboard.
        rpAnchorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens the vault component through the shared controller with this fragment's manager. If
        // the vault tip was created, it is also closed and marked as shown for today.
        rpSetVaultInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketController.getInstatnce().showVaultComponent(getFragmentManager());
                if (tipController != null) {
                    tipController.dismiss();
                    ViewUtils.setShownToday(VAULT_TIP_SHOW_TODAY);
                }
            }
        });

        //设置红包金额
        rpSetPriceValue.addTextChangedListener(new TextWatcher() {
            // Every amount edit resets the count hint to its neutral look. Only the label changes;
            // isSizeLimit keeps its value.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                //重置文本个数

                rpSetSizeInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_info));
                rpSetSizeInfo.setGravity(Gravity.START);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Keeps at most one decimal digit. For example, "1.25" has length 4 and the dot at
                // index 1, giving 4-1-1 = 2 > 1, so the text becomes "1.2". setText re-enters this
                // watcher with the new text, so returning here stops the outer call from working
                // on the stale s.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        rpSetPriceValue.setText(s);
                        rpSetPriceValue.setSelection(s.length());
                        return;
                    }
                }
                // A lone "." is rewritten to "0." with the cursor at index 1; the nested watcher
                // call validates the rewritten text.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    rpSetPriceValue.setText(s);
                    rpSetPriceValue.setSelection(1);
                    return;
                }
                // A leading zero followed by anything but a dot collapses to "0": "05" becomes
                // "0", while "0.5" passes through.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        rpSetPriceValue.setText(s.subSequence(0, 1));
                        rpSetPriceValue.setSelection(1);
                        return;
                    }
                }
                // The count field's current text is read so the amount can be checked against it.
                String size = rpSetSizeValue.getText().toString();
                if (!s.toString().isEmpty()) {
                    float price = StringUtils.safeParseFloat(s.toString());
                    if (size.equals("") || StringUtils.safeParseInt(size) < 1) {
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_low, 0.1));
                    }
                    // An over-limit amount is cut to its first four characters, or three if four
                    // still exceed maxPrice. For example, "10000" gives "1000", which is ≤ 9999
                    // and so is kept. The nested watcher call validates the shortened text first;
                    // this branch then still writes the maximum-amount warning.
                    if (price > maxPrice) {
                        String p = s.subSequence(0, 4).toString();
                        if (StringUtils.safeParseFloat(p) > maxPrice) {
                            rpSetPriceValue.setText(s.subSequence(0, 3));
                            rpSetPriceValue.setSelection(3);
                        } else {
                            rpSetPriceValue.setText(s.subSequence(0, 4));
                            rpSetPriceValue.setSelection(4);
                        }
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                        rpSetPriceInfo.setGravity(Gravity.END);
                        rpSetPriceInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, RedPacketAnchorSetPopupComponent.this.getActivity()), 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_gold, (int) maxPrice));
                    } else if (price <= 0) {
                        isPriceLimit = true;
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                        rpSetPriceInfo.setGravity(Gravity.END);
                        rpSetPriceInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, RedPacketAnchorSetPopupComponent.this.getActivity()), 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_low, 0.1));

                        //设置说明
                        rpSetPrice.setText(s.toString());

                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                        rpSendBtn.setEnabled(false);
                        updateSendBtnColor(false);
                    } else if (!size.equals("") && StringUtils.safeParseInt(size) > 1 && price < StringUtils.safeParseFloat(size) / 10) {
                        //设置了个数后，金额不能低于个数的十分之一
                        isPriceLimit = true;
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                        rpSetPriceInfo.setGravity(Gravity.END);
                        rpSetPriceInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, RedPacketAnchorSetPopupComponent.this.getActivity()), 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_low, StringUtils.safeParseFloat(size) / 10));

                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                        rpSendBtn.setEnabled(false);
                        updateSendBtnColor(false);
                    } else {
                        // The amount passed. The button is enabled only if the count and command
                        // flags are also clear at this moment.
                        isPriceLimit = false;
                        // The count passes only when it is at least 1 and the amount covers a
                        // tenth of it, using the same float check as above.
                        if (StringUtils.safeParseInt(size) >= 1 && price >= StringUtils.safeParseFloat(size) / 10) {
                            if (!size.equals("")) {
                                isSizeLimit = false;
                            }
                        }

                        rpSetPriceInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                        rpSetPriceInfo.setGravity(Gravity.START);
                        rpSetPriceInfo.setPadding(0, 0, 0, 0);
                        rpSetPriceInfo.setText(getResources().getText(R.string.red_packet_price_info_anchor_lt));
                        // Enabling depends on the flags stored by the other watchers, because this
                        // watcher cannot see the command field's state directly.
                        if (!isSizeLimit) {
                            if (!isCmdLimit) {
                                rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                                rpSendBtn.setEnabled(true);
                                updateSendBtnColor(true);
                            }
                        }

                    }
                    //设置说明
                    rpSetPrice.setText(s.toString());

                } else {
                    // An empty amount shows "0" in the display, restores the neutral hint and
                    // disables sending.
                    isPriceLimit = true;

                    rpSetPrice.setText("0");
                    rpSetPriceInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                    rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetPriceInfo.setGravity(Gravity.START);
                    rpSetPriceInfo.setPadding(0, 0, 0, 0);
                    rpSetPriceInfo.setText(getResources().getText(R.string.red_packet_price_info_anchor_lt));

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rpSetPriceValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //设置红包个数
        rpSetSizeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every count edit resets the amount hint to neutral. isPriceLimit keeps its
                // value.
                rpSetPriceInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                rpSetPriceInfo.setText(getResources().getText(R.string.red_packet_price_info_anchor_lt));
                rpSetPriceInfo.setGravity(Gravity.START);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is validated in afterTextChanged rather than onTextChanged. An empty
                // count blocks sending and restores the neutral hint.
                if (s.toString().isEmpty()) {
                    isSizeLimit = true;
                    rpSetSizeInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                    rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_info));
                    rpSetSizeInfo.setGravity(Gravity.START);

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                    return;
                }
                // Same leading-zero rule as the amount: "05" becomes "0", and the return leaves
                // validation to the nested watcher call.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        rpSetSizeValue.setText(s.subSequence(0, 1));
                        rpSetSizeValue.setSelection(1);
                        return;
                    }
                }
                String price = rpSetPriceValue.getText().toString();
                if (price.equals("") || Float.valueOf(price) < 0) {
                    rpSetSizeInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                }
                // Keeps the cursor at the end after every change, including the truncating setText
                // calls below.
                rpSetSizeValue.setSelection(s.length());
                //如果红包个数超过maxSize，显示错误
                if (StringUtils.safeParseFloat(s.toString()) > maxSize) {

                    String si = s.subSequence(0, 3).toString();   //获取前三个字符，如果满足要求，则可以显示
                    if (StringUtils.safeParseFloat(si) > maxSize) {
                        rpSetSizeValue.setText(s.subSequence(0, 2));
                        rpSetSizeValue.setSelection(2);
                    } else {
                        rpSetSizeValue.setText(s.subSequence(0, 3));
                        rpSetSizeValue.setSelection(3);
                    }
                    isSizeLimit = true;
                    rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                    rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_warn));
                    rpSetSizeInfo.setGravity(Gravity.END);
                } else if (StringUtils.safeParseInt(s.toString()) < 1) {
                    isSizeLimit = true;
                    rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                    rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_warn_low));
                    rpSetSizeInfo.setGravity(Gravity.END);

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                } else if (!price.equals("") && StringUtils.safeParseFloat(price) > 0.01 && StringUtils.safeParseFloat(price) / StringUtils.safeParseFloat(s.toString()) < 0.1) {
                    //至少每个红包不低于1毛钱
                    isSizeLimit = true;
                    rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                    rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_limit_low, (int) (Float.valueOf(price) / 0.1)));
                    rpSetSizeInfo.setGravity(Gravity.END);

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                } else {
                    // The count passed. The button is then enabled if the amount and command do
                    // not block it.
                    isSizeLimit = false;
                    rpSetSizeInfo.setBackgroundResource(R.color.redpacket_gray_bg);

                    rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_info));
                    rpSetSizeInfo.setGravity(Gravity.START);
                    // If the amount is still flagged, this watcher continues only when
                    // amount/count exceeds 0.1. For example, amount 5 with count 10 gives 0.5 and
                    // continues; otherwise it returns and leaves the button as it was.
                    if (isPriceLimit) {
                        if ((StringUtils.safeParseFloat(price) / StringUtils.safeParseFloat(s.toString())) > 0.1) {
                        } else {
                            return;
                        }
                    }
                    if (!isCmdLimit) {
                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                        rpSendBtn.setEnabled(true);
                        updateSendBtnColor(true);
                    }

                }
            }
        });

        //设置红包口令
        rpSetCmdLSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the command fires its watcher first, which sets isCmdLimit to true and
                // disables sending. Because this listener then writes isCmdLimit itself, its value
                // is the one that stays.
                rpSetCmdValue.setText("");
                // Turning the command mode off: no command is needed, so isCmdLimit is cleared,
                // the field is disabled and greyed, and sending is enabled if the amount and count
                // pass.
                if (isCmdSelect) {
                    isCmdLimit = false;
                    rpSetCmdValue.setEnabled(false);
                    rpSetCmdSelect.setImageResource(R.drawable.adredpacket_send_check_normal);
                    rpSetCmdTxt.setBackgroundColor(getResources().getColor(R.color.redpacket_size_alpha));
                    rpSetCmdValue.setBackgroundColor(getResources().getColor(R.color.redpacket_size_alpha));
                    rpSetCmdTxt.setTextColor(getResources().getColor(R.color.redpacket_price_txt_gray));
                    rpSetCmdValue.setHintTextColor(getResources().getColor(R.color.redpacket_price_hint_gray));
                    rpSetCmdLayout.setBackgroundResource(R.drawable.bg_red_packet_txt_gray);
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdInfo.setGravity(Gravity.START);
                    rpSetCmdInfo.setPadding(0, 0, 0, 0);
                    rpSetCmdInfo.setText(getResources().getString(R.string.red_packet_cmd_info_ns));
                    isCmdSelect = false;

                    if (!isPriceLimit) {
                        if (!isSizeLimit) {
                            rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                            rpSendBtn.setEnabled(true);
                            updateSendBtnColor(true);
                        }
                    }
                } else {
                    // Turning the command mode on: an empty command blocks again, so sending is
                    // disabled until text is entered.
                    isCmdLimit = true;
                    rpSetCmdValue.setEnabled(true);
                    rpSetCmdSelect.setImageResource(R.drawable.adredpacket_send_check_selected);
                    rpSetCmdTxt.setBackgroundColor(getResources().getColor(R.color.white));
                    rpSetCmdValue.setBackgroundColor(getResources().getColor(R.color.white));
                    rpSetCmdTxt.setTextColor(getResources().getColor(R.color.redpacket_price_txt));
                    rpSetCmdValue.setHintTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdLayout.setBackgroundResource(R.drawable.bg_red_packet_txt);
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdInfo.setGravity(Gravity.START);
                    rpSetCmdInfo.setPadding(0, 0, 0, 0);
                    rpSetCmdInfo.setText(getResources().getString(R.string.red_packet_cmd_info));
                    isCmdSelect = true;

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                }
            }
        });
        rpSetCmdValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end, including when a word picked from the keyboard grid
                // sets the whole text.
                rpSetCmdValue.setSelection(s.length());
                ISensitiveWordsCore sensitiveWordsCore = ICoreManagerBase.getCore(ISensitiveWordsCore.class);
                // A command containing a finance-sensitive word blocks sending and shows a
                // right-aligned warning.
                if (sensitiveWordsCore.containFinanceSensitiveWord(s.toString())) {
                    isCmdLimit = true;
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                    rpSetCmdInfo.setGravity(Gravity.END);
                    rpSetCmdInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, RedPacketAnchorSetPopupComponent.this.getActivity()), 0);
                    rpSetCmdInfo.setText(getResources().getText(R.string.red_packet_cmd_warn));

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                } else if (s.toString().equals("")) {
                    isCmdLimit = true;
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdInfo.setGravity(Gravity.START);
                    rpSetCmdInfo.setPadding(0, 0, 0, 0);
                    rpSetCmdInfo.setText(getResources().getText(R.string.red_packet_cmd_info));

                    rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                    rpSendBtn.setEnabled(false);
                    updateSendBtnColor(false);
                } else {
                    // A non-empty, acceptable command clears its flag; the button is enabled if
                    // the amount and count flags are also clear.
                    isCmdLimit = false;
                    rpSetCmdInfo.setBackgroundResource(R.color.redpacket_gray_bg);

                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdInfo.setGravity(Gravity.START);
                    rpSetCmdInfo.setPadding(0, 0, 0, 0);
                    rpSetCmdInfo.setText(getResources().getText(R.string.red_packet_cmd_info));
                    if (!isPriceLimit) {
                        if (!isSizeLimit) {
                            rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                            rpSendBtn.setEnabled(true);
                            updateSendBtnColor(true);
                        }
                    }


                }
            }
        });

        rpSetPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps the mirrored amount display the same way as the amount field: "10000" is
                // shown as "1000". As a TextView it needs no cursor handling.
                if (StringUtils.safeParseFloat(s.toString()) > maxPrice) {
                    String p = s.subSequence(0, 4).toString();
                    if (StringUtils.safeParseFloat(p) > maxPrice) {
                        rpSetPrice.setText(s.subSequence(0, 3));
                    } else {
                        rpSetPrice.setText(s.subSequence(0, 4));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //发送红包
        rpSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistic event is sent before any check, so every tap is counted, including
                // taps that are rejected below.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51027", "0004", HIIDO_CHANNEL_PROPERTY);
                // A user who is not logged in gets the login dialog when the BaseFragmentApi is
                // available, and nothing is sent.
                if (!isLogined()) {
                    if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    }
                    return;
                }
                // These checks run in order; the first failure shows its toast and stops. They
                // repeat the watcher limits because the field values can be read here directly.
                if (rpSetPriceValue.getText().toString().equals("")) {
                    toast(R.string.red_packet_price_not_write);
                    return;
                }
                if (rpSetSizeValue.getText().toString().equals("")) {
                    toast(R.string.red_packet_size_not_write);
                    return;
                }
                if (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) > maxPrice) {
                    toast(R.string.red_packet_price_limit);
                    return;
                }
                if (StringUtils.safeParseInt(rpSetSizeValue.getText().toString()) > maxSize) {
                    toast(R.string.red_packet_size_limit);
                    return;
                }
                // An empty command is only rejected while the command mode is on.
                if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
                    toast(R.string.red_packet_cmd_not_write);
                    return;
                }
                ISensitiveWordsCore sensitiveWordsCore = ICoreManagerBase.getCore(ISensitiveWordsCore.class);
                // The sensitive-word check runs whatever the mode; with the mode off the field was
                // cleared, so an empty text is checked.
                if (sensitiveWordsCore.containFinanceSensitiveWord(rpSetCmdValue.getText().toString())) {
                    toast(R.string.red_packet_cmd_limit);
                    return;
                }
                // A red packet needs a current top mic id above 0.
                if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() <= 0) {
                    toast(R.string.red_packet_mic_top_limit);
                    return;
                }
                //默认是口令红包
                int cmdSelectNum = 2;
                if (!isCmdSelect) {
                    cmdSelectNum = 1;
                }
                IRedPackeCore redPackeCore = ICoreManagerBase.getCore(IRedPackeCore.class);


                // The amount is multiplied by 1000 and truncated to a long; "12.5" becomes 12500.
                // The count is parsed as an int, and the command text is sent even when it is
                // empty.
                redPackeCore.reqRedPacket(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), 2, realPopularity, cmdSelectNum,
                        (long) (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) * 1000),
                        StringUtils.safeParseInt(rpSetSizeValue.getText().toString()),
                        rpSetCmdValue.getText().toString());
                // Shows the blocking overlay and arms the 5000 ms timeout; onSendRedPacketRsp or
                // onRedPacketReqError removes both.
                showLoading(true);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the dialog background hide the soft keyboard.
                ImeUtil.hideIME(getActivity(), keyboardSelectLayout);
            }
        });
        // The keyboard layout is created first, so the preset word list can be added to it.
        createKeyboardLayout(view);
        // Preset info is read from the "presetpckateinfo" argument; without it, the defaults
        // declared on the fields stay in place.
        if (null != bundle && null != bundle.getParcelable("presetpckateinfo")) {
            info = bundle.getParcelable("presetpckateinfo");
            releasePreInfo(info);
        }
        // In command mode with no command yet, the button starts disabled even if the other fields
        // are filled.
        if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
            rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
            rpSendBtn.setEnabled(false);
            updateSendBtnColor(false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the soft keyboard on the amount field after 300 ms. The null check covers the case
        // where inflation failed and onCreateView returned null.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rpSetPriceValue != null) {
                    ImeUtil.showIME(getActivity(), rpSetPriceValue);
                }
            }
        }, 300);
    }

    /**
     * Applies preset data. It is called from onCreateView after createKeyboardLayout; without a
     * keyboard layout the preset words are ignored.
     */
    public void releasePreInfo(PreSetPacketInfo info) {
        if (null != info) {
            // A negative popularity is ignored, and a zero or negative minimum amount is ignored
            // too, leaving the earlier values.
            if (info.getRealPopularity() >= 0)
                realPopularity = info.getRealPopularity();
            if (info.getRedPacketMinAmount() > 0)
                redPacketMinAmount = info.getRedPacketMinAmount();
            // The vault tip is built only when the preset asks for it and it has not been marked
            // shown today. Tapping the tip's text marks it for today; tapping the vault button
            // marks it and closes it.
            if (info.getGoldRemind()) {
                if (!ViewUtils.shownToday(VAULT_TIP_SHOW_TODAY)) {
                    if (tipController == null) {
                        tipController = new RedPacketTipController();
                    }
                    // attach, create (anchored on the panel) and show run before vaultTip is used,
                    // so the tip view exists when its text is set.
                    tipController.attach(getActivity());
                    tipController.create(null, rpAnchorLayout);
                    tipController.show();
                    tipController.vaultTip.setText(info.getRemindText());
                    tipController.vaultTip.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.setShownToday(VAULT_TIP_SHOW_TODAY);
                        }
                    });
                }

            }
            // Adds a word grid to the keyboard layout. Picking a word sets the command text, which
            // runs the command watcher's validation.
            if (info.getWords() != null && keyboardSelectLayout != null) {
                KeyboardRadioView gridLayout = new KeyboardRadioView(getActivity());
                keyboardSelectLayout.addKeyboardView(gridLayout);
                gridLayout.setOnItemClick(new KeyboardRadioView.OnItemClickListener() {
                    @Override
                    public void onClick(int index, String text) {
                        rpSetCmdValue.setText(text);
                    }
                });

                // Empty words are removed through the list's iterator before the list is handed to
                // the grid, so no blank choices appear.
                List<String> words = info.getWords();
                Iterator<String> ite = words.iterator();
                while (ite.hasNext()) {
                    if ("".equals(ite.next())) {
                        ite.remove();
                    }
                }
                gridLayout.setSelectList(words);
            }

            // Describes this component to IRedPacketProperty callers: class name, no replacement,
            // no packet id and category S.
            mRedPacketItem.className = this.getClass().getCanonicalName();
            mRedPacketItem.isNeedReplace = false;
            mRedPacketItem.redPacketId = null;
            mRedPacketItem.category = PageCategory.S;
        }
    }

    /**
     * 根据发送按钮是否可用更新文字颜色
     * @param isEnable
     */
    private void updateSendBtnColor(boolean isEnable) {
        // Two fixed colors, one for enabled and one for disabled. It is called beside every
        // setEnabled on the send button so the text color follows its state.
        int color = isEnable ? Color.parseColor("#fee2b2") : Color.parseColor("#f8efe1");
        rpSendBtn.setTextColor(color);
    }


    private void createKeyboardLayout(View view) {
        // The keyboard layout is bound to the command field and added over the whole root view,
        // aligned to the bottom.
        keyboardSelectLayout = new KeyboardSelectLayout(getActivity(), rpSetCmdValue);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) view).addView(keyboardSelectLayout, params);

        keyboardSelectLayout.setOnKeyboardListener(new KeyboardSelectLayout.OnKeyboardListener() {
            @Override
            public void onVisible(boolean isVisible) {
                // In landscape, when the keyboard appears, the panel's centering is replaced by
                // top alignment with a -120 dp margin, moving it upward.
                if (isVisible) {
                    if (isLandScape()) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rpAnchorLayout.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lp.topMargin = DensityUtil.dip2px(getActivity(), -120);
                        rpAnchorLayout.requestLayout();
                    }
                } else {
                    // In landscape, when the keyboard hides, the panel returns to centered with no
                    // top margin; portrait layout is never changed.
                    if (isLandScape()) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rpAnchorLayout.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        lp.topMargin = 0;
                        rpAnchorLayout.requestLayout();
                    }
                }
            }

            @Override
            public void onFocus(View v, boolean hasFocus) {
                // On focus, the amount and count hints return to neutral when their values are
                // under the limits and not flagged. The amount hint is formatted with
                // redPacketMinAmount.
                if (hasFocus) {
                    float price = StringUtils.safeParseFloat(rpSetPriceValue.getText().toString());
                    float size = StringUtils.safeParseFloat(rpSetSizeValue.getText().toString());
                    if (price < maxPrice && !isPriceLimit) {
                        rpSetPriceInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                        rpSetPriceInfo.setGravity(Gravity.START);
                        rpSetPriceInfo.setPadding(0, 0, 0, 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                    }
                    if (size < maxSize && !isSizeLimit) {
                        rpSetSizeInfo.setBackgroundResource(R.color.redpacket_gray_bg);
                        rpSetSizeInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                        rpSetSizeInfo.setText(getResources().getString(R.string.red_packet_size_info));
                        rpSetSizeInfo.setGravity(Gravity.START);
                    }
                }
            }
        });
    }

    private boolean isLandScape() {
        // Returns false when the fragment is detached, because getResources needs an attached
        // activity.
        if (getActivity() != null) {
            boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            return isLandScape;
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the content cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Fullscreen in landscape only. Dimming is cleared and the window fills the screen from
        // the bottom.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The back key is consumed, so back never closes this dialog; all other keys are passed
        // on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment only if nothing already holds the tag, so repeated calls do not stack
        // dialogs. commitAllowingStateLoss lets the add go through after state is saved; any
        // exception is logged and the dialog simply does not appear.
        if (null == manager.findFragmentByTag(tag)) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + ex);
            } catch (Exception e) {
                MLog.error(TAG, "checkFragmentManager Exception " + e);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bus error events take the same path as the local timeout.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onRedPacketReqError(IRedPacketClient_onRedPacketReqError_EventArgs busEventArgs) {
        onRedPacketReqError();
    }

    /**
     * Shared by the bus handler and sendTargetTimeout: it shows a fixed timeout toast and hides
     * the overlay, which also removes any pending timeout.
     */
    public void onRedPacketReqError() {
        toast("连接超时,请重试");
        showLoading(false);
    }

    @BusEvent(sync = true, busType = 1, busName = "plugin_pluginunionlive")
    public void onSendRedPacketRsp(IRedPacketClient_onSendRedPacketRsp_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        long totalAmount = busEventArgs.mTotalAmount;
        Map<String, String> extend = busEventArgs.mExtend;
        // The overlay is hidden and the timeout cancelled before the result is examined, so every
        // response ends the pending state.
        showLoading(false);
        // Result 0 closes the dialog after a success toast. Result 1 shows the server's "errmsg"
        // when present, otherwise a generic failure. Result 2 reports an insufficient vault. Other
        // values only hide the overlay.
        if (result == 0) {
            toast(R.string.red_packet_send_success, Toast.LENGTH_SHORT);
            dismiss();
        } else if (result == 1) {
            if (extend == null || extend.get("errmsg") == null) {
                toast(R.string.red_packet_send_fail);
            } else {
                toast(extend.get("errmsg"));
            }
        } else if (result == 2) {
            toast(R.string.red_packet_vault_not_enough);
        }
    }

    @Override
    public void dismiss() {
        // Posts the free-fragment event and removes the timeout before closing, so the timeout
        // cannot fire after the dialog is gone.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_freeSetFragment_EventArgs());
        getHandler().removeCallbacks(sendTargetTimeout);
        super.dismiss();
    }

    private void showLoading(boolean show) {
        // The view null check covers failed inflation, but the timeout is still armed or removed
        // either way.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            getHandler().postDelayed(sendTargetTimeout, 5000);
        } else {
            getHandler().removeCallbacks(sendTargetTimeout);
        }
    }

    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }

    private EventBinder mRedPacketAnchorSetPopupComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRedPacketAnchorSetPopupComponentSniperEventBinder == null) {
            mRedPacketAnchorSetPopupComponentSniperEventBinder = new RedPacketAnchorSetPopupComponent$$EventBinder();
        }
        mRedPacketAnchorSetPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding is skipped when no binder was ever created.
        super.onEventUnBind();
        if (mRedPacketAnchorSetPopupComponentSniperEventBinder != null) {
            mRedPacketAnchorSetPopupComponentSniperEventBinder.unBindEvent();
        }
    }

}
