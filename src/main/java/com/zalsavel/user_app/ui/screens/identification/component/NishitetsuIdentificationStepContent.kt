/*
 * Renders the date-of-birth step of an identification flow inside a card: a title, an optional
 * error, a step progress bar, a hint, an eight-character input and a Next button. Every edit is
 * checked by DateTimeUtils.validateDateFromString, and that result alone enables the button.
 * Pressing Next asks the view model to look up a previous card user for the entered date. The
 * screen then reacts to the view model's state flow by showing a loading dialog, an inline error,
 * or, on success, preparing data, navigating to the email address step and resetting the state.
 */
package com.zalsavel.user_app.ui.screens.identification.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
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
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.view_models.IdentificationStepViewModel

@Composable
fun NishitetsuIdentificationStepContent(
    navController: NavHostController,
    model: IdentificationStepViewModel = viewModel()
) {

    val focusManager = LocalFocusManager.current

    // Both values survive recomposition; an empty errorMsg means no error block is drawn.
    val dateOfBirth = remember { mutableStateOf("") }
    val errorMsg = remember { mutableStateOf("") }

    // Step labels and the current index are read from AppState on every recomposition rather than
    // remembered.
    val list = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    val validateDate = remember { mutableStateOf(false) }
    // The button's enabled flag is exactly the latest validation result, exposed as derived state.
    val enableNextButton = remember { derivedStateOf { validateDate.value } }

    // Each new value from the view model's flow recomposes this function and is handled by the
    // when block at the end.
    val getPrevCardUserNishitetsuState = model.getPrevCardUserNishitetsuState.collectAsState().value

    RSPrimaryCard(paddingValues = PaddingValues(23.dp, 50.dp, 23.dp, 36.dp)) {

        RSText(
            text = stringResource(R.string.identification),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // The extra spacer appears only with the message, so the rest of the card shifts down
        // while an error is shown.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg.value)
        }

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(list, currentStep)

        Spacer(modifier = Modifier.height(13.dp))

        RSText(
            text = stringResource(R.string.identification_date_hint),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(21.dp))

        // Input is capped at eight characters on a phone keypad; any IME action only clears focus
        // and does not submit.
        RSTextField(
            value = dateOfBirth.value,
            placeholder = stringResource(R.string.date_of_birth_placeholder_seagaia),
            onValueChange = remember(dateOfBirth, validateDate) {
                {
                    // The text is stored first and the stored value is then validated, so deleting
                    // a character can disable Next again.
                    dateOfBirth.value = it
                    validateDate.value = DateTimeUtils
                        .validateDateFromString(dateOfBirth.value)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
            singleLine = true,
            maxLength = 8,
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSButton(
            onClick = {
                model.getPrevCardUserNishitetsu(dateOfBirth.value)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            enabled = enableNextButton.value
        ) {
            RSText(text = stringResource(R.string.next))
        }
    }

    when (getPrevCardUserNishitetsuState) {
        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while the Success branch stays composed; data is
            // prepared, then navigation happens, then the state is reset so a later Success starts
            // a new effect.
            LaunchedEffect(Unit) {
                model.prepareDataForNextScreenFromReadOldCardScreenNishitetsu()
                navController.navigate(NavRoute.EmailAddressStep.path)
                model.resetGetPrevCardUserNishitetsuState()
            }
        }

        is UiState.Error -> {

            // Only errors not flagged as common are copied into errorMsg; common errors leave the
            // current message unchanged.
            if (!(getPrevCardUserNishitetsuState as UiState.Error).isCommonError) {
                errorMsg.value = (getPrevCardUserNishitetsuState as UiState.Error).errorMsg
            }
        }

        UiState.Loading -> {
            // Drawn after the card, so the dialog sits over the form for as long as the state
            // stays Loading.
            RSLoadingDialog()
        }

        else -> {}
    }
}
