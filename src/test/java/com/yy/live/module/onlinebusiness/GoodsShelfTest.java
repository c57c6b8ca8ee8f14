/*
 * Drives the online-business shelf dialog through a room and checks both what it shows and what it
 * sends. It records the server requests through a `BusinessCoreImpl` subclass, which writes into a
 * static list that the tests assert on. The flow is: the entry button opens the dialog and
 * requests the list, and a posted list fills the rows. Row buttons then send subscribe requests,
 * and a posted subscribe answer toasts and closes the dialog.
 */
package com.yy.live.module.onlinebusiness;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.OnLineBusinessAccess;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.business.BusinessCoreImpl;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GoodsShelfTest {
    /**
     * This list is static and shared by every core instance and both tests, so `cores()` clears it
     * before each test.
     */
    static final List<String> requests = new ArrayList<>();

    /** The business server's requests, as sent. */
    public static class BusinessCore extends BusinessCoreImpl {
        @Override
        public void requestShelvesList(long uid, int type) {
            // Each request is recorded after `super` returns, so a call that throws in `super`
            // leaves no entry.
            super.requestShelvesList(uid, type);
            requests.add("list " + type);
        }

        @Override
        public void sendSubscribeGoodsInfo(long uid, long topSid, long subSid, int mallType, String itemId, int operate) {
            super.sendSubscribeGoodsInfo(uid, topSid, subSid, mallType, itemId, operate);
            // The entry's format is "subscribe topSid itemId operate", for example "subscribe 1000
            // a1 1".
            requests.add("subscribe " + topSid + " " + itemId + " " + operate);
        }
    }

    @Before
    public void cores() {
        requests.clear();
        // Registration happens before any room opens, so the room's business core is this
        // recording subclass.
        CoreFactory.registerCoreClass(IBusinessCore.class, BusinessCore.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static BusinessGoodsInfo goods(String itemId, String price, String commission, boolean recommending) {
        BusinessGoodsInfo info = new BusinessGoodsInfo();
        info.mallType = 1;
        info.itemId = itemId;
        info.title = "Goods " + itemId;
        info.price = price;
        info.realCommission = commission;
        info.shareLink = "https://shop.example/" + itemId;
        // Status 1 marks goods that are on the shelf. The second test sets 0 to get off-shelf
        // goods.
        info.status = 1;
        info.isRecommending = recommending;
        return info;
    }

    private static DialogFragment openShelf(LiveTemplateActivity room) {
        // Adding the component lays out its entry button in the room's main layer, which is the
        // first child of the module view box.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "OLBusinessModule"));
        ViewGroup mainLayer = (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(0);
        mainLayer.findViewById(R.id.online_business_entry).performClick();
        // Running pending transactions and idling the looper makes the dialog attached before the
        // lookup by tag. Without that, the lookup returns null.
        room.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(OnLineBusinessAccess.SHOPS_TAG);
    }

    private static View row(DialogFragment shelf, int position) {
        ListView list = shelf.getView().findViewById(R.id.shops_list);
        // The row is built fresh from the adapter with no view to reuse, so it always reflects the
        // adapter's current goods.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shelfListsGoodsRecommendsWithdrawsAndCopiesTheLink() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        DialogFragment shelf = openShelf(room);
        assertNotNull(shelf);
        // Opening the shelf sends exactly one list request, of type 2.
        assertEquals(Arrays.asList("list 2"), requests);

        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveShelvesList_EventArgs(
                Arrays.asList(goods("a1", "12.5", "1.2", false), goods("b2", "30", "3", true)), 2));
        View first = row(shelf, 0);
        // Row numbers are 1-based: position 0 shows "1". Price and commission get a "￥" prefix, so
        // "12.5" displays as "￥12.5".
        assertEquals("1", text(first, R.id.tx_item_index_portrait));
        assertEquals("Goods a1", text(first, R.id.tx_shop_name_portrait));
        assertEquals("￥12.5", text(first, R.id.tx_price_portrait));
        assertEquals("￥1.2", text(first, R.id.tx_brokerage_portrait));
        // The button label follows `isRecommending`. Goods a1 is false and shows the recommend
        // label, while b2 is true and shows the withdraw label.
        assertEquals("推荐", text(first, R.id.btn_book_portrait));
        assertEquals("撤销推荐", text(row(shelf, 1), R.id.btn_book_portrait));

        first.findViewById(R.id.btn_copy_portrait).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/a1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.btn_book_portrait).performClick();
        row(shelf, 1).findViewById(R.id.btn_book_portrait).performClick();
        // Recommending a1 sends operate 1, and withdrawing b2 sends operate 0. Both use topSid
        // 1000.
        assertEquals(Arrays.asList("list 2", "subscribe 1000 a1 1", "subscribe 1000 b2 0"), requests);

        // An answer whose first value is 1 succeeds. With a second value of 1, the toast reports a
        // successful recommendation and the shelf closes.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(1, 1, 1, "a1", 60));
        room.getSupportFragmentManager().executePendingTransactions();
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shelf.isAdded());

        // The core kept the answer's goods: reopening lists them without asking, a1 now recommended.
        DialogFragment reopened = openShelf(room);
        // The count stays at 3, so reopening sent no new list request.
        assertEquals(3, requests.size());
        Map<String, String> buttons = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            buttons.put(text(row(reopened, i), R.id.tx_shop_name_portrait), text(row(reopened, i), R.id.btn_book_portrait));
        }
        assertEquals("撤销推荐", buttons.get("Goods a1"));
        assertEquals("撤销推荐", buttons.get("Goods b2"));
    }

    /** A refused request: the shelf closes with "请不要频繁操作"; a withdrawal's answer says so; off-shelf goods send nothing. */
    @Test
    public void refusedAndWithdrawAnswersAndOffShelfGoods() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        DialogFragment shelf = openShelf(room);
        BusinessGoodsInfo off = goods("c3", "9", "1", false);
        off.status = 0;
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveShelvesList_EventArgs(Arrays.asList(off), 1));
        View row = row(shelf, 0);
        assertEquals("已下架", text(row, R.id.btn_book_portrait));
        // Off-shelf goods (status 0) change the button label and hide the copy button. Clicking
        // the button adds no request.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_copy_portrait).getVisibility());
        row.findViewById(R.id.btn_book_portrait).performClick();
        assertEquals(Arrays.asList("list 2"), requests);

        // A first value of 0 is a refusal, and it closes the shelf just as a success does.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(0, 1, 1, "c3", 0));
        room.getSupportFragmentManager().executePendingTransactions();
        assertEquals("请不要频繁操作", ShadowToast.getTextOfLatestToast());
        assertFalse(shelf.isAdded());

        DialogFragment again = openShelf(room);
        assertNotNull(again);
        // A success with a second value of 0 is a withdrawal, which gives its own toast.
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(1, 0, 1, "c3", 0));
        assertEquals("撤销推荐成功", ShadowToast.getTextOfLatestToast());
    }
}
