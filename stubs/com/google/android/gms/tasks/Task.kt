// Stand-in for com.google.android.gms.tasks.Task (Google Play services, not served here): a task that has finished
// with its result; completion listeners run on the main (Compose) thread, as Play services runs them on the main
// thread.
package com.google.android.gms.tasks

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}

class Task<TResult> internal constructor(val result: TResult) {
    val isSuccessful: Boolean get() = true

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Dispatchers.Main.dispatch(EmptyCoroutineContext) { listener.onComplete(this) }
        return this
    }
}
