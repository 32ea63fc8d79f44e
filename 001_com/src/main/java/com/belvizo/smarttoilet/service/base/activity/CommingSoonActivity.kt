/*
 * Shows a placeholder coming-soon screen. Its top bar displays the title passed in the
 * args_title_name argument and has a back button that finishes the host activity.
 */
package com.belvizo.smarttoilet.service.base.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.base.util.argument.bindArgument
import com.belvizo.smarttoilet.base.R
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.widget.TopBar
import com.youngfeng.snake.annotations.EnableDragToClose
import kotterknife.bindView

@EnableDragToClose(false)
@Route(path = "/service/comming_soon")
class CommingSoonActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.base_comming_soon_layout

    private val vTopBar by bindView<TopBar>(R.id.top_bar)
    private val mTitleText by bindArgument("args_title_name", "")

    override fun onBindView(contentView: View) {
        // The title is the string that DefaultCommingSoonRouter puts on the postcard under the
        // same key.
        vTopBar.setTitle(mTitleText)
        vTopBar.addLeftBackImageButton().click { getFragmentActivity()?.finish() }
    }
}
