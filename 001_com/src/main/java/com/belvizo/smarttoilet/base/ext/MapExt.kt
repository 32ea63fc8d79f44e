package com.belvizo.smarttoilet.base.ext

import com.belvizo.smarttoilet.base.util.json.JsonManager
import java.util.HashMap

/**
 * Serializes through the shared JsonManager instance.
 */
fun Map<String, Any?>.toJson():String{
    return JsonManager.getInstance().toJson(this)
}
