/*
 * Holds a weak reference to the activity and one current AlertDialog. Every show method first
 * checks that the activity is still alive, dismisses the current dialog, then builds and shows a
 * new one in its place. Dialogs either come from a BaseDialog, kept in mShowing so
 * hideProgressDialog can tell a ProgressDialog is up, or are built inline for input and OK
 * messages, which clear mShowing.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows one dialog at a time in an activity; a new one replaces the one showing.
 */
public class DialogLinkManager {
    /**
     * Weak, so the manager does not keep a finished activity alive; once the reference is cleared,
     * checkActivityValid is false and every show call does nothing.
     */
    protected WeakReference<Context> mContext;
    protected AlertDialog.Builder mBuilder;
    /**
     * Never null after the constructor, which is why the show methods call isShowing on it without
     * a null check.
     */
    protected AlertDialog mDialog;
    /**
     * Null when the current dialog was built inline rather than from a BaseDialog.
     */
    private BaseDialog mShowing;

    public interface OkDialogListener {
        void onOk();
    }

    /**
     * Adds nothing to the package-level OkCancelDialogListener; FeedbackOkCancelColorDialog takes
     * this type and passes it to OkCancelDialog, which accepts the parent type.
     */
    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }

    /** An input dialog's buttons: confirm (true closes the dialog) and cancel. */
    public interface InputDialogListener {
        boolean confirm(String input);

        void cancel();
    }

    public DialogLinkManager(Context context) {
        mContext = new WeakReference<>(context);
        mBuilder = new AlertDialog.Builder(context);
        // An empty dialog that is never shown, so mDialog has a value before the first show.
        mDialog = mBuilder.create();
    }

    /**
     * True while the activity can show a dialog: not finishing or destroyed.
     */
    protected boolean checkActivityValid() {
        Context context = mContext.get();
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismissDialog() {
        // Once the activity is gone, the dismiss is skipped and the dialog is left as it is.
        if (isDialogShowing() && checkActivityValid()) {
            mDialog.dismiss();
        }
    }

    /**
     * Shows the dialog in place of the one showing, while the activity can show one.
     */
    public void showDialog(BaseDialog dialog) {
        if (!checkActivityValid()) {
            return;
        }
        // Dismissing before replacing keeps one dialog on screen; otherwise the old one would stay
        // up with no reference left to close it.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog.create(mContext.get());
        mShowing = dialog;
        mDialog.show();
    }

    /** Closes the dialog showing when it is a ProgressDialog. */
    public void hideProgressDialog() {
        // Closes only when the current dialog came from a ProgressDialog; if another show has
        // replaced it meanwhile, that dialog is left open.
        if (mShowing instanceof ProgressDialog && mDialog.isShowing()) {
            dismissDialog();
        }
    }

    /**
     * A title with a text field (a password field when asked) and confirm / cancel buttons; confirm
     * gives the text to the listener, which returns true to close the dialog.
     */
    public void showInputDialog(String title, boolean cancelable, boolean outSideCancelable, boolean isPassword,
                                final InputDialogListener listener) {
        if (!checkActivityValid()) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The text is read inside the click lambda, so confirm gets what is typed when the button
        // is pressed.
        final EditText input = new EditText(mContext.get());
        if (isPassword) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Built inline, so the ProgressDialog marker is cleared.
        mShowing = null;
        mDialog = new AlertDialog.Builder(mContext.get())
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.cancel())
                .create();
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
        mDialog.show();
        // The OK button gets its listener only after show, because AlertDialog makes its buttons
        // then and getButton returns null before. A listener set directly on the button skips
        // AlertDialog's auto-dismiss, so the dialog stays open while confirm returns false, for
        // example for a wrong password. Back or an outside touch, when allowed, closes it without
        // calling cancel.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.confirm(input.getText().toString())) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * A message with one button; the button closes the dialog and calls the listener.
     */
    public void showContentOkDialog(CharSequence message, CharSequence okLabel, boolean cancelable,
                                    boolean outSideCancelable, final OkDialogListener listener) {
        // A null title goes straight through to setTitle.
        showTitleAndMessageOkDialog(null, message, okLabel, cancelable, outSideCancelable, listener);
    }

    /**
     * A title, a message and one button; the button closes the dialog and calls the listener.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean outSideCancelable,
                                            final OkDialogListener listener) {
        if (!checkActivityValid()) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Built inline, so mShowing no longer marks a ProgressDialog.
        mShowing = null;
        mDialog = new AlertDialog.Builder(mContext.get())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okLabel, (dialog, which) -> {
                    // The button's default behaviour dismisses the dialog after this callback;
                    // with a null listener the button only closes it.
                    if (listener != null) {
                        listener.onOk();
                    }
                })
                .create();
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
        mDialog.show();
    }

    /**
     * As above, and: told when the dialog goes away; the title in bold; the message aligned to the
     * start (else centred); the room dimmed behind the dialog.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean outSideCancelable,
                                            OkDialogListener listener, DialogInterface.OnDismissListener dismissListener,
                                            boolean titleBold, boolean messageStart, boolean dimBehind) {
        // The span covers the whole title, so a four-character title gets BOLD over 0 to 4; a null
        // title stays null.
        if (titleBold && title != null) {
            SpannableString bold = new SpannableString(title);
            bold.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = bold;
        }
        showTitleAndMessageOkDialog(title, message, okLabel, cancelable, outSideCancelable, listener);
        // The call above returns without showing when the activity is gone, and mDialog may then
        // be the previous, already dismissed dialog, so nothing below applies.
        if (!isDialogShowing()) {
            return;
        }
        // Set after show, so it fires on the later dismiss by the button, back or an outside
        // touch, and replaces any earlier dismiss listener.
        mDialog.setOnDismissListener(dismissListener);
        // Found only after show, when the dialog's content view exists; a layout with no message
        // view gives null.
        TextView messageView = mDialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(messageStart ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        }
        // Without clearing the flag, the window dims what is behind it, which is the default.
        if (!dimBehind && mDialog.getWindow() != null) {
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
