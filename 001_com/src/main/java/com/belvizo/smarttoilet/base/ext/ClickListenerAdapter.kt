/*
 * Adapts a Kotlin lambda to View.OnClickListener; the clicked view must be non-null, or the !!
 * throws.
 */
package com.belvizo.smarttoilet.base.ext

import android.view.View

internal class ClickListenerAdapter(private val listener: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.invoke(view!!)
    }
}
