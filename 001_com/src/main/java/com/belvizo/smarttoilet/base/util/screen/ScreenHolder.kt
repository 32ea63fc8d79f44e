/*
 * Holds one lazily created, private screen worker; the default worker subclass defines no
 * behaviour.
 */
package com.belvizo.smarttoilet.base.util.screen

object ScreenHolder {

    private abstract class BaseScreenWorker

    private class DefaultScreenWorker : BaseScreenWorker()

    private val mImpl: BaseScreenWorker by lazy {
        DefaultScreenWorker()
    }

}
