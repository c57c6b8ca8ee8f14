/*
 * Fills one row of the share ranking from a ShareRank entry. The place shown comes from the row's
 * adapter position, not from the item. The holder extends EndorsementEmptyVB's holder, so the
 * rank, portrait and name views come from there, and only the count view is looked up here.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds a ranked entry of the share ranking: its place (a medal for the first three, else the
 * number), portrait, name and the fans it brought; it shares the placeholder rows' layout.
 */
class EndorsementVB(var mContext: Context) : ItemViewBinder<ShareRankRsp.ShareRank, EndorsementVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.layout_endorsement_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShareRankRsp.ShareRank) {
        // The position is zero-based. Position 0 gets the first medal, positions 0 to 2 get
        // medals, and position 3 shows the text "4".
        val position = getPosition(holder)
        val medals = intArrayOf(R.drawable.icon_ranked_1, R.drawable.icon_ranked_2, R.drawable.icon_ranked_3)
        if (position < medals.size) {
            // The text is cleared because holders are reused: a row that last showed a number may
            // now show a medal.
            holder.mRankText.text = ""
            holder.mRankIcon.visibility = View.VISIBLE
            holder.mRankIcon.setImageResource(medals[position])
        } else {
            // INVISIBLE, not GONE, so the icon still takes its room in the layout while the number
            // is shown.
            holder.mRankIcon.visibility = View.INVISIBLE
            holder.mRankText.text = (position + 1).toString()
        }
        holder.mNick.text = item.name
        // The count is formatted into the endorsement_fans string rather than shown bare.
        holder.mCount.text = mContext.getString(R.string.endorsement_fans, item.count)
        ImageLoader.loadImage(holder.mPortrait, item.logo, R.drawable.default_portrait)
    }

    class ViewHolder(view: View) : EndorsementEmptyVB.ViewHolder(view) {
        /**
         * The !! throws when the row's layout has no tv_share_count view.
         */
        val mCount: TextView = view.findViewById<TextView>(R.id.tv_share_count)!!
    }
}
