/*
 * Wraps a cancel callback as a function object that forwards each call to it unchanged.
 */
package com.zalsavel.user_app.ui.screens.home

internal class CancelAnniversaryAction(
    private val onCancelPress: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancelPress()
    }
}
