// Stand-in for Anko (org.jetbrains.anko, not on Maven Central): the two helpers the app uses.
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import java.io.Serializable

/** Starts [T] with [params] as intent extras. */
inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // Anko takes Parcelables too; non-Serializable values throw here.
    params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
    startActivity(intent)
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
