/*
 * Tests the host's ranking pages (gift records, multi-fight PK ranking, endorsement ranking) by
 * adding each page to a room with show and measuring it to 480×800 so its rows exist. Cores are
 * swapped in @Before for subclasses that record requests in `requests`; the PK and share-rank ones
 * still call super so the real Observable carries the answer. Answers are posted on RxBus or
 * PluginBus or handed to EntService, and RoomViews.idle runs the main looper so the page can be
 * read back. The endorsement answer arrives on another thread, so awaitRows polls for it.
 */
package com.yy.mobile.ui.richtop;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.IShareRankCore;
import com.yy.mobile.ui.richtop.core.RichTopCoreImpl;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.mobile.ui.richtop.core.ShareRankCoreImpl;
import com.yy.mobile.ui.richtop.endorsement.EndorsementComponent;
import com.yy.mobile.ui.richtop.ui.RichTopGiftRecordComponent;
import com.yy.mobile.ui.richtop.ui.mulitfightpk.FightAllGuestContRankFragment;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.multifightpk.GuestContRankInfo;
import com.yymobile.core.multifightpk.IMultiFightPKRankCore;
import com.yymobile.core.multifightpk.MultiFightPKRankCoreImpl;
import com.yymobile.core.multifightpk.MultiFightPK_OnQueryAllGuestContRank_EventArgs;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichTopRankingsTest {
    static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static class ChannelCore extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            // 77 is the top-mic id, and it reappears in the "share 77" request.
            return 77;
        }
    }

    public static class RichTopCore extends RichTopCoreImpl {
        @Override
        public void queryLiveGift(int offset, int count) {
            requests.add("gifts " + offset + "+" + count);
        }
    }

    public static class ProfileCore extends ProfileCoreImpl {
        @Override
        public void requestProfile(long uid) {
            requests.add("profile " + uid);
        }
    }

    public static class PkRankCore extends MultiFightPKRankCoreImpl {
        @Override
        public Observable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int rankDay) {
            requests.add("pk " + rankDay);
            // Calling super keeps the real Observable, so a posted rank event still reaches the
            // fragment.
            return super.queryAllGuestContRank(rankDay);
        }
    }

    public static class ShareRankCore extends ShareRankCoreImpl {
        @Override
        public Observable<ShareRankRsp> makeRankListReqAsync(long uid) {
            requests.add("share " + uid);
            return super.makeRankListReqAsync(uid);
        }
    }

    public static class Statistics extends HiidoStatisticCoreImpl {
        @Override
        public void sendEventStatistic(long uid, String eventId, String label) {
            // Statistic events are recorded as "eventId/label" so tests can check that a click
            // reported one.
            requests.add(eventId + "/" + label);
        }
    }

    @Before
    public void cores() {
        // Registration happens before every test, ahead of any room being opened, so each page
        // builds these cores.
        requests.clear();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelCore.class);
        CoreFactory.registerCoreClass(IRichTopCore.class, RichTopCore.class);
        CoreFactory.registerCoreClass(IProfileCore.class, ProfileCore.class);
        CoreFactory.registerCoreClass(IMultiFightPKRankCore.class, PkRankCore.class);
        CoreFactory.registerCoreClass(IShareRankCore.class, ShareRankCore.class);
        CoreFactory.registerCoreClass(IHiidoStatisticCore.class, Statistics.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** The page put in the room as the host's contribution list does. */
    private static <T extends Fragment> T show(LiveTemplateActivity room, T page) {
        // commitNow adds the page synchronously; the explicit measure and layout afterwards make
        // the list views create their rows, which the assertions read.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RoomViews.idle(0);
        View view = page.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return page;
    }

    private static RichTopLiveGiftInfo gift(long uid, String nick, String name, int num) {
        RichTopLiveGiftInfo gift = new RichTopLiveGiftInfo();
        gift.uid = uid;
        gift.nick = nick;
        gift.giftName = name;
        gift.giftNum = num;
        return gift;
    }

    @Test
    public void theGiftRecordListShowsTheChannelsGiftsAndATapOpensTheSendersCard() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RichTopGiftRecordComponent records = show(room, RichTopGiftRecordComponent.instance());
        // Showing the component asks for offset 0, count 50 at once, and the empty view stays
        // visible until an answer arrives.
        assertEquals(Arrays.asList("gifts 0+50"), requests);
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.richtop_now_no_data).getVisibility());

        List<RichTopLiveGiftInfo> gifts = Arrays.asList(gift(5, "小明", "玫瑰", 9), gift(6, "小红", "跑车", 1));
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopLiveGift_EventArgs(2000, 2001, gifts.subList(0, 1)));
        // Only the reply with 1000/1001 shows up: three rows, a divider entry followed by its two
        // gifts, while the single-gift 2000/2001 reply adds nothing.
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopLiveGift_EventArgs(1000, 1001, gifts));
        RoomViews.idle(0);
        ListView list = ((PullToRefreshListView) records.getView().findViewById(R.id.list_contribution)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        assertTrue(rows.getItem(0) instanceof RichTopGiftRecordComponent.DividerEntity);
        assertEquals(View.GONE, records.getView().findViewById(R.id.richtop_now_no_data).getVisibility());
        View row = rows.getView(1, null, list);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_gift_record_nick)).getText().toString());
        assertEquals("送出 玫瑰 ×9", ((TextView) row.findViewById(R.id.tv_gift_record_gift)).getText().toString());

        EntIdentity.SaleNobelCommissionWarn warn = new EntIdentity.SaleNobelCommissionWarn();
        warn.buyUid = 9;
        warn.content = "贵族佣金提醒";
        RxBus.getDefault().post(new IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs(warn));
        RoomViews.idle(0);
        // The warning becomes the first row, pushing the divider and both gifts down one place.
        assertEquals(warn, rows.getItem(0));

        // With the warning in front, the wrapped row at index 3 is the uid 6 gift, so the tap
        // requests profile 6.
        list.performItemClick(null, list.getHeaderViewsCount() + 3, 0);
        assertEquals("profile 6", requests.get(requests.size() - 1));
        EntUserInfo other = new EntUserInfo();
        other.uid = 5;
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(other));
        RoomViews.idle(0);
        // A profile answer for uid 5, not the one tapped, opens no card; only the answer for uid 6
        // adds "PersonalInfoCard".
        assertNull(room.getSupportFragmentManager().findFragmentByTag("PersonalInfoCard"));
        EntUserInfo sender = new EntUserInfo();
        sender.uid = 6;
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(sender));
        RoomViews.idle(0);
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("PersonalInfoCard"));
    }

    @Test
    public void theGiftRecordListAsksAgainEveryMinuteUntilItGoes() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RichTopGiftRecordComponent records = show(room, RichTopGiftRecordComponent.instance());
        RoomViews.idle(60_000);
        RoomViews.idle(60_000);
        // Trace: one query on show plus one after each 60-second step gives 3.
        assertEquals(3, Collections.frequency(requests, "gifts 0+50"));
        room.getSupportFragmentManager().beginTransaction().remove(records).commitNow();
        // After removal, another 120 seconds adds no query, so the repeat stops with the fragment.
        RoomViews.idle(120_000);
        assertEquals(3, Collections.frequency(requests, "gifts 0+50"));
    }

    private static GuestContRankInfo guest(String name, long score) {
        return new GuestContRankInfo(name, "http://img.example/" + name + ".png", score, 0, 0, 0);
    }

    private static RecyclerView ranking(FightAllGuestContRankFragment pk) {
        RecyclerView recycler = pk.getView().findViewById(R.id.recyclerview);
        // The recycler is laid out again after each answer so that
        // findViewHolderForAdapterPosition finds a holder for the new rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    private static String rowText(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theMultiFightRankingSwitchesBetweenTodayAndTheWeek() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        FightAllGuestContRankFragment pk = show(room, FightAllGuestContRankFragment.newInstatnce());
        // The page starts on rankDay 1.
        assertEquals("pk 1", requests.get(requests.size() - 1));
        RxBus.getDefault().post(new MultiFightPK_OnQueryAllGuestContRank_EventArgs(1, Arrays.asList(guest("甲", 300), guest("乙", 120))));
        RoomViews.idle(0);
        RecyclerView today = ranking(pk);
        // Two guests are padded to five rows; row 2 is a placeholder, and row 3's rank text is its
        // position plus one.
        assertEquals(5, today.getAdapter().getItemCount());
        assertEquals("甲", rowText(today, 0, R.id.tv_nickname));
        assertEquals("魅力值: 300", rowText(today, 0, R.id.tv_contribution));
        assertEquals("虚位以待", rowText(today, 2, R.id.tv_nickname));
        assertEquals("4", rowText(today, 3, R.id.iv_rank_icon));

        pk.getView().findViewById(R.id.weekly_btn).performClick();
        RoomViews.idle(0);
        assertEquals("pk 7", requests.get(requests.size() - 1));
        // Switching to weekly both queries rankDay 7 and sends a statistic event.
        assertTrue(requests.contains("51331/0003"));
        // A day-1 reply posted after the switch must not replace the weekly rows: the list shows
        // the six week entries, with no padding since there are more than five.
        RxBus.getDefault().post(new MultiFightPK_OnQueryAllGuestContRank_EventArgs(1, Arrays.asList(guest("丙", 1))));
        List<GuestContRankInfo> week = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            week.add(guest("周" + i, 600 - i));
        }
        RxBus.getDefault().post(new MultiFightPK_OnQueryAllGuestContRank_EventArgs(7, week));
        RoomViews.idle(0);
        RecyclerView weekly = ranking(pk);
        assertEquals(6, weekly.getAdapter().getItemCount());
        assertEquals("周0", rowText(weekly, 0, R.id.tv_nickname));
    }

    private static ShareRankRsp.ShareRank share(long uid, String name, long count) {
        ShareRankRsp.ShareRank rank = new ShareRankRsp.ShareRank();
        rank.uid = uid;
        rank.name = name;
        rank.count = count;
        return rank;
    }

    /** Until the answer, handed over on an I/O thread, reaches the list on the main thread. */
    private static void awaitRows(RecyclerView list, String firstName) {
        long until = SystemClock.uptimeMillis() + 20_000;
        while (true) {
            RoomViews.idle(0);
            Object first = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0);
            if (firstName.equals(((ShareRankRsp.ShareRank) first).name) || SystemClock.uptimeMillis() > until) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        // The drag goes from y 10 to y 500 within 100 ms, a 490 px pull meant to trigger
        // pull-to-refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void theEndorsementRankingListsItsEntriesPaddedWithAFooter() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        EndorsementComponent endorsement = show(room, EndorsementComponent.Companion.newInstance());
        assertEquals(Arrays.asList("share 77"), requests);
        RecyclerView list = endorsement.getView().findViewById(R.id.rv_content_list);
        // Before any answer the list already holds six placeholder rows.
        assertEquals(6, list.getAdapter().getItemCount());

        ShareRankRsp answer = new ShareRankRsp();
        answer.list = new ShareRankRsp.ShareRank[]{share(1, "阿一", 30), share(2, "阿二", 20), share(3, "阿三", 10)};
        // The answer is handed to EntService, goes out on an I/O thread and reaches the list on
        // the main thread, hence awaitRows.
        EntService.receive(answer);
        awaitRows(list, "阿一");
        // Three entries are padded with placeholders back to six rows; placeholder row 3 shows
        // rank 4.
        assertEquals(6, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阿一", ((TextView) first.findViewById(R.id.mNick)).getText().toString());
        assertEquals("拉粉 30", ((TextView) first.findViewById(R.id.tv_share_count)).getText().toString());
        View empty = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("虚位以待，快来分享", ((TextView) empty.findViewById(R.id.mNick)).getText().toString());
        assertEquals("4", ((TextView) empty.findViewById(R.id.tv_rank_text)).getText().toString());

        pull(endorsement.getView().findViewById(R.id.list_refresh));
        // The pull sends the same share request again.
        assertEquals(Arrays.asList("share 77", "share 77"), requests);

        endorsement.getView().findViewById(R.id.iv_notice).performClick();
        // Tapping the notice icon opens the rules dialog and records a statistic event.
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rules.isShowing());
        assertEquals("上榜规则", shadowOf(rules).getTitle().toString());
        assertTrue(requests.contains("51052/0003"));
    }
}
