/*
 * Forwards a tap on an alarm marquee message to the owning ToiletViewBinder's alarmClickBlock,
 * along with the toilet model captured at construction, the message text and its position.
 */
package com.belvizo.smarttoilet.toilet.main.item

import android.widget.TextView
import com.gongwen.marqueen.util.OnItemClickListener
import com.belvizo.smarttoilet.toilet.main.model.ToiletModel

class AlarmItemClickListener(
    private val binder: ToiletViewBinder,
    private val itemModel: ToiletModel): OnItemClickListener<TextView?, String> {

    override fun onItemClick(view: TextView?, data: String?, position: Int) {
        binder.alarmClickBlock.invoke(itemModel,data!!,position)
    }
}
