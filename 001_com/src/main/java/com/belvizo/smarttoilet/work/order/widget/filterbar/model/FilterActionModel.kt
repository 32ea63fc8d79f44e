package com.belvizo.smarttoilet.work.order.widget.filterbar.model

/**
 * 筛选项：actionGroupId 为所属筛选组，extra 为附带数据（如人员账号）
 */
data class FilterActionModel(
    val actionId: Int,
    val actionGroupId: Int,
    val actionName: String,
    val extra: Any? = null
)
