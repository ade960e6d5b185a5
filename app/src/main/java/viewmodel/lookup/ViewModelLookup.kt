/*
 * Wraps a fragment in a ViewModelProvider, so the view models it returns live as long as that
 * fragment.
 */
package viewmodel.lookup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The view models scoped to a fragment. */
object ViewModelLookup {
    fun of(fragment: Fragment) = ViewModelProvider(fragment)
}
