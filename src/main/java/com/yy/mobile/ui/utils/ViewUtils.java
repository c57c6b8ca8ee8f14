/*
 * Wraps fragment transactions so each first asks canCommit whether the activity and
 * FragmentManager can still take a commit, and returns null when they cannot. Fragments are made
 * by reflection in newFragment and found again by tag, so the add-style calls reuse an existing
 * fragment of the right class. The rest are small view helpers: throttled clicks as an Rx
 * Observable, a view's position, and a once-a-day flag kept in CommonPref as a date string.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Helpers for the room's views and its fragments (components).
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * A context that is not a FragmentActivity skips the activity check and relies on the manager
     * alone; a false result makes each caller return null without committing.
     */
    private static boolean canCommit(Context context, FragmentManager manager) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return manager != null && !manager.isDestroyed() && !manager.isStateSaved();
    }

    /**
     * Needs a no-argument constructor on clazz; any reflective failure, such as a missing or
     * inaccessible constructor or an abstract class, becomes an unchecked IllegalArgumentException
     * that the callers here do not catch.
     */
    private static <T extends Fragment> T newFragment(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.getDeclaredConstructor().newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + clazz.getName(), e);
        }
    }

    /**
     * Shows a popup (dialog) component under the tag, unless one with the tag shows already;
     * returns the one showing.
     */
    public static <T extends DialogFragment> T showPopupComponent(Context context, FragmentManager manager, Bundle args,
                                                                  Class<T> clazz, String tag) {
        // A fragment of another class under the tag does not count: it is not returned, and a new
        // popup is shown under the same tag.
        Fragment showing = manager.findFragmentByTag(tag);
        if (clazz.isInstance(showing)) {
            return clazz.cast(showing);
        }
        // The lookup runs before the state check, so an existing popup is returned even when no
        // new commit could be made.
        if (!canCommit(context, manager)) {
            MLog.info(TAG, "showPopupComponent %s: state lost", tag);
            return null;
        }
        T popup = newFragment(clazz, args);
        // DialogFragment.show commits its own transaction; the popup is returned before that
        // transaction has run.
        popup.show(manager, tag);
        return popup;
    }

    public static <T extends DialogFragment> T showPopupComponent(Context context, FragmentManager manager,
                                                                  Class<T> clazz, String tag) {
        // Delegates with no arguments Bundle.
        return showPopupComponent(context, manager, null, clazz, tag);
    }

    /** Adds the fragment into the container under the tag, unless one with the tag is there. */
    public static <T extends Fragment> T loadFragment(Context context, int containerId, FragmentManager manager,
                                                      Bundle args, Class<T> clazz, String tag) {
        Fragment loaded = manager.findFragmentByTag(tag);
        if (clazz.isInstance(loaded)) {
            return clazz.cast(loaded);
        }
        if (!canCommit(context, manager)) {
            return null;
        }
        T fragment = newFragment(clazz, args);
        // Commits asynchronously and allows state loss, so findFragmentByTag may not see the new
        // fragment until the transaction runs.
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    /** Puts a new fragment in the container under the tag, in place of what is there. */
    public static <T extends Fragment> T replaceFragment(Context context, int containerId, FragmentManager manager,
                                                         Bundle args, Class<T> clazz, String tag) {
        return replaceFragment(context, containerId, manager, args, clazz, tag, false);
    }

    /**
     * Never reuses: a new fragment is always made, even when the container already holds one of
     * the same class and tag; sync true commits now, so the fragment is attached when this
     * returns.
     */
    public static <T extends Fragment> T replaceFragment(Context context, int containerId, FragmentManager manager,
                                                         Bundle args, Class<T> clazz, String tag, boolean sync) {
        if (!canCommit(context, manager)) {
            return null;
        }
        T fragment = newFragment(clazz, args);
        if (sync) {
            manager.beginTransaction().replace(containerId, fragment, tag).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** Removes the fragment under the tag; returns it, or null when there is none. */
    public static Fragment removeComponent(Context context, FragmentManager manager, String tag, boolean sync) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // A missing fragment and a lost commit window both return null, so the caller cannot tell
        // them apart.
        if (fragment == null || !canCommit(context, manager)) {
            return null;
        }
        if (sync) {
            // commitNow runs the removal before returning; the async branch leaves the fragment
            // attached until the queue runs.
            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** Hides the fragment under the tag; returns it, or null when there is none. */
    public static Fragment hideComponent(Context context, FragmentManager manager, String tag, boolean sync) {
        // Only the view is hidden: the fragment stays added under its tag, so a later loadFragment
        // with that tag returns it.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null || !canCommit(context, manager)) {
            return null;
        }
        if (sync) {
            manager.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
        } else {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** The view's clicks, at most one in each window of the given length. */
    public static Observable<Object> clicks(final View view, long windowMillis) {
        // Each subscription sets the view's single click listener, replacing any other, and
        // disposing sets it to null; two subscriptions therefore overwrite each other.
        // throttleFirst passes the first click and drops the rest until the window ends: with a
        // 500 ms window, clicks at 0, 200 and 600 ms emit those at 0 and 600.
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        }).throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Where the view is on the screen. */
    public static Rect locateViewInWindow(View view) {
        // getLocationInWindow gives the top-left relative to the window, so the Rect is in window
        // coordinates: a view at (10, 50) sized 100 by 40 gives (10, 50, 110, 90), and before
        // layout the size is 0.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private static String today() {
        // A new formatter runs on each call in the device's default time zone; Locale.US keeps the
        // digits ASCII, so stored and compared strings match.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Whether what the key names was shown today. */
    public static boolean shownToday(String key) {
        // A missing key reads as empty and never equals the date; the flag lapses by itself the
        // next day, since only equality with today counts.
        return today().equals(CommonPref.instance().getString(key, ""));
    }

    /** Records that what the key names was shown today. */
    public static void setShownToday(String key) {
        CommonPref.instance().put(key, today());
    }
}
