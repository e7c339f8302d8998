/*
 * A Compose screen that fetches the user's stored credit card and then shows either a registration
 * form or the registered card with a delete action. On first composition it asks the view model
 * for the card; the result of that get state sets a local view type, which switches the scrolling
 * body between a loading dialog, the form and the registered-card view. Three `when` blocks after
 * the body react to the get, create and delete UI states, and each is re-evaluated on every
 * recomposition. Errors raise an alert unless flagged common, and confirming it calls
 * `resetUiState` on the view model. A successful create navigates to the completion route, and a
 * successful delete drops back to the form.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.DialogWhatSecurityCode
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.HasCreditCardInformation
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CardInfoHelper
import com.zalsavel.user_app.view_models.EnterCreditCardInformationForMemberViewModel

@Composable
fun EnterCreditCardInformationForMemberLoginScreen(
    navController: NavHostController,
    model: EnterCreditCardInformationForMemberViewModel = viewModel(),
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Passed into the form content. While true, the security-code dialog below is shown, and that
    // dialog's close callback sets it back to false.
    val showWhtSecurityCode = remember { mutableStateOf(false) }
    // Starts as INITIAL, which falls into the `else` branch of the body, so only a loading dialog
    // shows until the get state assigns a real view type.
    val enterType = remember { mutableStateOf(EnterCreditCardInformationForMemberLoginScreenViewType.INITIAL) }
    val cardBrandName = remember { mutableStateOf("") }
    // Filled from the get result and read only by the registered-card view.
    val registeredCardMaskedNumber = remember { mutableStateOf("") }
    // Passed to the form content, which decides when the register button is enabled.
    val enableButtonRegister = remember { mutableStateOf(false) }

    // Reading `.value` here makes this composable recompose whenever any of the three view-model
    // states changes.
    val getCardInfoUiState = model.getCardInfoUiState.value
    val createCardInfoUiState = model.createCardInfoUiState.value
    val deleteCardInformationUiState = model.deleteCardInformationUiState.value

    // Keyed on `Unit`, so the fetch runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getCreditCardInfo()
    }

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            RSTitleWithBackButton(
                title = stringResource(id = R.string.credit_card_information),
                onBackClick = { navController.popBackStack() }
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Until the get call finishes, the view type stays INITIAL and only the loading dialog
            // shows. On an error flagged as common, no alert appears here, but the view type still
            // moves to the registration form.
            when (enterType.value) {
                EnterCreditCardInformationForMemberLoginScreenViewType.NOT_REGISTER_CARD -> {
                    RSPrimaryCard(
                        padding = PaddingValues(start = 15.dp, top = 40.dp, end = 15.dp, bottom = 66.dp),
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // `Content` is resolved with the freshly built content object as its
                        // receiver. A new instance is created on each recomposition of this
                        // branch.
                        with(EnterCreditCardInformationForMemberLoginColumnContent(
                            viewModel = model,
                            enableButtonRegister = enableButtonRegister,
                            showWhtSecurityCode = showWhtSecurityCode,
                            coroutineScope = coroutineScope
                        )) { Content() }
                    }
                }

                // The delete callback only starts the request; the view switches back to the form
                // through the delete Success branch below.
                EnterCreditCardInformationForMemberLoginScreenViewType.HAS_CREDIT_CARD -> {
                    HasCreditCardInformation(
                        registeredCardMaskedNumber = registeredCardMaskedNumber.value,
                        deleteCreditCardInfo = { model.deleteCardInformation() }
                    )
                }

                else -> {
                    RSLoadingDialog()
                }
            }
        }
    }

    if (showWhtSecurityCode.value) {
        DialogWhatSecurityCode(
            onClose = {
                showWhtSecurityCode.value = false
            },
        )
    }

    // Derives the view type from the get result each time this composes, so the body branch
    // follows the latest fetch outcome.
    when (getCardInfoUiState) {
        is UiStateCheckInOut.Error -> {
            // Any get failure, common or not, falls back to the registration form; only non-common
            // errors also show an alert.
            enterType.value = EnterCreditCardInformationForMemberLoginScreenViewType.NOT_REGISTER_CARD
            if (!getCardInfoUiState.isCommonError()) {
                RSAlertDialog(
                    message = getCardInfoUiState.errorMsg,
                    onConfirm = {
                        model.resetUiState()
                    },
                )
            }
        }

        is UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            val cardNo = getCardInfoUiState.data?.cardNo

            // For example, a null or "" card number gives NOT_REGISTER_CARD, while any non-empty
            // number gives HAS_CREDIT_CARD.
            enterType.value = if (!cardNo.isNullOrEmpty()) {
                EnterCreditCardInformationForMemberLoginScreenViewType.HAS_CREDIT_CARD
            } else {
                EnterCreditCardInformationForMemberLoginScreenViewType.NOT_REGISTER_CARD
            }
            // Both helpers receive the card number even when it is null or empty.
            cardBrandName.value = CardInfoHelper.getCardBrandName(context, cardNo)
            registeredCardMaskedNumber.value = CardInfoHelper.getBlindCardNumber(context, cardNo)
        }

        else -> {}
    }

    // Reacts to the result of registering a card, which the form content starts.
    when (createCardInfoUiState) {
        is UiStateCheckInOut.Error -> {
            if (!createCardInfoUiState.isCommonError()) {
                // Confirming the alert also forces the view type back to the registration form.
                RSAlertDialog(
                    message = createCardInfoUiState.errorMsg,
                    onConfirm = {
                        model.resetUiState()
                        enterType.value = EnterCreditCardInformationForMemberLoginScreenViewType.NOT_REGISTER_CARD
                    },
                )
            }
        }

        is UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            // The view-model state is reset before navigating to the completion screen.
            model.resetUiState()
            
            // The origin comes from the shared `AppState` register-card flow. A null value is
            // passed to the route as an empty string.
            val transitFrom = AppState.registerCardFlow.transitFrom
            navController.navigate(
                NavRoute.CreditCardCompleted.withTransitFrom(transitFrom ?: "")
            )
        }

        else -> {}
    }

    // Reacts to the result of deleting the registered card, which the registered-card view starts.
    when (deleteCardInformationUiState) {
        is UiStateCheckInOut.Error -> {
            if (!deleteCardInformationUiState.isCommonError()) {
                RSAlertDialog(
                    message = deleteCardInformationUiState.errorMsg,
                    onConfirm = {
                        model.resetUiState()
                    },
                )
            }
        }

        is UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            model.resetUiState()
            
            // After a successful delete the form is shown directly, without fetching the card
            // again.
            enterType.value = EnterCreditCardInformationForMemberLoginScreenViewType.NOT_REGISTER_CARD
        }

        else -> {}
    }
}
