/*
 * Helpers used by room tests to add a module to an open room and reach its layers, its live
 * component and its views. They also advance the main looper and record text changes over time.
 * Each helper is independent, and all of them depend on a room already opened through LiveRooms.
 */
package com.yy.mobile.ui.ylink;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.live.livetemplate.LiveComponent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A room with a module added by name, its module layers, the views in them, and time passing. */
public class RoomViews {
    public static LiveTemplateActivity openWith(String module) {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // The add-component event carries the activity's hashCode along with the module name.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(activity.hashCode(), module));
        return activity;
    }

    /**
     * The index counts the children of the module view box, with 0 as the first layer.
     */
    public static ViewGroup layer(LiveTemplateActivity activity, int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_module_view_box)).getChildAt(index);
    }

    /** The room's live component, where the host tells of turns. */
    public static LiveComponent liveComponent(FragmentManager fragments) {
        // Search is depth first: each fragment that is not a LiveComponent has its child fragments
        // searched before the next sibling.
        for (Fragment fragment : fragments.getFragments()) {
            LiveComponent found = fragment instanceof LiveComponent ? (LiveComponent) fragment
                    : liveComponent(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a root of the given type is returned without
        // searching its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of the type in the tree, depth first (not those inside one). */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Once a view matches, its children are not searched, so nested matches are left out.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Whether the view and all its parents are visible. */
    public static boolean shown(View view) {
        // The walk moves up while each parent is a View and stops at the first parent that is not.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs what is due on the main thread after the time passed; with none, what is due now (and,
     * as the main thread draws frames, running animations to their end).
     */
    public static void idle(long millis) {
        // Zero runs only the work that is due now. Any other value advances the main looper's
        // clock by that many milliseconds and runs the work that falls due within that time.
        if (millis == 0) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /**
     * Every text the views of the activity show from now on, in order: what a test reads when the
     * code runs on in real time (a timer, a draw thread) and a slowed test could miss a state.
     */
    public static List<String> texts(Activity activity, int... ids) {
        return texts(activity.getWindow().getDecorView(), ids);
    }

    /** Every text the views under the root (a popup's view) show from now on, in order. */
    public static List<String> texts(View root, int... ids) {
        // The list starts empty and fills only as the texts change later. Each id must name a
        // TextView under the root.
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            ((TextView) root.findViewById(id)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Records the whole new text on each change, so setting "3" and then "2"
                    // records ["3", "2"].
                    texts.add(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return texts;
    }
}
