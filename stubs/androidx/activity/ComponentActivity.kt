// Stand-in for androidx.activity.ComponentActivity (Jetpack, not served here): an android.app.Activity that is the
// LifecycleOwner, ViewModelStoreOwner and SavedStateRegistryOwner of its Compose content. Its lifecycle follows the
// Activity's own callbacks, which Robolectric drives from its main thread (hence createUnsafe); the events, back presses
// and permission results reach their observers on the Compose thread (Dispatchers.Main, the Swing thread here).
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory,
    SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore = ViewModelStore()
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = SavedStateViewModelFactory()
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@ComponentActivity)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@ComponentActivity)
        }

    /** What setContent was given, inside the Android composition locals: a launcher window or a test shows it. */
    var content: (@Composable () -> Unit)? = null
        internal set

    /** The BackHandler callbacks in the order they were composed; the last enabled one takes a back press. */
    internal val backCallbacks = CopyOnWriteArrayList<BackCallback>()
    private val pendingResults = ConcurrentHashMap<Int, (Int, Intent?) -> Unit>()
    private val nextRequestCode = AtomicInteger(1)

    init {
        savedStateRegistryController.performAttach()
        enableSavedStateHandles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedStateRegistryController.performRestore(null)
        super.onCreate(savedInstanceState)
        dispatch(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        dispatch(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        dispatch(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        dispatch(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        dispatch(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    private fun dispatch(event: Lifecycle.Event) = onMainThread { lifecycleRegistry.handleLifecycleEvent(event) }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull { it.enabled }
        if (callback == null) super.onBackPressed() else onMainThread { callback.onBack() }
    }

    /** Starts what a result contract asks for; only permission requests are asked for here. */
    internal fun launchForResult(intent: Intent, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        val requestCode = nextRequestCode.getAndIncrement()
        pendingResults[requestCode] = onResult
        requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS)!!, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val onResult = pendingResults.remove(requestCode)
            ?: return super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val data = Intent().putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        onMainThread { onResult(RESULT_OK, data) }
    }

    internal class BackCallback(@Volatile var enabled: Boolean, @Volatile var onBack: () -> Unit)

    internal companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}

/** Runs [block] on the Compose thread, where Android would run it (its one main thread), and waits for it. */
internal fun onMainThread(block: () -> Unit) {
    if (Dispatchers.Main.immediate.isDispatchNeeded(EmptyCoroutineContext)) runBlocking(Dispatchers.Main) { block() }
    else block()
}
