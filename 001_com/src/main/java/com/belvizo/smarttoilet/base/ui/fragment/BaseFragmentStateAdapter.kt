package com.belvizo.smarttoilet.base.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter that builds each page's fragment by class name with its arguments.
 */
class BaseFragmentStateAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<PageInfo>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return fragmentManager.fragmentFactory.instantiate(context.classLoader, page.className).apply {
            arguments = page.args
        }
    }

    /** 页面: fragment class name and its arguments */
    class PageInfo(val className: String, val args: Bundle = Bundle())
}
