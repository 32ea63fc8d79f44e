package com.belvizo.smarttoilet.notice.main.ui.fragment

import io.reactivex.functions.Consumer

/**
 * Prints the stack trace and returns, so the error goes no further.
 */
internal object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
