/*
 * Keeps one shared composable lambda that renders the label Special in the middle of its row.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal object `ComposableSingletonsRSButtonKt3` {

	/**
	 * Because of the RowScope receiver, it can only be invoked from a Row-scoped content slot.
	 */
	var `lambda-3` : @Composable RowScope.() -> Unit = { 
		Text(text = "Special", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
	}
}
