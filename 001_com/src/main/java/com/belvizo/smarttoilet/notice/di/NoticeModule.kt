/*
 * Registers one shared NoticePresenter in the Koin graph, created on first request.
 */
package com.belvizo.smarttoilet.notice.di

import com.belvizo.smarttoilet.notice.request.NoticePresenter
import org.koin.dsl.module

val noticeModule = module {
    single { NoticePresenter() }
}
