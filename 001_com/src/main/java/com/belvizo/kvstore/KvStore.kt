package com.belvizo.kvstore

/**
 * Each method takes a store name; MmkvStore maps a null name to its default store.
 */
interface KvStore {
    fun putString2(name: String?, key: String, value: String)
    fun putBoolean2(name: String?, key: String, value: Boolean)

    fun removeKeys(name: String?, vararg keys:String)
    fun getString2(name:String?, key:String, defaultValue:String):String
    fun getBoolean2(name:String?, key: String, defaultValue: Boolean):Boolean


}
