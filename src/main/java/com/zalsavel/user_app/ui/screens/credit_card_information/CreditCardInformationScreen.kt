/*
 * Renders the checkout payment step, where the user pays the remaining bill either entirely with
 * points or with a registered or newly entered credit card. CreditCardInformationScreen owns the
 * mutable state and passes it to PayAllPointView or CreditCardView, which read and write it. The
 * view model supplies the registered-card and payment results, and the screen turns them into
 * dialogs, state updates and navigation. On first composition the screen needs the checkout point
 * data from AppState: it seeds the view model with it and then loads the registered card. The
 * validation and clearing helpers at the end act only on the state objects passed to them.
 */
package com.zalsavel.user_app.ui.screens.credit_card_information

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.CreditCardSelect
import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckboxRadio
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSSecurityCode
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.DialogWhatSecurityCode
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.RegisterCreditCardInformation
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CardInfoHelper
import com.zalsavel.user_app.utils.CreditCardUtils
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.validateSecurityCode
import com.zalsavel.user_app.view_models.CreditCardInformationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.openapitools.client.models.PaymentResult
import org.openapitools.client.models.PointInfo

/**
 * The state holders below are remembered here and passed down, so both card sections and the pay
 * button share one selection, one CVV and one enablement flag.
 */
@Composable
fun CreditCardInformationScreen(
    navController: NavHostController,
    model: CreditCardInformationViewModel = viewModel()
) {

    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Masked number of the registered card, filled in from a successful registered-card load. An
    // empty value means there is no registered card, which hides the CVV section and makes the
    // registered radio read-only.
    val registeredCardMaskedNumber = remember { mutableStateOf("") }
    // Starts as Init, where neither radio is checked and neither section is dimmed, until the
    // registered-card load picks Registered or New.
    val creditCardSelect = remember { mutableStateOf(CreditCardSelect.Init) }
    val securityRegisteredCode = remember { mutableStateOf("") }
    // Sequence id and brand of the registered card, sent with its CVV when paying with it. They
    // are empty when the load returned no data.
    val cardSeq = remember { mutableStateOf("") }
    val registeredCardBrand = remember { mutableStateOf("") }
    // Error text under the registered CVV field. An empty string means no error is shown.
    val securityRegisteredCodeError = remember { mutableStateOf("") }

    val showWhtSecurityCode = remember { mutableStateOf(false) }
    // Set by the new-card form through onEnableButton, so the form decides when its input is
    // complete.
    val enableButtonForNewCard = remember { mutableStateOf(false) }
    val showTimeOutDialog = remember { mutableStateOf(false) }
    // Recomputed whenever the selection, the CVV or the form's flag changes. With Registered
    // chosen, the button enables as soon as any CVV is typed, and the full checks run in
    // validateRegisteredCard on press. With New or Init it follows the form's flag.
    val enableButtonPay = remember {
        derivedStateOf {
            when (creditCardSelect.value) {
                CreditCardSelect.Registered -> securityRegisteredCode.value.isNotNullOrEmpty()
                else -> enableButtonForNewCard.value
            }
        }
    }

    val usePointState: MutableState<Float> = remember { mutableStateOf(0f) }

    // Reading value during composition makes the screen recompose whenever the view model
    // publishes a new registered-card or payment state.
    val registeredCardInfoUiState = model.registeredCardInfoUiState.value
    val postPaymentUiState = model.postPaymentUiState.value
    // Read from the shared checkout flow on each composition. The launched effect below uses only
    // the values captured on the first one.
    val pointObject = AppState.checkOutFlow.pointObject
    val usePoint = AppState.checkOutFlow.usePoint

    // Runs once when the screen enters composition. Without point data there is nothing to pay, so
    // the screen returns to Home and keeps Home on the stack. Otherwise the view model must
    // receive the point data before the registered card is requested.
    LaunchedEffect(Unit) {
        if (pointObject == null) {
            navController.popBackStack(NavRoute.Home.path, false)
        } else {
            model.setInitParam(
                pointObject,
                usePoint
            )
            model.getRegisteredCardInfo()
        }
    }

    //Background Image
    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp),
        content = {
            Column(
                modifier = if (model.isPayAllByPoint()) Modifier.fillMaxSize()
                else Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RSText(
                    text = stringResource(id = R.string.bill_check_out),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    lineHeight = 30.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                )

                Spacer(modifier = Modifier.height(32.dp))

                RSPrimaryCard(contentPadding = PaddingValues(
                    start = 15.dp,
                    end = 15.dp,
                    top = 40.dp,
                    bottom = 22.dp
                )) {

                    // When points cover the whole bill, no card input is shown and the outer
                    // column above is not made scrollable.
                    if (model.isPayAllByPoint()) {
                        PayAllPointView(
                            pointInfo = pointObject,
                            model = model,
                            showTimeOutDialog
                        )
                    } else {
                        CreditCardView(
                            registeredCardMaskedNumber,
                            creditCardSelect,
                            scope,
                            focusManager,
                            model,
                            securityRegisteredCodeError,
                            securityRegisteredCode,
                            showWhtSecurityCode,
                            enableButtonForNewCard,
                            enableButtonPay,
                            pointObject,
                            showTimeOutDialog,
                            context,
                            scrollState,
                            cardSeq,
                            registeredCardBrand
                        )
                    }
                }
            }
            RSRoundedButtonIcon(
                icon = painterResource(id = R.drawable.back_ic),
                onClick = { navController.popBackStack() })
        }
    )

    // Explains the security code. Each section's link opens it only while that section is the
    // selected one.
    if (showWhtSecurityCode.value) {
        DialogWhatSecurityCode(onClose = {
            showWhtSecurityCode.value = false
        })
    }

    // Shown when the point data has timed out at the moment Pay is pressed. Confirming writes a
    // timeout message into the shared checkout flow and pops back to the check-in/check-out
    // screen, keeping that screen on the stack.
    if (showTimeOutDialog.value) {
        RSAlertDialog(
            message = stringResource(id = R.string.error_new_total_payment_timeout),
            okButtonText = stringResource(id = R.string.check_out_again_button),
            onConfirm = {
                showTimeOutDialog.value = false
                AppState.checkOutFlow.errorMessage = "timeout"
                navController.popBackStack(
                    NavRoute.CheckInAndCheckOut.path,
                    inclusive = false
                )
            }
        )
    }
    // Evaluated on every composition. A Success state reapplies the card details and the selection
    // each time. That is why choosing the other card resets this state (see
    // clearDataRegisteredCard), and choosing the registered card again reloads it.
    when (val state = registeredCardInfoUiState) {
        is UiStateCheckInOut.Error -> {
            RSAlertDialog(
                message = if (state.isFatalError()) {
                    stringResource(id = R.string.error_settlement_api_failed)
                } else {
                    state.errorMsg
                },
                onConfirm = {
                    if (state.isFatalError()) {
                        navController.popBackStack(NavRoute.Home.path, inclusive = false)
                    } else {
                        navController.popBackStack()
                    }
                    model.resetRegisteredCardInfoUiState()
                }
            )
        }

        UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            val data = state.data
            registeredCardMaskedNumber.value = CardInfoHelper.getBlindCardNumber(
                context,
                data?.cardNo
            )
            registeredCardBrand.value = CreditCardUtils.getCardBrandName(
                context,
                data?.cardNo ?: ""
            )
            // When data is null, cardSeq becomes empty and the brand is derived from an empty
            // number. The selection then depends only on whether the masked number came back
            // empty.
            cardSeq.value = data?.cardSeq ?: ""
            // A non-empty masked number means a registered card exists, so it is preselected.
            // Otherwise the new-card form is selected.
            if (registeredCardMaskedNumber.value.isNotNullOrEmpty()) {
                creditCardSelect.value = CreditCardSelect.Registered
            } else {
                creditCardSelect.value = CreditCardSelect.New
            }
        }

        else -> {}
    }

    // An error for which isPayErrorApiObject holds sends the user to Home. Any other error only
    // clears the payment state, leaving the user on this screen to try again.
    when (val state = postPaymentUiState) {
        is UiStateCheckInOut.Error -> {
            RSAlertDialog(
                message = state.errorMsg,
                onConfirm = {
                    if (state.isPayErrorApiObject()) {
                        navController.popBackStack(NavRoute.Home.path, inclusive = false)
                    } else {
                        model.resetPostPaymentUiState()
                    }
                }
            )
        }

        UiStateCheckInOut.Loading -> RSLoadingDialog()
        is UiStateCheckInOut.Success<PaymentResult> -> {
            // Resetting before navigating keeps this Success branch from navigating a second time
            // on a later recomposition.
            model.resetPostPaymentUiState()
            navController.navigate(NavRoute.CheckoutPaymentComplete.withIsFromPointRequire("0"))
        }

        else -> {}
    }
}

