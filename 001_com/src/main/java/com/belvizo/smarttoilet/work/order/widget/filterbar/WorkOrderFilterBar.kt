/*
 * Builds a work-order filter bar with three tappable headers for time, order status and personnel,
 * plus one shared drop-down list and a dim mask behind it. Callers pass in the option groups
 * through setFilterGroups and register a callback with setActionChooseBlock. Tapping a header
 * copies that group's actions into the list's single backing list and opens it. Picking an item
 * closes the list, writes its name into the matching header and hands the model to the callback.
 * chooseListShown and currentOpenFilterType together decide whether a header tap reloads the list
 * or only toggles it.
 */
package com.belvizo.smarttoilet.work.order.widget.filterbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setGone
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.widget.filterbar.item.FilterActionViewBinder
import com.belvizo.smarttoilet.work.order.widget.filterbar.model.FilterActionModel
import com.belvizo.smarttoilet.work.order.widget.filterbar.model.FilterGroupModel

class WorkOrderFilterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private enum class FilterType {
        TIME,
        ORDER_STATUS,
        PERSONNEL
    }

    private lateinit var timeChooseLayout: ViewGroup
    private lateinit var timeChoose: TextView

    private lateinit var orderStatusChooseLayout: ViewGroup
    private lateinit var orderStatusChoose: TextView

    private lateinit var personnelChooseLayout: ViewGroup
    private lateinit var personnelChoose: TextView

    private lateinit var chooseItemList: RecyclerView
    private lateinit var dimMask: View

    /**
     * Tracks whether the list and mask are visible, so a repeated openList or closeList call does
     * nothing.
     */
    private var chooseListShown = false
    /**
     * Never reset to null once set, so it still names the last group after the list closes;
     * tapping that same header again toggles without reloading the items.
     */
    private var currentOpenFilterType: FilterType? = null


    private var actionChooseBlock: ((FilterActionModel) -> Unit)? = null

    private val timeChooseActions = mutableListOf<FilterActionModel>()
    private val orderStatusChooseActions = mutableListOf<FilterActionModel>()
    private val personnelChooseActions = mutableListOf<FilterActionModel>()
    /**
     * The adapter is built on this list and holds onto it, so replaceChooseItems must change it in
     * place rather than assign a new list.
     */
    private val chooseItems: MutableList<FilterActionModel> by lazy { mutableListOf() }
    private val chooseItemAdapter by lazy {
        RAdapter(chooseItems).apply {
            // The list closes before the callback runs, and only the header whose group id matches
            // is renamed; an unmatched actionGroupId leaves every header as it was, but the
            // callback still fires.
            register(FilterActionModel::class.java, FilterActionViewBinder { clickedActionModel ->
                closeList()
                when (clickedActionModel.actionGroupId) {
                    R.id.work_order_time_filter_group -> updateDisplayNames(timeText = clickedActionModel.actionName)
                    R.id.work_order_status_filter_group -> updateDisplayNames(orderStatusText = clickedActionModel.actionName)
                    R.id.work_personnel_filter_group -> updateDisplayNames(personnelText = clickedActionModel.actionName)
                }
                actionChooseBlock?.invoke(clickedActionModel)

            })
        }
    }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.work_order_filter_bar, this, true)
        bindViews(layout)
        bindClickListeners()
    }

    private fun bindViews(layout: View) {
        timeChooseLayout = layout.findViewById(R.id.time_choose_layout)
        timeChoose = layout.findViewById(R.id.time_choose)
        orderStatusChooseLayout = layout.findViewById(R.id.order_status_choose_layout)
        orderStatusChoose = layout.findViewById(R.id.order_status_choose)
        personnelChooseLayout = layout.findViewById(R.id.personnel_choose_layout)
        personnelChoose = layout.findViewById(R.id.personnel_choose)
        chooseItemList = layout.findViewById(R.id.choose_item_list)
        dimMask = layout.findViewById(R.id.dim_mask)
    }

    private fun bindClickListeners() {
        // When a different group's list is already open, openList returns early, so the list stays
        // visible and only its contents are swapped.
        timeChooseLayout.click {
            if (currentOpenFilterType == FilterType.TIME) {
                toggleList()
            } else {
                replaceChooseItems(timeChooseActions)
                currentOpenFilterType = FilterType.TIME
                openList()
            }
        }

        orderStatusChooseLayout.click {
            if (currentOpenFilterType == FilterType.ORDER_STATUS) {
                toggleList()
            } else {
                currentOpenFilterType = FilterType.ORDER_STATUS
                replaceChooseItems(orderStatusChooseActions)
                openList()
            }
        }

        personnelChooseLayout.click {
            if (currentOpenFilterType == FilterType.PERSONNEL) {
                toggleList()
            } else {
                replaceChooseItems(personnelChooseActions)
                currentOpenFilterType = FilterType.PERSONNEL
                openList()
            }
        }

        dimMask.click { closeList() }   // 遮罩层点击收回

        // 初始化选择列表
        initRecyclerView()

    }

    /**
     * Must run after bindViews has set chooseItemList, which bindClickListeners guarantees because
     * inflateLayout calls it after bindViews.
     */
    private fun initRecyclerView() {
        val manager = LinearLayoutManager(chooseItemList.context)
        chooseItemList.layoutManager = manager
        chooseItemList.adapter = chooseItemAdapter
    }

    /**
     * Appends to the stored lists instead of replacing them, so a second call adds the groups'
     * actions again after the first ones.
     */
    fun setFilterGroups(
        timeGroup: FilterGroupModel,
        orderStatusGroup: FilterGroupModel,
        personnelGroup: FilterGroupModel,
    ) {
        timeChooseActions.addAll(timeGroup.actions)
        orderStatusChooseActions.addAll(orderStatusGroup.actions)
        personnelChooseActions.addAll(personnelGroup.actions)
        updateDisplayNames(timeGroup.defaultDisplayName, orderStatusGroup.defaultDisplayName, personnelGroup.defaultDisplayName)

    }

    /**
     * Only changes the stored list; the visible items are copied from it when the personnel header
     * is tapped while a different group, or none, is current.
     */
    fun setPersonnelActions(newActions: List<FilterActionModel>) {
        this.personnelChooseActions.apply {
            clear()
            addAll(newActions)
        }
    }

    /**
     * Blank arguments are skipped, so the empty defaults let a caller set one header, e.g.
     * updateDisplayNames(timeText = "Today") changes only the time header.
     */
    private fun updateDisplayNames(
        timeText: String = "",
        orderStatusText: String = "",
        personnelText: String = ""
    ) {
        if (timeText.isNotBlank()) {
            timeChoose.text = timeText
        }
        if (orderStatusText.isNotBlank()) {
            orderStatusChoose.text = orderStatusText
        }
        if (personnelText.isNotBlank()) {
            personnelChoose.text = personnelText
        }
    }

    /**
     * Copies the source list's contents, so later changes to that list show only after the next
     * call to this method.
     */
    private fun replaceChooseItems(list: List<FilterActionModel>) {
        chooseItems.clear()
        chooseItems.addAll(list)
        chooseItemAdapter.notifyDataSetChanged()
    }


    /**
     * Used only when the same header is tapped twice; a different header always goes through
     * replaceChooseItems and openList instead.
     */
    private fun toggleList() {
        if (chooseListShown) closeList() else openList()
    }

    private fun openList() {
        if (chooseListShown) return
        chooseListShown = true
        chooseItemList.setVisible()
        dimMask.setVisible()
    }

    /**
     * Also called from the mask tap and from each item click, where the guard keeps a repeated
     * close harmless.
     */
    private fun closeList() {
        if (!chooseListShown) return
        chooseListShown = false
        chooseItemList.setGone()
        dimMask.setGone()
    }

    fun setActionChooseBlock(actionChooseBlock : (FilterActionModel) -> Unit) {
        this.actionChooseBlock = actionChooseBlock
    }
}
