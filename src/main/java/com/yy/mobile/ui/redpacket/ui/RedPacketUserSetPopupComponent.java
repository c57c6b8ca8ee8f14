/*
 * Runs a bottom-anchored dialog where a user sets a red packet amount and an optional command
 * phrase, then sends a request and waits for the reply. Three text watchers and a command on/off
 * toggle share the flags isPriceLimit, isCmdLimit, isCmdSelect and isOverTime, and each enables
 * the send button only while the other blocking flag is clear. Preset data from the fragment
 * arguments (minimum amount, popularity, yesterday's top sender, suggested phrases) is applied by
 * releasePreInfo after the views and the phrase keyboard exist. A send shows a loading overlay and
 * starts a 5-second timeout. A bus response, a bus error or that timeout clears the overlay, and a
 * successful response also dismisses the dialog.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.MoneyUtil;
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

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Popup fragment that also exposes a RedPacketItem describing itself and receives red packet bus
 * events through the EventCompat bind and unbind calls.
 */
public class RedPacketUserSetPopupComponent extends BasePopupComponent implements EventCompat, IRedPacketProperty {

    /**
     * Static statistics property shared by every instance; onCreateView overwrites key1 with the
     * current top channel id, and the send click reports it.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    private static final String TAG = "RedPacketUserSetPopupComponent";

    /**
     * Descriptor returned by getRedPacketProperty; releasePreInfo fills in its class name and
     * category.
     */
    RedPacketItem mRedPacketItem = new RedPacketItem();

