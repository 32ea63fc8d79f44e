/*
 * Supplies the fixed set of tool entries for the work screen, each pairing a view id, an icon and
 * a localized name.
 */
package com.belvizo.smarttoilet.work.main

import android.content.Context
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.main.model.WorkCategoryToolModel

object WorkCategoryProvider {

    /**
     * Builds a fresh list on each call, in display order: attendance, work order, material
     * management, clean record. Names are read from the given context's resources, so they follow
     * that context's locale.
     */
    fun getWorkTools(context: Context):List<WorkCategoryToolModel.ToolModel>{
        val resources = context.resources
        return arrayOf(
            WorkCategoryToolModel.ToolModel(
                R.id.work_attendance,
                R.drawable.work_attendance,
                resources.getString(R.string.work_attendance)
            ),
            WorkCategoryToolModel.ToolModel(R.id.work_order, R.drawable.work_order, resources.getString(R.string.work_order)),
            WorkCategoryToolModel.ToolModel(
                R.id.work_material_manage,
                R.drawable.work_material_manage,
                resources.getString(R.string.work_material_manage)
            ),
            WorkCategoryToolModel.ToolModel(
                R.id.work_clean_record,
                R.drawable.work_clean_record,
                resources.getString(R.string.work_clean_record)
            )
        ).asList()
    }
}
