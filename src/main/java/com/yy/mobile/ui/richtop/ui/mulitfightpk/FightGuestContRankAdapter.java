/*
 * Binds ranking entries into RecyclerView rows and pads the list with placeholder rows up to a
 * minimum count. getItemCount and getItemViewType decide which positions are real entries and
 * which are placeholders. onCreateViewHolder picks the holder class from that type, and
 * onBindViewHolder fills the holder through the update helpers. Entries with mystic type 1 hide
 * the portrait and nickname and show an anonymous icon and label instead. The first three
 * positions get badge backgrounds and later positions show their 1-based rank as text, while the
 * score label and icon depend on the charm flag passed at construction.
 */
package com.yy.mobile.ui.richtop.ui.mulitfightpk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.multifightpk.GuestContRankInfo;

import java.util.ArrayList;
import java.util.List;

public class FightGuestContRankAdapter extends RecyclerView.Adapter<FightGuestContRankAdapter.ViewHolder> {
    private static final String TAG = "FightGuestContRankAdapter";

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    public static final int DEFAULT_TOP_EMPTY_COUNT = 3;
    public static final int MAX_TOP_EMPTY_COUNT = 5;

    /**
     * Adapter-owned copy of the last non-empty list passed to setDatas; positions at or beyond its
     * size are placeholders.
     */
    private List<GuestContRankInfo> mDatas = new ArrayList<>();
    private boolean mIsCharmData;
    /**
     * Minimum row count. The constructor always replaces this default, for example with 5 from the
     * ranking fragment.
     */
    private int mTopEmptyCount = DEFAULT_TOP_EMPTY_COUNT;
    /**
     * 20 dp in pixels. Noble icons are bounded to this square because setCompoundDrawables draws a
     * drawable at its own bounds.
     */
    private int mDrawableWidth;
    private Context mContext;

    public FightGuestContRankAdapter(Context context, boolean isCharmData, int topEmptyCount) {
        mIsCharmData = isCharmData;
        mTopEmptyCount = topEmptyCount;
        mContext = context;
        mDrawableWidth = (int) ResolutionUtils.convertDpToPixel(20f, mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Both view types inflate the same item layout; only the holder class differs, and
        // onBindViewHolder tells them apart with instanceof.
        if (viewType == VIEW_TYPE_NORMAL) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_guest_cont_rank_item, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_guest_cont_rank_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With 2 entries and a minimum of 5, positions 0 and 1 bind entries, while positions 2 to
        // 4 get an EmptyViewHolder and show a zero score with their rank badge or number.
        if (!(holder instanceof EmptyViewHolder)) {
            GuestContRankInfo info = mDatas.get(position);
            if (null != info) {
                // Name, portrait and noble icon are set only for visible entries; for mystic type
                // 1 these views are left untouched, but updateMysteriousPerson hides them.
                if (info.getMystictype() != 1) {
                    holder.nickname.setText(!FP.empty(info.getName()) ? info.getName() : "");
                    if (Build.VERSION.SDK_INT >= 17) {
                        holder.nickname.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }
                    loadFace(info.getLogo(), 0, holder.portrait);
                    updateNobelIcon(holder, info);
                }
                updateMysteriousPerson(holder, info.getMystictype() == 1);
                updateRankIcon(holder, position);
                updateContCount(holder, info.getScore());
            }
        } else {
            // Placeholder rows show a zero score and the rank for their position; updateEmptyView
            // then sets the placeholder text, chosen by the charm flag, and the portrait image.
            updateContCount(holder, 0);
            updateRankIcon(holder, position);
            ((EmptyViewHolder) holder).updateEmptyView(mIsCharmData);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Positions past the data exist only when getItemCount pads the list, and each of them is
        // a placeholder.
        if (position < mDatas.size()) {
            return VIEW_TYPE_NORMAL;
        }
        return VIEW_TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // Returns at least mTopEmptyCount rows: with a minimum of 5, 3 entries give 5 rows and 8
        // entries give 8.
        return mDatas.size() < mTopEmptyCount ? mTopEmptyCount : mDatas.size();
    }

    public void setDatas(@NonNull List<GuestContRankInfo> datas) {
        // An empty list is ignored, so the previous entries stay; a non-empty list replaces them
        // all and refreshes every row.
        if (!FP.empty(datas)) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the item views; placeholder rows use the same fields through EmptyViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView rankIcon;
        CircleImageView portrait;
        ImageView mysteriousPersonIv;
        TextView nickname;
        TextView contributionCount;
        TextView mysteriousPerson;

        ViewHolder(final View itemView) {
            super(itemView);
            rankIcon = (TextView) itemView.findViewById(R.id.iv_rank_icon);
            portrait = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            mysteriousPersonIv = (ImageView) itemView.findViewById(R.id.mysterious_person_iv);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mysteriousPerson = (TextView) itemView.findViewById(R.id.tv_mysterious_person);
            contributionCount = (TextView) itemView.findViewById(R.id.tv_contribution);
        }
    }

    class EmptyViewHolder extends ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }

        private void updateEmptyView(final boolean isCharmData) {
            nickname.setText(isCharmData ? "虚位以待" : "榜上无人");
            loadFace("", 0, portrait);
        }
    }