//region View
@Composable
internal fun PayAllPointView(
    pointInfo: PointInfo?,
    model: CreditCardInformationViewModel,
    showTimeOutDialog: MutableState<Boolean>
) {
    // Shown when points cover the whole bill: a message and a pay button, with the weighted spacer
    // pushing the button toward the bottom of this column.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //Pay20
        Spacer(modifier = Modifier.height(120.dp))
        RSText(
            text = stringResource(
                id = R.string.pay_20_pay_all_by_point
            ),
            fontSize = 18.sp,
            lineHeight = 28.sp,
            style = RSTextStyle.Normal,
        )
        Spacer(modifier = Modifier.weight(1f))
        //Button
        RSButton(
            onClick = {
                if (pointInfo?.isTimeout() == true) {
                    // Points past their time limit block payment and raise the screen's timeout
                    // dialog. A null pointInfo counts as not timed out and goes straight to the
                    // full-point payment.
                    showTimeOutDialog.value = true
                } else {
                    model.requestPaymentWithFullPoint()
                }
            },
            RSButtonStyle.Primary,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.dp),
            enable = true,
            height = 43.dp
        ) {
            RSText(text = stringResource(id = R.string.pay))
        }

    }
}

/**
 * Lays out two mutually exclusive payment sources, the registered card and a new card, followed by
 * the pay button. The unselected section stays visible but is dimmed to half opacity and made
 * read-only or disabled. All state is owned by CreditCardInformationScreen.
 */
