/*
 * Shows a full-width popup that announces a noble identity upgrade, animating from the old
 * identity icon to the new one and then playing a layered light burst. The caller passes a Bundle
 * with oldType, oldLevel, newType and newLevel; onActivityCreated reads it, fills the title and
 * icon, then runs startAnim. startAnim first flips the icon in 3D (600 ms), then plays every
 * light, ring, arc and star effect together, with the longest lasting 2000 ms. The dialog cannot
 * be cancelled at first: onCreateDialog swallows the back key, and a runnable posted from
 * onCreateView makes the dialog dismissable after 5 seconds. onDismiss removes that runnable if it
 * has not yet run.
 */
package com.yy.live.module.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.NobleUtil;

public class NobleUpdateResultComponent extends BasePopupComponent {


    /**
     * Identity types and levels read from the argument Bundle in onActivityCreated; all stay 0
     * when there are no arguments. newType above 3 is the only case that shows a level number and
     * level badge.
     */
    int oldType;
    int newType;
    int oldLevel;
    int newLevel;


    private YYTextView updateNobleTitle;
    private YYImageView updateNobleNew;
    private YYImageView updateNobleNewLevel;
    private RecycleImageView updateNobleClose;
    private YYImageView nobleLightg1;
    private YYImageView nobleLightg2;
    private YYImageView nobleLightg3;
    private YYImageView nobleLightg4;
    private YYImageView nobleLightBg;
    private YYImageView nobleLightBg2;
    private YYImageView nobleLightFront;
    private YYImageView nobleLightArc1;
    private YYImageView nobleLightArc2;
    private YYImageView star1;
    private YYImageView star2;
    private YYImageView star3;
    private YYImageView star4;
    private YYImageView star5;
    private YYImageView star6;
    private YYImageView star7;


    /**
     * Root view inflated in onCreateView and later used by the delayed runnable, which sets a
     * tap-to-dismiss listener on it.
     */
    private View view;
    private Bundle bundle;
    /**
     * Delayed unlock task; kept so onDismiss can remove it before it runs.
     */
    private Runnable runnable;
    /**
     * Set in onCreateDialog; the runnable relies on it being non-null when it fires 5 seconds
     * later.
     */
    private Dialog dialog;

