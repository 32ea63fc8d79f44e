/*
 * Holds one Koin module whose factory builds a new WaitLoadingController on every request, from an
 * Activity and a LifecycleOwner passed in as parameters.
 */
package com.belvizo.smarttoilet.base.di

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules {

private val koinModule: Module = module {
    factory { (activity: Activity, lifecycleOwner: LifecycleOwner) ->
        WaitLoadingController(
            activity, lifecycleOwner
        )
    }
}

fun getKoinModule(): Module {
    return koinModule
}
}
