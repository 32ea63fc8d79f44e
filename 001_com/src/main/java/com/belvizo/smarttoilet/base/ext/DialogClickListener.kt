/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener, passing the dialog and button index
 * through unchanged.
 */
package com.belvizo.smarttoilet.base.ext

import android.content.DialogInterface

internal class DialogClickListener(private val listener: ((dialog: DialogInterface, which: Int) -> Unit)) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener(dialog, which)
    }
}
