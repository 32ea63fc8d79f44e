/*
 * Binds each AllWorkOrderModel row to the work_all_work_order_item layout. Binding reads nothing
 * from the model and only attaches a click listener that calls clickItemBlock with no arguments,
 * so the receiver cannot tell which row was tapped.
 */
package com.belvizo.smarttoilet.work.order.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.model.AllWorkOrderModel

/**
 * "All work orders" item
 *
 */
class AllWorkOrderViewBinder(
    private val clickItemBlock :() -> Unit
) : ListItemBinder<AllWorkOrderModel,AllWorkOrderViewBinder.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Passing parent with attachToRoot false gives the row its parent's layout params without
        // adding it to the parent.
        return ViewHolder(inflater.context, inflater.inflate(R.layout.work_all_work_order_item, parent, false))
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: AllWorkOrderModel)
    {
        holder.itemView.click {
            clickItemBlock.invoke()
        }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView)

}
