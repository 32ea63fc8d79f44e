/*
 * Frees drawable and listener references held by an activity's views when that activity is
 * destroyed. register adds a lifecycle callback to the shared ActivityTracker. On destruction,
 * that callback takes the activity's content root and passes it to a DefaultRecycler. The recycler
 * visits every view in the tree and calls recycleView on each one, and the time this takes is
 * logged.
 */
package com.belvizo.smarttoilet.base.util.recycle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.belvizo.log.ext.logThis
import com.belvizo.smarttoilet.base.ext.cleanWatchers
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityLifecycleAdapter
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityTracker
import java.util.LinkedList

/**
 * 简介: 视图持有对象回收器, 在activity等持有大量渲染对象的地方使用.
 */
object ViewRecycler {

    interface Recycler {

        fun recycle(root: ViewGroup)

        /**
         * Containers only lose their background here, and the traversal in recycle reaches their
         * children separately.
         */
        fun recycleView(view: View?) {
            if (view is ViewGroup) {
                view.background = null
            } else {
                view?.background = null
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else if (view is EditText) {
                    view.cleanWatchers()
                }
            }
        }
    }

    class DefaultRecycler : Recycler {
        override fun recycle(root: ViewGroup) {
            val viewDeque = LinkedList<View>()
            // push and poll both work at the head, while children are appended at the tail, so the
            // tree is visited level by level. For example, the root comes first, then its children
            // A and B, then A's children.
            viewDeque.push(root)

            while (!viewDeque.isEmpty()) {
                val view: View = viewDeque.poll()
                recycleView(view)

                if (view is ViewGroup) {
                    var i = 0
                    val count = view.childCount
                    while (i < count) {
                        viewDeque.addLast(view.getChildAt(i))
                        ++i
                    }
                }
            }
        }
    }

    private val recycler: Recycler = DefaultRecycler()

    @JvmStatic
    fun register() {
        ActivityTracker.getSharedInstance().addCallback(object : ActivityLifecycleAdapter() {

            override fun onActivityDestroyed(activity: Activity?) {
                super.onActivityDestroyed(activity)

                activity?.apply {
                    val root = findViewById<ViewGroup>(android.R.id.content)

                    root?.let {
                        val className = javaClass.simpleName
                        val startTime = System.currentTimeMillis()

                        className.logThis()

                        recycler.recycle(root)

                        "$className${System.currentTimeMillis() - startTime}".logThis()
                    }
                }
            }
        })
    }

}
