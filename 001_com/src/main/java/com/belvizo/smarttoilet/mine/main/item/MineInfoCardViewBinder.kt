/*
 * Inflates and fills the profile card row of a RecyclerView list. createViewHolder runs once per
 * created row: it inflates the card layout and the ViewHolder looks up its four text views.
 * bindViewHolder runs each time a row shows a MineInfoCardModel and copies the model's fields into
 * those views.
 */
package com.belvizo.smarttoilet.mine.main.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.mine.R
import com.belvizo.smarttoilet.mine.main.model.MineInfoCardModel

class MineInfoCardViewBinder : ListItemBinder<MineInfoCardModel, MineInfoCardViewBinder.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = inflater.context
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent.
        val itemView = inflater.inflate(R.layout.mine_my_info_card_item, parent, false)
        return ViewHolder(context, itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, itemModel: MineInfoCardModel) {
        holder.nicknameView.text = itemModel.nickname
        holder.jobTitleView.text = itemModel.jobTitle
        // The avatar is a TextView, so it shows the nickname text rather than an image.
        holder.avatarView.text = itemModel.nickname
        holder.companyView.text = itemModel.company
    }

    inner class ViewHolder(context: Context, itemView: View) : RViewHolder(context, itemView) {

        // ====================================  控件声明区  ====================================
        val nicknameView: TextView = findView(R.id.nickname)
        val jobTitleView: TextView = findView(R.id.job_title)
        val avatarView: TextView = findView(R.id.avatar)
        val companyView: TextView = findView(R.id.company)

    }

}
