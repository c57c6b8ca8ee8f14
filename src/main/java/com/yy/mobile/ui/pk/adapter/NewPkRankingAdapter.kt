/*
 * Fills rows of a ranking list. Each row shows a rank badge, a portrait, a nickname, a pick count
 * and a marker for whether the viewer has picked. For every bound row, the adapter first wires the
 * portrait click. It then updates the row from the model and its position, and finally applies a
 * typeface that is loaded once at construction. The isNewActivitiesGift flag is read on each bind
 * and only chooses which marker image appears.
 */
package com.yy.mobile.ui.pk.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.channeltemplate.template.mobilelive.adapter.BaseAdapter
import com.yy.mobile.ui.channeltemplate.template.mobilelive.adapter.BaseHolder
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.utils.FontUtil
import com.yymobile.core.statistic.NewPkActivitiesStatistic

class NewPkRankingAdapter(context: Context) : BaseAdapter<NewPkRankingModel, NewPkRankingAdapter.VHolderNewPkRanking>(context) {

    /**
     * Loaded once from the application context and shared by every row; when it is null, rows keep
     * their existing fonts.
     */
    private var mTypeface: Typeface? = null
    /**
     * Rows already bound keep their old marker image until they are bound again after the setter
     * is called.
     */
    private var isNewActivitiesGift = false

    init {
        mTypeface = FontUtil.getTypeFace(context.applicationContext, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)
    }

    /**
     * The listener is set before the null check inside updateUi. With a null item, the badge is
     * still styled, and a portrait click only records the statistic.
     */
    override fun onBindViewHolder(holder: VHolderNewPkRanking?, position: Int, item: NewPkRankingModel?) {
        holder?.setClickListener(item)
        holder?.updateUi(item, position, this.isNewActivitiesGift)
        holder?.setTypeface(mTypeface)
    }

    /**
     * Passing false returns the inflated row unattached, while parent still supplies its layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolderNewPkRanking {
        return VHolderNewPkRanking(LayoutInflater.from(mContext).inflate(R.layout.layout_new_pk_ranking_item,
                parent, false), parent)
    }

    fun setIsNewActivitiesGift(mIsNewActivitiesGift: Boolean) {
        this.isNewActivitiesGift = mIsNewActivitiesGift
    }

    class VHolderNewPkRanking(itemView: View?, mParent: ViewGroup?) : BaseHolder(itemView, mParent) {
        /**
         * Each bind replaces the listener, so a recycled row always opens the profile of the model
         * it was last bound to.
         */
        fun setClickListener(model: NewPkRankingModel?) {
            itemView?.findViewById<CircleImageView>(R.id.iv_ranking_portrait_item)?.apply {
                setOnClickListener {
                    NewPkActivitiesStatistic.pkResultPortraitClick()
                    model?.let { NewPkActivitiesUtils.showUserProfilePage(it.uid, itemView.context) }
                }
            }
        }

        /**
         * Badge style follows the list position, not rankNum. Positions 0, 1 and 2 get gold,
         * silver and copper backgrounds with white text, and any other position gets a white
         * background with font_color_8 text. Styling every branch means a recycled row never keeps
         * a top-three look.
         */
        fun updateUi(model: NewPkRankingModel?, position: Int, isNewActivitiesGift: Boolean) {
            when (position) {
                0 -> {
                    itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_gold_bg)
                    itemView?.let { it.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(it.context.resources.getColor(R.color.white)) }
                }
                1 -> {
                    itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_silver_bg)
                    itemView?.let { it.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(it.context.resources.getColor(R.color.white)) }
                }
                2 -> {
                    itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.drawable.new_pk_ranking_copper_bg)
                    itemView?.let { it.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(it.context.resources.getColor(R.color.white)) }
                }
                else -> {
                    itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.setBackgroundResource(R.color.white)
                    itemView?.let { it.findViewById<TextView>(R.id.tv_ranking_item)?.setTextColor(it.context.resources.getColor(R.color.font_color_8)) }
                }
            }

            // With a null model, the row keeps the text, portrait and marker of whatever was bound
            // to it before.
            model ?: return

            // rankNum is shown as given, so the number can differ from the position-based badge.
            itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.text = model?.rankNum.toString()

            ImageLoader.loadImage(itemView?.findViewById<CircleImageView>(R.id.iv_ranking_portrait_item), model.portraitUrl, R.drawable.default_portrait)

            itemView?.findViewById<TextView>(R.id.tv_ranking_nick_item)?.text = model?.nickName

            val pickCount = model?.pickCount
            val countSb = StringBuilder()
            // Counts above 999999 are divided by 10000 and suffixed with 万; for an integer count,
            // 1234567 shows as 123万. A count of 999999 or less is shown in full.
            if (pickCount!! > 999999) {
                countSb.append(pickCount / 10000).append("万")
            } else {
                countSb.append(pickCount)
            }
            itemView?.findViewById<TextView>(R.id.tv_pick_count_item)?.text = countSb.toString()

            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between picked and unpicked rows.
            if (model.isHasPick) {
                //用户点过赞
                itemView?.findViewById<RecycleImageView>(R.id.iv_is_has_pick_item)?.apply {
                    ImageLoader.loadImage(this, if (isNewActivitiesGift) R.drawable.new_activities_gift_has_supported else R.drawable.icon_pop_official_pick_liveroom)
                    visibility = View.VISIBLE
                }
            } else {
                itemView?.findViewById<RecycleImageView>(R.id.iv_is_has_pick_item)?.visibility = View.INVISIBLE
            }
        }

        /**
         * Only the rank and count text get this font; the nickname keeps its default.
         */
        fun setTypeface(mTypeface: Typeface?) {
            if (mTypeface != null) {
                itemView?.findViewById<TextView>(R.id.tv_ranking_item)?.setTypeface(mTypeface)
                itemView?.findViewById<TextView>(R.id.tv_pick_count_item)?.setTypeface(mTypeface)
            }
        }
    }
}
