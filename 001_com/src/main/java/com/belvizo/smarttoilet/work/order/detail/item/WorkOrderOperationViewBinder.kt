/*
 * Supplies the action bar row that starts or finishes a work order, from a
 * WorkOrderOperationModel. The binder is built with a callback, and createViewHolder inflates the
 * operation layout and looks up its SuperTextView. On each bind the model's status picks the
 * button label and fill colour. Any tap on the row is handed to the callback together with the
 * bound model, and the callback decides what the tap does.
 */
package com.belvizo.smarttoilet.work.order.detail.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coorchice.library.SuperTextView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderOperationModel

/**
 * 开始工作/完成工作操作栏
 */
class WorkOrderOperationViewBinder(
    private val clickItemBlock: (WorkOrderOperationModel) -> Unit
) : ListItemBinder<WorkOrderOperationModel, WorkOrderOperationViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.work_order_detail_operation_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: WorkOrderOperationModel) {
        val actionView = holder.actionView

        // Only WAIT_START, which gets the start label on orange, and PROCESSING, which gets the
        // finish label on blue, show an action; any other status empties the text.
        when (itemModel.status) {
            WorkOrderStatus.WAIT_START -> {
                actionView.text = holder.getString(R.string.work_start_work)
                actionView.setSolid(holder.getColor(R.color.base_orange2))
            }
            WorkOrderStatus.PROCESSING -> {
                actionView.text = holder.getString(R.string.work_finish_work)
                actionView.setSolid(holder.getColor(R.color.base_blue2))
            }
            else -> actionView.text = ""
        }

        // The listener goes on the whole row, not just the label, and is set again on each bind so
        // that it reports the model now shown.
        holder.itemView.click {
            clickItemBlock(itemModel)
        }
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val actionView: SuperTextView = findView(R.id.action)
    }
}
