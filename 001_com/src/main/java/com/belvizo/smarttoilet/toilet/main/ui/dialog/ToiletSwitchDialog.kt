/*
 * Shows a bottom-sheet area picker with two non-swipeable pages of AreaChooseFragment: the first
 * level of areas and the children of a tapped area. A tap either goes out through
 * preSelectCallback, so the caller can call showNextArea or setDrillDownOnSelect, or, when
 * drill-down is off, becomes the selection and is confirmed at once through chooseFinishCallback.
 * A chip row above the pager shows the chosen parent area followed by a pending slot for the
 * child. Tapping the parent chip or pressing back on the second page resets to the first level.
 * Call setAreaData and setCallbacks before the pages are created, because the first page only
 * reads the area list at creation.
 */
package com.belvizo.smarttoilet.toilet.main.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setGone
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.ui.fragment.BaseFragmentAdapter
import com.belvizo.smarttoilet.base.widget.ControllerViewPager
import com.belvizo.smarttoilet.base.widget.bottomsheet.BaseBottomSheetDialogFragment
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.main.item.AlreadyChooseAreaViewBinder
import com.belvizo.smarttoilet.toilet.main.item.PendingChooseAreaViewBinder
import com.belvizo.smarttoilet.toilet.main.model.AlreadyChooseAreaModel
import com.belvizo.smarttoilet.toilet.main.model.PendingChooseAreaModel
import com.belvizo.smarttoilet.toilet.main.ui.dialog.model.AreaModel
import com.belvizo.smarttoilet.toilet.main.ui.fragment.AreaChooseFragment
import me.drakeet.multitype.Items

class ToiletSwitchDialog : BaseBottomSheetDialogFragment() {

    // 视图组件
    private lateinit var vAlreadyChooseList: RecyclerView
    /**
     * Drill-down moves between pages only through setCurrentItem, so manual swiping is turned off
     * in setupViews.
     */
    private lateinit var vPager: ControllerViewPager // 自定义viewpager，禁用自带左右滚动事件
    private lateinit var vClose: ImageView // 关闭按钮
    private lateinit var vConfirm: TextView // 选择确认按钮

    // 数据和适配器
    private lateinit var mAlreadyChooseListItems: Items
    private lateinit var mAlreadyChooseListAdapter: RAdapter

    // 回调处理
    private var chooseFinishCallback: ((AreaModel) -> Unit)? = null
    private var preSelectCallback: ((AreaModel) -> Unit)? = null

    // 状态管理
    private var selectedArea: AreaModel? = null

    // Fragment管理
    private val areaFragments = mutableListOf<AreaChooseFragment>()
    private val areaDataList = mutableListOf<AreaModel>()
    /**
     * Starts true and is set back to true by every reset, so each pass through the first level
     * begins in drill-down mode.
     */
    private var drillDownOnSelect = true

