/*
 * Shows one personnel option per list row: onCreateViewHolder inflates work_personnel_choose_item
 * via createViewHolder, and onBindViewHolder casts the row item, shows its personnelName and
 * routes a tap to clickItemBlock.
 */
package com.belvizo.smarttoilet.work.order.publish.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.model.PersonnelChooseModel

/**
 * @Description: 人员选择ViewBinder
 */
class PersonnelChooseViewBinder(private val clickItemBlock: (PersonnelChooseModel) -> Unit): ListItemBinder<Any, RecyclerView.ViewHolder>() {
    /**
     * The binder is typed over Any, so these casts are the only type check; any other item type
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindItem(holder as ViewHolder, item as PersonnelChooseModel)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false lets the list attach the row itself while parent still supplies layout
        // params.
        return ViewHolder(inflater.context, inflater.inflate(R.layout.work_personnel_choose_item, parent, false))
    }

    protected fun bindItem(holder: ViewHolder, itemModel: PersonnelChooseModel) {
        holder.personnelNameView.text = itemModel.personnelName
        // The handler is replaced on each bind, so a recycled row reports its current model.
        holder.itemView.click {
            clickItemBlock(itemModel)
        }
    }

    inner class ViewHolder(context: Context, itemView: View): RViewHolder(context, itemView) {
        val personnelNameView = findView(R.id.personnel_name) as TextView
    }
}
