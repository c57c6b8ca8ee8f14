/*
 * Robolectric tests of the anchor info card and its user views. Show-card events posted on RxBus
 * make the room add a fragment tagged "PersonalInfoCard", which may sit in a child fragment
 * manager. Its builder's toString lists the options chosen for the room's template. The user views
 * request details for a uid, fill in only when the answer is for that uid, and differ in whether
 * the true-love button shows.
 */
package com.yy.live.module.anchorInfoCard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowCard_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.anchorInfoCard.userview.UserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.YYAnchorUserInfoView;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.UserUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.Gender;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorInfoCardTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static String card(LiveTemplateActivity room) {
        // Idling first lets the posted event's fragment work finish before the search.
        idle(0);
        Fragment card = find(room.getSupportFragmentManager());
        // null means no card was added.
        return card == null ? null : ((BasePersonalCardComponent) card).getBuilder().toString();
    }

    /** The card in the fragment manager or in those of its fragments (the card goes to the component's). */
    private static Fragment find(FragmentManager manager) {
        Fragment card = manager.findFragmentByTag("PersonalInfoCard");
        // The search stops at the first match and otherwise descends into each fragment's child
        // manager in order.
        for (int i = 0; card == null && i < manager.getFragments().size(); i++) {
            card = find(manager.getFragments().get(i).getChildFragmentManager());
        }
        return card;
    }

    @Test
    public void cardOpensForTheUidAndTheSocialTemplateHidesTrueLoveContributionAndNoble() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RxBus.getDefault().post(new IAnchorInfoCardClient_onShowCard_EventArgs(66, false, "http://head.example/66.png"));
        // In room "1", the card keeps the head icon and enables dim, true love, contribution and
        // noble.
        assertEquals("card uid=66 icon=http://head.example/66.png signAnchor=true dim=true trueLove=true contribution=true noble=true", card(room));
        // The first room is closed before the second opens, so only one room is open when the card
        // is looked up.
        LiveRooms.closeAll();

        LiveTemplateActivity social = LiveRooms.open("268435460").get();
        RxBus.getDefault().post(new IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs(67, null));
        // In the room opened with "268435460", the card has no icon and turns off dim, true love,
        // contribution and noble.
        assertEquals("card uid=67 icon=null signAnchor=true dim=false trueLove=false contribution=false noble=false", card(social));
    }

    /**
     * A female user with a nick; birthday is an int of the form 20000101.
     */
    private static UserInfo female(int birthday) {
        UserInfo info = new UserInfo();
        info.nickName = "小红";
        info.gender = Gender.Female;
        info.birthday = birthday;
        return info;
    }

    @Test
    public void flavourViewShowsTheUsersDetailsAndAgeButNoTrueLove() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        YYAnchorUserInfoView view = new YYAnchorUserInfoView(room);
        ((ViewGroup) room.getWindow().getDecorView()).addView(view);
        // updateView is expected to request the details of uid 66 from the user core.
        view.updateView(66, "http://head.example/66.png");
        assertTrue(((UserCoreImpl) ICoreManagerBase.getCore(IUserCore.class)).requests().contains(66L));

        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(65, female(19900101)));
        // Details for uid 65 are ignored, so the nick stays empty.
        assertEquals("", ((TextView) view.findViewById(R.id.user_info_nick)).getText().toString());
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(66, female(20000101)));
        assertEquals("小红", ((TextView) view.findViewById(R.id.user_info_nick)).getText().toString());
        TextView age = view.findViewById(R.id.mUserAge);
        assertEquals(View.VISIBLE, age.getVisibility());
        // The age text is the one UserUtils.formatIntAge gives for the birthday. Its background is
        // the female drawable.
        assertEquals(UserUtils.formatIntAge(20000101), age.getText().toString());
        assertEquals(R.drawable.bg_personal_page_female, shadowOf(age.getBackground()).getCreatedFromResId());

        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(66, 300));
        // YYAnchorUserInfoView keeps the true-love button gone even after the room-id answer for
        // its uid.
        assertEquals(View.GONE, view.getTrueloveBtn().getVisibility());

        UserInfoView plain = new UserInfoView(room);
        ((ViewGroup) room.getWindow().getDecorView()).addView(plain);
        plain.updateView(66, null);
        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(66, 300));
        // The plain UserInfoView shows the true-love button for the same answer.
        assertEquals(View.VISIBLE, plain.getTrueloveBtn().getVisibility());
    }
}
