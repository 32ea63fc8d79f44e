package com.belvizo.smarttoilet.service.base

/**
 * Only NORMAL routes wait for the app to come to the foreground; the others navigate at once.
 */
enum class RouteSource(val code: Int) {
    NORMAL(1),
    NOTIFICATION(2),
    SHORTCUT(3)
}
