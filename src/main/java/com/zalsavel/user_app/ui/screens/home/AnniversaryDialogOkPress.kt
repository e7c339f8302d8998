/*
 * Wraps a callback as a zero-argument function; invoking it just runs that callback.
 */
package com.zalsavel.user_app.ui.screens.home

internal class AnniversaryDialogOkPress(private val onOKPress:()-> Unit) : () -> Unit {
    override operator fun invoke() {
      onOkPressed()
    }

    private fun onOkPressed() {
        onOKPress.invoke()
    }

}