@Composable
internal fun CreditCardView(
    registeredCardMaskedNumber: MutableState<String>,
    creditCardSelect: MutableState<CreditCardSelect>,
    scope: CoroutineScope,
    focusManager: FocusManager,
    model: CreditCardInformationViewModel,
    securityRegisteredCodeError: MutableState<String>,
    securityRegisteredCode: MutableState<String>,
    showWhtSecurityCode: MutableState<Boolean>,
    enableButtonForNewCard: MutableState<Boolean>,
    enableButtonPay: State<Boolean>,
    pointInfo: PointInfo?,
    showTimeOutDialog: MutableState<Boolean>,
    context: Context,
    scrollState: ScrollState,
    cardSeq: MutableState<String>,
    registeredCardBrand: MutableState<String>
) {
    //Title
    RSText(
        text = stringResource(
            id = R.string.enter_credit_card_information,
        ),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        style = RSTextStyle.Normal
    )

    //Divider
    Divider(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        color = colorResource(id = R.color.normal_text)
    )

    //Spacer
    Spacer(modifier = Modifier.height(40.dp))

    //Registered credit card information:
    RSCheckboxRadio(
        title = stringResource(
            R.string.registered_credit_card_info,
            if (registeredCardMaskedNumber.value.isNotNullOrEmpty())
                registeredCardMaskedNumber.value
            else stringResource(id = R.string.pay_20_no_registered_card_info)
        ),
        checked = (creditCardSelect.value == CreditCardSelect.Registered),
        style = RSTextStyle.Normal,
        fontWeight = FontWeight.W700,
        lineHeight = 28.sp,
        readOnly = registeredCardMaskedNumber.value.isEmpty(),
        onClick = {
            scope.launch {
                // Selecting the registered card reloads its info, because choosing the other card
                // reset that state. The reload's Success then sets the selection again.
                model.getRegisteredCardInfo()
            }
            securityRegisteredCodeError.value = ""
            focusManager.clearFocus()
            creditCardSelect.value = CreditCardSelect.Registered
        }
    )

    // The CVV section exists only while a masked number is known. That value is not cleared when
    // the other card is chosen, so the section stays on screen, dimmed.
    if (registeredCardMaskedNumber.value.isNotNullOrEmpty()) {
        Box(
            modifier = if (creditCardSelect.value == CreditCardSelect.New) {
                Modifier.alpha(0.5f)
            } else {
                Modifier
            }
        ) {
            Column {
                //Security Code (CVV)
                Spacer(
                    modifier = Modifier
                        .height(
                            20.dp
                        )
                )
                // Edits only the local CVV. Format checks happen when Pay is pressed, and readOnly
                // blocks typing while the new card is selected.
                RSSecurityCode(
                    securityCode = securityRegisteredCode.value,
                    onSecurityCodeChange = {
                        securityRegisteredCode.value = it
                    },
                    focusManager = focusManager,
                    titleStyle = RSTextStyle.Label,
                    readOnly = (creditCardSelect.value == CreditCardSelect.New)
                )

                //Error CVV
                if (securityRegisteredCodeError.value.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    RSErrorMessage(
                        message = securityRegisteredCodeError.value,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        lineHeight = 14.sp
                    )
                }

                //WHAT IS THE SECURITY CODE?
                Spacer(modifier = Modifier.height(10.dp))
                val whatIsTheSecurityCode = stringResource(R.string.wht_security_code)
                RSClickableText(
                    modifier = Modifier.fillMaxWidth(),
                    text = whatIsTheSecurityCode,
                    clickableText = whatIsTheSecurityCode,
                    textColor = colorResource(id = R.color.normal_text),
                    lineHeight = 12.sp,
                    onClick = {
                        if (creditCardSelect.value == CreditCardSelect.Registered) {
                            showWhtSecurityCode.value = true
                        }
                    }
                )
            }
        }
    }

    //Use other credit card
    Spacer(modifier = Modifier.height(40.dp))
    // Switching to a new card clears the registered CVV and its error and resets the
    // registered-card state. A stale CVV is therefore not kept, and the Success branch stops
    // forcing Registered.
    RSCheckboxRadio(
        title = stringResource(R.string.use_other_credit_card),
        checked = (creditCardSelect.value == CreditCardSelect.New),
        style = RSTextStyle.Label,
        fontWeight = FontWeight.W700,
        lineHeight = 28.sp,
        onClick = {
            securityRegisteredCodeError.value = ""
            focusManager.clearFocus()
            creditCardSelect.value = CreditCardSelect.New
            clearDataRegisteredCard(model, securityRegisteredCode)
        }
    )

    //Register Credit card Information
    Spacer(modifier = Modifier.height(10.dp))

    // Mirrors the registered section: dimmed, and the form disabled, while the registered card is
    // selected.
    Box(
        modifier = if (creditCardSelect.value == CreditCardSelect.Registered) {
            Modifier.alpha(0.5f)
        } else {
            Modifier
        }
    ) {
        Column {
            // The year is prefixed with "20" before the request, so a two-digit year "27" from the
            // form is sent as "2027".
            RegisterCreditCardInformation(onSubmit = { cardNum, year, month, name, cvv ->
                model.requestPaymentWithNewCard(cvv, cardNum, "20$year", month, name)
            },
                model.interactCardFormFlow,
                onEnableButton = {
                    enableButtonForNewCard.value = it
                },
                isDisableForm = (creditCardSelect.value == CreditCardSelect.Registered)
            )

            //WHAT IS THE SECURITY CODE?
            Spacer(modifier = Modifier.height(17.dp))
            val whatIsTheSecurityCode = stringResource(R.string.wht_security_code)
            RSClickableText(
                modifier = Modifier.fillMaxWidth(),
                text = whatIsTheSecurityCode,
                clickableText = whatIsTheSecurityCode,
                textColor = colorResource(id = R.color.normal_text),
                lineHeight = 12.sp,
                onClick = {
                    if (creditCardSelect.value == CreditCardSelect.New) {
                        showWhtSecurityCode.value = true
                    }
                }
            )
        }
    }

    Spacer(modifier = Modifier.height(40.dp))
    // Disabled until enableButtonPay holds. The timeout is checked first for both payment sources,
    // so a timed-out point hold never reaches a payment request.
    RSButton(
        onClick = {
            if (pointInfo?.isTimeout() == true) {
                showTimeOutDialog.value = true
                return@RSButton
            }
            when (creditCardSelect.value) {
                CreditCardSelect.Registered -> {
                    // Only a CVV that passes validateRegisteredCard is sent, together with the
                    // sequence id and brand from the last successful registered-card load.
                    if (validateRegisteredCard(
                            focusManager,
                            scope,
                            securityRegisteredCodeError,
                            context,
                            securityRegisteredCode,
                            scrollState
                        )
                    ) {
                        model.requestPaymentWithRegisteredCard(securityRegisteredCode.value, cardSeq.value, registeredCardBrand.value)
                    }
                }

                else -> {
                    // For a new card the button does not request payment itself. It emits
                    // Submit on the flow passed to the form, and payment is requested from the
                    // form's onSubmit callback.
                    scope.launch {
                        // Every non-Registered selection lands here, including Init. emit is a
                        // suspending call, so it runs in the screen's coroutine scope.
                        model.interactCardFormFlow.emit(InteractionCardAction.Submit)
                    }
                }
            }
        },
        RSButtonStyle.Primary,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 37.dp),
        enable = enableButtonPay.value,
        height = 43.dp
    ) {
        RSText(text = stringResource(id = R.string.pay))
    }
}

