package application.of.hidden.editlogo.entity.box

import androidx.lifecycle.ViewModelProvider
import application.of.hidden.editlogo.App

/**
 * The factories that make the box's view models, each given the application.
 */
object InjectionUtil {
    val listFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())

    val appsFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())
}
