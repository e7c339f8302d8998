/*
 * Shows an error message preceded by an 8 dp gap.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.ui.components.RSErrorMessage

@Composable
fun ShowErrorMsg(message: String) {
    // The gap is vertical only when called inside a column-like layout.
    Spacer(modifier = Modifier.height(8.dp))
    RSErrorMessage(message = message)
}
