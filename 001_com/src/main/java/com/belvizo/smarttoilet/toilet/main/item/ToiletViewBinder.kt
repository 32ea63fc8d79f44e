/*
 * Binds a toilet's status card: type icon, name, current use, today's traffic, temperature,
 * humidity, air quality and an alarm area. The two constructor callbacks are its outputs:
 * itemClickBlock fires when the card is tapped, and alarmClickBlock is reached through
 * AlarmItemClickListener when a marquee message is tapped. The holder caches the card's views
 * once. bindViewHolder rewrites them on each bind, switching the alarm area between a red,
 * scrolling message list and a static tip depending on whether alarmMsgList has entries.
 */
package com.belvizo.smarttoilet.toilet.main.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.isNotEmpty
import com.belvizo.smarttoilet.base.ext.loadResDrawable
import com.belvizo.smarttoilet.base.ext.setGone
import com.belvizo.smarttoilet.base.ext.setVisible
import com.belvizo.smarttoilet.base.widget.list.ListItemBinder
import com.belvizo.smarttoilet.base.widget.list.RViewHolder
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.enums.ToiletType
import com.belvizo.smarttoilet.toilet.main.model.ToiletModel

class ToiletViewBinder(
    val itemClickBlock: (itemModel: ToiletModel) -> Unit,
    val alarmClickBlock: (itemModel: ToiletModel, msg:String, position:Int) -> Unit
) : ListItemBinder<ToiletModel, ToiletViewBinder.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val context = inflater.context
        val itemView = inflater.inflate(R.layout.toilet_toilet_item, parent, false)
        return ViewHolder(context, itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: ViewHolder, itemModel: ToiletModel) {
        val context = holder.context

        //类型图标
        val symbolResId = when (itemModel.type) {
            ToiletType.MALE -> R.drawable.toilet_male
            ToiletType.FEMALE -> R.drawable.toilet_female
            ToiletType.HYBRID -> R.drawable.toilet_hybrid
            ToiletType.MATERNAL -> R.drawable.toilet_maternal
            ToiletType.THIRD_PARTY -> R.drawable.toilet_third_party
            else -> R.drawable.toilet_male
        }
        holder.typeSymbolView.loadResDrawable(symbolResId)

        //厕所名称
        holder.nameView.text = itemModel.toiletName
        //当前使用
        holder.currentUseView.text = itemModel.currentUse
        // Missing traffic shows "0". Temperature, humidity and air quality each pass through
        // isNotEmpty and otherwise fall back to the temperature string formatted with "0", to
        // "0%", and to the toilet_good text.
        holder.todayTrafficView.text = itemModel.todayTraffic ?: "0"
        holder.temperatureView.text = if(isNotEmpty(itemModel.temperature)) itemModel.temperature else context.resources.getString(R.string.toilet_temperature,"0")
        holder.humidityView.text = if(isNotEmpty(itemModel.humidity)) itemModel.humidity else "0%"
        holder.airQualityView.text = if(isNotEmpty(itemModel.airQuality)) itemModel.airQuality else context.getString(R.string.toilet_good)

        val messages = itemModel.alarmMsgList
        // A null list and an empty list both take the no-alarm branch.
        if (messages != null && messages.isNotEmpty()) {
            // With alarms, show the alarm icon and the marquee, hide the static tip and use the
            // red help background. The else branch sets the reverse, so a recycled row never keeps
            // the other state.
            holder.alarmSymbolView.setVisible()
            holder.alarmTipView.setGone()
            holder.alarmTipMarqueeView.setVisible()
            holder.alarmInfoLayout.setBackgroundResource(R.drawable.toilet_bg_for_help_red)

            val marqueeView = holder.alarmTipMarqueeView
            //初始化MarqueeFactory
            val marqueeFactory = SimpleMF<String>(context)
            //判断是否设置过消息数据
            val hasNoData = marqueeFactory.getData() == null
            if (hasNoData) {
                marqueeFactory.setData(messages)
            } else {
                if (marqueeFactory.getData() != messages) {
                    marqueeFactory.setData(messages)
                }
            }

            // The listener captures this binder and the current model, so a tap reports the toilet
            // bound now together with the tapped message and its index.
            marqueeView.setOnItemClickListener(AlarmItemClickListener(this, itemModel))
            //设置MarqueeFactory
            marqueeView.setMarqueeFactory(marqueeFactory)
            // A single message has nothing to cycle through, so flipping is stopped; with two or
            // more messages the view rotates through them.
            if (messages.size == 1) {
                marqueeView.stopFlipping()
            } else {
                //开始轮播
                marqueeView.startFlipping()
            }
        } else {
            holder.alarmSymbolView.setGone()
            holder.alarmTipView.setVisible()

            val marqueeView = holder.alarmTipMarqueeView
            // Flipping is stopped before the view is hidden, so a recycled row that showed alarms
            // earlier does not keep rotating while gone.
            marqueeView.stopFlipping()
            marqueeView.setGone()
            holder.alarmInfoLayout.setBackgroundResource(R.drawable.toilet_bg_not_help_red)
        }

        // Attached again on each bind, so the callback receives the model currently shown.
        holder.itemView.click {
            itemClickBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder constructor(context: Context, itemView: View) : RViewHolder(context, itemView) {
        val typeSymbolView: ImageView = findView(R.id.type_symbol)
        val nameView: TextView = findView(R.id.name)
        val currentUseView: TextView = findView(R.id.current_use)
        val todayTrafficView:TextView = findView(R.id.today_traffic)
        val temperatureView:TextView = findView(R.id.temperature)
        val humidityView:TextView = findView(R.id.humidity)
        val airQualityView:TextView = findView(R.id.air_quality)
        val alarmInfoLayout:ViewGroup = findView(R.id.alarm_info_layout)
        val alarmSymbolView: ImageView = findView(R.id.alarm_symbol)
        val alarmTipView:TextView = findView(R.id.alarm_tip)
        val alarmTipMarqueeView: SimpleMarqueeView<String> = findView(R.id.alarm_tip_marquee)
    }
}
