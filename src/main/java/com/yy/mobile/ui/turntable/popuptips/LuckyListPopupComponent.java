/*
 * A no-title dialog with a transparent window that shows a treasure's lucky list. onCreateView()
 * reads the LuckyListInfo and viewer uid from its arguments and fills the title and count. It then
 * adds one LuckyListItemView per shown winner. isOwnRowFirst() decides whether an extra leading
 * row is the viewer's own row, ranked 0. alphaDismiss() fades the view out before closing.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * The lucky list of a grabbed treasure (arguments "info": a LuckyListInfo, "uid": the viewer): who
 * sent it, how many grabbed, and the top three winners, after the viewer's own row when the
 * controller put it first because the viewer ranks below them.
 */
public class LuckyListPopupComponent extends BasePopupComponent {
    private static final int TOP = 3;
    private static final long FADE_MILLIS = 300;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_luckylist_popup, container, false);
        Bundle args = getArguments();
        LuckyListInfo info = args == null ? null : (LuckyListInfo) args.getSerializable("info");
        String uid = args == null ? "" : args.getString("uid", "");
        // The close button works even when no info was passed; then only the empty layout is
        // shown.
        root.findViewById(R.id.iv_luckylist_close).setOnClickListener(v -> dismissAllowingStateLoss());
        if (info == null) {
            return root;
        }
        ((TextView) root.findViewById(R.id.tv_luckylist_title)).setText(
                getString(R.string.luckylist_title, info.sender == null ? "" : info.sender));
        ((TextView) root.findViewById(R.id.tv_luckylist_count)).setText(
                getString(R.string.luckylist_count, info.personNum == null ? "0" : info.personNum));
        LinearLayout rows = root.findViewById(R.id.ll_luckylist_rows);
        List<Map<String, String>> winners = info.luckylistItemInfo;
        boolean ownFirst = isOwnRowFirst(winners, uid);
        // Normally up to three rows. When the viewer's row leads, four rows are shown: the
        // viewer's row, then the top three.
        int shown = Math.min(winners.size(), ownFirst ? TOP + 1 : TOP);
        for (int i = 0; i < shown; i++) {
            Map<String, String> winner = winners.get(i);
            LuckyListItemInfo item = new LuckyListItemInfo();
            item.giftType = info.giftType;
            item.id = info.giftId;
            item.name = winner.get("nick_name");
            item.num = winner.get("grab_val");
            // Ranks run 0,1,2,3 when the viewer's row leads and 1,2,3 otherwise. For example,
            // [me:5, a:50, b:30, c:10] gives me rank 0 and a, b, c ranks 1 to 3.
            item.rank = ownFirst ? i : i + 1;
            rows.addView(new LuckyListItemView(getActivity(), item));
        }
        return root;
    }

    /**
     * The list is by amount, so the viewer's row (the uid handed in, empty when the host knows no
     * user info) first with less than the next is the row below the top.
     */
    private static boolean isOwnRowFirst(List<Map<String, String>> winners, String uid) {
        // The size check comes first, so rows 0 and 1 exist before they are read; with three rows
        // or fewer there is never an own row. A row with no uid never matches.
        return winners.size() > TOP && uid.equals(winners.get(0).get("uid"))
                && StringUtils.safeParseInt(winners.get(0).get("grab_val"))
                < StringUtils.safeParseInt(winners.get(1).get("grab_val"));
    }

    /** Fades the list out and closes it, as a new treasure comes. */
    public void alphaDismiss() {
        View view = getView();
        if (view == null) {
            // With no view there is nothing to fade, so the list closes at once.
            dismissAllowingStateLoss();
            return;
        }
        // The fade ends by closing with dismissAllowingStateLoss, so it still closes if the state
        // was saved in the meantime.
        view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(this::dismissAllowingStateLoss);
    }
}
