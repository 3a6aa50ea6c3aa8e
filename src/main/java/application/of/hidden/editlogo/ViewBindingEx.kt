/*
 * Gives activities, fragments and dialogs a lazy view binding: each inflate() extension defers to
 * inflateBinding with the owner's layoutInflater, so the view is built only when the property is
 * first read.
 */
package application.of.hidden.editlogo

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

object ViewBindingEx {

    inline fun <reified T : ViewBinding> Activity.inflate() = lazy {
        inflateBinding<T>(layoutInflater)
    }

    inline fun <reified T : ViewBinding> Fragment.inflate() = lazy {
        inflateBinding<T>(layoutInflater)
    }

    inline fun <reified T : ViewBinding> Dialog.inflate() = lazy {
        inflateBinding<T>(layoutInflater)
    }

    // Calls the binding class's static inflate(LayoutInflater) through reflection
    inline fun <reified T : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): T {
        // Passing null as the receiver works because inflate is static; a binding class without
        // this one-argument overload makes getMethod throw.
        return T::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as T
    }
}
