/*
 * Runs the gift panel fragment. onCreate makes the amount adapters and binds the bus handlers.
 * onViewCreated wires the views, the gift pager, the noble strip, the scene banner and the bag
 * fragment, then loads the gift config and opens the starting tab. The current pick (mPaidGift or
 * mFreeGift, plus mAmount) is set by pager cells or bag events, read by the amount list, and
 * finally used by send(). The balance and flower counts arrive only through bus replies to queries
 * made on show, on login and after each send. Handlers stay bound from onCreate to onDestroy, so
 * several of them check view fields for null.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onCloseStateChanged_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onUpdateWeekGift_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.packages.PackageFragment;
import com.yy.mobile.ui.gift.widget.BagLayout;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.pay.IPayCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The gift panel: the paid gifts by page and the bag (PackageFragment) as tabs, the amount (tiers
 * with locks for AR gifts, the noble amounts for noble gifts), the red diamonds and the flowers, the
 * noble strip (GiftNobleNew) and the scene-packet banner above it. Send gives the gift picked to
 * the receiver (PublicApiManager.getToUid()): not without a login, a receiver, or, for a paid
 * gift, the red diamonds the payment server last told of. A paid gift that is not big starts the
 * small combo.
 */
public class GiftComponent extends Component implements EventCompat {
    private static final String TAG = "GiftComponent";
    public static final String KEY_SHOW_PACKAGE = "show_package";
    private static final String PACKAGE_TAG = "gift_package";
    /**
     * ROWS times COLUMNS gives the gifts per pager page (8). Both showGift and GiftPagerAdapter
     * divide by this product, so changing either constant changes paging in both places.
     */
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;
    /**
     * The amounts offered for ordinary gifts and bag gifts. pickAmount parses the tapped entry
     * back with Integer.parseInt, so every entry must be a plain decimal integer.
     */
    private static final String[] AMOUNTS = {"1", "10", "66", "188", "520", "1314"};

    private View mGiftPage;
    private View mPackagePage;
    private TextView mGiftTab;
    private TextView mPackageTab;
    private TextView mBalanceView;
    private TextView mFlowerView;
    private TextView mAmountView;
    private ListView mAmountList;
    private final GiftPagerAdapter mGiftPages = new GiftPagerAdapter();
    /**
     * Both amount adapters are made in onCreate before onEventBind, so the AR lock handlers never
     * write into a null adapter.
     */
    private ArGiftListAdapter mArAmounts;
    private NobleGiftListAdapter mNobleAmounts;
    private GiftNobleNew mNoble;
    private SceneBannerController mSceneBanner;
    private ArGiftTipsController mArTips;

