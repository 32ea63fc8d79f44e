/*
 * Shows the attendance screen content, with a top bar above a refresh layout and a list. On bind,
 * it sets the bar's title and adds a back button that finishes the hosting activity, or does
 * nothing if the fragment is detached.
 */
package com.belvizo.smarttoilet.work.attendance.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.TopBar
import com.belvizo.smarttoilet.work.R
import kotterknife.bindView

class AttendanceSignInFragment : BaseFragment() {


    companion object {
        /**
         * Null args become an empty Bundle, so arguments is never null after newInstance.
         */
        fun newInstance(args: Bundle? = null) = AttendanceSignInFragment().apply {
            arguments = args ?: Bundle()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.base_refresh_layout_with_top_bar
    }

    override fun onBindView(view: View) {

        vTopBar.apply {
            setTitle(R.string.work_attendance)
            addLeftBackImageButton().click {
                activity?.finish()
            }
        }
    }

    private val vTopBar: TopBar by bindView(R.id.top_bar)
    private val vRefreshLayout: SmartRefreshLayout by bindView(R.id.base_refresh_layout)
    private val vRefreshList: RecyclerView by bindView(R.id.base_refresh_list)
}
