package com.zalsavel.user_app.ui.components

/**
 * onClick is a var, so replacing it changes the handler for every reader.
 */
internal object `ComposableSingletonsRSButtonKt5_1_1` {

	// Click handler that does nothing
	var onClick : () -> Unit = {}
}
