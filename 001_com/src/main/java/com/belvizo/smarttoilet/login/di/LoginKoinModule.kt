/*
 * Declares the login module's Koin definitions, exposing one shared LoginPresenter that is created
 * on first request.
 */
package com.belvizo.smarttoilet.login.di

import com.belvizo.smarttoilet.login.http.LoginPresenter
import org.koin.core.module.Module
import org.koin.dsl.module

object LoginKoinModule {

    private val module: Module = module(override = false, createdAtStart = false) {
        // Presenter
        single { LoginPresenter() }
    }

    @JvmStatic
    fun getModule(): Module = module
}