    override fun createContentView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // The inflater is asserted non-null with !!, so a null inflater throws here.
        return inflater!!.inflate(R.layout.toilet_switch_dialog, parent, false)
    }

    override fun onBindView(view: View?) {
        super.onBindView(view)
        bindViews(view!!)
        setupViews()
    }

    /**
     * 绑定视图组件
     */
    private fun bindViews(rootView: View) {
        vAlreadyChooseList = rootView.findViewById(R.id.already_choose_list)
        vPager = rootView.findViewById(R.id.area_pager)
        vClose = rootView.findViewById(R.id.close)
        vConfirm = rootView.findViewById(R.id.confirm)
    }

    /**
     * 设置视图组件
     */
    private fun setupViews() {
        // 初始化已选择项目列表
        vAlreadyChooseList.layoutManager = LinearLayoutManager(activity)
        mAlreadyChooseListItems = Items()
        mAlreadyChooseListAdapter = RAdapter(mAlreadyChooseListItems).apply {
            // Tapping the parent chip clears the chips and the selection and returns to the first
            // page.
            register(AlreadyChooseAreaModel::class.java, AlreadyChooseAreaViewBinder {
                resetSelection()
            })
            register(PendingChooseAreaModel::class.java, PendingChooseAreaViewBinder())
        }
        vAlreadyChooseList.adapter = mAlreadyChooseListAdapter
        // The chip row stays hidden until showNextArea fills it.
        vAlreadyChooseList.setGone()

        // 设置ViewPager
        vPager.setEnableScrollable(false) // 禁用手动滑动

        val pageAdapter = BaseFragmentAdapter(
            childFragmentManager,
            vPager.context,
            AreaFragmentListener()
        ).apply {
            // This adds exactly two pages, labelled "1" and "2", both of type AreaChooseFragment;
            // the listener fills them with data as they are created.
            for (i in 1..2) {
                addPage(
                    AreaChooseFragment::class.java.name + "_i",
                    AreaChooseFragment::class.java.name,
                    Bundle(),
                    i.toString()
                )
            }
        }

        vPager.adapter = pageAdapter
        // Keeps both pages alive, so the fragments collected in areaFragments stay attached while
        // the other page is shown.
        vPager.offscreenPageLimit = 2

        // 按钮点击事件
        vClose.click { dismiss() }
        vConfirm.click { confirmSelection() }
    }

    /**
     * 确认选择
     */
    private fun confirmSelection() {
        // With no selection the dialog shows a toast and does not call chooseFinishCallback.
        if (selectedArea == null) {
            toastAppRes(R.string.toilet_please_choose_area)
        } else {
            chooseFinishCallback?.invoke(selectedArea!!)
        }
    }

    /**
     * Area Fragment监听器
     */
    private inner class AreaFragmentListener : BaseFragmentAdapter.FragmentCreatedListener {
        override fun onFragmentCreated(fragment: Fragment, position: Int) {
            if (fragment is AreaChooseFragment) {
                areaFragments.add(fragment)
                // Only the first page gets data at creation; the second page gets its list later
                // from showNextArea.
                if (position == 0) {
                    fragment.setAreaList(areaDataList)
                }

                // When drillDownOnSelect is true the tap is only reported through preSelectCallback;
                // when false the tapped area becomes the selection, fills the pending chip and is
                // confirmed at once.
                fragment.setOnItemClickCallback { area ->
                    if (!drillDownOnSelect) {
                        // In this mode the tapped area is stored, copied into the pending chip and
                        // confirmed in one step, so no Confirm tap is needed.
                        selectedArea = area
                        updateAlreadyChooseItems(area)
                        confirmSelection()
                    } else {
                        preSelectCallback?.invoke(area)
                    }
                }
            }
        }
    }

    /**
     * 显示下一级区域
     */
    fun showNextArea(nextAreaModel: AreaModel) {
        // For example, on the first page currentItem is 0, so this targets index 1: that fragment
        // receives the tapped area's children and the pager jumps to it without animation.
        val nextFragmentPosition = vPager.currentItem + 1
        areaFragments[nextFragmentPosition].setAreaList(nextAreaModel.childAreaList)
        vPager.setCurrentItem(nextFragmentPosition, false)

        vAlreadyChooseList.setVisible()
        // This replaces the chips with exactly two: the chosen parent, then an empty pending slot
        // that updateAlreadyChooseItems fills later.
        mAlreadyChooseListItems.apply {
            clear()
            add(AlreadyChooseAreaModel(nextAreaModel.areaId, nextAreaModel.areaName))
            add(PendingChooseAreaModel())
        }
        mAlreadyChooseListAdapter.notifyDataSetChanged()
    }

    /**
     * 更新已选择项目列表
     */
    private fun updateAlreadyChooseItems(areaModel: AreaModel) {
        // Only PendingChooseAreaModel entries are changed, in place; if the chip list is empty,
        // for example because showNextArea was never called, nothing visible changes.
        mAlreadyChooseListItems.forEach {
            if (it is PendingChooseAreaModel) {
                it.areaId = areaModel.areaId
                it.areaName = areaModel.areaName
            }
        }
        mAlreadyChooseListAdapter.notifyDataSetChanged()
    }

    /**
     * 重置选择状态
     */
    private fun resetSelection() {
        // Clears the chips but leaves the row's visibility unchanged, then returns to the first
        // page and turns drill-down back on.
        mAlreadyChooseListItems.clear()
        mAlreadyChooseListAdapter.notifyDataSetChanged()
        selectedArea = null
        vPager.setCurrentItem(0, false)
        setDrillDownOnSelect(true)
    }

    /**
     * 设置区域数据
     */
    fun setAreaData(areaDataList: List<AreaModel>) {
        // The list is copied, so later changes to the caller's list do not reach this dialog; it
        // only reaches the first page when that fragment is created.
        this.areaDataList.clear()
        this.areaDataList.addAll(areaDataList)
    }

    /**
     * 设置回调
     */
    fun setCallbacks(
        onPreSelectNextAreaCallback: ((AreaModel) -> Unit),
        onChooseFinishCallback: ((AreaModel) -> Unit)
    ) {
        this.preSelectCallback = onPreSelectNextAreaCallback
        this.chooseFinishCallback = onChooseFinishCallback
    }

    /**
     * The caller usually sets this to false from preSelectCallback when the tapped area's next
     * level is the final choice.
     */
    fun setDrillDownOnSelect(drillDownOnSelect: Boolean) {
        this.drillDownOnSelect = drillDownOnSelect
    }

    /**
     * 是否在第一级区域
     */
    fun isAtFirstArea(): Boolean = vPager.currentItem == 0

    /**
     * 显示对话框
     */
    fun showDialog(manager: FragmentManager) {
        show(manager, ToiletSwitchDialog::class.java.name)
    }

    /**
     * 处理返回键事件
     */
    override fun handleBackPressed(): Boolean {
        // On the second page, back resets and returns true to consume the event; on the first page
        // it returns false and leaves the event to the caller.
        val shouldReset = vPager.currentItem > 0
        if (shouldReset) {
            resetSelection()
        }
        return shouldReset
    }
}
