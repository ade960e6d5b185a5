/*
 * Every add reads and decodes the whole list, appends the item and writes the full JSON back under
 * the one key, so the stored list keeps insertion order.
 */
package app.search.dustbin

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.util.common.Prefs

/** The thrown paper balls, kept as JSON in the shared preferences. */
object DustbinStore {
    private const val KEY = "dustbin_items"

    fun getItems(): MutableList<DustbinItem> = Prefs.sp.getString(KEY, null)
        ?.let { Gson().fromJson<MutableList<DustbinItem>>(it, object : TypeToken<MutableList<DustbinItem>>() {}.type) }
        ?: mutableListOf()

    fun addItem(item: DustbinItem) = Prefs.put(KEY, Gson().toJson(getItems().apply { add(item) }))

    /**
     * Removes the key, so the next getItems starts from an empty list.
     */
    fun clear() = Prefs.sp.edit().remove(KEY).apply()
}
