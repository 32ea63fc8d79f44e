/*
 * Inline shortcut that forwards a message and its argument array to Logger.log.
 */
package com.belvizo.log

import com.belvizo.log.Logger

inline fun log(msg: String, vararg any: Any?) = Logger.log(msg, any)
