/*
 * Collects a gift recipient's membership number, checks it through the view model, and opens the
 * amount screen when the check succeeds. The raw field text is cleaned into membershipNumber, and
 * that cleaned value both enables the Next button and is sent to checkUserPointStatus. The model's
 * checkUserPointStatusUiState then controls the rest of the flow. A non-common error is shown
 * above the field, Loading shows a dialog, and Success clears the error and resets the model
 * before navigating. The when block is evaluated on every recomposition, so each state change
 * re-enters the matching branch.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextField
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.SendGiftPointsViewModel

@Composable
fun GiveGiftPointsMembershipNumberMiyako(
    navController: NavHostController,
    model: SendGiftPointsViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current

    val membershipNumberTextFieldValue = remember { mutableStateOf(TextFieldValue("")) }
    // remember is keyed on the raw text, so the cleaned number is recomputed on every edit.
    // Formatting characters never reach the length check or the request.
    val membershipNumber by remember(membershipNumberTextFieldValue.value.text) {
        mutableStateOf(membershipNumberTextFieldValue.value.text.clearMembershipNumberFormat())
    }

    // The button is enabled only when the cleaned length equals MEMBERSHIP_NUMBER_LENGTH exactly,
    // so both shorter and longer input keep it disabled. Because the block is keyed on
    // membershipNumber, a new derivedStateOf is created for each change.
    val enableNextButton = remember(membershipNumber) {
        derivedStateOf {
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }

    // An empty string means no message. It is filled from non-common errors and cleared on
    // success, and it decides which spacing layout is used below.
    var errorMsg by remember { mutableStateOf("") }

    // Reading .value during composition subscribes this screen to the state, so each change
    // recomposes it and re-runs the when block.
    val checkUserPointStatusUiState = model.checkUserPointStatusUiState.value

    RSScreenWithBackground(false) {
        Column(modifier = Modifier.fillMaxSize()) {

            RSTitleWithBackButton(
                title = stringResource(R.string.send_gift_points)
            ) {
                navController.popBackStack()
            }

            Spacer(modifier = Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                RSText(
                    text = stringResource(R.string.send_gift_points_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 20.sp
                )

                // With a message, the gap is 10dp above and 10dp below the message. Without one, a
                // single 36dp spacer takes their place.
                if (errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    RSErrorMessage(message = errorMsg)
                    Spacer(modifier = Modifier.height(10.dp))
                } else {
                    Spacer(modifier = Modifier.height(36.dp))
                }

                RSMembershipNumberTextField(
                    value = membershipNumberTextFieldValue.value,
                    onValueChange = { membershipNumberTextFieldValue.value = it },
                    contentPadding = PaddingValues(horizontal = 19.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                        }
                    )
                )

                Spacer(modifier = Modifier.height(36.dp))

                RSText(
                    text = stringResource(R.string.send_gift_points_note),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 20.sp
                )

                Spacer(modifier = Modifier.height(36.dp))

                RSButton(
                    onClick = {
                        model.checkUserPointStatus(membershipNumber)
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 69.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton.value
                ) {
                    RSText(
                        text = stringResource(R.string.next)
                    )
                }

            }

        }

        when (checkUserPointStatusUiState) {
            is UiState.Error -> {
                // Errors flagged as common are not copied into errorMsg, so they produce no inline
                // message here. The assignment happens during composition and triggers a further
                // recomposition when the text changes.
                if (!checkUserPointStatusUiState.isCommonError()) {
                    errorMsg = checkUserPointStatusUiState.errorMsg
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Keyed on Unit, the effect starts once each time the Success branch enters
                // composition. It clears the inline error, asks the model to reset its state, and
                // then navigates with the cleaned number as the route argument.
                LaunchedEffect(Unit) {
                    errorMsg = ""
                    model.resetUiState()
                    navController.navigate(NavRoute.GiveGiftPointsAmount.withMembershipNumber(membershipNumber))
                }
            }

            else -> {}
        }

    }

}
