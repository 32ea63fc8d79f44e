/*
 * Shows one toilet's detail screen: a top bar titled with the toilet name, plus two tabs
 * (monitoring info and equipment control) paged by a ViewPager2. The fragment's own arguments
 * bundle is handed unchanged to both child pages, so whatever the caller puts in it reaches each
 * page.
 */
package com.belvizo.smarttoilet.toilet.detail.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.talvavan.base.util.argument.bindArgument
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.addDoubleTap
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setupWithViewPager2
import com.belvizo.smarttoilet.base.ui.fragment.BaseFragmentStateAdapter
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.toilet.R
import kotterknife.bindView

class ToiletDetailFragment : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?) = ToiletDetailFragment().apply { arguments = bundle }
    }

    /**
     * Falls back to an empty title when the "args_toilet_name" key is absent from the arguments.
     */
    private val mToiletName by bindArgument("args_toilet_name", "")
    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vTabLayout: TabLayout by bindView(R.id.tab_layout)
    private val vPager: ViewPager2 by bindView(R.id.pager)

    override fun getLayoutId(): Int = R.layout.base_layout_tab_layout

    override fun onBindView(view: View) {
        with(vTopBar) {
            // The back button finishes the whole hosting activity, not just this fragment.
            this.addLeftBackImageButton().click { activity?.finish() }
            setTitle(mToiletName)
            addDoubleTap(this@ToiletDetailFragment)
        }
        setupTab()
    }

    private fun setupTab() {
        val tabTitles = listOf(
            getString(R.string.toilet_equipment_monitor_info),
            getString(R.string.toilet_equipment_control),
        )
        // Page order must match tabTitles, because the tab at position i is labelled tabTitles[i].
        // An empty Bundle is used when there are no arguments.
        val pages = arrayListOf(
            BaseFragmentStateAdapter.PageInfo(EquipmentMonitorInfoFragment::class.java.name, arguments ?: Bundle()),
            BaseFragmentStateAdapter.PageInfo(EquipmentControlFragment::class.java.name, arguments ?: Bundle()),
        )
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment.
        val adapter = BaseFragmentStateAdapter(context!!, childFragmentManager, lifecycle, pages)
        vPager.adapter = adapter
        vTabLayout.setupWithViewPager2(vPager) { tab, position -> tab.text = tabTitles[position] }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
