package com.belvizo.smarttoilet.base.ext

import com.belvizo.smarttoilet.base.util.json.JsonProxy
import java.util.HashMap

/**
 * Serializes through the shared JsonProxy instance.
 */
fun HashMap<String, String>.toJson():String{
    return JsonProxy.get().toJson(this)
}
