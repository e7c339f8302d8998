// Stand-in for androidx.activity.compose.rememberLauncherForActivityResult (Jetpack, not served here): the launcher
// answers from the contract at once when it can (a permission already granted), else asks the activity and hands on
// its answer (for RequestPermission: the activity requests the permission and onRequestPermissionsResult answers).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentOnResult = rememberUpdatedState(onResult)
    val activity = LocalContext.current as ComponentActivity
    return remember(activity, contract) { ManagedActivityResultLauncher(activity, contract, currentOnResult) }
}

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val contract: ActivityResultContract<I, O>,
    private val onResult: State<(O) -> Unit>,
) {
    fun launch(input: I) {
        val synchronousResult = contract.getSynchronousResult(activity, input)
        if (synchronousResult != null) {
            onResult.value(synchronousResult.value)
        } else {
            activity.launchForResult(contract.createIntent(activity, input)) { resultCode, data ->
                onResult.value(contract.parseResult(resultCode, data))
            }
        }
    }
}
