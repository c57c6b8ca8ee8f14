/*
 * Checks the anchor's replay tab by adding AnchorReplayFragment for anchor 77 to a bare
 * FragmentActivity. Outgoing queries are read as strings from MobileLiveCoreImpl.requests, and
 * replies are posted as query-record events on RxBus. The first test covers paging 20 replays per
 * request, two replays per row and a tap starting MobileLiveReplayActivity. The second covers the
 * no-data child fragment shown for an empty first page. The third covers ignoring other anchors'
 * replies, a null list, and pull-to-refresh replacing the rows.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorReplayFragmentTest {
    /**
     * Builds a reply with count replays numbered from "from", all for anchor 77; page(20, 3, true)
     * yields replays 20, 21 and 22 and marks the last page.
     */
    private static AnchorReplayInfo page(int from, int count, boolean last) {
        AnchorReplayInfo info = new AnchorReplayInfo();
        for (int i = from; i < from + count; i++) {
            AnchorReplayInfo.AnchorReplayPageInfo replay = new AnchorReplayInfo.AnchorReplayPageInfo();
            replay.liveId = "live-" + i;
            replay.title = "replay " + i;
            replay.videoUrl = "http://vod.example/" + i + ".mp4";
            replay.recordViewer = 100000;
            replay.guestCount = 23456;
            replay.anchorUid = 77;
            info.replayList.add(replay);
        }
        info.isLastPage = last;
        return info;
    }

    /** The host's profile pager shows the anchor's replay tab. */
    private static FragmentActivity openTab() {
        // The host is started before the activity and fragment are built.
        Host.start();
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        profile.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AnchorReplayFragment.newInstance(77)).commitNow();
        return profile;
    }

    /** A finger drags the list down from its top, past the refresh header, and lets go. */
    private static void pullToRefresh(PullToRefreshListView pull) {
        // The looper is idled before and after so pending layout and refresh work runs; the drag
        // goes from y 10 down to 1000, well past the header.
        RoomViews.idle(0);
        long now = SystemClock.uptimeMillis();
        int x = pull.getWidth() / 2;
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Each y value doubles as the event's time offset from the shared down time, so the moves
        // stay in time order.
        for (int y : new int[]{40, 60, 1000}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        RoomViews.idle(0);
    }

    @Test
    public void theReplaysPage20AtATimeTwoCardsARowAndATapOpensTheReplay() {
        FragmentActivity profile = openTab();
        List<String> requests = ((MobileLiveCoreImpl) ICoreManagerBase.getCore(IMobileLiveCore.class)).requests;
        // The request string holds the anchor uid, offset and page size, so the first load asks
        // for 20 from 0.
        assertEquals("queryRecordListInfoHistory 77 0 20", requests.get(requests.size() - 1));

        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, page(0, 20, false)));
        ListView list = ((PullToRefreshListView) profile.findViewById(R.id.lvbc_listview_h)).getRefreshableView();
        list.layout(0, 0, 1080, 1920);
        // Twenty replays make 10 rows at two per row; header and footer views of the pull list are
        // left out of the count.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Selecting the last row and laying out again scrolls to the end, which makes the tab ask
        // for the next page at offset 20.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.layout(0, 0, 1080, 1920);
        RoomViews.idle(0);
        assertEquals("queryRecordListInfoHistory 77 20 20", requests.get(requests.size() - 1));

        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, page(20, 3, true)));
        AnchorReplayAdapter adapter = (AnchorReplayAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Twenty-three replays fill 12 rows; the last row holds only replay 22, so its right half
        // is gone.
        assertEquals(12, adapter.getCount());
        View lastRow = adapter.getView(11, null, list);
        assertEquals("replay 22", ((TextView) lastRow.findViewById(R.id.mob_lvbc_replaydesc_l)).getText().toString());
        assertEquals("12W", ((TextView) lastRow.findViewById(R.id.mob_lvbc_ever_seen_l)).getText().toString());
        assertEquals(View.GONE, lastRow.findViewById(R.id.mob_lvbc_replaydesc_r).getVisibility());

        // A tap on the left card opens the replay with that card's live id and anchor uid as
        // extras.
        lastRow.findViewById(R.id.mobile_replay_container_left).performClick();
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileLiveReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("live-22", replay.getStringExtra("param_progame_id"));
        assertEquals(77, replay.getLongExtra("data_replay_uid", 0));
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataPage() {
        FragmentActivity profile = openTab();
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, page(0, 0, true)));
        RoomViews.idle(0);
        android.support.v4.app.Fragment tab = profile.getSupportFragmentManager().getFragments().get(0);
        // An empty last first page puts a single child fragment into the tab, the no-data page.
        assertEquals(1, tab.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void onlyThisAnchorsRepliesFillTheListAndAnEmptyRefreshEmptiesIt() {
        FragmentActivity profile = openTab();
        List<String> requests = ((MobileLiveCoreImpl) ICoreManagerBase.getCore(IMobileLiveCore.class)).requests;
        PullToRefreshListView pull = profile.findViewById(R.id.lvbc_listview_h);
        AnchorReplayAdapter adapter = (AnchorReplayAdapter) ((android.widget.HeaderViewListAdapter)
                pull.getRefreshableView().getAdapter()).getWrappedAdapter();

        // The reply names anchor 88, not 77, so the adapter stays empty.
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 88, page(0, 4, false)));
        assertEquals(0, adapter.getCount());
        AnchorReplayInfo none = page(0, 0, true);
        // A null replay list also leaves the adapter at 0 instead of failing.
        none.replayList = null;
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, none));
        assertEquals(0, adapter.getCount());

        // Cleared so that only the refresh's own request is counted.
        requests.clear();
        pullToRefresh(pull);
        // A refresh asks again from offset 0 with page size 20.
        assertEquals("[queryRecordListInfoHistory 77 0 20]", requests.toString());
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, page(0, 3, true)));
        // Three replays make 2 rows: one full row and one half row.
        assertEquals(2, adapter.getCount());

        pullToRefresh(pull);
        assertEquals("[queryRecordListInfoHistory 77 0 20, queryRecordListInfoHistory 77 0 20]", requests.toString());
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 77, page(0, 0, true)));
        // An empty reply to a refresh clears the rows it had shown.
        assertEquals(0, adapter.getCount());
    }
}
