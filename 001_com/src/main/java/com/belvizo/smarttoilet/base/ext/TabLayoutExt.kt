/*
 * Links a TabLayout to a ViewPager2 through TabLayoutMediator, and lets the caller configure each
 * tab from its page position.
 */
package com.belvizo.smarttoilet.base.ext

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 关联ViewPager2
 */
fun TabLayout.setupWithViewPager2(pager: ViewPager2, callback: (TabLayout.Tab, Int) -> Unit) {
    // Tabs are created and kept in sync with the pager only after attach() runs.
    TabLayoutMediator(this, pager, object : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            callback.invoke(tab, position)
        }
    }).attach()
}
