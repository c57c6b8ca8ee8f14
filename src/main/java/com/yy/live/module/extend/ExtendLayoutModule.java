/*
 * Shows an extra overlay on the first view of the module context, with separate portrait and
 * landscape contents, and drives it from bus events. init adds an empty FrameLayout to that view
 * and loadLayout fills it a second later; until then the child-count checks make toggle and
 * onToggleMoreIcon do nothing. Visibility of the whole overlay follows the chat input state and
 * the toggle events sent through IExtendLayoutCore. A "more" icon can be shown, hidden or pulsed,
 * and the pulse adds a slide-menu red dot that showing the slide component removes. Events arrive
 * through the generated binder created in onEventBind.
 */
package com.yy.live.module.extend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class ExtendLayoutModule extends ELBasicModule implements EventCompat {
	private static final String TAG = "ExtendLayoutModule";

	ViewGroup parent;
	FrameLayout layout;

	private EventBinder mExtendLayoutModuleSniperEventBinder;

	@Override
	public void init(ELModuleContext context, String componentName) {
		super.init(context, componentName);
		parent = context.getView(0);
		// The overlay is built only when a component is attached; otherwise layout stays null and
		// the view-changing handlers below leave the screen untouched.
		if (mComponent != null) {
			// Inflated with a null parent, so the root's own layout params are not applied; the
			// MATCH_PARENT params passed to addView are used instead.
			layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_extend_module, null);
			parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			loadLayout();
		}
	}

	// Inflates the portrait and landscape layouts after a delay, then shows the one matching the orientation.
	private void loadLayout() {
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (layout != null) {
					LayoutInflater.from(mContext).inflate(R.layout.layout_extend_portrait, layout, true);
					LayoutInflater.from(mContext).inflate(R.layout.layout_extend_landscape, layout, true);
					// Orientation is read from the component's configuration here because this
					// runs outside any orientation callback.
					toggle(mComponent.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				}
			}
		}, 1000);
	}

	/**
	 * An open chat input hides the whole overlay whatever the orientation; the orientation only
	 * picks which of the two inflated subtrees is visible. Does nothing until the delayed
	 * inflation has added children.
	 */
	private void toggle(boolean isLandscape) {
		if (layout != null && layout.getChildCount() > 0) {
			if (ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState()) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
			if (isLandscape) {
				layout.findViewById(R.id.extend_layout_portrait).setVisibility(View.GONE);
				layout.findViewById(R.id.extend_layout_landscape).setVisibility(View.VISIBLE);
			} else {
				layout.findViewById(R.id.extend_layout_portrait).setVisibility(View.VISIBLE);
				                     layout.findViewById(R.id.extend_layout_landscape).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onOrientationChanges(boolean isLandscape) {
		toggle(isLandscape);
	}

	@BusEvent
	public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
		// Opening chat input hides the overlay and closing it shows it again, even if a toggle
		// event had hidden it before.
		boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
		if (chatInputSwitch) {
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		} else {
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onToggleExtendLayout(IExtendLayoutClient_onToggleExtendLayout_EventArgs busEventArgs) {
		// Sets the overlay's visibility directly; a later chat-input switch or orientation toggle
		// can override it.
		boolean show = busEventArgs.mShow;

		if (show) {
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
		} else {
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
		}
	}

	@BusEvent(sync = true)
	public void showMoreIconAnim(IGiftUIListener_showMoreIconAnim_EventArgs busEventArgs) {
		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "showMoreIconAnim");
		}
		// The icon becomes visible when the pulse starts and is hidden again when it ends. If the
		// layout or icon is missing no animation runs, so neither callback fires and no red dot is
		// added.
		animteMoreIcon(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				onToggleMoreIcon(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ICoreManagerBase.getCore(IBasicFunctionCore.class).addSlideMenuRedDot("getGiftEffect");
				onToggleMoreIcon(false);
			}
		});
	}

	@BusEvent(sync = true)
	public void onToggleMoreIcon(IGiftUIListener_onToggleMoreIcon_EventArgs busEventArgs) {
		boolean show = busEventArgs.getShow();
		onToggleMoreIcon(show);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the hidden icon keeps its space; only the icon for the
	 * current orientation changes.
	 */
	public void onToggleMoreIcon(boolean show) {
		if (layout != null && layout.getChildCount() > 0) {
			if (!isLandScape()) {
				layout.findViewById(R.id.extend_module_icon_more_portrait).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			} else {
				layout.findViewById(R.id.extend_module_icon_more_landscape).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@BusEvent(sync = true)
	public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs busEventArgs) {
		boolean isShow = busEventArgs.getIsShow();
		// Showing the slide component clears the getGiftEffect red dot added after the pulse;
		// hiding it leaves the dot in place.
		if (isShow) {
			ICoreManagerBase.getCore(IBasicFunctionCore.class).removeSlideMenuRedDot("getGiftEffect");
		}
	}

	public void animteMoreIcon(Animator.AnimatorListener listener) {
		if (layout == null) {
			return;
		}
		// Picks the icon of the current orientation; the method returns without animating if the
		// layout was never built or that icon is absent.
		int iconId = isLandScape() ? R.id.extend_module_icon_more_landscape : R.id.extend_module_icon_more_portrait;
		View target = layout.findViewById(iconId);
		if (target == null) {
			return;
		}
		AnimatorSet animatorSet = new AnimatorSet();

		// Both axes go 1 to 1.2 and back to 1 together over the 300 ms set on the AnimatorSet, a
		// short pulse that ends at the original size.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.2f, 1f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.2f, 1f);
		animatorSet.playTogether(anim1, anim2);
		if (listener != null)
			animatorSet.addListener(listener);
		animatorSet.setDuration(300).start();
	}

	@Override
	public void onEventBind() {
		super.onEventBind();
		// The binder is created once and reused on later binds; its compare-and-set keeps a
		// repeated onEventBind, while bound, from subscribing twice.
		if (mExtendLayoutModuleSniperEventBinder == null) {
			mExtendLayoutModuleSniperEventBinder = new ExtendLayoutModule$$EventBinder();
		}
		mExtendLayoutModuleSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mExtendLayoutModuleSniperEventBinder != null) {
			mExtendLayoutModuleSniperEventBinder.unBindEvent();
		}
	}

}
