/*
 * A profile tab fragment created through newInstance, which stores the page's uid in the fragment
 * arguments. onCreateView reads the uid back, inflates the layout and shows the own-user section
 * only when that uid is the logged-in user. Bus handlers fill in the title, the growth-card count
 * and the flash-light switch from server responses. They are bound in onViewCreated and unbound in
 * onDestroyView, and each checks that its view exists. The response handlers also require a result
 * of 0.
 */
package com.yy.live.module.noble;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.noble.EntIdentity;

/**
 * The noble tab of a user's profile page: the user's title as the server last told it, and, on the
 * user's own page, the growth cards left and whether the activity flash light is on.
 */
public class NobleProfileComponet extends Component {
    private static final String KEY_UID = "uid";

    /**
     * It is 0 when no arguments were set, and 0 never counts as the user's own page.
     */
    private long mUid;
    private TextView mTitle;
    private View mOwnPart;
    private TextView mGrowupCard;
    private CheckBox mFlashLight;
    private EventBinder mNobleProfileComponetSniperEventBinder;

    public static NobleProfileComponet newInstance(long uid) {
        NobleProfileComponet profile = new NobleProfileComponet();
        Bundle args = new Bundle();
        args.putLong(KEY_UID, uid);
        profile.setArguments(args);
        return profile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than in newInstance, so a fragment that the system recreates from its
        // arguments gets the same uid.
        mUid = getArguments() == null ? 0 : getArguments().getLong(KEY_UID);
        View root = inflater.inflate(R.layout.noble_profile_layout, container, false);
        mTitle = root.findViewById(R.id.noble_profile_title);
        mOwnPart = root.findViewById(R.id.noble_profile_own);
        mGrowupCard = root.findViewById(R.id.noble_profile_growup_card);
        mFlashLight = root.findViewById(R.id.noble_profile_flash_light);
        showOwnPart();
        return root;
    }

    private void showOwnPart() {
        // The mUid != 0 test keeps a page without a uid from counting as the user's own page even
        // when getUid() also returns 0. For example, uid 5 with login uid 5 gives VISIBLE, and uid
        // 0 always gives GONE.
        mOwnPart.setVisibility(mUid != 0 && mUid == LoginUtil.getUid() ? View.VISIBLE : View.GONE);
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        // A login can arrive before onCreateView; then mOwnPart is null and the check runs later
        // in onCreateView instead. After that point, a new login re-runs the check against the new
        // uid.
        if (mOwnPart != null) {
            showOwnPart();
        }
    }

    @BusEvent(sync = true)
    public void onNobelGrowupCardRsp(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs args) {
        // Only result 0 updates the text, and the count is formatted into the
        // noble_profile_growup_card string. Any other result leaves the old text in place.
        if (args.getResult() == 0 && mGrowupCard != null) {
            mGrowupCard.setText(getString(R.string.noble_profile_growup_card, args.getCount()));
        }
    }

    @BusEvent(sync = true)
    public void onNobelActFlastLightRsp(IEntIdentityClient_onNobelActFlastLightRsp_EventArgs args) {
        if (args.getResult() == 0 && mFlashLight != null) {
            // The query response and the set response below both drive the checkbox, so after a
            // toggle it ends at whatever state the server reports.
            mFlashLight.setChecked(args.isOpen());
        }
    }

    @BusEvent(sync = true)
    public void onSetNobelActFlastLightRsp(IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs args) {
        if (args.getResult() == 0 && mFlashLight != null) {
            mFlashLight.setChecked(args.isOpen());
        }
    }

    @BusEvent(sync = true)
    public void onNobleHonourChanged(IEntIdentityClient_onNobleHonourChanged_EventArgs args) {
        // Honour changes are broadcast for any user; only those for this page's uid change its
        // title.
        if (args.getUid() == mUid && mTitle != null) {
            String name = EntIdentity.getNobleName(args.getType());
            // The title is the noble name followed by the level, so a name "N" with level 3 reads
            // "N3". An empty name, or a level of 0 or less, shows the name alone.
            mTitle.setText(name.isEmpty() || args.getLevel() <= 0 ? name : name + args.getLevel());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mNobleProfileComponetSniperEventBinder == null) {
            mNobleProfileComponetSniperEventBinder = new NobleProfileComponet$$EventBinder();
        }
        // Events are bound only once the view exists and unbound with it, so the handlers mostly
        // run while the views are set.
        mNobleProfileComponetSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNobleProfileComponetSniperEventBinder != null) {
            mNobleProfileComponetSniperEventBinder.unBindEvent();
        }
    }
}
