/*
 * Enumerates the four app modules: home, work, notice and mine.
 */
package com.belvizo.smarttoilet.service.base

enum class AppModuleType {

    HOME,
    WORK,
    NOTICE,
    MINE
}
