/*
 * Shows a noble popup as a dialog fragment in one of two modes, chosen from its arguments. The
 * upgrade mode shows an old icon, an arrow and a new icon. The other mode shows a single centre
 * icon for a top-five ranking or promotion-chance notice. The static showNobleUpdate overloads
 * pack a Bundle and pass it to ViewUtils.showPopupComponent under the tag "noble_update".
 * onCreateView keeps the inflated root in view, and onActivityCreated finds every child through
 * it, toggles icon visibility and fills in text, images and the action button. Back presses and
 * outside touches do not close it, so only the close icon or the action button dismiss it.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.NobleUtil;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class NobleUpdatePopupComponent extends BasePopupComponent {

    private YYImageView updateNobleTitle;

    private YYTextView updateNobleContext;

    /**
     * Secondary line that setDownGrade makes visible and setUpGrade hides.
     */
    private YYTextView updateNobleSubConetext;

    //升级旧的图标
    private YYImageView updateNobleOld;
    //升级新的图标
    private YYImageView updateNobleNew;

    /**
     * Arrow between the old and new icons; its drawable differs between the upgrade and downgrade
     * looks, and setUpGrade hides it together with the old icon.
     */
    private YYImageView updateNobleTo;

    private YYButton updateBtn;
    //中间图标
    private YYImageView nobleCenter;

    /**
     * Root inflated in onCreateView; onActivityCreated reads every child through it, so it must be
     * set before that callback runs.
     */
    private View view;

    private RecycleImageView updateNobleClose;

    /**
     * Passes a caller-built Bundle through unchanged; if the bundle has no isNobleUpDialog key,
     * the popup takes the upgrade mode, because that key is read with a default of true.
     */
    public static void showNobleUpdate(FragmentActivity context, Bundle bundle) {
        ViewUtils.showPopupComponent(context, context.getSupportFragmentManager(),
                bundle, NobleUpdatePopupComponent.class, "noble_update");
    }

    //升级弹框
    public static void showNobleUpdate(FragmentActivity context, int oldType, int oldlevel, int newType, int newlevel) {
        // No isNobleUpDialog key is written here, so onActivityCreated's default of true routes
        // these four values to updateNoble.
        Bundle bundle = new Bundle();
        bundle.putInt("oldType", oldType);
        bundle.putInt("oldLevel", oldlevel);
        bundle.putInt("newType", newType);
        bundle.putInt("newLevel", newlevel);
        ViewUtils.showPopupComponent(context, context.getSupportFragmentManager(),
                bundle, NobleUpdatePopupComponent.class, "noble_update");
    }

    /**
     * 直通车TOP5、晋级机会弹框
     */
    public static void showNobleUpdate(FragmentActivity context, int nobleType, int dialogType, boolean isNobleUpDialog) {
        // With isNobleUpDialog false, onActivityCreated calls setDialogInfo with nobleType and
        // dialogType; passing true would read the absent upgrade keys as 0 instead.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNobleUpDialog", isNobleUpDialog);
        bundle.putInt("nobleType", nobleType);
        bundle.putInt("dialogType", dialogType);
        ViewUtils.showPopupComponent(context, context.getSupportFragmentManager(),
                bundle, NobleUpdatePopupComponent.class, "noble_update");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a no-title style with the given theme resource id, and sets the host activity's
        // window to resize for the keyboard and keep it hidden.
        setStyle(STYLE_NO_TITLE, 16973837);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the root goes into the field because the child
        // lookups happen later, in onActivityCreated.
        view = inflater.inflate(R.layout.noble_update_dialog, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateNobleTitle = (YYImageView) view.findViewById(R.id.noble_update_title);

        updateNobleContext = (YYTextView) view.findViewById(R.id.noble_update_content);

        updateNobleSubConetext = (YYTextView) view.findViewById(R.id.noble_update_sub_content);
        //升级旧
        updateNobleOld = (YYImageView) view.findViewById(R.id.noble_old);
        //升级新
        updateNobleNew = (YYImageView) view.findViewById(R.id.noble_new);

        updateNobleTo = (YYImageView) view.findViewById(R.id.noble_to);

        updateBtn = (YYButton) view.findViewById(R.id.noble_update_btn);
        nobleCenter = (YYImageView) view.findViewById(R.id.noble_center);
        updateNobleClose = (RecycleImageView) view.findViewById(R.id.noble_update_close);
        // The close icon is one of only two ways out, because onCreateDialog blocks the back key
        // and outside touches.
        updateNobleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            //判断是升级弹框还是爵士贵族弹框
            if (bundle.getBoolean("isNobleUpDialog", true)) {
                // Visibility is set before updateNoble so that setUpGrade can still hide the old
                // icon and arrow when oldType is 0; swapping the two calls would show them again.
                setNobleUpDialogType(true);
                updateNoble(bundle.getInt("oldType"), bundle.getInt("oldLevel"), bundle.getInt("newType"), bundle.getInt("newLevel"));
            } else {
                setNobleUpDialogType(false);
                //获取贵族类型
                int nobleType = bundle.getInt("nobleType");
                int dialogType = bundle.getInt("dialogType");
                setDialogInfo(nobleType, dialogType);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the key so the dialog stays open; every other
        // key returns false and gets default handling.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The window is made fullscreen only in landscape, which hides the status bar in that
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Dimming is cleared, so together with the transparent background only the inflated layout
        // is drawn over the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The window fills the screen in both directions, so the BOTTOM gravity has no room to
        // move it; the visible placement comes from the inflated layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Fills the downgrade look: a regret title, gray content naming the new level, the visible sub
     * line, old and new icons taken from the levels at size 120, and a 知道了 button. No click
     * listener is set here.
     */
    private void setDownGrade(int oldlevel, int newlevel) {
        //降级
        updateNobleTitle.setImageResource(R.drawable.pop_noble_regret_bg1);


        //设置降级内容
        updateNobleContext.setText("您已降级为“" + NobleUtil.getIdentityStr(newlevel) + "”");
        // The ViewGroup.LayoutParams copy constructor keeps only width and height, so the
        // horizontal centring rule must be added again; the top margin becomes 75dp converted to
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(updateNobleContext.getLayoutParams());
        lp.setMargins(0, (int) ResolutionUtils.convertDpToPixel(75, getActivity()), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        updateNobleContext.setLayoutParams(lp);
        updateNobleContext.setTextColor(getResources().getColor(R.color.noble_context_gray));
        //设置降级子内容可见
        updateNobleSubConetext.setVisibility(View.VISIBLE);
        //设置旧的贵族图标
        updateNobleOld.setImageResource(EntIdentityIconSet.getIconResId(oldlevel, 120));

        //设置新的贵族图标
        updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newlevel, 120));
        updateBtn.setText("知道了");
        updateBtn.setBackgroundResource(R.drawable.pop_noble_regret_btn);
        updateNobleTo.setImageResource(R.drawable.pop_noble_regret_right);
    }

    /**
     * Picks the wording by newType: 2 gives the 有机会晋升 text and a 查看我的贵族 button, while 3 or more
     * gives 可以晋升 and 去升级. Below 2, both keep their earlier text; the colour, hidden sub line,
     * icons and congratulation drawables are set in every case.
     */
    private void setUpGrade(int oldType, int newType) {
        //升级
        updateNobleTitle.setImageResource(R.drawable.pop_noble_congratulate_bg1);
        //设置升级内容
        if (newType == 2) {
            updateNobleContext.setText("您有机会晋升" + NobleUtil.getIdentityStr(newType) + "了");
            updateBtn.setText("查看我的贵族");
        } else if (newType > 2) {
            updateNobleContext.setText("可以晋升" + NobleUtil.getIdentityStr(newType));
            updateBtn.setText("去升级");
        }
        updateNobleContext.setTextColor(getResources().getColor(R.color.noble_context));
        //设置升级子内容不显示
        updateNobleSubConetext.setVisibility(View.GONE);
        //设置旧的贵族图标
        if (oldType != 0) {
            updateNobleOld.setVisibility(View.VISIBLE);
            updateNobleOld.setImageResource(EntIdentityIconSet.getIconResId(oldType, 120));
            updateNobleTo.setVisibility(View.VISIBLE);
        } else {
            updateNobleOld.setVisibility(View.GONE);
            updateNobleTo.setVisibility(View.GONE);
        }

        //设置新的贵族图标
        updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newType, 120));


        updateBtn.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        updateNobleTo.setImageResource(R.drawable.pop_noble_congratulate_right);
    }

    /**
     * 升级信息
     */
    public void updateNoble(int oldType, int oldLevel, int newType, int newLevel) {
        // Sets all texts and images first, then attaches the click handler that replaces any
        // earlier one.
        setUpGrade(oldType, newType);
        //设置升级按钮
        updateBtn.setOnClickListener(new View.OnClickListener() {
            // On click it sends a Hiido event with the current uid and fixed event ids, then opens
            // a fixed web page in a JS-capable web view. The web view is opened from the base
            // class's mContext cast to Activity, and the popup then closes.
            @Override
            public void onClick(View v) {
              ((IHiidoStatisticCore) CoreFactory
                            .getCore(IHiidoStatisticCore.class))
                            .sendEventStatistic(LoginUtil.getUid(),
                                    "51716",
                                    "0007");
                String url = "https://web.example/noble/user.html";

                //升级按钮的点击回调
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) mContext, url);
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state, which can happen once the web view has been opened on top.
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * 升级弹框与爵士、贵族弹框的图标显示切换
     */
    private void setNobleUpDialogType(boolean isUpType) {
        // true shows the old icon, arrow and new icon and hides the centre icon; false shows only
        // the centre icon. setUpGrade may afterwards hide the old icon and arrow again.
        if (isUpType) {
            updateNobleOld.setVisibility(View.VISIBLE);
            updateNobleNew.setVisibility(View.VISIBLE);
            updateNobleTo.setVisibility(View.VISIBLE);
            nobleCenter.setVisibility(View.GONE);
        } else {
            updateNobleOld.setVisibility(View.GONE);
            updateNobleNew.setVisibility(View.GONE);
            updateNobleTo.setVisibility(View.GONE);
            nobleCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 爵士、贵族Dialog处理
     */
    private void setDialogInfo(final int nobleType, final int dialogType) {
        // dialogType 1 is the TOP5 ranking notice and 2 the promotion-chance notice; any other
        // value leaves the content text and button label as they were. The centre icon comes from
        // nobleType at size 120.
        updateNobleTitle.setImageResource(R.drawable.pop_noble_congratulate_bg1);
        if (dialogType == 1) {
            updateNobleContext.setText("进入了" + NobleUtil.getIdentityStr(nobleType) + "直通车TOP5");
            updateBtn.setText("查看榜单");
        } else if (dialogType == 2) {
            updateNobleContext.setText("获得晋级" + NobleUtil.getIdentityStr(nobleType) + "的机会");
            updateBtn.setText("激活公爵");
        }
        nobleCenter.setImageResource(EntIdentityIconSet.getIconResId(nobleType, 120));

        updateBtn.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        // dialogType is final so the listener can capture it: 1 opens the duke rank page, 2 the
        // activation page, and any other value only dismisses.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogType == 1) {
                    CoreApiManager
                            .getInstance()
                            .getApi(NavigationUtilApi.class)
                            .toJSSupportedWebView((Activity) mContext, MobileLiveUriProvider.CheckDukeRank);
                } else if (dialogType == 2) {
                    CoreApiManager
                            .getInstance()
                            .getApi(NavigationUtilApi.class)
                            .toJSSupportedWebView((Activity) mContext, MobileLiveUriProvider.ActivationDuke);
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
