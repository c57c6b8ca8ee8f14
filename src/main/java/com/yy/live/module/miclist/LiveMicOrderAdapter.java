/*
 * Fills the mic queue list, on top of MicOrderAdapter, with two row kinds: view type 0 gets a
 * queue row and type 1 a title row bound by the superclass. A queue row bound to a MicTopInfo item
 * shows its rank, noble badge, portrait, mic state, name, follow button, countdown, admin role
 * icon and manager menu. Its data comes from the item and from superclass state: the user info
 * map, head info, interval, admin list and manager flag. The three anchor-card flags passed in are
 * applied when the superclass builds a personal info card.
 */
package com.yy.live.module.miclist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.StringUtils;
import com.yy.spdt.ResourcesUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.role.RoleMobuleUtil;
import com.yymobile.core.user.UserInfo;

public class LiveMicOrderAdapter extends MicOrderAdapter {

    /**
     * Looks up every child view by id once per inflated row, so binding only sets content on the
     * cached references.
     */
    public class LiveMicViewHolder extends ViewHolderAdapter.ViewHolder {
        public View item;
        public TextView tvTitleMark;
        public TextView nameTv;
        public CircleImageView portraitIv;
        public ImageView guardianIv;
        public ImageView ivIconMic;
        public View tvTitleCountDivier;
        public TextView focus;
        public ImageView nobleIv;
        public TextView tvClock;
        public ImageView role;
        public ImageView ivIconNobel;
        public ImageView more;
        public ImageView addV;
        public int position;

