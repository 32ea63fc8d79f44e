/*
 * Builds this feature's Koin module, holding one shared WorkPresenter.
 */
package com.belvizo.smarttoilet.work.di

import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import org.koin.core.module.Module

private val module: Module = org.koin.dsl.module {
    single { WorkPresenter() }
}

fun getModule(): Module = module
