/*
 * Stores the selected toilet's id and name as two string keys in the "toilet_toilet" group of
 * KeyValueStore, with paired setters, getters and a clear.
 */
package com.belvizo.smarttoilet.toilet

import com.belvizo.storage.KeyValueStore

object ToiletSelectionStore {
    @JvmStatic
    fun saveToiletId(toiletId: String) {
        KeyValueStore.putString("toilet_toilet", "toilet_select_toilet_id", toiletId)
    }

    @JvmStatic
    fun getToiletId(): String {
        // The getters supply "" as the default, so they never return null, even when nothing has
        // been saved.
        return KeyValueStore.getString("toilet_toilet", "toilet_select_toilet_id", "")
    }

    @JvmStatic
    fun saveToiletName(toiletName: String) {
        KeyValueStore.putString("toilet_toilet", "toilet_select_toilet_name", toiletName)
    }

    @JvmStatic
    fun getToiletName(): String {
        return KeyValueStore.getString("toilet_toilet", "toilet_select_toilet_name", "")
    }

    @JvmStatic
    fun clearSelection() {
        // Removes both keys in one call, so the id and name are cleared together.
        // ToiletModuleApplication calls this on logout.
        KeyValueStore.remove("toilet_toilet", "toilet_select_toilet_id", "toilet_select_toilet_name")
    }
}
