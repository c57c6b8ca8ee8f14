/*
 * Shows the outcome of grabbing a red packet: the owner's avatar and name, the amount this user
 * got, a coloured summary line and up to three grabbers. The GrabRedPacketInfo is read from the
 * arguments in onCreate and again on onHiddenChanged, and setRedPacketInfo redraws every view from
 * it once the layout exists. In portrait the root view is shifted up by detaY while the chat
 * keyboard is open and moved back when it closes, driven by two bus events bound in onViewCreated
 * and unbound in onDestroyView. It also fills a RedPacketItem that the controller reads through
 * getRedPacketProperty and drops in onDestroy.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_receiveMsgRedPacketList_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.MoneyUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.redpacket.GrabRedPacketInfo;

import java.util.List;

public class RedPacketResultListComponent extends Component implements IRedPacketProperty, View.OnClickListener{

    public static final String TAG = "RedPacketResultListComponent";

    protected View rootView;
    protected CircleImageView iconUser;
    protected TextView tvUserName;
    protected TextView tvVault;
    protected RecycleImageView iconClose;
    protected TextView tvRobMoney;
    protected TextView tvRemain;
    protected TextView tvBottom;
    protected TextView tvBottomBludDiamond;
    protected TextView tvBottomGold;
    protected TextView tvTotal;
    protected LinearLayout layoutList;
    protected View imgRedIcon;
    RedPacketItem mRedPacketItem = new RedPacketItem();
    /**
     * Static, so every instance shares one offset: it starts at -80 and each portrait initView
     * overwrites it, while landscape keeps whatever value was last set.
     */
    private static int detaY = -80;

    GrabRedPacketInfo info;//抢红包的返回结果

    /**
     * Selects PageCategory.C when true and PageCategory.B otherwise for the property item.
     */
    boolean isC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if(arg!=null){
            // Both keys come from the bundle the creator supplied; a missing "result" leaves info
            // null, and setRedPacketInfo then draws nothing.
            info = arg.getParcelable("result");
            isC = arg.getBoolean("c");
            if(info!=null && MLog.isLogLevelAboveDebug()){
                MLog.debug(TAG,"->onCreate grabuser="+info.grabUser);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.redpacket_result_list_layout, container, false);
            // Returning true consumes every touch on the card, so taps never fall through to the
            // views underneath.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }catch(Throwable e){
            // A failed inflation is logged and null is returned, so initView is skipped and
            // rootView stays null, which the later null checks rely on.
            MLog.error(TAG,e.getMessage());
            return null;
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the component is shown again it rereads the arguments, so a reshown instance
        // draws the bundle it holds now; the redraw waits until the view exists.
        if(!hidden) {
            Bundle arg = getArguments();
            if (arg != null) {
                info = arg.getParcelable("result");
                isC = arg.getBoolean("c");
                if(info!=null && MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"->onHiddenChanged grabuser="+info.grabUser);
                }
                if(rootView!=null) {
                    setRedPacketInfo();
                }

            }
        }
    }

    private void initView(View rootView) {

        if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){
            // The offset lifts the card while the keyboard is open: with a 1920-px screen,
            // dp(360)=1080 and dp(120)=360, it is -(1080 - (960 - 360)) = -480.
            detaY = -(dp(360)- (ResolutionUtils.getScreenHeight(getActivity())/2 - dp(120)));
        }
        iconUser = (CircleImageView)rootView.findViewById(R.id.icon_user);
        tvUserName = (TextView)rootView.findViewById(R.id.tv_user_name);
        tvVault = (TextView)rootView.findViewById(R.id.tv_vault);
        iconClose = (RecycleImageView)rootView.findViewById(R.id.icon_close);
        iconClose.setOnClickListener(this);
        tvVault.setOnClickListener(this);

        tvRobMoney = (TextView)rootView.findViewById(R.id.tv_rob_money);
        tvRemain = (TextView)rootView.findViewById(R.id.tv_remain);
        tvBottom = (TextView)rootView.findViewById(R.id.tv_bottom);
        tvBottomGold = (TextView)rootView.findViewById(R.id.tv_bottom_gold);
        tvBottomBludDiamond = (TextView)rootView.findViewById(R.id.tv_bottom_blud_diamond);
        tvTotal = (TextView)rootView.findViewById(R.id.tv_total);
        layoutList = (LinearLayout) rootView.findViewById(R.id.layout_list);
        imgRedIcon = rootView.findViewById(R.id.icon_red);
        setRedPacketInfo();
    }

    private void setRedPacketInfo(){
        // The zero check applies the shift only when the card is not already moved, so a repeated
        // call does not push it further up.
        if(RedPacketController.getInstatnce().isKeyBoardShown() && rootView.getTranslationY() == 0) {
            rootView.setTranslationY(detaY);
        }
        if(info!=null) {
            if (info.grabUser != null) {
                // The vault entry shows only when the grabbing user is an anchor and the packet is
                // either an anchor packet or has moneyType 2.
                tvVault.setVisibility((info.grabUser.isAnchor&&(info.isAnchor||info.moneyType==2))?View.VISIBLE: View.GONE);
                tvRemain.setVisibility(View.INVISIBLE);
                // Branch order matters: a packet sent to its own owner is checked first, then
                // anchor-to-anchor, then whether the grabber is the owner, and last an ordinary
                // grabber.
                if (info.owerUid > 0 && info.owerUid == info.toUId) {
                    tvBottom.setVisibility(View.VISIBLE);
                    tvBottomGold.setVisibility(View.INVISIBLE);
                    tvBottomBludDiamond.setVisibility(View.INVISIBLE);
                    if(info.grabUser.money>0){
                        tvBottom.setText(getString(R.string.red_packet_bag_info));
                    }
                    else{
                        tvBottom.setText("");
                    }
                } else if (info.grabUser.isAnchor&&info.isAnchor) {
                    tvBottom.setVisibility(View.INVISIBLE);
                    tvBottomGold.setVisibility(View.VISIBLE);
                    tvBottomBludDiamond.setVisibility(View.VISIBLE);
                    // Only the anchor-to-anchor case shows separate diamond and gold lines, and
                    // the generic bottom text is hidden to make room.
                    tvBottomBludDiamond.setText(getString(R.string.red_packet_diamond, String.valueOf(info.diamond)));
                    tvBottomGold.setText(getString(R.string.red_packet_gold, MoneyUtil.rediamondToYb(info.gold)));
                } else {
                    if (info.grabUser.uid > 0 && info.grabUser.uid == info.owerUid) {
                        tvBottom.setVisibility(View.VISIBLE);
                        tvBottomGold.setVisibility(View.INVISIBLE);
                        tvBottomBludDiamond.setVisibility(View.INVISIBLE);
                        tvBottom.setText(getString(R.string.red_packet_bag_info2));
                        // The owner sees the second bag-info text only on anchor packets, and the
                        // unclaimed remainder appears only when it is above zero.
                        if(!info.isAnchor){
                            tvBottom.setText("");
                        }
                        if (info.remain > 0) {
                            tvRemain.setVisibility(View.VISIBLE);
                            tvRemain.setText(getString(R.string.red_packet_remain, StringUtils.formatCommonSeperate(Long.valueOf(info.remain))));
                        }
                    } else {
                        tvBottom.setVisibility(View.VISIBLE);
                        tvBottomGold.setVisibility(View.INVISIBLE);
                        tvBottomBludDiamond.setVisibility(View.INVISIBLE);
                        if(info.grabUser.money>0){
                            tvBottom.setText(getString(R.string.red_packet_bag_info));
                        }
                        else{
                            tvBottom.setText("");
                        }
                    }
                }
                ImageLoader.loadImage(info.owerIcon, iconUser, ImageConfig.defaultImageConfig(), R.drawable.search_anchor_icon);
                if (!StringUtils.isEmpty(info.owerNick)) {
                    String name = info.owerNick;
                    // Owner nicknames longer than 10 characters are cut, so a 14-character name
                    // shows its first 10 characters plus "..." before the suffix.
                    if (name.length() > 10) {
                        name = name.substring(0, 10) + "...";
                    }
                    tvUserName.setText(name + "的红包");
                }

                // A positive amount is shown large with the red icon; otherwise result code 5
                // picks the round-ended text over the generic over text, shown small without the
                // icon.
                if (info.grabUser.money > 0) {
                    tvRobMoney.setTextSize(35);
                    tvRobMoney.setText(String.valueOf(info.grabUser.money));
                    imgRedIcon.setVisibility(View.VISIBLE);
                } else {
                    if(info.result==5){
                        tvRobMoney.setText("本轮红包已结束");
                    }
                    else {
                        tvRobMoney.setText(getString(R.string.red_packet_over));
                    }
                    tvRobMoney.setTextSize(16);
                    imgRedIcon.setVisibility(View.GONE);
                }

                // Start and end indexes mark three parts of the summary (fixed prefix, formatted
                // total, grab count) so each part can get its own colour span.
                int start1 = 0;
                int end1 = 0;
                int start2 = 0;
                int end2 = 0;
                int start3 = 0;
                int end3 = 0;

                StringBuilder sb = new StringBuilder();
                sb.append("红包金额共");
                start1 = 0;
                // The five-character prefix gives [0,5); a total formatted to six characters then
                // fills [5,11), and the rest runs from 11 to the end.
                end1 = sb.length();
                String money = "";
                try {
                    money = StringUtils.formatCommonSeperate(info.total);// 获取总红钻 格式化后的展示

                } catch (Exception e) {
                    // If formatting throws, the raw number is shown, so the summary still renders.
                    money = String.valueOf(info.total);
                }
                sb.append(money);
                start2 = end1;
                end2 = sb.length();
                // When the grab count equals the number sent, the wording says the packet was
                // emptied; otherwise it reports how many came to grab.
                if (info.grabnum == info.sendnum) {
                    sb.append("活动红钻,被 ");
                    sb.append(String.valueOf(info.grabnum));
                    sb.append("人抢完");
                } else {
                    sb.append("活动红钻,有 ");
                    sb.append(String.valueOf(info.grabnum));
                    sb.append("人来抢");
                }
                start3 = end2;
                end3 = sb.length();
                SpannableString ss = new SpannableString(sb.toString());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9f767a")), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTotal.setText(ss);
                // Old rows are cleared first, because this method runs again on every reshow and
                // would otherwise append duplicate rows.
                layoutList.removeAllViews();
                if (info.grabUserList != null) {
                    // At most the first three grabbers are shown, in list order, and their 1-based
                    // position becomes the rank number.
                    List<GrabRedPacketInfo.RedPacketUser> users = info.grabUserList.size() >= 3 ? info.grabUserList.subList(0, 3) : info.grabUserList;
                    int index = 0;
                    int size = info.grabUserList.size();
                    for (GrabRedPacketInfo.RedPacketUser user : users) {
                        index += 1;
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_red_packet_result_item, layoutList, false);
                        initItems(item, user, index);
                        // The choice uses the full list size: with fewer than three grabbers the
                        // rows wrap their content, and with three or more they get weight 1 to
                        // split the height equally.
                        if (size < 3) {
                            layoutList.addView(item, new LinearLayout.LayoutParams(-1, -2));
                        } else {
                            layoutList.addView(item, new LinearLayout.LayoutParams(-1, -2, 1));
                        }
                    }
                }
            }
            // The property is filled whenever info exists, even when grabUser is null, so the
            // controller can still identify this page by its packet id.
            mRedPacketItem.className = getClass().getCanonicalName();
            mRedPacketItem.isNeedReplace = true;
            mRedPacketItem.redPacketId = info.redPacketId;
            mRedPacketItem.category = isC ? PageCategory.C : PageCategory.B;
        }
    }

    /**
     * Fills one ranking row; nicknames longer than 8 characters are cut to 8 plus "...", and ranks
     * 1 to 3 each get their own badge background.
     */
    private void initItems(View item, GrabRedPacketInfo.RedPacketUser user, int index) {
        TextView tvNum = (TextView) item.findViewById(R.id.tv_num);
        RecycleImageView ivUser = (RecycleImageView) item.findViewById(R.id.iv_user);
        TextView tvNick = (TextView) item.findViewById(R.id.tv_nick);
        TextView tvDiamond = (TextView) item.findViewById(R.id.tv_diamond);
        tvNum.setText(String.valueOf(index));
        ImageLoader.loadImage(user.icon, ivUser, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        if (!FP.empty(user.nick)) {
            if (user.nick.length() > 8) {
                tvNick.setText(user.nick.substring(0, 8) + "...");
            } else {
                tvNick.setText(user.nick);
            }
        } else {
            tvNick.setText("");
        }
        tvDiamond.setText(String.valueOf(user.money));
        if (index == 1) {
            tvNum.setBackgroundResource(R.drawable.circle_num_bg_1);
        } else if (index == 2) {
            tvNum.setBackgroundResource(R.drawable.circle_num_bg_2);
        } else if (index == 3) {
            tvNum.setBackgroundResource(R.drawable.circle_num_bg_3);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_close) {
            // Close removes this component by TAG through the activity's fragment manager, while
            // the vault opens inside this component's child fragment manager.
            RedPacketController.getInstatnce().removeComponent(getActivity().getSupportFragmentManager(), TAG, true);
        }else if(v.getId()==R.id.tv_vault){
            RedPacketController.getInstatnce().showVaultComponent(getChildFragmentManager());
        }
    }


    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs){
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"[onChatEmotionComponentDismiss] close input@@");
        }
        // The card moves back only in portrait, while the view exists and the component is
        // visible; it animates, whereas setRedPacketInfo jumps directly.
        if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && rootView!=null && !isHidden()) {
            rootView.animate().translationY(0);
        }
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs busEventArgs){
        boolean showChatInput = busEventArgs.getShowChatInput();

        if(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && rootView!=null && !isHidden()) {
            // The lift happens only when the input is opening and the card is still at rest, so
            // repeated broadcasts do not stack offsets.
            if (showChatInput && rootView.getTranslationY() == 0) {
                rootView.animate().translationY(detaY);
            }
        }
    }

    private int dp(int val){
        return DensityUtil.dip2px(getActivity(), val);
    }



    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }

    @Override
    public void onDestroy() {
        // The list-refresh event is posted before teardown, and the controller forgets this
        // property only after super.onDestroy returns.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_receiveMsgRedPacketList_EventArgs());
        super.onDestroy();
        RedPacketController.getInstatnce().removeRedPacketProperty(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The binder is created once per instance and bound on each view creation before super
        // runs; onDestroyView unbinds it, so events stop reaching a destroyed view.
        if (mRedPacketResultListComponentSniperEventBinder == null) {
            mRedPacketResultListComponentSniperEventBinder = new RedPacketResultListComponent$$EventBinder();
        }
        mRedPacketResultListComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRedPacketResultListComponentSniperEventBinder != null) {
            mRedPacketResultListComponentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mRedPacketResultListComponentSniperEventBinder;



}
