package com.belvizo.smarttoilet.base.api

/**
 * The same server addresses as config.ApiConfig; `ApiConfig` used as a value is its companion.
 */
interface ApiConfig : com.belvizo.smarttoilet.base.config.ApiConfig {
    companion object : ApiConfig
}
