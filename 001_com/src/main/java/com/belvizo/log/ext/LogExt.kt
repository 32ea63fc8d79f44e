/*
 * Lets any string log its own text through the imported log function.
 */
package com.belvizo.log.ext

import com.belvizo.log.log

fun String.logThis() = log(this)
