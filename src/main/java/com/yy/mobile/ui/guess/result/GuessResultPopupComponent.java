/*
 * Modal dialog fragment that lists guess results. showResultPopup packs the result list and unit
 * icon id into the fragment arguments and opens the component. onCreate reads them back,
 * onCreateView builds the list with GuessResultAdapter, and onStart sizes and styles the dialog
 * window. The dialog ignores the back key and outside touches, so only the OK and close buttons
 * dismiss it, and every dismissal posts a GuessResultPopupDismissEvent on RxBus.
 */
package com.yy.mobile.ui.guess.result;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

public class GuessResultPopupComponent extends BasePopupComponent implements View.OnClickListener {

    private static final String TAG = "GameQuizResultPopupComp";
    private static final String ARG_RESULTS = "ARG_RESULTS";
    private static final String ARG_UNITICON_RESID = "ARG_UNITICON";

    private ArrayList<GuessResult> mResults;
    private RecyclerView mRvResult;
    private GuessResultAdapter mAdapter;
    private int mUnitIconResId;

    public static GuessResultPopupComponent showResultPopup(FragmentActivity activity, ArrayList<GuessResult> results, int unitIconResId) {
        Bundle args = new Bundle();
        // A null list is replaced by an empty one, so the fragment always has a list to read back.
        if (null == results) {
            results = new ArrayList<>();
        }
        // Keeping the results in the arguments rather than only in a field lets them be restored
        // when the fragment is recreated.
        args.putSerializable(ARG_RESULTS, results);
        args.putInt(ARG_UNITICON_RESID, unitIconResId);
        GuessResultPopupComponent popupComponent = (GuessResultPopupComponent) ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), args, GuessResultPopupComponent.class, TAG);
        return popupComponent;
    }

    public static GuessResultPopupComponent showResultPopup(FragmentActivity activity, ArrayList<GuessResult> results) {
        // -1 makes the adapter use its default diamond icon.
        return showResultPopup(activity, results, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mResults and mUnitIconResId are already set when
        // initRv reads them.
        mResults = (ArrayList<GuessResult>) getArguments().getSerializable(ARG_RESULTS);
        mUnitIconResId = getArguments().getInt(ARG_UNITICON_RESID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_quiz_result, container, false);

        mRvResult = (RecyclerView) rootView.findViewById(R.id.rv_game_result);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close_result).setOnClickListener(this);
        initRv();
        return rootView;
    }

    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvResult.setLayoutManager(manager);
        mAdapter = new GuessResultAdapter(mUnitIconResId);
        mRvResult.setAdapter(mAdapter);

        mAdapter.setData(mResults);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together, the two flags make the dialog ignore back presses and outside taps.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.info(TAG, "onStart");

        Context context = getContext();

        Dialog dialog = getDialog();
        // The window can be null, in which case the default window styling stays in place.
        Window window = dialog.getWindow();
        if (window != null) {
            // Fixed width of 261dp with a content-driven height; clearing FLAG_DIM_BEHIND keeps
            // the screen behind undarkened, and the transparent background leaves only the
            // inflated layout visible.
            int width = (int) ResolutionUtils.convertDpToPixel(261, context);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base dismissal, so listeners hear about the close whichever button
        // caused it.
        RxBus.getDefault().post(new GuessResultPopupDismissEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok || id == R.id.iv_close_result) {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the
            // activity has saved its state.
            dismissAllowingStateLoss();
        }
    }
}
