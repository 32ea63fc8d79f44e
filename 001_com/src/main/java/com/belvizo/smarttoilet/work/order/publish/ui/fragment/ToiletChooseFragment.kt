/*
 * Loads the toilets of one area from ToiletService and returns the one the user taps, as an id and
 * a name, to the hosting activity. The area id comes from the "args_area_id" argument, which
 * newInstance stores on the fragment. Each refresh, including the one started on lazy load, calls
 * loadToilets. That call subscribes to the query and either rebuilds the shared item list and
 * notifies the adapter, or ends the refresh as failed. Tapping a row puts the id and name into an
 * Intent, sets RESULT_OK and finishes the activity.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.talvavan.base.util.argument.bindArgument
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.refreshWithAnimation
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.service.work.model.ToiletChooseModel
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.item.ToiletChooseViewBinder
import kotterknife.bindView
import me.drakeet.multitype.Items

class ToiletChooseFragment : BaseFragment() {
    // ==================================================================================================================
    // - Override.
    // ==================================================================================================================
    override fun getLayoutId() = R.layout.base_refresh_layout_with_top_bar

    override fun onBindView(view: View) {
        vTopBar.apply {
            // Finishing here sets no result, so the caller gets the default RESULT_CANCELED.
            addLeftBackImageButton().click {
                activity?.finish()
            }
            setTitle(getString(R.string.work_toilet))
            addDoubleTap(this@ToiletChooseFragment)
        }

        vRefreshLayout.apply {
            init()
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadToilets()
            }
        }

        vRefreshList.apply {
            init()
            layoutManager = LinearLayoutManager(activity)
            adapter = mListAdapter
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        vRefreshLayout.refreshWithAnimation()
    }

    /**
     * The base class handles back first. Once the view exists, back only scrolls to the top and is
     * consumed, and false is returned only before the view is created.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }

        if (isViewCreated()) {
            vRefreshList.scrollToFirst()
            return true
        }

        return false
    }

    // ==================================================================================================================
    // - CallBack.
    // ==================================================================================================================
    @JvmField
    @Autowired(name = "/toilets/main")
    var toiletService: ToiletService? = null

    /**
     * If toiletService is null, the safe-call chain stops and neither callback runs, so
     * finishRefresh is never called for this refresh.
     */
    private fun loadToilets() {
        toiletService?.queryToiletsByArea(mAreaId)?.ioToMain()?.lifecycle(getLifecycleOwner())
            ?.subscribe({ model ->
            vRefreshLayout.finishRefresh()
            // The list changes only when this check passes. Otherwise the refresh ends and the old
            // rows stay.
            if (handleResponseWithNetworkCheck(model)) {
                // A null payload is treated the same as an empty list.
                val data = model.data ?: listOf()
                // An empty result keeps the previous rows on screen rather than clearing them. For
                // example, a refresh that returns zero toilets still shows the last loaded list.
                if (data.isNotEmpty()) {
                    mListItems.clear()
                    data.forEach {
                        // Only the id and name of each result are kept, since they are all that is
                        // sent back.
                        mListItems.add(ToiletChooseModel(it.toiletId, it.toiletName))
                    }
                    mListAdapter.notifyDataSetChanged()
                }
            }
        }, { cause ->
            cause.printStackTrace()
            // Passing false marks the refresh as failed, and the current rows are left as they
            // were.
            vRefreshLayout.finishRefresh(false)
        })
    }

    // ==================================================================================================================
    // - Provider.
    // ==================================================================================================================
    private val vTopBar: TopBar by bindView(R.id.top_bar)

    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)

    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)

    /**
     * This falls back to an empty string when the argument is absent, and that value is passed
     * unchanged to the query.
     */
    private val mAreaId: String by bindArgument("args_area_id", "")

    private val mListItems by lazy { Items() }

    private val mListAdapter by lazy {
        RAdapter(mListItems).apply {
            register(ToiletChooseModel::class.java, ToiletChooseViewBinder({ model ->
                activity?.also {
                    // The destructuring takes id first and name second, so it depends on
                    // ToiletChooseModel's component order matching the order used when the rows
                    // are built.
                    val (toiletId, toiletName) = model
                    val data = Intent().apply {
                        putExtra("args_toilet_id", toiletId)
                        putExtra("args_toilet_name", toiletName)
                    }
                    it.setResult(Activity.RESULT_OK, data)
                    it.finish()
                }
            }))
        }
    }

    // ==================================================================================================================
    // - Static Inner Class.
    // ==================================================================================================================
    companion object {
        fun newInstance(arguments: Bundle?): ToiletChooseFragment {
            // A null bundle is swapped for an empty one, so the fragment always has arguments and
            // mAreaId then reads its "" default.
            val args = arguments ?: Bundle()

            return ToiletChooseFragment().apply {
                this.arguments = args
            }
        }
    }
}
