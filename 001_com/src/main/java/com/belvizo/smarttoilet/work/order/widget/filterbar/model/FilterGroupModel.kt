package com.belvizo.smarttoilet.work.order.widget.filterbar.model

/**
 * 筛选组：可选的筛选项和未选择时显示的名称
 */
data class FilterGroupModel(
    val actions: List<FilterActionModel>,
    val defaultDisplayName: String
)
