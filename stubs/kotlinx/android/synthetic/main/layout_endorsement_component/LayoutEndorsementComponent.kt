// Stand-in for the Kotlin Android Extensions' synthetic views of layout_endorsement_component (the
// compiler plugin is not served): each is looked up in the fragment's view.
package kotlinx.android.synthetic.main.layout_endorsement_component

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.plugin.pluginunionlive.R

/**
 * These throw with no view or id; the real plugin returns null.
 */
val Fragment.rv_content_list: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rv_content_list)!!

val Fragment.list_refresh: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.list_refresh)!!

val Fragment.iv_notice: ImageView
    get() = view!!.findViewById<ImageView>(R.id.iv_notice)!!