//endregion

//region Validate
private fun validateRegisteredCard(
    focusManager: FocusManager,
    scope: CoroutineScope,
    securityRegisteredCodeError: MutableState<String>,
    context: Context,
    securityRegisteredCode: MutableState<String>,
    scrollState: ScrollState,
): Boolean {
    // Clears the previous error and focus first, so what is shown reflects only this attempt. The
    // scroll below is launched and not awaited, so the result returns before the animation
    // finishes.
    var isValid = true
    securityRegisteredCodeError.value = ""
    focusManager.clearFocus()
    if (!validateRegisteredCardSecurityCode(
            context,
            securityRegisteredCode,
            securityRegisteredCodeError
        )
    ) {
        isValid = false
    }

    // Scrolls back to the top after every validation
    scope.launch {
        scrollState.animateScrollTo(0)
    }
    return isValid
}

/**
 * Writes the matching message and returns false at the first failing check. An empty CVV gets the
 * blank message before validateSecurityCode is consulted, so an empty value never shows the
 * invalid-code message.
 */
private fun validateRegisteredCardSecurityCode(
    context: Context,
    securityRegisteredCode: MutableState<String>,
    securityRegisteredCodeError: MutableState<String>
): Boolean {
    if (securityRegisteredCode.value.isEmpty()) {
        securityRegisteredCodeError.value =
            context.getString(R.string.error_securty_code_blank)
        return false
    }
    if (!securityRegisteredCode.value.validateSecurityCode()) {
        securityRegisteredCodeError.value =
            context.getString(R.string.error_security_code_invalid)
        return false
    }

    return true
}

//endregion

//region function
private fun clearDataRegisteredCard(
    model: CreditCardInformationViewModel,
    securityRegisteredCode: MutableState<String>
) {
    // The masked number, sequence id and brand held by the screen are left as they are. Resetting
    // the UI state stops its Success branch from reapplying the registered selection.
    securityRegisteredCode.value = ""
    model.resetRegisteredCardInfoUiState()
}
//endregion
