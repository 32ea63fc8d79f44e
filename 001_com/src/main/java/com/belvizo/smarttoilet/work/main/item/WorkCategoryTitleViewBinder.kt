/*
 * Renders a category title row in a multi-type list: each holder gets its own inflated title
 * layout, and each bind copies the model's title into that holder's text view.
 */
package com.belvizo.smarttoilet.work.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.main.model.WorkCategoryTitleModel

class WorkCategoryTitleViewBinder :
    ListItemBinder<WorkCategoryTitleModel, WorkCategoryTitleViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        val view = inflater.inflate(R.layout.work_category_title_item, parent, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: WorkCategoryTitleModel) {
        holder.titleView.text = itemModel.title
    }


    /**
     * Looks up the title view once when the holder is built, so binding only sets text; the cast
     * fails if that id is not a TextView.
     */
    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val titleView = findView(R.id.title) as TextView

    }
}
