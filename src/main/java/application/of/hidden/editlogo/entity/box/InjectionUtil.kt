package application.of.hidden.editlogo.entity.box

import androidx.lifecycle.ViewModelProvider
import application.of.hidden.editlogo.App

object InjectionUtil {
    val listFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())

    val appsFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())
}
