/*
 * Shows a ranking list in a RecyclerView, padding short lists with placeholder rows and a footer
 * row and cutting long ones to ten. onViewCreated registers three item binders, chosen per row by
 * uid and name, then shows the core's cached list at once. onResume and pull-to-refresh call
 * makeReq, which fetches fresh data on the io scheduler and passes it to setData on the main
 * thread. Only one request subscription is kept in dispose, and a new request or onStop disposes
 * the previous one. setData changes the list it is given, so every caller passes a fresh copy.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.richtop.core.IShareRankCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore
import com.yy.mobile.bizmodel.login.LoginUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_endorsement_component.*
import me.drakeet.multitype.MultiTypeAdapter

class EndorsementComponent : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        val TAG = "EndorsementComponent"

        fun newInstance(): EndorsementComponent {
            return EndorsementComponent()
        }
    }

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private var dispose: Disposable? = null

    /**
     * Pads or trims the given list in place and hands that same list to the adapter. For example,
     * 2 entries get 3 placeholders plus the footer, for 6 rows. 7 entries get 1 placeholder plus
     * the footer, for 9 rows. 14 entries show only the first 10, with no footer.
     */
    @Synchronized
    fun setData(list: MutableList<ShareRankRsp.ShareRank>) {
        val cnt = list.size
        Log.d(TAG, Gson().toJson(list))
        // Short lists are padded with placeholder rows and get a footer; full lists are cut to ten
        var appendSize = 0
        var needFooter = true
        when (cnt) {
            in 5..9 -> {
                appendSize = 1
            }
            in 0..4 -> {
                appendSize = 5 - cnt
            }
            else -> {
                needFooter = false
            }
        }
        for (i in 0 until appendSize) {
            // Each placeholder is a default ShareRank, and the linker in onViewCreated renders any
            // row with uid <= 0 through EndorsementEmptyVB.
            list.add(ShareRankRsp.ShareRank())
        }
        if (needFooter) {
            val e = ShareRankRsp.ShareRank()
            // The footer is marked by both a Long.MAX_VALUE uid and the name "footer", which are
            // exactly the two values the linker checks.
            e.uid = Long.MAX_VALUE
            e.name = "footer"
            list.add(e)
        }


        mAdapter.items?.clear()
        // appendSize is 0 only for 10 or more entries, so subList(0, 10) stays in range.
        mAdapter.items = if (appendSize == 0) list.subList(0, 10) else list
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_endorsement_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rv_content_list.adapter = mAdapter
        rv_content_list.layoutManager = LinearLayoutManager(context)

        // The checks run in order: a non-positive uid means a placeholder, the footer marker means
        // the footer, and anything else is a real entry.
        mAdapter.register(ShareRankRsp.ShareRank::class.java)
                .to(EndorsementVB(context!!), EndorsementEmptyVB(context!!), EndorsementFooterVB(context!!))
                .withClassLinker { _, t ->
                    if (t.uid <= 0) {
                        EndorsementEmptyVB::class.java
                    } else if (t.uid == Long.MAX_VALUE && t.name == "footer") {
                        EndorsementFooterVB::class.java
                    } else {
                        EndorsementVB::class.java
                    }
                }

        val core = ICoreManagerBase.getCore(IShareRankCore::class.java)
        // Any cached list is shown at once while onResume fetches fresh data. It is copied because
        // setData adds rows to whatever it receives.
        val cacheList = core?.getCacheList(core.currentChannelUid)
        if (cacheList == null) {
            // No core or no cache gives an empty list, which setData turns into five placeholders
            // and the footer.
            val list = ArrayList<ShareRankRsp.ShareRank>(0)
            setData(list)
        } else {
            val list = ArrayList<ShareRankRsp.ShareRank>(cacheList)
            setData(list)
        }

        list_refresh.setOnRefreshListener {
            makeReq()
            // Closes the refresh indicator after a fixed 2000 delay, whether or not the request
            // started above has returned.
            it.finishRefresh(2000)
        }

        iv_notice.setOnClickListener {
            linkDialogManager.showTitleAndMessageOkDialog("上榜规则",
                    "分享直播间给好友观看，好友观看更多，拉粉数更高哦。\n\n代言排序及拉粉数以最近30天周期为准，榜单只展示前10名。",
                    getString(R.string.channel_contribution_list_guide_ok),
                    false, false, null, null, false, true, false)

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getUid(), "51052", "0003")
        }
    }

    override fun onResume() {
        super.onResume()
        makeReq()
    }

    fun makeReq() {
        val core = ICoreManagerBase.getCore(IShareRankCore::class.java)
        if (core != null) {
            val uid = core.currentChannelUid

            // A zero uid is only logged, and the request is still sent with it.
            if (uid == 0L) {
                MLog.error(TAG, "uid is 0")
            }

            // Drops the previous request so an older response cannot overwrite a newer one.
            dispose?.dispose()

            // Results are delivered on the main thread. Any result that arrives once the view is
            // gone or the fragment is no longer resumed is dropped by the filter.
            dispose = core.makeRankListReqAsync(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { view != null && isResumed }
                    .subscribe(Consumer {
                        // A fresh copy is needed because setData pads the list in place.
                        val list = ArrayList<ShareRankRsp.ShareRank>(it.list.size)
                        list.addAll(it.list)
                        MLog.info(TAG, "数据返回:${list.size},size:$list")
                        setData(list)
                    }, Consumer {
                        MLog.error(TAG, "错误:$it")
                        // On error the list is shown as empty, which means five placeholders and
                        // the footer.
                        setData(ArrayList())
                    })
            MLog.info(TAG, "开始搜索")
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping cancels any pending request, and onResume issues a new one.
        dispose?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
