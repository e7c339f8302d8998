/*
 * Callback that stores each new phone number text in the Compose state holder it was given.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState

/** Updates `phoneNumber` */
internal class PhoneNumberChangedAction(
	private val phoneNumber: MutableState<String>
) : (String) -> Unit {
	override fun invoke(value: String) {
		phoneNumber.value = value
	}
}
