/*
 * Process-wide key-value facade: init wraps one KvStore (by default an MmkvStore for the context)
 * in a single instance. The static put, get and remove calls all delegate to that instance's
 * storage, with fileName selecting the store file. Any call before init throws, because the
 * instance is lateinit.
 */
package com.belvizo.storage

import android.content.Context
import com.belvizo.kvstore.KvStore
import com.belvizo.kvstore.MmkvStore

/**
 * Global key-value storage entry; init must be called before any other access.
 */
class KeyValueStore(builder: Builder) {

    private var storage: KvStore = builder.storage

    companion object {
        /**
         * Volatile makes the instance assigned by init visible to other threads.
         */
        @Volatile
        private lateinit var mInstance: KeyValueStore

        /**
         * The default MmkvStore is built only when no storage is passed. Calling init again
         * replaces the instance, so later calls go to the new store.
         */
        fun init(context: Context, storage: KvStore = MmkvStore(context, "")): KeyValueStore{
            mInstance = KeyValueStore(Builder(context).setStorage(storage))
            return mInstance
        }

        fun putString(fileName: String?, key: String, value: String) {
            mInstance.storage.putString(fileName,key,value)
        }
        
        fun putBoolean(fileName: String?,key: String,value: Boolean){
            mInstance.storage.putBoolean(fileName,key,value)
        }

        fun getString(fileName: String?,key: String,defaultValue: String): String = mInstance.storage.getString(fileName,key,defaultValue)

        fun getBoolean(fileName: String?,key: String,defaultValue: Boolean): Boolean = mInstance.storage.getBoolean(fileName,key,defaultValue)

        fun remove(fileName: String?,vararg keys: String){
            mInstance.storage.removeKeys(fileName,*keys)
        }
    }

    class Builder(private val context: Context) {
        /**
         * Must be set through setStorage before KeyValueStore reads it; otherwise the read throws.
         */
        lateinit var storage: KvStore

        fun setStorage(storage: KvStore): Builder {
            this.storage = storage
            return this
        }

    }
}
