/*
 * Key-value storage contract grouped by store name, where a null name selects the implementation's
 * default store.
 */
package com.belvizo.kvstore

interface KvStore {
    fun putString(name: String?, key: String, value: String)
    fun putBoolean(name: String?, key: String, value: Boolean)

    fun removeKeys(name: String?, vararg keys:String)
    fun getString(name:String?, key:String, defaultValue:String):String
    fun getBoolean(name:String?, key: String, defaultValue: Boolean):Boolean


}