    /**
     * Toggles between the portrait-and-nickname pair and the anonymous icon and label. Both
     * branches set all four views, so a recycled row never shows both pairs at once.
     */
    private void updateMysteriousPerson(ViewHolder viewHolder, boolean isMysterions) {
        if (isMysterions) {
            viewHolder.portrait.setVisibility(View.GONE);
            viewHolder.mysteriousPersonIv.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPersonIv.setImageResource(R.drawable.icon_list_head_invisible);
            viewHolder.nickname.setVisibility(View.GONE);
            viewHolder.mysteriousPerson.setVisibility(View.VISIBLE);
        } else {
            viewHolder.portrait.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPersonIv.setVisibility(View.GONE);
            viewHolder.nickname.setVisibility(View.VISIBLE);
            viewHolder.mysteriousPerson.setVisibility(View.GONE);
        }
    }

    private void updateRankIcon(ViewHolder viewHolder, int position) {
        // Positions 0, 1 and 2 map to ranks 1 to 3 and show only a badge background. From position
        // 3 on, position 4 for example shows the text "5" and has its background cleared.
        if (position < 3) {
            viewHolder.rankIcon.setText("");
            viewHolder.rankIcon.setBackgroundResource(getRankIconRes(position + 1));
        } else {
            // Rows below the top three also set the portrait border width to zero.
            viewHolder.portrait.setBorderWidth(0);
            viewHolder.rankIcon.setText(String.valueOf(position + 1));
            viewHolder.rankIcon.setBackgroundResource(0);
        }
    }

    private void updateContCount(final ViewHolder viewHolder, final long score) {
        // The charm flag picks the trailing icon and the label prefix; the score is grouped by
        // formatCommonSeperate before it is inserted into the label.
        if (!mIsCharmData) {
            viewHolder.contributionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_diamond, 0);
            viewHolder.contributionCount.setText(String.format("贡献值: %s", StringUtils.formatCommonSeperate(score)));
        } else {
            viewHolder.contributionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_icon_charm, 0);
            viewHolder.contributionCount.setText(String.format("魅力值: %s", StringUtils.formatCommonSeperate(score)));
        }
    }

    private void updateNobelIcon(ViewHolder viewHolder, GuestContRankInfo info) {
        // Positive noble types take their icon from getIconResId, type 0 falls back to the
        // secondary noble type, and negative types clear all of the nickname's compound drawables.
        if (info.getNobleType() > 0) {
            final int res = getNobelIconRes(info.getNobleType());
            BitmapDrawable bitmapDrawable = ImageLoader.getBitmapDrawableFromResource(res, ImageConfig.defaultImageConfig());
            if (bitmapDrawable != null) {
                // Bounds must be set for setCompoundDrawables to draw the icon; a null drawable is
                // passed on as-is and leaves the nickname without a left icon.
                bitmapDrawable.setBounds(0, 0, mDrawableWidth, mDrawableWidth);
            }
            viewHolder.nickname.setCompoundDrawables(bitmapDrawable, null, null, null);
        } else if (info.getNobleType() == 0) {
            final int res = getNobel2IconRes(info.getNobleType2());
            BitmapDrawable bitmapDrawable = ImageLoader.getBitmapDrawableFromResource(res, ImageConfig.defaultImageConfig());
            if (bitmapDrawable != null) {
                bitmapDrawable.setBounds(0, 0, mDrawableWidth, mDrawableWidth);
            }
            viewHolder.nickname.setCompoundDrawables(bitmapDrawable, null, null, null);
        } else {
            viewHolder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private int getNobelIconRes(int level) {
        // Resolves the icon through the EntIdentityApi obtained from CoreApiManager on every call.
        return CoreApiManager.getInstance().getApi(EntIdentityApi.class).getIconResId(level, 46);
    }

    private int getNobel2IconRes(int level) {
        return CoreApiManager.getInstance().getApi(EntIdentityApi.class).getNoble2IconResId(level);
    }

    private void loadFace(String url, int index, RecycleImageView recycleImageView) {
        // Loading and blank placeholders are the same default portrait, so that image shows both
        // while loading and when no image is available.
        int blankBitmapResource = R.drawable.default_portrait;
        int loadingBitmapResource = R.drawable.default_portrait;
        MLog.info(TAG, "load url :" + url + " index :" + index);
        // a positive index other than 999 selects a built-in head image instead of the url
        if (index != 999 && index > 0) {
            String headUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, index);
            ImageLoader.loadImage(recycleImageView, headUrl, loadingBitmapResource, blankBitmapResource);
        } else {
            ImageLoader.loadImage(recycleImageView, url, loadingBitmapResource, blankBitmapResource);
        }
    }

    private int getRankIconRes(int rank) {
        // Only ranks 1 to 3 have a badge. Any other rank returns 0, which setBackgroundResource
        // treats as no background.
        switch (rank) {
            case 1:
                return R.drawable.icon_ranked_1;
            case 2:
                return R.drawable.icon_ranked_2;
            case 3:
                return R.drawable.icon_ranked_3;
            default:
                return 0;
        }
    }
}
