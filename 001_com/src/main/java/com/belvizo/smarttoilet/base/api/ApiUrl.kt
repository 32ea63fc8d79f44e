package com.belvizo.smarttoilet.base.api

/**
 * Receiver of the modules' URL properties and functions.
 */
object ApiUrl : ApiConfig {
    fun baseUrl(): String = getBaseUrl()
}
