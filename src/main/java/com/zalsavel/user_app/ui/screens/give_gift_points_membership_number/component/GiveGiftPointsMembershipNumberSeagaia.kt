/*
 * Collects a membership number for a gift-points transfer, checks it through
 * SendGiftPointsViewModel, and opens the amount screen when the check succeeds. The typed text
 * lives in a TextFieldValue state, and a cleaned copy is rebuilt from it on every text change. The
 * Next button is enabled only while that cleaned copy has exactly MEMBERSHIP_NUMBER_LENGTH
 * characters. Pressing Next calls checkUserPointStatus, and the screen then reacts to the model's
 * checkUserPointStatusUiState by showing a loading dialog, an inline error message, or navigating
 * onward after resetting the model state.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextFieldNotDash
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.SendGiftPointsViewModel

/**
 * The model defaults to the viewModel() instance for the current ViewModelStoreOwner, so a caller
 * can pass its own instance to share state.
 */
@Composable
fun GiveGiftPointsMembershipNumberSeagaia(
    navController: NavHostController,
    model: SendGiftPointsViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val textFieldValueState = remember { mutableStateOf(TextFieldValue("")) }
    // Keyed on the raw text, so this block runs again on each edit and yields a new state holding
    // the cleaned number. The cleaned value, not the raw text, is what gets checked and passed on.
    val membershipNumberState =
        remember(textFieldValueState.value.text) { mutableStateOf(textFieldValueState.value.text.clearMembershipNumberFormat()) }
    val enableNextButtonState =
        remember(membershipNumberState.value) { derivedStateOf { membershipNumberState.value.length == MEMBERSHIP_NUMBER_LENGTH } }
    // An empty string means there is no error, and the card chooses its spacing layout from this
    // value.
    val errorMsgState = remember { mutableStateOf("") }
    // Reading .value here subscribes this composable to the model's state, so each change
    // recomposes the screen and runs the when block below again.
    val checkUserPointStatusUiState = model.checkUserPointStatusUiState.value


    RSScreenWithBackground {
        Column(modifier = Modifier.fillMaxSize()) {

            RSTitleWithBackButton(title = stringResource(id = com.zalsavel.user_app.R.string.send_gift_points)) {
                navController.popBackStack()
            }

            Spacer(modifier = Modifier.height(17.dp))

            RSPrimaryCard(contentPadding = PaddingValues(horizontal = 14.dp, vertical = 11.dp)) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = com.zalsavel.user_app.R.string.send_gift_points_hint),
                        fontSize = 28.sp,
                        style = RSTextStyle.Normal,
                    )

                    // With an error, 10 dp sits above and below the message; without one, a single
                    // 25 dp gap takes its place.
                    if (errorMsgState.value.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(10.dp))
                        RSErrorMessage(message = errorMsgState.value)
                        Spacer(modifier = Modifier.height(10.dp))
                    } else {
                        Spacer(modifier = Modifier.height(25.dp))
                    }

                    RSMembershipNumberTextFieldNotDash(
                        value = textFieldValueState.value,
                        onValueChange = remember(textFieldValueState) { { newValue -> textFieldValueState.value = newValue } },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                        padding = PaddingValues(horizontal = 10.dp),
                        placeHolder = stringResource(id = com.zalsavel.user_app.R.string.membership_number_hint_seagaia),
                    )

                    Spacer(modifier = Modifier.height(25.dp))

                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = com.zalsavel.user_app.R.string.send_gift_points_note),
                        fontSize = 28.sp,
                        style = RSTextStyle.Normal,
                    )

                    Spacer(modifier = Modifier.height(25.dp))

                    RSButton(
                        onClick = {
                            model.checkUserPointStatus(membershipNumberState.value)
                        },
                        enabled = enableNextButtonState.value,
                        style = RSButtonStyle.Primary,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                    ) {
                        RSText(text = stringResource(id = com.zalsavel.user_app.R.string.next))
                    }
                }
            }

        }

        when (checkUserPointStatusUiState) {
            is UiState.Error -> {
                // Errors reported as common are not put into the inline message; only other errors
                // appear above the field.
                if (!checkUserPointStatusUiState.isCommonError()) {
                    errorMsgState.value = checkUserPointStatusUiState.errorMsg
                }
            }

            UiState.Loading -> {
                // The loading dialog is drawn over the form, inside the same background, while the
                // check is in progress.
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Keyed on Unit, so these steps run once while the Success branch stays in
                // composition, not on every recomposition. The inline error is cleared and the
                // model state is reset before navigation starts.
                LaunchedEffect(Unit) {
                    errorMsgState.value = ""
                    model.resetUiState()
                    // The cleaned number is handed to the amount route through
                    // withMembershipNumber.
                    navController.navigate(NavRoute.GiveGiftPointsAmount.withMembershipNumber(membershipNumberState.value))
                }
            }

            else -> {}
        }
    }
}
