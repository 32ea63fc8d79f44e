/*
 * Registers a Koin module with one ToiletPresenter, created once and shared by every injection.
 */
package com.belvizo.smarttoilet.toilet.di

import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import org.koin.dsl.module

object ToiletKoinModule {
private val toiletModule = module {
    single { ToiletPresenter() }
}

fun getModule() = toiletModule
}
