// Stand-in for androidx.lifecycle.SavedStateViewModelFactory (Android-only, absent from the desktop lifecycle jars),
// the default factory of the Android host's ViewModelStoreOwners: it builds a ViewModel by reflection from its
// no-argument, (SavedStateHandle) or (Application) constructor.
package androidx.lifecycle

import android.app.ActivityThread
import android.app.Application
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class SavedStateViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val type = modelClass.java
        type.constructors.firstOrNull { it.parameterCount == 0 }?.let { return type.cast(it.newInstance()) }
        for (constructor in type.constructors.filter { it.parameterCount == 1 }) {
            when (constructor.parameterTypes[0]) {
                SavedStateHandle::class.java -> return type.cast(constructor.newInstance(extras.createSavedStateHandle()))
                Application::class.java -> return type.cast(constructor.newInstance(ActivityThread.currentApplication()))
            }
        }
        throw IllegalArgumentException("Cannot create an instance of $modelClass")
    }
}
