/*
 * Carries the shortcut target name that interceptors match on and handle.
 */
package com.belvizo.shortcut

data class ShortcutRequest(val shortcutTarget: String)
