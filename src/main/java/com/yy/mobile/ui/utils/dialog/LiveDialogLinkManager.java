/*
 * Adds two dialogs built on DialogLinkManager's single shared mDialog: an input dialog for a live
 * invite, and an OK/cancel dialog with an optional feedback button. Each method returns early when
 * checkActivityValid fails. Otherwise it takes down any dialog already showing, creates a new one
 * from mBuilder into mDialog, and shows it. Only after show does it set the window's content
 * layout and wire up the views. Results reach the caller through listener callbacks.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

public class LiveDialogLinkManager extends DialogLinkManager {
    private static final String TAG = "LiveDialogLinkManager";
    public LiveDialogLinkManager(Context context) {
        super(context);
    }

    /**
     * autoShowIme waits for the field to gain focus before raising the keyboard. autoHideIme hides
     * the keyboard on either button. The listener's confirm result decides whether OK closes the
     * dialog.
     */
    public void showStartLiveInviteInputDialog(String message, String defaultInput, String inputHint, String okBtnText, boolean cancelable,
                                               final boolean autoShowIme, final boolean autoHideIme, final InputDialogListener listener){
        if (!checkActivityValid()) {
            MLog.info(TAG, "showStartLiveInviteInputDialog ActivityInvalid....");
            return;
        }
        // mDialog holds only one dialog, so one that is still showing is dismissed before the
        // field is replaced.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(cancelable);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_start_live_invite_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window's EditText work with the soft keyboard,
        // and SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }
        final EditText etInput = (EditText) window.findViewById(R.id.et_input_text);

        if(autoShowIme) {
            // Runs on each layout pass until one finds the field focused; it then shows the IME
            // and removes itself, so the keyboard is raised once.
            etInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (etInput.isFocused()) {
                        ImeUtil.showIME((Activity)mContext.get(), etInput);
                        // removeOnGlobalLayoutListener exists only from API 16, so older versions
                        // use the earlier method name.
                        if (Build.VERSION.SDK_INT >= 16) {
                            etInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            etInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
        }

        if(!TextUtils.isEmpty(inputHint)){
            etInput.setHint(inputHint);
        }

        final TextView btnOk = (TextView) window.findViewById(R.id.btn_ok);
        if (okBtnText != null) {
            btnOk.setText(okBtnText);
        }
        // The default text is set before the watcher is added, so the watcher does not run for it
        // and OK is enabled here explicitly. A non-null default enables OK even when it is empty.
        if (defaultInput != null) {
            etInput.setText(defaultInput);
            btnOk.setEnabled(true);
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK is disabled whenever BlankUtil.isBlank reports the current text as blank.
                if (BlankUtil.isBlank(s.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener, OK always closes the dialog. A listener that returns false
                // from confirm keeps the dialog open with its text.
                boolean confirmResult = true;
                if (listener != null) {
                    String input = etInput.getText().toString();
                    confirmResult = listener.confirm(input);
                }
                // The IME is hidden whether or not the dialog closes afterwards.
                if (autoHideIme) {
                    ImeUtil.hideIME(mContext.get(), etInput);
                }
                if (confirmResult) {
                    LiveDialogLinkManager.this.dismissDialog();
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                if (autoHideIme) {
                    ImeUtil.hideIME(mContext.get(), etInput);
                }
                // Cancel always closes the dialog, after the listener's cancel runs.
                LiveDialogLinkManager.this.dismissDialog();
            }
        });

    }

    /**
     * outSideCancelable controls closing on a touch outside the dialog. isNeedCenter chooses
     * centered or left-aligned content. showFeedbackBtn reveals the contact button, which reports
     * to listener, while OK and cancel report to l.
     */
    public void showFeedbackContentMessageOkCancelDialogWithTitle(final CharSequence titleText, CharSequence contentMessage, CharSequence okLabel, CharSequence cancelLabel, boolean cancelable, boolean outSideCancelable, final OkCancelDialogListener l, boolean isNeedCenter, final FeedbackDialogListener listener, boolean showFeedbackBtn) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showNeedCenterOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            // In this method the old dialog is hidden rather than dismissed before mDialog is
            // replaced.
            mDialog.hide();
        }
        mDialog = mBuilder.create();
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_mobilelive_feedback_ok_cancel_color_context_link_dialog_with_title);
        TextView tip = (TextView) window.findViewById(R.id.message_content);
        TextView title = (TextView) window.findViewById(R.id.message_title);
        // An empty title or message leaves the text from the layout in place.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentMessage)) {
            tip.setText(contentMessage);
        }
        if (isNeedCenter) {
            tip.setGravity(Gravity.CENTER);
        } else {
            tip.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okLabel)) {
            ok.setText(okLabel);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is read at click time, so this closes whichever dialog the manager holds
                // then. The dialog is closed before the callback runs.
                mDialog.dismiss();
                if (l != null) {
                    l.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancel.setText(cancelLabel);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (l != null) {
                    l.onCancel();
                }
            }
        });
        TextView contactServer = (TextView) window.findViewById(R.id.contact_server);
        // The button is shown and clickable only when requested; otherwise GONE removes it from
        // the layout entirely.
        if (showFeedbackBtn) {
            contactServer.setVisibility(View.VISIBLE);
            contactServer.setClickable(true);
            contactServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog and calls only the feedback listener; l receives nothing.
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.gotoFeedbackServerCenter();
                    }
                }
            });
        } else {
            contactServer.setVisibility(View.GONE);
        }
    }

}