        public LiveMicViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.list_item_normal);
            tvTitleMark = (TextView) itemView.findViewById(R.id.tv_title_mark);
            portraitIv = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            nobleIv = (ImageView) itemView.findViewById(R.id.iv_noble);
            addV = (ImageView) itemView.findViewById(R.id.iv_icon_add_v);
            guardianIv = (ImageView) itemView.findViewById(R.id.iv_guardian);
            nameTv = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tvClock = (TextView) itemView.findViewById(R.id.tv_clock);
            ivIconMic = (ImageView) itemView.findViewById(R.id.iv_icon_mic);
            focus = (TextView) itemView.findViewById(R.id.focus);
            role = (ImageView) itemView.findViewById(R.id.role);
            tvTitleCountDivier = itemView.findViewById(R.id.tv_title_count_divier);
            ivIconNobel = (ImageView) itemView.findViewById(R.id.iv_icon_nobel);
            more = (ImageView) itemView.findViewById(R.id.more);
        }
    }

    private final boolean anchorCardShowContribution;
    private final boolean anchorCardTrueLove;
    private final boolean anchorCardNoble;

    /**
     * The anchorCardNoTrueLove argument is stored in anchorCardTrueLove and later passed unchanged
     * to setShowTrasureLove.
     */
    public LiveMicOrderAdapter(FragmentManager fragmentManager, Context context,
                               boolean anchorCardShowContribution,
                               boolean anchorCardNoTrueLove,
                               boolean anchorCardNoble) {
        super(fragmentManager, context);
        this.anchorCardShowContribution = anchorCardShowContribution;
        this.anchorCardTrueLove = anchorCardNoTrueLove;
        this.anchorCardNoble = anchorCardNoble;
    }

    @Override
    public ViewHolderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolderAdapter.ViewHolder vh = null;
        // The type comes from the superclass's getItemViewType; any type other than 0 or 1 leaves
        // vh null.
        int type = getItemViewType(i);
        switch (type) {
            case 0:
                vh = new LiveMicViewHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.live_mic_info_online_item, viewGroup, false));
                break;
            case 1:
                vh = new TitleHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.mic_info_online_head_item, viewGroup, false));
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolderAdapter.ViewHolder view, final int position) {
        AudienceInfo audienceInfo = getItem(position);
        // Title rows are bound entirely by the superclass; only queue rows continue.
        if (view instanceof TitleHolder) {
            super.onBindViewHolder(view, position);
            return;
        }
        if (view instanceof LiveMicViewHolder) {
            LiveMicViewHolder itemHolder = (LiveMicViewHolder) view;
            // Items that are not MicTopInfo skip all content binding but still receive the click
            // listeners attached after this block.
            if (audienceInfo instanceof MicTopInfo) {
                final MicTopInfo micInfo = (MicTopInfo) audienceInfo;
                // These views are shown first; later steps may hide them again depending on the
                // item.
                itemHolder.tvTitleMark.setVisibility(View.VISIBLE);// 此处要显示排序！
                itemHolder.ivIconMic.setVisibility(View.VISIBLE);
                itemHolder.focus.setVisibility(View.VISIBLE);
                itemHolder.tvClock.setVisibility(View.VISIBLE);
                //贵族icon显示
                if (micInfo.nobleLevel != 0) {
                    itemHolder.ivIconNobel.setVisibility(View.VISIBLE);
                    // A nobleLevel above 10000 packs a type and a level: 20005 gives type 2 and
                    // level 5 for vulgarResIds, while 10000 or less, including exactly 10000, goes
                    // to EntIdentityIconSet.
                    if (micInfo.nobleLevel > 10000) {
                        int type = micInfo.nobleLevel / 10000;
                        int level = micInfo.nobleLevel % 10000;
                        itemHolder.ivIconNobel.setImageResource(TaskCommon.vulgarResIds(level, type));
                    } else {
                        itemHolder.ivIconNobel.setImageResource(EntIdentityIconSet.getIconResId(micInfo.nobleLevel));
                    }
                } else {
                    itemHolder.ivIconNobel.setVisibility(View.GONE);
                }
                // 排序
                itemHolder.tvTitleMark.setText(String.valueOf(position));

                // Portrait source order: the 100x100 URL from the user info, then its plain URL or
                // an icon index above 0, and otherwise the item's portraitUrl. Every path falls
                // back to default_portrait.
                UserInfo userInfo = getUserInfoMap().get(micInfo.uid);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                    BasicFaceHelper.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace,
                            itemHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                } else if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl) || userInfo.iconIndex > 0)) {
                    BasicFaceHelper.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace,
                            itemHolder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                } else {
                    ImageLoader.loadImage(micInfo.portraitUrl, itemHolder.portraitIv,
                            ImageConfig.smallImageConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
                }
                // The mic icon is always visible. A speaker gets the "ing" icon unless the head
                // info says the mic is controlled, in which case only a mobile channel manager
                // sees "ing" and others see "wait". A non-speaker always gets "wait".
                if (micInfo.isSpeaking) {
                    itemHolder.ivIconMic.setVisibility(View.VISIBLE);
                    if (mMicTopHeadInfo != null && mMicTopHeadInfo.isControlMicMic) {
                        if (isMobileChannelManager()) {
                            itemHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_ing);
                        } else {
                            itemHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_wait);
                        }
                    } else {
                        itemHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_ing);
                    }
                } else {
                    itemHolder.ivIconMic.setVisibility(View.VISIBLE);
                    itemHolder.ivIconMic.setImageResource(R.drawable.icon_mic_queue_wait);
                }

                // Falls back only when the item has no name and user info exists, trying reserve1,
                // then nickName, then "用户" plus the user id. With no name and no user info, the
                // empty name is set as is.
                if (StringUtils.isEmpty(micInfo.name) && userInfo != null) {
                    if (!StringUtils.isEmpty(userInfo.reserve1)) {
                        itemHolder.nameTv.setText(userInfo.reserve1);
                    } else if (!StringUtils.isEmpty(userInfo.nickName)) {
                        itemHolder.nameTv.setText(userInfo.nickName);
                    } else {
                        itemHolder.nameTv.setText("用户" + userInfo.userId);
                    }
                } else {
                    itemHolder.nameTv.setText(micInfo.name);
                }
                long uid = LoginUtil.getUid();
                if (uid == micInfo.uid) {
                    // The logged-in user's own row hides the follow button with INVISIBLE, which
                    // keeps its layout space.
                    itemHolder.focus.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.focus.setVisibility(View.VISIBLE);
                }
                // A followed user gets the disabled style, centred text and no icon. Otherwise the
                // follow icon and the theme colours from ResourcesUtil are applied.
                if (micInfo.isSubscribe) {
                    itemHolder.focus.setText("已关注");
                    itemHolder.focus.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
                    itemHolder.focus.setTextColor(mContext.getResources().getColor(R.color.txt_color_follow));
                    itemHolder.focus.setGravity(Gravity.CENTER);
                    itemHolder.focus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    Drawable icon_addfocus = mContext.getResources().getDrawable(R.drawable.living_icon_follow_new);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; a drawable without bounds would not show.
                    icon_addfocus.setBounds(0, 0, icon_addfocus.getMinimumWidth(), icon_addfocus.getMinimumHeight());
                    itemHolder.focus.setCompoundDrawables(icon_addfocus, null, null, null);
                    itemHolder.focus.setBackgroundResource(ResourcesUtil.getResources().getFollowButtonBgRes());
                    itemHolder.focus.setTextColor(mContext.getResources().getColor(ResourcesUtil.getResources().getUnfollowTextColor()));
                    itemHolder.focus.setText("关注");
                    itemHolder.focus.setGravity(Gravity.CENTER_VERTICAL);
                }
                // The countdown appears only on position 1, when interval is positive and the
                // current channel is not mic-controlled; interval 30 shows "剩余：30秒".
                if (position == 1) {
                    if (interval > 0 && !ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().isControlMic) {
                        itemHolder.tvClock.setVisibility(View.VISIBLE);
                        itemHolder.tvClock.setText("剩余：" + String.valueOf(interval) + "秒");
                    } else {
                        itemHolder.tvClock.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.tvClock.setVisibility(View.GONE);
                }
                // A role icon shows only for uids in mAdminInfoList whose role drawable is
                // available; all other rows hide it.
                if (mAdminInfoList.containsKey(micInfo.uid)) {
                    Drawable iconDrawable = RoleMobuleUtil.getModuleDrawable(micInfo.uid);
                    if (iconDrawable != null) {
                        itemHolder.role.setVisibility(View.VISIBLE);
                        itemHolder.role.setImageDrawable(iconDrawable);
                    } else {
                        itemHolder.role.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.role.setVisibility(View.GONE);
                }

                // The more button is shown only to channel managers. Its click runs onRoleListener
                // and then showMoreMenu, and only when a subscribe listener is set.
                if (isChannelManamger) {
                    itemHolder.more.setVisibility(View.VISIBLE);
                    itemHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSubscribeListener != null) {
                                mOnSubscribeListener.onRoleListener(position, micInfo);
                                showMoreMenu(position, micInfo);
                            }
                        }
                    });
                } else {
                    itemHolder.more.setVisibility(View.GONE);
                }
                // Passes the add-V badge view to the superclass along with this row's uid and
                // position.
                setHeadPicAddVLinstener(micInfo.uid, position, itemHolder.addV);
            }
            // The listeners are set again on every bind, so a reused holder always reports the
            // position it was last bound to.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            itemHolder.focus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The item is read again at click time, so its subscribe state at the click
                    // decides between subscribe and unsubscribe; a null item does nothing.
                    if (getItem(position) != null && !getItem(position).isSubscribe) {
                        mOnSubscribeListener.onSubscribeListener(position, "正在加载中", 2);
                        setfocusStatistic();
                    } else if (getItem(position) != null && getItem(position).isSubscribe) {
                        mOnSubscribeListener.onUnSubscribeListener(position, "正在加载中", 3);
                    }
                }
            });
        }
    }

    @Override
    protected PersonalInfoCardBuilder createPersonalInfoCard(AudienceInfo info) {
        // Takes the superclass's card builder and sets the three anchor-card flags this adapter
        // was built with.
        return super.createPersonalInfoCard(info)
                .setShowContribution(anchorCardShowContribution)
                .setShowTrasureLove(anchorCardTrueLove)
                .setHasNoble(anchorCardNoble);
    }
}