    /**
     * Opens this component through ViewUtils with the activity's support FragmentManager and the
     * given arguments, under the tag "nbole_update_result".
     */
    public static void showNobleUpdate(FragmentActivity activity, Bundle bundle) {
        ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), bundle, NobleUpdateResultComponent.class, "nbole_update_result");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is passed to setStyle as the dialog theme resource id.
        setStyle(STYLE_NO_TITLE, 16973837);
        // Changes the soft-input mode of the host activity's window, not the dialog's; the
        // dialog's own window gets a similar mode in onCreateDialog.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bundle = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The game template in portrait gets its own layout; onCreateDialog makes the same check
        // to give that layout a shorter window height.
        if(ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()&&!isLandScape()){
            view = inflater.inflate(R.layout.noble_update_game_layout,container,false);
        }else{
            view = inflater.inflate(R.layout.noble_update_result_layout, container, false);
        }
        // after 5 seconds the dialog becomes dismissable by back key, outside touch and tap
        runnable = new Runnable() {
            @Override
            public void run() {
                // Releases what onCreateDialog locked: outside touches now cancel the dialog.
                dialog.setCanceledOnTouchOutside(true);
                DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The logic is the reverse of the first listener: returning false lets the
                        // dialog handle back and cancel, while returning true consumes every other
                        // key.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                dialog.setOnKeyListener(keylistener);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
            }
        };
        // 5 * 1000l is a long of 5000 ms. The 2600 ms animation has ended by then, so the user
        // cannot skip it.
        YYTaskExecutor.postToMainThread(runnable, 5 * 1000l);
        return view;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the pending task keeps it from running after dismissal, when it would change
        // listeners on a dialog and view that are no longer shown.
        if(runnable!=null){
            YYTaskExecutor.removeTask(runnable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateNobleTitle = view.findViewById(R.id.noble_update_title);
        updateNobleNew = view.findViewById(R.id.noble_result_new);
        updateNobleNewLevel = view.findViewById(R.id.noble_result_new_level);
        updateNobleClose = view.findViewById(R.id.noble_update_close);
        updateNobleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NobleUpdateResultComponent.this.dismiss();
            }
        });


        nobleLightg1 = view.findViewById(R.id.noble_light_g1);
        nobleLightg2 = view.findViewById(R.id.noble_light_g2);
        nobleLightg3 = view.findViewById(R.id.noble_light_g3);
        nobleLightg4 = view.findViewById(R.id.noble_light_g4);
        nobleLightFront = view.findViewById(R.id.noble_light_font);
        nobleLightBg = view.findViewById(R.id.noble_light_bg);
        nobleLightBg2 = view.findViewById(R.id.noble_light_bg2);
        nobleLightArc1 = view.findViewById(R.id.noble_light_arc1);
        nobleLightArc2 = view.findViewById(R.id.noble_light_arc2);
        // All light layers start hidden so they stay invisible while the icon flips; the end
        // listener of the second half of rotate3D makes them visible.
        nobleLightg1.setVisibility(View.GONE);
        nobleLightg2.setVisibility(View.GONE);
        nobleLightg3.setVisibility(View.GONE);
        nobleLightg4.setVisibility(View.GONE);
        nobleLightFront.setVisibility(View.GONE);
        nobleLightBg.setVisibility(View.GONE);
        nobleLightBg2.setVisibility(View.GONE);
        nobleLightArc1.setVisibility(View.GONE);
        nobleLightArc2.setVisibility(View.GONE);

        // The stars are not hidden here; each star's own animation sets it VISIBLE at its pop
        // start and GONE at its end.
        star1 = view.findViewById(R.id.noble_light_star1);
        star2 = view.findViewById(R.id.noble_light_star2);
        star3 = view.findViewById(R.id.noble_light_star3);
        star4 = view.findViewById(R.id.noble_light_star4);
        star5 = view.findViewById(R.id.noble_light_star5);
        star6 = view.findViewById(R.id.noble_light_star6);
        star7 = view.findViewById(R.id.noble_light_star7);

        // Reads the arguments again instead of using the value stored in onCreate; both come from
        // the same getArguments call.
        bundle = getArguments();
        if (bundle != null) {
            oldType = bundle.getInt("oldType");
            oldLevel = bundle.getInt("oldLevel");
            newType = bundle.getInt("newType");
            newLevel = bundle.getInt("newLevel");
            // The title is a fixed prefix plus the identity string of newType. The level is added
            // only when newLevel > 0 and newType > 3. For example, newType 5 with newLevel 2
            // appends "2", while newType 3 with newLevel 2 appends the empty string.
            if (newLevel > 0) {
                updateNobleTitle.setText("\u606d\u559c\u4f60\u8363\u5347" + NobleUtil.getIdentityStr(newType) + (newType > 3 ? newLevel : ""));
            } else {
                updateNobleTitle.setText("\u606d\u559c\u4f60\u8363\u5347" + NobleUtil.getIdentityStr(newType));
            }
            // The level badge stays hidden and the old icon is shown first; rotate3D swaps both at
            // the midpoint and end of the flip. The value 134 is passed unchanged to getIconResId,
            // here and in rotate3D.
            updateNobleNewLevel.setVisibility(View.GONE);
            updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(oldType, 134));
        }
        // Runs right after the views are bound. Every animation method dereferences these fields,
        // so startAnim must not run before this point.
        startAnim();
    }

    /**
     * Chains the flip and the effect group with playSequentially, so every effect, including each
     * built-in leading delay, is timed from the end of the flip at 600 ms. Whole run: 600 ms flip
     * plus 2000 ms for the longest effects (bg, g1, g2 and g3), which is 2600 ms.
     */
    public void startAnim() {
        AnimatorSet rotate3D = rotate3D();
        AnimatorSet animatorSetIn = new AnimatorSet();
        // Star delays increase by 100 ms from 600 to 1200, so the seven stars pop one after
        // another. Each pop lasts 500 ms, so star7 ends at 1700 ms.
        animatorSetIn.playTogether(nobleLightBgAnim(), nobleLightBg2Anim(), nobleLightg1Anim(), nobleLightg2Anim(), nobleLightg3Anim(),
                nobleLightg4Anim(), nobleLightFrontAnim(), nobleArc1Anim(), nobleArc2Anim(), nobleLightStar(star1, 600l)
                , nobleLightStar(star2, 700l), nobleLightStar(star3, 800l), nobleLightStar(star4, 900l), nobleLightStar(star5, 1000l),
                nobleLightStar(star6, 1100l), nobleLightStar(star7, 1200l));
        AnimatorSet ams = new AnimatorSet();
        ams.playSequentially(rotate3D, animatorSetIn);
        ams.start();
    }

    /**
     * Flips the icon about the Y axis in two 300 ms halves. The first turns it edge-on, from 0 to
     * 90 degrees. The second starts edge-on again at 270 and ends face-on at 360, so the image
     * swap at 90 degrees is never seen.
     */
    private AnimatorSet rotate3D() {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator rotationYOld1 = ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 0.0F, 90.0F);
        rotationYOld1.setDuration(300);
        rotationYOld1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is swapped only when the type changes; a level-only upgrade keeps the
                // same icon and only changes the badge.
                if (oldType != newType) {
                    updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newType, 134));
                }
            }
        });
        ObjectAnimator rotationYnew2 = ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 270.0F, 360.0F);
        rotationYnew2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The badge is shown for the same newType > 3 case that adds the level to the
                // title.
                updateNobleNewLevel.setVisibility(newType > 3 ? View.VISIBLE : View.GONE);
                int id = EntIdentityIconSet.getNobleLevelLarge(newType, newLevel);
                // A resource id of 0 leaves the badge image unchanged rather than setting an
                // invalid resource.
                if (id != 0) {
                    updateNobleNewLevel.setImageResource(id);
                }
                // Makes the light layers visible at the moment the effect group starts. Their
                // first keyframes are alpha 0, or a zero-alpha hold, so nothing flashes before it
                // fades in.
                nobleLightg1.setVisibility(View.VISIBLE);
                nobleLightg2.setVisibility(View.VISIBLE);
                nobleLightg3.setVisibility(View.VISIBLE);
                nobleLightg4.setVisibility(View.VISIBLE);
                nobleLightFront.setVisibility(View.VISIBLE);
                nobleLightBg.setVisibility(View.VISIBLE);
                nobleLightBg2.setVisibility(View.VISIBLE);
                nobleLightArc1.setVisibility(View.VISIBLE);
                nobleLightArc2.setVisibility(View.VISIBLE);
            }
        });
        rotationYnew2.setDuration(300);
        animatorSet.playSequentially(rotationYOld1, rotationYnew2);
        return animatorSet;
    }

    //弥漫大光圈动画

    public AnimatorSet nobleLightBgAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0.0f, 1.0f);
        alpha1.setDuration(400);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 1.0f, 0.57f);
        alpha2.setDuration(600);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0.57f, 1.0f, 0.0f);
        alpha3.setDuration(1000);
        animatorSet.playSequentially(alpha1, alpha2, alpha3);
        return animatorSet;
    }

    //大圆环动画
    public AnimatorSet nobleLightBg2Anim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // A 0-to-0 alpha animator works as a 200 ms delay that also pins the ring transparent
        // while it waits.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightBg2, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(200);
        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f);
        // Fades in while growing to 1.1x over 400 ms, then fades out while growing from 1.1x to
        // 1.3x over 700 ms. Each segment starts at the previous end value, so the motion has no
        // jumps.
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(nobleLightBg2, alphaPVH1, scaleX1, scaleY1).setDuration(400);

        PropertyValuesHolder alphaPVH2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.3f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.3f);
        ObjectAnimator holder2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightBg2, alphaPVH2, scaleX2, scaleY2).setDuration(700);
        animatorSet.playSequentially(alpha1, holder1, holder2);
        return animatorSet;
    }

    //大光圈1
    public AnimatorSet nobleLightg1Anim() {
        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f);
        PropertyValuesHolder rotation1 = PropertyValuesHolder.ofFloat("rotation", 0.0f, 10.0f);
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg1, alphaPVH1, scaleX1, scaleY1, rotation1).setDuration(400);
        ObjectAnimator holder2 = ObjectAnimator.ofFloat(nobleLightg1, "rotation",10.0f, 30.0f).setDuration(1100);

        PropertyValuesHolder alphaPVH2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f);
        PropertyValuesHolder rotation2 = PropertyValuesHolder.ofFloat("rotation", 30.0f, 40.0f);
        ObjectAnimator holder3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg1, alphaPVH2, scaleX2, scaleY2,rotation2).setDuration(500);
        AnimatorSet ams = new AnimatorSet();
        ams.playSequentially(holder1, holder2, holder3);
        return ams;
    }

    //大光圈2
    public AnimatorSet nobleLightg2Anim() {
        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f);
        PropertyValuesHolder rotation1 = PropertyValuesHolder.ofFloat("rotation", 0.0f, 6.0f);
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg2, alphaPVH1, scaleX1, scaleY1, rotation1).setDuration(400);
        ObjectAnimator holder2 = ObjectAnimator.ofFloat(nobleLightg2, "rotation", 6.0f, 42.0f).setDuration(1100);

        PropertyValuesHolder alphaPVH2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f);
        PropertyValuesHolder rotation2 = PropertyValuesHolder.ofFloat("rotation", 42.0f, 62.0f);
        ObjectAnimator holder3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg2, alphaPVH2, scaleX2, scaleY2, rotation2).setDuration(500);
        AnimatorSet ams = new AnimatorSet();
        ams.playSequentially(holder1, holder2, holder3);
        return ams;
    }

    //大光圈3
    public AnimatorSet nobleLightg3Anim() {
        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f);
        PropertyValuesHolder rotation1 = PropertyValuesHolder.ofFloat("rotation", 0.0f, -6.0f);
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg3, alphaPVH1, scaleX1, scaleY1, rotation1).setDuration(400);
        ObjectAnimator holder2 = ObjectAnimator.ofFloat(nobleLightg3, "rotation", -6.0f, -42.0f).setDuration(1100);

        PropertyValuesHolder alphaPVH2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f);
        PropertyValuesHolder rotation2 = PropertyValuesHolder.ofFloat("rotation", -42.0f, -62.0f);
        ObjectAnimator holder3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg3, alphaPVH2, scaleX2, scaleY2, rotation2).setDuration(500);
        AnimatorSet ams = new AnimatorSet();
        ams.playSequentially(holder1, holder2, holder3);
        return ams;
    }

    //大光圈4
    public AnimatorSet nobleLightg4Anim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightg4, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(500);

        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f);
        PropertyValuesHolder rotation1 = PropertyValuesHolder.ofFloat("rotation", 0.0f, 6.0f);
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg4, alphaPVH1, scaleX1, scaleY1, rotation1).setDuration(400);

        PropertyValuesHolder alphaPVH2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder rotation2 = PropertyValuesHolder.ofFloat("rotation", 0.0f, 6.0f);
        ObjectAnimator holder2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg4, alphaPVH2, rotation2).setDuration(700);
        animatorSet.playSequentially(alpha1, holder1, holder2);
        return animatorSet;
    }

    //小光圈1
    public AnimatorSet nobleArc1Anim() {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightArc1, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(800);
        PropertyValuesHolder x1 = PropertyValuesHolder.ofFloat("translationX", -30.0f, 0.0f, 35.0f);
        PropertyValuesHolder y1 = PropertyValuesHolder.ofFloat("translationY", -55.0f, 0.0f, 50.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.0f, 0.7f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f, 0.7f);
        // This animator has no alpha property, so the listener sets alpha to 1 at the start and
        // back to 0 at the end. The 180-degree rotation is applied once at the start and is not
        // animated.
        ObjectAnimator holder2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightArc1, x1, y1, scaleX1, scaleY1).setDuration(600);
        holder2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                nobleLightArc1.setRotation(180.0f);
                nobleLightArc1.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                nobleLightArc1.setAlpha(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alpha1, holder2);
        return animatorSet;
    }
    //小光圈2
    public AnimatorSet nobleArc2Anim() {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightArc2, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(500);
        PropertyValuesHolder x1 = PropertyValuesHolder.ofFloat("translationX", 60.0f, 0.0f, -30.0f);
        PropertyValuesHolder y1 = PropertyValuesHolder.ofFloat("translationY", 50.0f, 0.0f, -55.0f);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.0f, 0.7f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f, 0.7f);
        ObjectAnimator holder2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightArc2, x1, y1, scaleX1, scaleY1).setDuration(700);
        holder2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                nobleLightArc2.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                nobleLightArc2.setAlpha(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(alpha1, holder2);
        return animatorSet;
    }

    //闪光动画
    public AnimatorSet nobleLightFrontAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(100);
        ObjectAnimator holder1 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0.0f, 1.0f).setDuration(400);
        ObjectAnimator holder2 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1.0f, 1.0f).setDuration(100);
        ObjectAnimator holder3 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1.0f, 0.0f).setDuration(400);
        animatorSet.playSequentially(alpha1, holder1, holder2, holder3);
        // The listener is on the whole set, so the view is VISIBLE from the start of the delay and
        // INVISIBLE only after the fade-out ends.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                nobleLightFront.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                nobleLightFront.setVisibility(View.INVISIBLE);
            }
        });
        return animatorSet;

    }

    /**
     * startDuration is how long the star stays transparent before its 500 ms pop. Alpha and scale
     * rise from 0 to 1 and back to 0 with the peak at 250 ms, while the star turns 40 degrees.
     */
    public AnimatorSet nobleLightStar(final YYImageView star, long startDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(star, "alpha", 0.0f, 0.0f);
        alpha1.setDuration(startDuration);
        PropertyValuesHolder alphaPVH1 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 0.0f);
        PropertyValuesHolder scaleXPVH1 = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 0.0f);
        PropertyValuesHolder scaleYPVH1 = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 0.0f);
        PropertyValuesHolder values = PropertyValuesHolder.ofFloat("rotation", 0.0f, 40f);
        ObjectAnimator holder1 = ObjectAnimator.ofPropertyValuesHolder(star, alphaPVH1, scaleXPVH1, scaleYPVH1, values).setDuration(500);
        holder1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                star.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                star.setVisibility(View.GONE);
            }
        });

        animatorSet.playSequentially(alpha1, holder1);
        return animatorSet;


    }




    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stores the dialog in the field the delayed runnable uses to unlock cancelling.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);

        // the back key is swallowed until the delayed runnable in onCreateView replaces this listener
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Only in landscape does the window go fullscreen. FLAG_DIM_BEHIND is then cleared in both
        // orientations, so nothing behind the popup is darkened.
        if (isLandScape()) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate() && !isLandScape()) {
            // Height is the screen height minus three quarters of the screen width; the multiply
            // comes before the integer division. On a 1080x1920 portrait screen this is 1920 -
            // 3240 / 4 = 1920 - 810 = 1110 px.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.getScreenHeight(getContext()) - ResolutionUtils.getScreenWidth(getContext()) * 3 / 4);

        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /**
     * Orientation check on the host activity, used both to pick the layout and to size the window.
     */
    private boolean isLandScape(){
        return ActivityUtilKt.isLandScape(getActivity());
    }
}