    private View view;
    /**
     * Full-screen overlay toggled by showLoading while a send request is pending.
     */
    private RelativeLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The numeric theme id is passed as is, together with the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 16973837);
        // Applies to the host activity's window, not only to the dialog, and keeps the soft
        // keyboard hidden until onViewCreated asks for it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 300 ms delay gives the dialog time to attach before the keyboard is requested; the
        // null check covers a failed inflate, where onCreateView returned before finding the
        // field.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rpSetPriceValue != null)
                    ImeUtil.showIME(getActivity(), rpSetPriceValue);
            }
        }, 300);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on every view creation so the statistics sent from this dialog carry the
        // channel that is current now.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        Bundle bundle = getArguments();
        // If the inflate fails, the error is logged and no view is returned, so none of the
        // listeners below are set up.
        try {
            view = inflater.inflate(R.layout.redpacket_set_layout_user, container, false);
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable.getMessage());
            return null;
        }

        loadingLayout = view.findViewById(R.id.loading_container);
        // The empty listener makes the overlay consume taps so nothing beneath it can be pressed
        // while a request is pending.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rpUserLayout = view.findViewById(R.id.redpacket_user_layout);
        closeBtn = view.findViewById(R.id.redpacket_set_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setInfoBtn = view.findViewById(R.id.redpacket_set_info);
        setInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the info popup on top of this one, using this class's tag.
                ViewUtils.showPopupComponent(getActivity(),
                        getFragmentManager(), RedPacketInfoPopupComponet.class,
                        RedPacketUserSetPopupComponent.TAG);
            }
        });
        rpSetPriceValue = view.findViewById(R.id.redpacket_set_money_value);
        rpSetPriceInfo = view.findViewById(R.id.redpacket_set_money_info);
        TextView tvCurrency = view.findViewById(R.id.tv_currency);
        tvCurrency.setText(Spdt.string(R.string.red_packet_price_unit_user));

        // Normalises the amount as it is typed. Every correcting setText fires this watcher again
        // on the new text and then returns, so only the final text reaches the limit checks.
        rpSetPriceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MLog.info(TAG, s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //小数点后一位
                if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".") > 1)) {
                    // Keeps one digit after the decimal point: "12.34" has its point at index 2
                    // and 5-1-2=2 digits after it, so it is cut to the first 4 characters, "12.3".
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    rpSetPriceValue.setText(s);
                    rpSetPriceValue.setSelection(s.length());
                    return;
                }
                //添加0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A bare "." becomes "0." with the caret set at index 1.
                    s = "0" + s;
                    rpSetPriceValue.setText(s);
                    rpSetPriceValue.setSelection(1);
                    return;
                }
                // A leading zero followed by anything other than a point collapses back to "0", so
                // "05" becomes "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        rpSetPriceValue.setText(s.subSequence(0, 1));
                        rpSetPriceValue.setSelection(1);
                        return;
                    }
                }

                //不能超过红包最高
                if (s.toString().isEmpty() || isOverTime) {
                    // While isOverTime is set, the text is only mirrored into the amount label and
                    // no limits or button states change. Otherwise an empty field counts as below
                    // the minimum: the label shows 0 and the hint names the minimum amount.
                    if(isOverTime){
                        rpSetPrice.setText(s.toString());
                    }else{
                        isPriceLimit = true;
                        rpSetPrice.setText("0");
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                        rpSetPriceInfo.setGravity(Gravity.START);
                        rpSetPriceInfo.setPadding(0, 0, 0, 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                    }
                }else{
                    // Above maxPrice the field is cut to its first 4 characters, or to 3 if those
                    // 4 still exceed it: "88881" keeps "8888", while "90000" gives "9000" > 8888
                    // and becomes "900". The send button is not changed here.
                    if (StringUtils.safeParseFloat(s.toString()) > maxPrice) {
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
                        rpSetPriceInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, getActivity()), 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_lt, (int) maxPrice));
                    }else {
                        // Below the minimum (20 until a preset changes it), the price is marked
                        // limited and the send button is disabled, whatever the command state.
                        if (StringUtils.safeParseFloat(s.toString()) < redPacketMinAmount) {
                            isPriceLimit = true;
                            rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                            rpSetPriceInfo.setGravity(Gravity.END);
                            rpSetPriceInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, getActivity()), 0);
                            rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_warn_low_int_lt, redPacketMinAmount));
                            rpSetPrice.setText(s.toString());
                            rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
                            rpSendBtn.setEnabled(false);
                            updateSendBtnColor(false);
                        } else {
                            // In range: the price is marked acceptable, but the button is enabled
                            // only if the command side is not blocking too.
                            isPriceLimit = false;
                            rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                            rpSetPriceInfo.setGravity(Gravity.START);
                            rpSetPriceInfo.setPadding(0, 0, 0, 0);
                            rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                            if (!isCmdLimit) {
                                rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                                rpSendBtn.setEnabled(true);
                                updateSendBtnColor(true);
                            }
                        }
                    }
                    // After a cut above maxPrice this still writes the uncut text, so the label's
                    // own watcher repeats the same 3-or-4 character cut.
                    rpSetPrice.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MLog.info(TAG, s.toString());
            }
        });
        rpSetPriceValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rpSetCmdTxt = view.findViewById(R.id.redpacket_set_cmd_txt);
        rpSetCmdSelect = view.findViewById(R.id.redpacket_set_cmd_select);
        rpSetCmdValue = view.findViewById(R.id.redpacket_set_cmd_value);
        rpSetCmdInfo = view.findViewById(R.id.redpacket_set_cmd_info);
        rpSetCmdLayout = view.findViewById(R.id.redpacket_cmd_layout);
        rpSetCmdLSelectLayout = view.findViewById(R.id.redpacket_set_select_cmd_layout);
        // Toggles whether a command phrase is required. isCmdSelect holds the state before the
        // click, and the send type in the request depends on it.
        rpSetCmdLSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the neutral price hint when the current amount is valid, clearing any
                // warning left from earlier input.
                if (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) < maxPrice && !isPriceLimit) {
                    rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetPriceInfo.setGravity(Gravity.START);
                    rpSetPriceInfo.setPadding(0, 0, 0, 0);
                    rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                }
                // Clearing the phrase runs its watcher first, which sets isCmdLimit and disables
                // the send button; the branch below then sets the final flag and button state.
                rpSetCmdValue.setText("");
                // Turning the command off greys out and disables the phrase field and unblocks the
                // command side, so sending depends only on the price.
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
                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                        rpSendBtn.setEnabled(true);
                        updateSendBtnColor(true);
                    }
                } else {
                    // Turning the command on blocks sending until the phrase watcher sees a
                    // non-empty phrase with no finance-sensitive words.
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
        // Validates the phrase after every change. A sensitive word or an empty phrase sets
        // isCmdLimit and disables sending.
        rpSetCmdValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end, including when a preset phrase is set from the
                // keyboard grid.
                rpSetCmdValue.setSelection(s.length());
                // The sensitive-word check runs before the empty check, so a flagged phrase always
                // shows the warning text instead of the hint.
                if (ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(s.toString())) {
                    isCmdLimit = true;
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_warn_txt));
                    rpSetCmdInfo.setGravity(Gravity.END);
                    rpSetCmdInfo.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(8, getActivity()), 0);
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
                    // A usable phrase unblocks the command side; the button is enabled only if the
                    // price is also acceptable.
                    isCmdLimit = false;
                    rpSetCmdInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                    rpSetCmdInfo.setGravity(Gravity.START);
                    rpSetCmdInfo.setPadding(0, 0, 0, 0);
                    rpSetCmdInfo.setText(getResources().getText(R.string.red_packet_cmd_info));
                    if (!isPriceLimit) {
                        rpSendBtn.setBackgroundResource(R.drawable.red_btn_nor);
                        rpSendBtn.setEnabled(true);
                        updateSendBtnColor(true);
                    }
                }
            }
        });

        rpSetPrice = view.findViewById(R.id.redpacket_set_money_price_value);
        // Mirror label for the amount. It applies the same 3-or-4 character cut as the input field
        // when the mirrored value exceeds maxPrice.
        rpSetPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        rpSendBtn = view.findViewById(R.id.redpacket_set_send_btn);
        // Runs the checks again in a fixed order before sending. The first failure shows a toast
        // and stops, and the request goes out only when all of them pass.
        rpSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计
                IHiidoStatisticCore iHiidoStatisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
                // The statistics event is sent on every click, before the login check and the
                // input checks.
                iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51027", "0003", HIIDO_CHANNEL_PROPERTY);

                // A logged-out user gets the login dialog, if that API is available, and nothing
                // is sent.
                if (isLogined() == false) {
                    if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) !=null)
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                    return;
                }

                if (rpSetPriceValue.getText().toString().equals("")) {
                    toast(R.string.red_packet_price_not_write);
                    return;
                }
                // While isOverTime is set, a click only clears the flag and sends nothing, so a
                // second click is needed.
                if (isOverTime) {
                    isOverTime = false;
                    return;
                }
                if (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) < redPacketMinAmount) {
                    toast(R.string.red_packet_price_limit_low);
                    return;
                }

                if (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) > maxPrice) {
                    toast(R.string.red_packet_price_limit);
                    return;
                }
                // An empty phrase blocks sending only in command mode. The sensitive-word check
                // below runs on the phrase text in both modes.
                if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
                    toast(R.string.red_packet_cmd_not_write);
                    return;
                }
                ISensitiveWordsCore iSensitiveWordsCore = ICoreManagerBase.getCore(ISensitiveWordsCore.class);
                if (iSensitiveWordsCore.containFinanceSensitiveWord(rpSetCmdValue.getText().toString())) {
                    toast(R.string.red_packet_cmd_limit);
                    return;
                }
                // A send needs a user on the top microphone; an id of 0 or less stops here.
                long topId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                if (topId <= 0) {
                    toast(R.string.red_packet_mic_top_limit);
                    return;
                }
                int packType = 1;
                // The request parameter is 2 when a command phrase is used and 1 when it is not.
                int param = isCmdSelect ? 2 : 1;
                IRedPackeCore iRedPackeCore = ICoreManagerBase.getCore(IRedPackeCore.class);
                // The amount is sent multiplied by 1000 and cast to long, so "20.5" is sent as
                // 20500. The top mic id is read again here, not taken from topId.
                iRedPackeCore.reqRedPacket(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), packType, realPopularity, param, (long) (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) * 1000), 0, rpSetCmdValue.getText().toString());
                // Shows the overlay and starts the 5-second timeout; a response, an error event or
                // dismiss removes it.
                showLoading(true);
            }
        });

        rpSetTopInfo = view.findViewById(R.id.redpacket_set_top_info);
        rpSetTopInfo.setVisibility(View.GONE);

        // A tap on the background hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIME(getActivity(), keyboardSelectLayout);
            }
        });
        // The empty listener makes the panel consume its own taps, so only taps outside it reach
        // the root listener that hides the keyboard.
        rpUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The keyboard layout is created first, so the preset word list can be added to it.
        createKeyboardLayout(view);
        // Preset data comes from the "presetpckateinfo" argument. Without it, the defaults for
        // minimum amount, popularity and isOverTime stay in place.
        if (bundle != null && bundle.getParcelable("presetpckateinfo") != null) {
            info = bundle.getParcelable("presetpckateinfo");
            releasePreInfo(info);
        }
        //口令为空时发送按钮不可用
        if (isCmdSelect && rpSetCmdValue.getText().toString().equals("")) {
            // isCmdSelect starts as true, so without a preset phrase the dialog opens with sending
            // disabled.
            rpSendBtn.setBackgroundResource(R.drawable.red_btn_dis);
            rpSendBtn.setEnabled(false);
            updateSendBtnColor(false);
        }
        return view;
    }

    /**
     * Sets only the text colour, a paler one when disabled. Callers change the background and
     * enabled state themselves.
     */
    private void updateSendBtnColor(boolean isEnable) {
        int color;
        if (!isEnable) {
            color = Color.parseColor("#f8efe1");
        } else {
            color = Color.parseColor("#fee2b2");
        }
        rpSendBtn.setTextColor(color);
    }

    private RelativeLayout rpUserLayout;
    private RecycleImageView closeBtn;
    private RecycleImageView setInfoBtn;
    private EditText rpSetPriceValue;
    private TextView rpSetPriceInfo;
    private TextView rpSetCmdTxt;
    private RecycleImageView rpSetCmdSelect;
    private RelativeLayout rpSetCmdLayout;
    private RelativeLayout rpSetCmdLSelectLayout;
    private TextView rpSetCmdInfo;
    private EditText rpSetCmdValue;
    /**
     * Label that mirrors the amount typed in rpSetPriceValue.
     */
    private TextView rpSetPrice;
    private TextView rpSendBtn;
    private TextView rpSetTopInfo;

    /**
     * True while a command phrase is required. Flipped only by the toggle click.
     */
    private boolean isCmdSelect = true;
    /**
     * Minimum amount used in the hints and checks; releasePreInfo replaces it only with a positive
     * value.
     */
    private int redPacketMinAmount = 20;
    /**
     * Passed unchanged into reqRedPacket; stays 0 unless the preset supplies a non-negative value.
     */
    private long realPopularity;
    private PreSetPacketInfo info;

    /**
     * Applies preset data to the views. It must run after onCreateView has found rpSetPriceInfo
     * and rpSetTopInfo, and the phrase grid is added only if createKeyboardLayout has already run.
     * A null info changes nothing, not even isOverTime.
     */
    public void releasePreInfo(PreSetPacketInfo info) {
        if (info != null) {
            // A negative preset popularity is ignored and the previous value is kept.
            if (info.getRealPopularity() >= 0) {
                realPopularity = info.getRealPopularity();
            }
            if (info.getRedPacketMinAmount() > 0 ) {
                redPacketMinAmount = info.getRedPacketMinAmount();
                rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
            }
            // The top sender line is shown only with a nickname and a positive amount; otherwise
            // it stays hidden.
            if (info.getYesterdayUserNick() != null && info.getYesterdayMaxYBAmount() > 0) {
                String nick = info.getYesterdayUserNick();
                // Nicknames longer than 8 characters become their first 7 plus an ellipsis, 8
                // characters in all, e.g. a 10-character nick becomes 7 + "…".
                if (nick.length() > 8) {
                    nick = nick.substring(0, 7);
                    nick = nick + "…";
                }
                // The highlight covers the nickname's length starting at offset 5, which relies on
                // the formatted resource string placing the nickname at that offset.
                SpannableStringBuilder span = new SpannableStringBuilder(getResources().getString(R.string.red_packet_send_top_lt, nick, MoneyUtil.rediamondToYb(info.getYesterdayMaxYBAmount())));
                //昵称高亮
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redpacket_price_hint)), 5, 5 + nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rpSetTopInfo.setText(span);
                rpSetTopInfo.setVisibility(View.VISIBLE);
            } else {
                rpSetTopInfo.setVisibility(View.GONE);
            }
            // Each call with words adds another grid to the keyboard layout; tapping an item puts
            // its text into the phrase field, which runs the phrase watcher.
            if (info.getWords() != null && keyboardSelectLayout != null) {
                KeyboardRadioView gridLayout = new KeyboardRadioView(getActivity());
                keyboardSelectLayout.addKeyboardView(gridLayout);
                gridLayout.setOnItemClick(new KeyboardRadioView.OnItemClickListener() {
                    @Override
                    public void onClick(int index, String text) {
                        rpSetCmdValue.setText(text);
                    }
                });
                //去掉空字符串
                List<String> words = info.getWords();
                // Empty strings are removed from the list returned by info.getWords() in place,
                // before it is handed to the grid.
                Iterator<String> iterator = words.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if ("".equals(next)) {
                        iterator.remove();
                    }
                }
                gridLayout.setSelectList(words);
            }
            // A successful preset ends the over-time state, so the amount watcher and the send
            // button start applying their checks.
            isOverTime = false;
            // The item is marked as this class with no packet id and is not to be replaced.
            mRedPacketItem.className = getClass().getCanonicalName();
            mRedPacketItem.isNeedReplace = false;
            mRedPacketItem.redPacketId = null;
            mRedPacketItem.category = PageCategory.S;
        }
    }

    /**
     * Starts true: until a preset or an onPreRedPacketReqError event clears it, amount input is
     * only mirrored, and a send click just clears it.
     */
    private boolean isOverTime = true;
    /**
     * Upper amount limit; also shown in the warning text cast to int.
     */
    private float maxPrice = 8888;
    /**
     * True while the amount is empty or below the minimum. It starts true, so sending stays
     * disabled until a valid amount is typed.
     */
    private boolean isPriceLimit = true;
    /**
     * True while the command side blocks sending: the mode is on and the phrase is empty, or the
     * phrase holds a sensitive word.
     */
    private boolean isCmdLimit = true;

    /**
     * Public setter used by the bus handler; it changes only the flag and does not re-run the
     * amount watcher.
     */
    public void setOverTime(boolean overTime) {
        isOverTime = overTime;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the panel cancels the dialog. This and the close button are the user's
        // ways to leave, since the back key is blocked below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Landscape dialogs go fullscreen. Portrait ones instead get adjust-resize with the
        // keyboard hidden initially.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (!isLandScape()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The window fills the screen so the root view can catch outside taps and host the phrase
        // keyboard at the bottom.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //拦截返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes every back key event, so the back key never closes the dialog.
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
        // Adds the fragment only when none with this tag exists, so repeated calls do not stack
        // copies. commitAllowingStateLoss lets it be added after state saving, and other failures
        // are logged.
        if (manager.findFragmentByTag(tag) == null) {
            try {
                FragmentTransaction localFragmentTransaction = manager.beginTransaction();
                localFragmentTransaction.add(this, tag);
                localFragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException localIllegalStateException) {
                MLog.error(TAG, "checkFragmentManager IllegalStateException " + localIllegalStateException);
            } catch (Exception localException) {
                MLog.error(TAG, "checkFragmentManager Exception " + localException);
            }
        }
    }

    private KeyboardSelectLayout keyboardSelectLayout;
    /**
     * Builds the phrase keyboard bound to the phrase field and adds it to the root view, which
     * must be a ViewGroup, filling it and aligned to the bottom.
     */
    private void createKeyboardLayout(View view) {
        keyboardSelectLayout = new KeyboardSelectLayout(getActivity(), rpSetCmdValue);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((ViewGroup) view).addView(keyboardSelectLayout, params);
        keyboardSelectLayout.setOnKeyboardListener(new KeyboardSelectLayout.OnKeyboardListener() {
            @Override
            public void onVisible(boolean visiable) {
                // In landscape only: while the keyboard shows, the panel is moved from centre to
                // the top with a -80 dp margin so it stays above the keyboard.
                if (visiable) {
                    if (isLandScape()) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rpUserLayout.getLayoutParams();
                        // addRule with 0 removes that rule, so centring is swapped for top
                        // alignment here and swapped back when the keyboard hides.
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        if (keyboardSelectLayout.getVisibility() == View.VISIBLE) {
                            lp.topMargin = DensityUtil.dip2px(getActivity(), -80);
                        }
                        rpUserLayout.requestLayout();
                    }
                } else {
                    if (isLandScape()) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rpUserLayout.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        lp.topMargin = 0;
                        rpUserLayout.requestLayout();
                    }
                }
            }

            @Override
            public void onFocus(View view, boolean focus) {
                // When the phrase field gains focus, a valid amount gets its neutral hint back.
                if (focus) {
                    if (StringUtils.safeParseFloat(rpSetPriceValue.getText().toString()) < maxPrice && !isPriceLimit) {
                        rpSetPriceInfo.setTextColor(getResources().getColor(R.color.redpacket_price_hint));
                        rpSetPriceInfo.setGravity(Gravity.START);
                        rpSetPriceInfo.setPadding(0, 0, 0, 0);
                        rpSetPriceInfo.setText(getResources().getString(R.string.red_packet_price_info_lt, redPacketMinAmount));
                    }
                }
            }
        });
    }

    /**
     * Returns false when detached, so calls during teardown do not touch resources.
     */
    private boolean isLandScape() {
        if (getActivity() != null) {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return false;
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

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onRedPacketReqError(IRedPacketClient_onRedPacketReqError_EventArgs busEventArgs) {
        onRedPacketReqError();
    }

    /**
     * Shared by request errors and the send timeout: shows a timeout message and hides the
     * overlay, which also cancels any pending timeout.
     */
    public void onRedPacketReqError() {
        toast("连接超时,请重试");
        showLoading(false);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendRedPacketRsp(IRedPacketClient_onSendRedPacketRsp_EventArgs busEventArgs) {
        // mTotalAmount is in the same thousandth units used in the request.
        int result = busEventArgs.mResult;
        long totalAmount = busEventArgs.mTotalAmount;
        Map<String, String> extend = busEventArgs.mExtend;

        showLoading(false);
        // The overlay is hidden for every result code. Only 0 closes the dialog, and codes other
        // than 0, 1 and 2 show nothing.
        if (result == 0) {
            toast(R.string.red_packet_send_success, Toast.LENGTH_SHORT);
            dismiss();
        } else if (result == 1) {
            if (extend != null && extend.get("errmsg") != null) {
                toast(extend.get("errmsg"));
            } else {
                toast(R.string.red_packet_send_fail);
            }
        } else if (result == 2) {
            // Result 2 hides the keyboard and opens the pay dialog with the amount divided back
            // down, so 20500 becomes 20.
            ImeUtil.hideIME(getActivity(), keyboardSelectLayout);
            WeakReference<Context> weakReference = new WeakReference<Context>(getContext());
            PayComponentDelegation.getInstances().showPayDialog(weakReference.get(), (int) (totalAmount / 1000), false);
        }
    }

    @Override
    public void dismiss() {
        // Notifies listeners that the set dialog is being released, and cancels any pending
        // timeout so it cannot fire after dismissal.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_freeSetFragment_EventArgs());
        getHandler().removeCallbacks(sendTargetTimeout);
        super.dismiss();
    }

    /**
     * Posted by showLoading(true); if no response or error arrives within 5 seconds, it reports
     * the request as timed out.
     */
    Runnable sendTargetTimeout = new Runnable() {
        @Override
        public void run() {
            onRedPacketReqError();
        }
    };

    private void showLoading(boolean show) {
        if (loadingLayout != null)
            loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Showing posts the timeout and hiding removes every pending copy of it.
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

    /**
     * Clears isOverTime only once the view exists, so an event arriving before onCreateView leaves
     * the flag set.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onPreRedPacketReqError(IRedPacketClient_onPreRedPacketReqError_EventArgs busEventArgs) {
        if (view != null)
            setOverTime(false);
    }

    @Override
    public void onDestroy() {
        // Drops the keyboard layout so the phrase grid and its listener are not held after
        // destruction.
        keyboardSelectLayout = null;
        super.onDestroy();
    }

    /**
     * Binder for this class's bus handlers; created on first bind and reused after that.
     */
    private EventBinder mRedPacketUserSetPopupComponentSniperEventBinder;

    /**
     * Binds the bus handlers; onEventUnBind must undo it so handlers stop firing for a closed
     * dialog.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRedPacketUserSetPopupComponentSniperEventBinder == null) {
            mRedPacketUserSetPopupComponentSniperEventBinder = new RedPacketUserSetPopupComponent$$EventBinder();
        }
        mRedPacketUserSetPopupComponentSniperEventBinder.bindEvent(this);
    }

    /**
     * Unbinds only if a binder was ever created; the binder object is kept for a later rebind.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRedPacketUserSetPopupComponentSniperEventBinder != null) {
            mRedPacketUserSetPopupComponentSniperEventBinder.unBindEvent();
        }
    }
}
