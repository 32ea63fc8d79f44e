/*
 * Renders a category row that holds a nested grid of tools. The outer binder inflates a row with
 * its own RecyclerView. On each bind it gives that list a four-column grid and a fresh adapter,
 * filled with the model's tools and registered with the inner WorkToolViewBinder. The inner binder
 * shows each tool's icon, name and red dot count, and forwards taps to the callback passed to the
 * outer binder's constructor.
 */
package com.belvizo.smarttoilet.work.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.loadResDrawable
import com.belvizo.smarttoilet.base.widget.dot.DotContainer
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.base.widget.tab.model.DotStyle
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.main.model.WorkCategoryToolModel
import me.drakeet.multitype.Items

class WorkCategoryToolViewBinder(private val clickItemBlock: (WorkCategoryToolModel.ToolModel) -> Unit) :
    ListItemBinder<WorkCategoryToolModel, WorkCategoryToolViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.work_category_tool_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: WorkCategoryToolModel) {
        val context = holder.context
        holder.recyclerView.run {
            // A new layout manager and adapter are set on every bind, so a recycled row shows only
            // the current model's tools; with 4 columns, 6 tools fill one row and two cells of a
            // second.
            layoutManager = GridLayoutManager(context, 4)
            // Copies the tools into a new Items list, so the adapter does not hold the model's own
            // list.
            val list = Items().apply {
                addAll(itemModel.toolList)
            }
            adapter = RAdapter(list).apply {
                register(
                    WorkCategoryToolModel.ToolModel::class.java,
                    WorkToolViewBinder(clickItemBlock)
                )
            }
        }

    }


    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val recyclerView = findView(R.id.tool_list) as RecyclerView

    }

    inner class WorkToolViewBinder(private val clickItemBlock: (WorkCategoryToolModel.ToolModel) -> Unit) :
        ListItemBinder<WorkCategoryToolModel.ToolModel, WorkCategoryToolViewBinder.WorkToolViewBinder.ViewHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val context = inflater.context
            val view = inflater.inflate(R.layout.work_tool_item, parent, false)
            return ViewHolder(context, view)
        }

        override fun onBindViewHolder(holder: ViewHolder, itemModel: WorkCategoryToolModel.ToolModel) {
            holder.iconView.loadResDrawable(itemModel.toolIconResId)
            holder.nameView.text = itemModel.toolName
            holder.dotContainer.run {
                // Applied on every bind because holders are recycled across tools.
                setStyle(DotStyle.WITH_CONTENT_DOT)
                withCap()
                setDotText(itemModel.redDotCount)
            }
            // Set on each bind so that the callback receives the tool this holder currently shows.
            holder.itemView.click {
                clickItemBlock.invoke(itemModel)
            }
        }


        inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
            val iconView = findView(R.id.tool_icon) as ImageView
            val nameView = findView(R.id.tool_name) as TextView
            val dotContainer = findView(R.id.dot_container) as DotContainer

        }
    }
}
