/*
 * Shows one tab's history. onViewCreated subscribes to history answers for its tab on the RxBus,
 * then asks the big winner core for them. Each answer rebuilds the list with one three-column grid
 * per round. The subscription is disposed in onDestroyView, so later answers no longer touch the
 * views.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnQueryHistoryRsp_EventArgs
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.Disposable

/**
 * One history page of the big winner: the past rounds of all players or of the user
 * (WinnerHistoryComponent.TAB_HISTORY / TAB_MY_HISTORY), each round a grid of its nine scores.
 */
class HistoryFragment : BaseFragment() {

    companion object {
        private const val TAG = "HistoryFragment"
        private const val KEY_TAB = "tab"
        /**
         * Three per row, so a round of nine scores fills three rows.
         */
        private const val COLUMNS = 3

        fun newInstance(tab: Int): HistoryFragment = HistoryFragment().apply {
            arguments = Bundle().apply { putInt(KEY_TAB, tab) }
        }
    }

    private var mRoundList: LinearLayout? = null
    private var mEmptyView: View? = null
    private var mHistoryDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_winner_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoundList = view.findViewById(R.id.history_round_list)
        mEmptyView = view.findViewById(R.id.history_empty)
        // With no arguments the all-players tab is used; arguments that lack the key give getInt's
        // default of 0.
        val tab = arguments?.getInt(KEY_TAB) ?: WinnerHistoryComponent.TAB_HISTORY
        // Subscribing before the query means the answer cannot arrive before anyone listens; the
        // filter drops answers meant for the other tab's page.
        mHistoryDisposable = RxBus.getDefault().register(BigWinner_OnQueryHistoryRsp_EventArgs::class.java, true)
                .filter { it.type == tab }
                .subscribe({ showRounds(it.rounds) }, RxUtils.errorConsumer(TAG))
        ICoreManagerBase.getCore(IBigWinnerCore::class.java).queryHistory(tab)
    }

    private fun showRounds(rounds: List<BigWinnerResults>?) {
        val list = mRoundList ?: return
        // Each answer replaces the list rather than adding to it, so a repeated answer does not
        // duplicate rounds.
        list.removeAllViews()
        rounds?.forEach { round ->
            list.addView(AutoGridViewGroup(context).apply {
                setMaxColmun(COLUMNS)
                setAdapter(object : AutoGridViewGroup.Adapter<BigWinnerResult> {
                    override fun getCount(): Int = round.bigWinnerResults.size

                    override fun getItem(position: Int): BigWinnerResult = round.bigWinnerResults[position]

                    override fun getView(viewGroup: ViewGroup, position: Int): View =
                            HistoryScoreListItem(viewGroup.context).apply {
                                // A missing avatar URL becomes an empty string, and the score is
                                // shown as its plain number.
                                setAvatarUrl(getItem(position).logoUrl ?: "")
                                setGiftNum(getItem(position).score.toString())
                            }
                })
            })
        }
        // The empty view shows when the round list is null or empty.
        mEmptyView?.visibility = if (list.childCount == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        mHistoryDisposable?.dispose()
        super.onDestroyView()
    }
}
