/*
 * Binds the placeholder rows of the ranking list. Each such row shows the same fixed prompt text,
 * and its rank comes from the row's adapter position, not from the item. Positions 0 to 2 get
 * medal icons with the rank text cleared, and later positions hide the icon and show position + 1.
 * The ViewHolder looks up its four views once, through default constructor arguments, in the
 * shared list-item layout.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.pluginunionlive.R
import me.drakeet.multitype.ItemViewBinder

class EndorsementEmptyVB(var mContext: Context) : ItemViewBinder<ShareRankRsp.ShareRank,
        EndorsementEmptyVB.ViewHolder>() {

    companion object {
        val TAG = "EndorsementEmptyVB"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_endorsement_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShareRankRsp.ShareRank) {
        holder.mNick.text = "虚位以待，快来分享"
        // Placeholders carry no rank of their own, so the adapter position is used instead. For
        // example, position 4 shows "5".
        val position = getPosition(holder)
        when (position) {
            0 -> {
                // The rank text is cleared because holders are recycled, and one may still hold a
                // number from an earlier bind.
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_1)
            }
            1 -> {
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_2)
            }
            2 -> {
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_3)
            }
            else -> {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                holder.mRankIcon.visibility = View.INVISIBLE
                val i = position + 1
                holder.mRankText.text = i.toString()
            }
        }

        holder.mPortrait.setDetachResetDrawableFlag(false)
    }


    /**
     * Each view is found once through a default constructor argument. Each unchecked `as` cast
     * throws if the layout lacks that id or the view has another type.
     */
    open class ViewHolder(
            val view: View,
            val mRankIcon: ImageView = view.findViewById<View>(R.id.iv_rank_icon) as ImageView,
            val mRankText: YYTextView = view.findViewById<View>(R.id.tv_rank_text) as YYTextView,
            val mPortrait: CircleImageView = view.findViewById<View>(R.id.iv_portrait) as CircleImageView,
            val mNick: TextView = view.findViewById<View>(R.id.mNick) as TextView
    ) : RecyclerView.ViewHolder(view) {

        init {
            mPortrait.setDetachResetDrawableFlag(false)
        }
    }

}
