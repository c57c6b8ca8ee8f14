/*
 * Inflates a fixed footer row for the share ranking list; the row shows nothing taken from its
 * item, so binding leaves the inflated layout exactly as the layout file defines it.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.plugin.pluginunionlive.R
import me.drakeet.multitype.ItemViewBinder

/** The footer under a short share ranking: only the first ten are listed. */
class EndorsementFooterVB(var mContext: Context) : ItemViewBinder<ShareRankRsp.ShareRank, EndorsementFooterVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.layout_endorsement_footer, parent, false))
    }

    /**
     * Nothing is bound, so the footer looks the same whatever ShareRank item the adapter hands it.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ShareRankRsp.ShareRank) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
