/*
 * Keeps the login fields under one file name in KeyValueStore, with KEYS listing the stored field
 * names in a fixed order that save and clear both rely on.
 */
package com.belvizo.smarttoilet.login

import com.belvizo.smarttoilet.login.main.model.LoginModel
import com.belvizo.storage.KeyValueStore

/**
 * 登录信息保存; 所有字段同一个存储文件, 退出登录时一次清除.
 */
object LoginSessionStore {
    private const val FILE = "login_session"
    private val KEYS = arrayOf("token", "username", "tenantId", "role", "realName", "rtGroupId")

    @JvmStatic
    fun save(model: LoginModel) {
        // Each value is written under the key at the same index, so this array must match KEYS
        // one-for-one. A null area id is stored as an empty string.
        val values = arrayOf(model.token, model.username, model.tenantId, model.role, model.realName, model.defaultAreaId ?: "")
        KEYS.forEachIndexed { index, key -> KeyValueStore.putString(FILE, key, values[index]) }
    }

    @JvmStatic
    fun get(key: String): String = KeyValueStore.getString(FILE, key, "")

    @JvmStatic
    fun clear() {
        KeyValueStore.remove(FILE, *KEYS)
    }
}
