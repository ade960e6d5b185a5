/*
 * Keeps the whole list as one JSON string under a single key. Reading parses it afresh on every
 * access, and saving rewrites it.
 */
package core.data.record.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.util.common.Prefs

/** The saved speed tests, newest first, kept as JSON in the app's preferences. */
object RecordStore {
    private const val KEY = "speed_records"

    val records: List<RecordItem>
        get() = Prefs.sp.getString(KEY, null)
            ?.let { Gson().fromJson<List<RecordItem>>(it, object : TypeToken<List<RecordItem>>() {}.type) }
            ?: emptyList()

    fun save(item: RecordItem) {
        // The new item goes in front, so the list stays newest first; with nothing stored, this
        // starts a one-item list.
        Prefs.put(KEY, Gson().toJson(listOf(item) + records))
    }
}
