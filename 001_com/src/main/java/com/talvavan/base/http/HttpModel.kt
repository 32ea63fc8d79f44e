/*
 * Generic response envelope filled by Gson: a numeric code, a message read from either msg or
 * message, and a typed data payload. Code 0 counts as success.
 */
package com.talvavan.base.http

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class HttpModel<T> : Serializable {
    @SerializedName( "code")
    @Expose
    var code= 0
    /**
     * msg 字段，兼容 message
     */
    @SerializedName(value = "msg", alternate = ["message"])
    @Expose
    var msg: String? = null

    @SerializedName("data")
    @Expose
    open var data: T? = null
    val isMsgNull: Boolean
        get() = TextUtils.isEmpty(msg)

    fun success(): Boolean {
        return code == 0
    }

    fun notSuccess(): Boolean {
        return !success()
    }

    fun errMsg(): String {
        // Joins the code and the raw message; for example, code 500 with a null msg yields
        // "500:null".
        return code.toString() + ":" + msg
    }

    override fun toString(): String {
        return "HttpModel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' + '}'
    }

    companion object {

        private const val serialVersionUID = -8591987583696258173L
    }
}
