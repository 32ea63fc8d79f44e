// Stand-in for kotterknife (kotterknife.bindView): a view property looked up by id on first use, for an
// Activity (its window) and an androidx Fragment (its current view). A fragment's lookup is done again once
// the fragment has a new view.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewBinding(id) { activity: Activity -> activity.window.decorView }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewBinding(id) { fragment: Fragment -> fragment.view }

private class ViewBinding<T, V : View>(
    private val id: Int,
    private val root: (T) -> View?
) : ReadOnlyProperty<T, V> {

    private var boundRoot: View? = null
    private var view: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val currentRoot = root(thisRef)
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found: no view yet.")
        val cached = view
        if (cached != null && boundRoot === currentRoot) return cached
        @Suppress("UNCHECKED_CAST")
        val found = currentRoot.findViewById<View>(id) as V?
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        boundRoot = currentRoot
        view = found
        return found
    }
}
