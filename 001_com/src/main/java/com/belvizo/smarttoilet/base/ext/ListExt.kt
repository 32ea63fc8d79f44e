/*
 * Joins elements with a separator and drops the trailing one: [1, 2, 3] gives "1,2,3".
 */
package com.belvizo.smarttoilet.base.ext

fun <E> List<E>.listToString(separate: String = ","): String {
    val builder = StringBuilder()
    for (ob in this) {
        builder.append(ob)
        builder.append(separate)
    }
    builder.deleteLast(separate)
    return builder.toString()
}
