/*
 * Builds a Koin module that hands out one lazily created, shared MinePresenter, also reachable
 * from Java through getModule.
 */
package com.belvizo.smarttoilet.mine.di

import com.belvizo.smarttoilet.mine.http.MinePresenter
import org.koin.core.module.Module
import org.koin.dsl.module

object MineKoinModule {

    private val module: Module = module(override = false, createdAtStart = false) {
        // Presenter
        single { MinePresenter() }

    }

    @JvmStatic
    fun getModule(): Module = module

}
