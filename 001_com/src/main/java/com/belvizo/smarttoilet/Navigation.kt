/*
 * Declares an empty class whose companion object has no members.
 */
package com.belvizo.smarttoilet

class Navigation {
    companion object
}
