/*
 * Confirm-button handler passed as a plain function. On invoke it cleans the typed point text,
 * saves it as the usePoint in the shared checkout state, then navigates to card entry. Saving
 * comes first, so the next screen can read the value.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.clearPointFormat

class UsePointConfirmAction(
    private val navController: NavHostController,
    private val usePointsTextFieldValues: MutableState<TextFieldValue>,
) : () -> Unit {

    // Stores the entered points (0 when not a number) and moves on to card entry.
    override fun invoke() {
        AppState.checkOutFlow.usePoint = usePointsTextFieldValues.value.text.clearPointFormat().toIntOrNull() ?: 0
        navController.navigate(NavRoute.CreditCardInformation.path)
    }
}
