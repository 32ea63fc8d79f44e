/*
 * Shows areas in a RecyclerView with refresh and load-more turned off, and reports a tapped area
 * to a callback set by the caller. setAreaList replaces the contents of the shared Items list
 * behind the lazily built adapter. Each row tap goes through itemClickCallback, which is read at
 * tap time, so the callback can be set before or after the views exist.
 */
package com.belvizo.smarttoilet.toilet.main.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.init
import com.belvizo.smarttoilet.base.ext.scrollToFirst
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.main.ui.dialog.item.AreaViewBinder
import com.belvizo.smarttoilet.toilet.main.ui.dialog.model.AreaModel

import me.drakeet.multitype.Items

class AreaChooseFragment : BaseFragment() {

    private lateinit var vRefreshLayout: SmartRefreshLayout
    private lateinit var vRefreshList: RecyclerView

    private var itemClickCallback:((AreaModel)->Unit)? = null

    /**
     * Lazy, so the adapter wraps the same Items instance that setAreaList changes. Because the
     * lambda reads itemClickCallback on each tap, taps do nothing while it is null.
     */
    private val mListAdapter by lazy {
        RAdapter(mListItems).apply {
            register(AreaModel::class.java,
                AreaViewBinder { area -> itemClickCallback?.invoke(area) }
            )
        }
    }
    private val mListItems by lazy {
        Items()
    }

    override fun getLayoutId(): Int = R.layout.base_refresh_layout

    override fun onBindView(view: View?) {
        bindViews(view!!)
        setupViews()
    }

    private fun bindViews(view: View) {
        vRefreshLayout = view.findViewById(R.id.base_refresh_layout)
        vRefreshList = view.findViewById(R.id.base_refresh_list)
    }

    private fun setupViews() {
        vRefreshLayout.init()
        vRefreshLayout.setEnableRefresh(false)
        vRefreshLayout.setEnableLoadMore(false)

        vRefreshList.init()
        vRefreshList.layoutManager = LinearLayoutManager(activity)
        vRefreshList.adapter = mListAdapter
        vRefreshList.overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun setOnItemClickCallback(callback:((AreaModel)->Unit)){
        itemClickCallback = callback
    }

    /**
     * The whole list is cleared and refilled, so duplicates come only from the input. An empty
     * list clears the rows.
     */
    fun setAreaList(areaList: List<AreaModel>) {
        mListItems.clear()
        mListItems.addAll(areaList)
        mListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns true when the base class or the scroll consumes the press. Returns false to let the
     * host handle it.
     */
    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            // When enabled, back is consumed by scrolling the list to the top
            if (shouldScrollToTopOnBack()) {
                vRefreshList.scrollToFirst()
            } else {
                return false
            }
        }
        return true
    }
}
