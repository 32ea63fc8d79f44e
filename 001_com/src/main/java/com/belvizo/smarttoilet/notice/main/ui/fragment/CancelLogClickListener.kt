/*
 * Logs that the user cancelled the "read all" confirmation dialog; performs no other action.
 */
package com.belvizo.smarttoilet.notice.main.ui.fragment

import android.content.DialogInterface
import com.belvizo.log.log

internal object CancelLogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        log("用户取消全部已读")
    }
}