    /**
     * At most one of mPaidGift and mFreeGift is non-null, because picking one clears the other.
     * When both are null, send() refuses with a toast.
     */
    private GiftConfigParser.PaidGiftConfigItem mPaidGift;
    private GiftConfigParser.FreeGiftConfigItem mFreeGift;
    /**
     * The count to send. It is reset to 1 on every new pick and on channel join, but loadGifts
     * keeps it.
     */
    private int mAmount = 1;
    /** The red diamonds the payment server last told of, less the gifts sent since. */
    private long mBalance;
    /**
     * Week-star gift types, replaced wholesale by onUpdateWeekGift and read by the pager to show
     * the tag on each cell.
     */
    private final Set<Integer> mWeekGifts = new HashSet<>();
    /**
     * Receipt tokens keyed by receiver uid. send() attaches the token as "receiptToken" when one
     * exists, and the map is emptied on channel join.
     */
    private final Map<Long, String> mReceiptTokens = new HashMap<>();
    private EventBinder mGiftComponentSniperEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArAmounts = new ArGiftListAdapter(getContext());
        mNobleAmounts = new NobleGiftListAdapter(getContext());
        // Binding here and unbinding in onDestroy keeps handlers live while no view exists (before
        // onCreateView, after onDestroyView). That is why handlers that touch views test them
        // first.
        onEventBind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_component, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root view that no child consumes hides the whole panel through the gift UI
        // core.
        view.setOnClickListener(v -> ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent());
        mGiftPage = view.findViewById(R.id.gift_pager);
        mPackagePage = view.findViewById(R.id.gift_package_container);
        mGiftTab = (TextView) view.findViewById(R.id.gift_tab_gift);
        mPackageTab = (TextView) view.findViewById(R.id.gift_tab_package);
        mBalanceView = (TextView) view.findViewById(R.id.gift_balance);
        mFlowerView = (TextView) view.findViewById(R.id.gift_flower);
        mAmountView = (TextView) view.findViewById(R.id.gift_amount);
        mAmountList = (ListView) view.findViewById(R.id.gift_amount_list);
        ((android.support.v4.view.ViewPager) mGiftPage).setAdapter(mGiftPages);
        mGiftTab.setOnClickListener(v -> selectTab(false));
        mPackageTab.setOnClickListener(v -> selectTab(true));
        mAmountView.setOnClickListener(v -> toggleAmounts());
        mAmountList.setOnItemClickListener((parent, item, position, id) -> pickAmount(position));
        view.findViewById(R.id.gift_send).setOnClickListener(v -> send());
        mNoble = new GiftNobleNew(getActivity(), view);
        mSceneBanner = new SceneBannerController();
        mSceneBanner.init(getActivity(), (ViewGroup) view.findViewById(R.id.gift_scene_banner), getChildFragmentManager());
        // The child fragment manager restores the bag after recreation, so a new PackageFragment
        // is added only when none carries the tag. Committing now lets onFreeGiftConfigUpdate find
        // it at once.
        if (getChildFragmentManager().findFragmentByTag(PACKAGE_TAG) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.gift_package_container, new PackageFragment(), PACKAGE_TAG)
                    .commitNowAllowingStateLoss();
        }
        // Order matters: pages are filled first, the last known balance is shown (0 on a first
        // create), the tab is chosen from KEY_SHOW_PACKAGE, creation is announced, and then
        // onShown refreshes the balance.
        loadGifts();
        showBalance();
        selectTab(getArguments() != null && getArguments().getBoolean(KEY_SHOW_PACKAGE));
        RxBus.getDefault().post(new IGiftUIListener_onGiftUICreated_EventArgs());
        // onHiddenChanged does not fire for the first appearance, so the shown state and balance
        // query are started here.
        onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The amount list is closed on hide so it does not reappear open on the next show.
            mAmountList.setVisibility(View.GONE);
            ICoreManagerBase.getCore(IGiftUICore.class).setGiftComponentShow(false);
            RxBus.getDefault().post(new IGiftUIListener_onGiftUIHide_EventArgs());
        } else {
            onShown();
        }
    }

    private void onShown() {
        ICoreManagerBase.getCore(IGiftUICore.class).setGiftComponentShow(true);
        RxBus.getDefault().post(new IGiftUIListener_onGiftUIShow_EventArgs());
        // The balance is queried only with a login. The answer comes back through
        // onQueryMoneyBalance.
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IPayCore.class).queryMoneyBalance();
        }
    }

    @Override
    public void onDestroyView() {
        // If the view dies while visible, the hide is reported here so the gift UI core and
        // GiftNobleNew do not keep a shown state.
        if (!isHidden()) {
            ICoreManagerBase.getCore(IGiftUICore.class).setGiftComponentShow(false);
            RxBus.getDefault().post(new IGiftUIListener_onGiftUIHide_EventArgs());
        }
        mNoble.destroy();
        mSceneBanner.destory();
        if (mArTips != null) {
            mArTips.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }

    /** The bag (true) or the paid gifts. */
    public void selectTab(boolean bag) {
        // Calls from bus events or other code before the view exists do nothing.
        if (mGiftPage == null) {
            return;
        }
        mGiftPage.setVisibility(bag ? View.GONE : View.VISIBLE);
        mPackagePage.setVisibility(bag ? View.VISIBLE : View.GONE);
        mGiftTab.setSelected(!bag);
        mPackageTab.setSelected(bag);
        mAmountList.setVisibility(View.GONE);
        // The bag contents are queried each time the bag tab is opened.
        if (bag) {
            ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
        }
    }

    /** The paid gifts' page of the gift type, that gift picked (a web page asks for it). */
    public void showGift(int giftType) {
        selectTab(false);
        // Each matching entry is picked and its page shown: index 11 lies on page 11 / 8 = 1. If
        // several entries share the type, the last one ends picked.
        for (int i = 0; i < mGiftPages.mGifts.size(); i++) {
            if (mGiftPages.mGifts.get(i).type == giftType) {
                pickPaidGift(mGiftPages.mGifts.get(i));
                ((android.support.v4.view.ViewPager) mGiftPage).setCurrentItem(i / (ROWS * COLUMNS));
            }
        }
    }

    /**
     * Re-reads the paid list from GiftConfigParser. The pick is carried over by type to the new
     * list's item; if that type is gone, the pick is dropped. mAmount is left as it was.
     */
    private void loadGifts() {
        List<GiftConfigParser.PaidGiftConfigItem> gifts = GiftConfigParser.getInstance().getPaidPropsList();
        if (mPaidGift != null) {
            GiftConfigParser.PaidGiftConfigItem picked = null;
            for (GiftConfigParser.PaidGiftConfigItem gift : gifts) {
                if (gift.type.equals(mPaidGift.type)) {
                    picked = gift;
                }
            }
            mPaidGift = picked;
        }
        mGiftPages.setGifts(gifts);
    }

    /**
     * Picking a paid gift drops any bag pick and resets the amount to 1. It then rebuilds every
     * page (the adapter returns POSITION_NONE) so the selected mark moves.
     */
    private void pickPaidGift(GiftConfigParser.PaidGiftConfigItem gift) {
        mPaidGift = gift;
        mFreeGift = null;
        setAmount(1);
        mGiftPages.notifyDataSetChanged();
    }

    /**
     * Every amount change also closes the amount list.
     */
    private void setAmount(int amount) {
        mAmount = amount;
        mAmountView.setText(getString(R.string.gift_amount, amount));
        mAmountList.setVisibility(View.GONE);
    }

    /**
     * A paid gift with a grade above 0 counts as a noble gift and gets the noble amounts.
     */
    private boolean isNobleGift() {
        return mPaidGift != null && mPaidGift.grade > 0;
    }

    /**
     * A second tap closes the list. Otherwise the list is chosen by the pick: AR gifts get lock
     * tiers (level 1 when no lock info has arrived), noble gifts get noble amounts, and anything
     * else, bag gifts included, gets AMOUNTS.
     */
    private void toggleAmounts() {
        if (mAmountList.getVisibility() == View.VISIBLE) {
            mAmountList.setVisibility(View.GONE);
            return;
        }
        ListAdapter amounts;
        if (mPaidGift != null && GiftConfigParser.getInstance().isArGift(mPaidGift.type)) {
            ArGiftLockInfo lock = mArAmounts.getArGiftInfo(mPaidGift.type);
            // The AR adapter is told the lock level and current amount just before showing, so it
            // reflects the latest lock events.
            mArAmounts.setLockLevel(lock == null ? 1 : lock.getLockLevel());
            mArAmounts.setCurrentAmount(mAmount);
            amounts = mArAmounts;
        } else if (isNobleGift()) {
            mNobleAmounts.setCurrentAmount(mAmount);
            amounts = mNobleAmounts;
        } else {
            amounts = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, AMOUNTS);
        }
        mAmountList.setAdapter(amounts);
        mAmountList.setVisibility(View.VISIBLE);
    }

    private void pickAmount(int position) {
        // The adapter last set by toggleAmounts is compared by identity to decide how to read the
        // tapped row.
        ListAdapter amounts = mAmountList.getAdapter();
        if (amounts == mArAmounts) {
            // An amount of -1 marks a row that is not a selectable amount, so the tap is ignored.
            if (mArAmounts.getAmount(position) == -1) {
                return;
            }
            if (mArAmounts.getLockState(position)) {
                toast(getString(R.string.gift_ar_locked));
                return;
            }
            setAmount(mArAmounts.getAmount(position));
        } else if (amounts == mNobleAmounts) {
            if (mNobleAmounts.getAmount(position) != -1) {
                setAmount(mNobleAmounts.getAmount(position));
            }
        } else {
            // The fixed list maps a row straight to AMOUNTS: row 3 gives 188.
            setAmount(Integer.parseInt(AMOUNTS[position]));
        }
    }

    /**
     * The checks run in order: login (with the login dialog when the API exists), a pick, a
     * receiver above 0, and a receiver other than oneself. Each failure toasts and stops.
     */
    private void send() {
        if (!LoginUtil.isLogined()) {
            toast(getString(R.string.gift_login_first));
            BaseFragmentApi dialogs = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
            if (dialogs != null) {
                dialogs.showLoginDialog(getActivity());
            }
            return;
        }
        if (mPaidGift == null && mFreeGift == null) {
            toast(getString(R.string.gift_pick_first));
            return;
        }
        long receiver = PublicApiManager.getToUid();
        if (receiver <= 0) {
            toast(getString(R.string.gift_no_receiver));
            return;
        }
        if (receiver == LoginUtil.getUid()) {
            toast(getString(R.string.gift_to_oneself));
            return;
        }
        Map<String, String> detail = new HashMap<>();
        // A token is attached only when one was recorded for this receiver.
        if (mReceiptTokens.containsKey(receiver)) {
            detail.put("receiptToken", mReceiptTokens.get(receiver));
        }
        IGiftCore gifts = ICoreManagerBase.getCore(IGiftCore.class);
        if (mFreeGift != null) {
            // A bag gift needs enough stock: num 3 with amount 10 is refused here without a
            // request.
            if (mFreeGift.num < mAmount) {
                toast(getString(R.string.gift_bag_not_enough));
                return;
            }
            gifts.sendFreeGift(mAmount, receiver, mFreeGift.type, detail);
            return;
        }
        // The product is taken as a long so large price-times-amount values cannot overflow int:
        // 520 × 1314 = 683,280.
        long cost = (long) mPaidGift.price * mAmount;
        // The check uses the local balance. When it fails, the balance is re-queried so a recharge
        // made elsewhere shows.
        if (cost > mBalance) {
            toast(getString(R.string.gift_not_enough_recharge));
            ICoreManagerBase.getCore(IPayCore.class).queryMoneyBalance();
            return;
        }
        // The cost is deducted before sending, so rapid repeated taps cannot spend beyond the
        // known balance. The server figure later overwrites it through onQueryMoneyBalance.
        mBalance -= cost;
        showBalance();
        gifts.sendGift(mAmount, receiver, mPaidGift.type, 0, detail);
        if (!mPaidGift.isBig) {
            RxBus.getDefault().post(new IGiftUIListener_onClickSmallCombo_EventArgs());
        }
        // The true balance is fetched after every paid send.
        ICoreManagerBase.getCore(IPayCore.class).queryMoneyBalance();
    }

    private void showBalance() {
        mBalanceView.setText(getString(R.string.gift_balance, mBalance));
    }

    @BusEvent(sync = true)
    public void onUpdateGiftReceiptTokenByUid(IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs busEventArgs) {
        mReceiptTokens.put(busEventArgs.getUid(), busEventArgs.getToken());
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent();
    }

    @BusEvent(sync = true)
    public void onQueryMoneyBalance(IPayClient_onQueryMoneyBalance_EventArgs busEventArgs) {
        // Only result 0 is taken. Without a view the reply is dropped entirely, and the balance is
        // not stored either.
        if (busEventArgs.getResult() == 0 && mBalanceView != null) {
            mBalance = busEventArgs.getBalance();
            showBalance();
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // Joining a channel clears the tokens and both picks. The amount and pages are refreshed
        // only when the view exists.
        mReceiptTokens.clear();
        mPaidGift = null;
        mFreeGift = null;
        if (mAmountView != null) {
            setAmount(1);
            loadGifts();
        }
    }

    @BusEvent(sync = true)
    public void showGiftBag(IGiftUIListener_showGiftBag_EventArgs busEventArgs) {
        selectTab(true);
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        ICoreManagerBase.getCore(IPayCore.class).queryMoneyBalance();
        ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
    }

    @BusEvent(sync = true)
    public void onUpdateWeekGift(IGiftUIListener_onUpdateWeekGift_EventArgs busEventArgs) {
        mWeekGifts.clear();
        // A null type list leaves no week-star gifts.
        if (busEventArgs.getGiftTypes() != null) {
            mWeekGifts.addAll(busEventArgs.getGiftTypes());
        }
        mGiftPages.notifyDataSetChanged();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPackageGiftSelect(IPackageClient_onPackageGiftSelect_EventArgs busEventArgs) {
        // A null item, or an event before the view exists, leaves the current pick unchanged.
        if (busEventArgs.getItem() == null || mAmountView == null) {
            return;
        }
        mFreeGift = busEventArgs.getItem();
        mPaidGift = null;
        setAmount(1);
        mGiftPages.notifyDataSetChanged();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftLockStatus(IArGiftClient_onArGiftLockStatus_EventArgs busEventArgs) {
        mArAmounts.setArGiftInfo(busEventArgs.getGiftId(), busEventArgs.getLockLevel(), busEventArgs.getLevelGiftSetNum());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftUpgradeNotify(IArGiftClient_onArGiftUpgradeNotify_EventArgs busEventArgs) {
        // The upgrade keeps the previous set count (0 when no lock info is known) and takes the
        // new level.
        ArGiftLockInfo lock = mArAmounts.getArGiftInfo(busEventArgs.getGiftId());
        mArAmounts.setArGiftInfo(busEventArgs.getGiftId(), busEventArgs.getLevel(), lock == null ? 0 : lock.getLevelGiftSetNum());
        // Tips show only while the view is visible. Any earlier tips are destroyed first, so at
        // most one is attached.
        if (getView() != null && !isHidden()) {
            if (mArTips != null) {
                mArTips.destroy();
            }
            mArTips = new ArGiftTipsController();
            mArTips.attach(getActivity());
            mArTips.create(null, (ViewGroup) getView());
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onArGiftFailNotify(IArGiftClient_onArGiftFailNotify_EventArgs busEventArgs) {
        toast(busEventArgs.getMsg());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onUpdateArGiftLockInfo(IArGiftClient_onUpdateArGiftLockInfo_EventArgs busEventArgs) {
        mArAmounts.setArGiftInfo(busEventArgs.getGiftId(), busEventArgs.getLockLevel(), busEventArgs.getLevelGiftSetNum());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigGet(IGiftClient_onGiftConfigGet_EventArgs busEventArgs) {
        loadGifts();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGiftConfigUpdate(IGiftClient_onGiftConfigUpdate_EventArgs busEventArgs) {
        loadGifts();
    }

    /** Other plug-ins' free gifts for the bag (null: the bag's own again). */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFreeGiftConfigUpdate(IGiftClient_onFreeGiftConfigUpdate_EventArgs busEventArgs) {
        // When no list is given, the bag falls back to querying its own free gifts.
        if (busEventArgs.getFreeGifts() == null) {
            ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
            return;
        }
        // The gift core's free list is replaced in place, then the bag fragment is told to redraw
        // from it.
        List<GiftConfigParser.FreeGiftConfigItem> bag = ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        bag.clear();
        bag.addAll(busEventArgs.getFreeGifts());
        Fragment bagPage = getChildFragmentManager().findFragmentByTag(PACKAGE_TAG);
        if (bagPage instanceof PackageFragment) {
            ((PackageFragment) bagPage).updateFreeGiftItems();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendFreeGiftWithError(IGiftClient_onSendFreeGiftWithError_EventArgs busEventArgs) {
        int text;
        // Known result codes map to fixed texts. Any other code shows the server message, or a
        // generic failure when the message is null.
        if (GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.equals(busEventArgs.getResult())) {
            text = R.string.gift_bag_not_enough;
        } else if (GiftHelper.FREE_GIFT_PROPS_NOTONFIRSTMIC.equals(busEventArgs.getResult())) {
            text = R.string.gift_no_receiver;
        } else if (GiftHelper.FREE_GIFT_PROPS_SENDTOONESELF.equals(busEventArgs.getResult())) {
            text = R.string.gift_to_oneself;
        } else if (GiftHelper.FREE_GIFT_PROPS_TIME_LIMIT.equals(busEventArgs.getResult())) {
            text = R.string.gift_too_often;
        } else {
            toast(busEventArgs.getMsg() == null ? getString(R.string.gift_send_failed) : busEventArgs.getMsg());
            return;
        }
        toast(getString(text));
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGetFlowerInfo(IFlowerClient_onGetFlowerInfo_EventArgs busEventArgs) {
        showFlowers(busEventArgs.getFlowerNum());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFlowerSendResult(IFlowerClient_onFlowerSendResult_EventArgs busEventArgs) {
        // Only a nonzero result is reported. Success leaves the count to the flower count events.
        if (busEventArgs.getResult() != 0) {
            toast(getString(R.string.gift_send_failed));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFlowerErrorResult(IFlowerClient_onFlowerErrorResult_EventArgs busEventArgs) {
        toast(busEventArgs.getMsg());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFlowerRemained(IFlowerClient_onFlowerRemained_EventArgs busEventArgs) {
        showFlowers(busEventArgs.getFlowerNum());
    }

    private void showFlowers(int flowers) {
        // Flower counts can arrive without a view. They are then not shown and not kept.
        if (mFlowerView != null) {
            mFlowerView.setText(getString(R.string.gift_flowers, flowers));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onCloseStateChanged(IRedPacketClient_onCloseStateChanged_EventArgs busEventArgs) {
        MLog.info(TAG, "red packet entry closed=%b", busEventArgs.isClosed());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onUserPacketPropChangeNotify(IGiftClient_onUserPacketPropChangeNotify_EventArgs busEventArgs) {
        // Any change to the user's props re-queries the bag contents.
        ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
    }

    @Override
    public void onEventBind() {
        // The binder is created on first bind and reused for later binds.
        if (mGiftComponentSniperEventBinder == null) {
            mGiftComponentSniperEventBinder = new GiftComponent$$EventBinder();
        }
        mGiftComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftComponentSniperEventBinder != null) {
            mGiftComponentSniperEventBinder.unBindEvent();
        }
    }

    /** The paid gifts, ROWS x COLUMNS to a page; the one picked is marked, week-star gifts tagged. */
    private class GiftPagerAdapter extends PagerAdapter {
        private List<GiftConfigParser.PaidGiftConfigItem> mGifts = new ArrayList<>();

        void setGifts(List<GiftConfigParser.PaidGiftConfigItem> gifts) {
            mGifts = gifts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // This is ceiling division: 9 gifts give (9 + 7) / 8 = 2 pages, and 0 gifts give 0
            // pages.
            return (mGifts.size() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Always returning POSITION_NONE makes notifyDataSetChanged rebuild every page. This
            // is how picks and week-star tags are redrawn.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            BagLayout grid = new BagLayout(container.getContext());
            grid.setRow(ROWS);
            grid.setColumns(COLUMNS);
            // The last page may be partial: with 11 gifts, page 1 covers subList(8, 11).
            int end = Math.min(mGifts.size(), (page + 1) * ROWS * COLUMNS);
            for (final GiftConfigParser.PaidGiftConfigItem gift : mGifts.subList(page * ROWS * COLUMNS, end)) {
                View cell = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gift_cell, grid, false);
                ImageLoader.loadImage((ImageView) cell.findViewById(R.id.gift_cell_icon), gift.iconPath, R.drawable.ic_gift_default);
                ((TextView) cell.findViewById(R.id.gift_cell_name)).setText(gift.name);
                ((TextView) cell.findViewById(R.id.gift_cell_info)).setText(getString(R.string.gift_price, gift.price));
                cell.findViewById(R.id.gift_cell_tag).setVisibility(mWeekGifts.contains(gift.type) ? View.VISIBLE : View.GONE);
                // The mark is matched by type, so it survives loadGifts replacing the gift
                // objects.
                cell.setSelected(mPaidGift != null && mPaidGift.type.equals(gift.type));
                cell.setOnClickListener(v -> pickPaidGift(gift));
                grid.addView(cell);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
