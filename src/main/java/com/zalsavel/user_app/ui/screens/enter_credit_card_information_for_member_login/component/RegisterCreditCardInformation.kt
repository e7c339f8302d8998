/*
 * Renders a card entry form with four fields (card number, month/year expiry pickers, holder name
 * and security code) and validates it on demand. Each field's text and its error message live in
 * separate Compose state holders, read and written through small getter/setter lambdas at file
 * scope. Every edit reports whether all fields are filled through onEnableButton, using one
 * derived flag. Validation and submission happen only when a Submit action arrives on
 * interactCardFormFlow, and a ClearData action on the same flow resets the values and errors. The
 * validators all write into the error states that the layout shows under each field.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.ui.components.RSCreditCardHolderName
import com.zalsavel.user_app.ui.components.RSCreditCardNumber
import com.zalsavel.user_app.ui.components.RSCreditExpirationDate
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSMonthDay
import com.zalsavel.user_app.ui.components.RSSecurityCode
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.checkout.components.ChooseMonthDayAction
import com.zalsavel.user_app.utils.CreditCardUtils
import com.zalsavel.user_app.utils.extentions.isCardNumberValid
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.validateSecurityCode
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * interactCardFormFlow drives the form from outside: without it, Submit and ClearData can never
 * reach this form, so onSubmit is never called. isDisableForm is passed as readOnly to every
 * field.
 */
@Composable
fun RegisterCreditCardInformation(
    onSubmit: (
        creditCardNumber: String,
        creditCardYear: String,
        creditCardMonth: String,
        creditCardHolderName: String,
        creditCardCode: String
    ) -> Unit,
    interactCardFormFlow: MutableSharedFlow<InteractionCardAction>? = null,
    onEnableButton: (Boolean) -> Unit,
    isDisableForm: Boolean = false,
) {
    // The context is used to load error and placeholder strings, both inside the derived flag and
    // in the validators.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val creditCardNumber = remember { mutableStateOf("") }
    val creditCardNumberError = remember { mutableStateOf("") }
    val creditCardHolderName = remember { mutableStateOf("") }
    val creditCardHolderNameError = remember { mutableStateOf("") }
    // The open/closed flags of the month and year lists use rememberSaveable, so they survive
    // activity recreation. The entered values and error texts use plain remember, so they are kept
    // only while this composable stays in the composition.
    val isShowMonth = rememberSaveable { mutableStateOf(false) }
    val valueMonthSelected = remember { mutableStateOf("") }
    val creditCardExpireDateError = remember { mutableStateOf("") }
    val isShowYear = rememberSaveable { mutableStateOf(false) }
    val valueYearSelected = remember { mutableStateOf("") }
    val securityRegisteredCode = remember { mutableStateOf("") }
    val securityCodeNewCardError = remember { mutableStateOf("") }
    // Both selection lists are rebuilt on every recomposition because they are not wrapped in
    // remember.
    val yearSelectionList = CreditCardUtils.makeYearSelectionList()
    val montySelectionList = CreditCardUtils.makeMonthSelectionList()
    // The flag is derived rather than stored, so it recomputes whenever any state it reads
    // changes. The change callbacks read it right after writing a field, so onEnableButton
    // receives a value that already includes the new input.
    val isEnableNextButton = remember {
        derivedStateOf {
            // The flag checks only that each field is filled in, not that it is valid. Month and
            // year also count as unset when they equal the localized "month" or "year" placeholder
            // text, so a picker still showing its placeholder keeps the flag false.
            getCreditCardNumber(creditCardNumber).isNotNullOrEmpty()
                    && getMonthValue(valueMonthSelected).isNotNullOrEmpty()
                    && getMonthValue(valueMonthSelected) !=
                    context.getString(R.string.month)
                    && getYearValue(valueYearSelected).isNotNullOrEmpty()
                    && getYearValue(valueYearSelected) != context.getString(R.string.year)
                    && getCreditCardHolderName(creditCardHolderName).isNotNullOrEmpty()
                    && getSecurityRegisteredCode(securityRegisteredCode).isNotEmpty()
        }
    }

    // Keyed on Unit, this effect starts once when the form enters composition and is cancelled
    // when it leaves. The running block keeps the onSubmit, focusManager and context it captured
    // at that point, and later parameter changes do not restart it. If the flow is null, the safe
    // call skips collect and the effect ends at once.
    LaunchedEffect(Unit) {
        interactCardFormFlow?.collect {
            when (it) {
                InteractionCardAction.Submit -> {
                    // validateAll resets all error texts, clears focus and then shows fresh
                    // errors. onSubmit runs only when all four checks pass, and it receives the
                    // raw field values in the order number, year, month, name, code.
                    if (validateAll(
                            focusManager,
                            creditCardNumberError,
                            creditCardExpireDateError,
                            creditCardHolderNameError,
                            securityCodeNewCardError,
                            context,
                            creditCardNumber,
                            valueYearSelected,
                            valueMonthSelected,
                            creditCardHolderName,
                            securityRegisteredCode
                        )
                    ) {
                        onSubmit(
                            getCreditCardNumber(creditCardNumber),
                            getYearValue(valueYearSelected),
                            getMonthValue(valueMonthSelected),
                            getCreditCardHolderName(creditCardHolderName),
                            getSecurityRegisteredCode(securityRegisteredCode)
                        )
                    }
                }

                // Only the five entered values and the four error texts are reset. The open/closed
                // state of the month and year lists is left as it was.
                InteractionCardAction.ClearData -> {
                    clearDataNewCard(
                        creditCardNumber,
                        creditCardHolderName,
                        securityRegisteredCode,
                        valueMonthSelected,
                        valueYearSelected,
                    )
                    // Errors are cleared along with the data, so no message stays under an empty
                    // field.
                    clearErrorText(
                        creditCardNumberError,
                        creditCardExpireDateError,
                        creditCardHolderNameError,
                        securityCodeNewCardError
                    )
                }

                else -> {}
            }
        }
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        RSCreditCardNumber(
            creditCardNumber = getCreditCardNumber(creditCardNumber),
            focusManager = focusManager,
            onCardNameChange = remember(creditCardNumber, onEnableButton, isEnableNextButton) {
                { newValue ->
                    setCreditCardNumber(creditCardNumber, newValue)
                    // The current enable state is pushed to the caller on every keystroke, so the
                    // caller's button tracks the form without reading its state directly.
                    onEnableButton(
                        getEnableNextButton(isEnableNextButton)
                    )
                }
            },
            titleStyle = RSTextStyle.Label,
            required = true,
            readOnly = isDisableForm
        )
        // The 8dp gap and the message appear only while the error text is non-empty. An empty
        // string is the "no error" value used throughout the file.
        if (getCreditCardNumberError(creditCardNumberError).isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                getCreditCardNumberError(creditCardNumberError),
                Modifier.fillMaxWidth(),
                TextAlign.Start,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(17.dp))
        // Month and year are two RSMonthDay pickers that share the row through weight(1f). Each
        // keeps its own open flag and selected value but shares the one expiry error state.
        RSCreditExpirationDate(true, RSTextStyle.Label) {
            RSMonthDay(
                initValue = getMonthValue(valueMonthSelected),
                placeholder = stringResource(R.string.month),
                listMonthDay = montySelectionList,
                showMonthDay = getShowMonth(isShowMonth),
                readOnly = isDisableForm,
                R.color.normal_text,
                modifier = Modifier.weight(1f),
                onAction = remember(isShowMonth, valueMonthSelected, onEnableButton,isEnableNextButton) {
                    { monthDayAction ->
                        when (monthDayAction) {
                            // The picker's actions map onto its open flag: ChooseMonthDay opens
                            // the list and CloseMonthDayList closes it.
                            ChooseMonthDayAction.ChooseMonthDay -> {
                                setShowMonth(isShowMonth, true)
                            }

                            ChooseMonthDayAction.CloseMonthDayList -> {
                                setShowMonth(isShowMonth, false)
                            }

                            is ChooseMonthDayAction.SelectMonthDay -> {
                                // A selection stores the chosen text, closes the list and then
                                // reports the enable state. The order matters: the store must
                                // happen first so the derived flag sees the new month.
                                setMonthValue(valueMonthSelected, monthDayAction.value)
                                setShowMonth(isShowMonth, false)
                                onEnableButton(
                                    getEnableNextButton(isEnableNextButton)
                                )
                            }
                        }
                    }
                },
                false,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The year picker mirrors the month picker but uses the year state and the year list,
            // copied with toList().
            RSMonthDay(
                initValue = getYearValue(valueYearSelected),
                placeholder = stringResource(R.string.year),
                listMonthDay = yearSelectionList.toList(),
                showMonthDay = getShowYear(isShowYear),
                readOnly = isDisableForm,
                R.color.normal_text,
                modifier = Modifier.weight(1f),
                onAction = remember(isShowYear, valueYearSelected, onEnableButton,isEnableNextButton) {
                    { monthDayAction ->
                        when (monthDayAction) {
                            ChooseMonthDayAction.ChooseMonthDay -> {
                                setShowYear(isShowYear, true)
                            }

                            ChooseMonthDayAction.CloseMonthDayList -> {
                                setShowYear(isShowYear, false)
                            }

                            is ChooseMonthDayAction.SelectMonthDay -> {
                                // The value is stored before the flag is read, for the same reason
                                // as in the month handler.
                                setYearValue(valueYearSelected, monthDayAction.value)
                                setShowYear(isShowYear, false)
                                onEnableButton(
                                    getEnableNextButton(isEnableNextButton)
                                )
                            }
                        }
                    }
                },
                false,
            )
        }
        // One message covers both month and year problems, because all expiry checks write to
        // creditCardExpireDateError.
        if (getCreditCardExpireDateError(creditCardExpireDateError).isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                getCreditCardExpireDateError(
                    creditCardExpireDateError
                ),
                Modifier.fillMaxWidth(),
                TextAlign.Start,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(17.dp))
        RSCreditCardHolderName(
            creditCardHolderName = getCreditCardHolderName(creditCardHolderName),
            focusManager = focusManager,
            onHolderNameChange = remember(creditCardHolderName,onEnableButton,isEnableNextButton) {
                { newValue ->
                    setCreditCardHolderName(creditCardHolderName, newValue)
                    onEnableButton(
                        getEnableNextButton(isEnableNextButton)
                    )
                }
            },
            titleStyle = RSTextStyle.Label,
            required = true,
            readOnly = isDisableForm
        )
        if (getCreditCardHolderNameError(creditCardHolderNameError).isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                getCreditCardHolderNameError(
                    creditCardHolderNameError
                ),
                Modifier.fillMaxWidth(),
                TextAlign.Start,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(17.dp))
        RSSecurityCode(
            securityCode =getSecurityRegisteredCode(securityRegisteredCode),
            focusManager = focusManager,
            onSecurityCodeChange = remember(securityRegisteredCode,onEnableButton,isEnableNextButton) {
                { newValue ->
                    setSecurityRegisteredCode( securityRegisteredCode, newValue)
                    onEnableButton(
                        getEnableNextButton(isEnableNextButton)
                    )
                }
            },
            titleStyle = RSTextStyle.Label,
            required = true,
            readOnly = isDisableForm
        )
        // The security code error works like the other fields: it is shown only when non-empty and
        // is set only by validateNewCardSecurityCode.
        if (getSecurityCodeNewCardError( securityCodeNewCardError).isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                getSecurityCodeNewCardError(
                    securityCodeNewCardError
                ),
                Modifier.fillMaxWidth(),
                TextAlign.Start,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Unlike the other accessors, this one takes the state as a plain parameter rather than as a
 * receiver. Call sites use the same getX(state) form for both kinds, which Kotlin allows for
 * function types with a receiver.
 */
private val getCreditCardNumber: (creditCardNumber: MutableState<String>) -> String = {
    it.value
}
/**
 * Each accessor below simply reads or writes .value on the state it receives. Writing through a
 * setter triggers recomposition of every reader, including the derived enable flag.
 */
private val getCreditCardNumberError: MutableState<String>.() -> String = {
    this.value
}
private val getCreditCardHolderName: MutableState<String>.() -> String = {
    this.value
}
private val getCreditCardHolderNameError: MutableState<String>.() -> String = {
    this.value
}
private val getShowMonth: MutableState<Boolean>.() -> Boolean = {
    this.value
}
/**
 * Setting true opens the month list and setting false closes it; the value is read back through
 * getShowMonth as showMonthDay.
 */
private val setShowMonth: MutableState<Boolean>.(Boolean) -> Unit = {
    this.value = it
}
private val getMonthValue: MutableState<String>.() -> String = {
    this.value
}
private val getCreditCardExpireDateError: MutableState<String>.() -> String = {
    this.value
}
private val getShowYear: MutableState<Boolean>.() -> Boolean = {
    this.value
}
private val setShowYear: MutableState<Boolean>.(Boolean) -> Unit = {
    this.value = it
}
private val getYearValue: MutableState<String>.() -> String = {
    this.value
}
private val getSecurityRegisteredCode: MutableState<String>.() -> String = {
    this.value
}
private val getSecurityCodeNewCardError: MutableState<String>.() -> String = {
    this.value
}
/**
 * Reading the derived state's value outside composition still returns the current result,
 * recomputed if any state it depends on has changed.
 */
private val getEnableNextButton: State<Boolean>.() -> Boolean = {
    this.value
}
/**
 * This reads the same value as getYearValue and is used only inside validateExpireDate.
 */
private val getYearValueSelected:MutableState<String>.()->String={
    this.value
}

private val setSecurityCodeNewCardError: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setCreditCardHolderName: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setCreditCardNumberError: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setSecurityRegisteredCode: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setMonthValue: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setYearValue: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setExpireDateError: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setCreditCardNumber: MutableState<String>.(String) -> Unit = {
    this.value =it
}
private val setCreditCardHolderNameError: MutableState<String>.(String) -> Unit = {
    this.value =it
}


/**
 * All four error texts are set to empty, which hides every message and its spacer.
 */
private val clearErrorText: (
    creditCardNumberError: MutableState<String>,
    creditCardExpireDateError: MutableState<String>,
    creditCardHolderNameError: MutableState<String>,
    securityCodeNewCardError: MutableState<String>,
) -> Unit = { creditCardNumberError, creditCardExpireDateError, creditCardHolderNameError, securityCodeNewCardError ->
    creditCardNumberError.setCreditCardNumberError("")
    creditCardExpireDateError.setExpireDateError("")
    creditCardHolderNameError.setCreditCardHolderNameError("")
    securityCodeNewCardError.setSecurityCodeNewCardError("")
}
/**
 * All five entered values are set to empty. Empty month and year then fail the non-empty checks of
 * the enable flag, and the pickers receive "" as initValue.
 */
private val clearDataNewCard: (
    creditCardNumber: MutableState<String>,
    creditCardHolderName: MutableState<String>,
    securityRegisteredCode: MutableState<String>,
    valueMonthSelected: MutableState<String>,
    valueYearSelected: MutableState<String>,
) -> Unit = { creditCardNumber, creditCardHolderName, securityRegisteredCode, valueMonthSelected, valueYearSelected ->
    creditCardNumber.setCreditCardNumber("")
    creditCardHolderName.setCreditCardHolderName("")
    securityRegisteredCode.setSecurityRegisteredCode("")
    valueMonthSelected.setMonthValue("")
    valueYearSelected.setYearValue("")

}
/**
 * The checks run in order and stop at the first failure: an empty number gives the blank error,
 * and a non-empty number that fails isCardNumberValid gives the invalid error. On success nothing
 * is written, so the error cleared earlier by validateAll stays empty.
 */
private val validateCardNumber: (
    context: Context,
    creditCardNumber: MutableState<String>,
    creditCardNumberError: MutableState<String>
) -> Boolean = { context, creditCardNumber, creditCardNumberError ->
    if (getCreditCardNumber(creditCardNumber).isEmpty()) {
        val error = context.getString(R.string.error_card_num_blank)
        creditCardNumberError.setCreditCardNumberError(error)
        false
    } else if (!getCreditCardNumber(creditCardNumber).isCardNumberValid()) {
        // This branch is reached only for non-empty input, so the blank and invalid messages never
        // both apply.
        val error = context.getString(R.string.error_card_num_invalid)
        creditCardNumberError.setCreditCardNumberError(error)
        false
    } else true
}
/**
 * Returns false and sets one error when the year or month is unset, or when the chosen expiry lies
 * before the current month. Both missing checks write to the same state, so if both are unset the
 * month message, written last, is the one shown.
 */
private val validateExpireDate: (
    context: Context,
    valueYearSelected: MutableState<String>,
    creditCardExpireDateError: MutableState<String>,
    valueMonthSelected: MutableState<String>,
) -> Boolean = { context, valueYearSelected, creditCardExpireDateError, valueMonthSelected ->
    var isValid = true
    val isYearNotSet = getYearValueSelected(valueYearSelected).run {
        // A year counts as unset if it is empty or still equals the localized placeholder that the
        // picker displays.
        this == context.getString(R.string.year) || isEmpty()
    }
    if (isYearNotSet) {
        // The function keeps going after a missing year, so a missing month can still overwrite
        // the message.
        isValid = false
        val error = context.getString(R.string.error_year_not_set)
        creditCardExpireDateError.setExpireDateError(error)
    }
    val isMonthNotSet = getMonthValue(valueMonthSelected).run {
        this == context.getString(R.string.month) || isEmpty()
    }
    if (isMonthNotSet) {
        // Once the year or month check fails, isValid stays false and the date comparison below is
        // skipped. The toInt calls there therefore never see empty or placeholder text.
        isValid = false
        val error = context.getString(R.string.error_month_not_set)
        creditCardExpireDateError.setExpireDateError(error)
    }
    if (isValid) {
        // The selected year is two digits; the expiry must not lie before the current month
        val inputYear = (getYearValueSelected(valueYearSelected).toInt() + 2000)
        // toInt requires the stored month and year to be plain digit strings; any other text would
        // throw NumberFormatException.
        val inputMonth = (getMonthValue(valueMonthSelected).toInt())
        val currentTime = Calendar.getInstance()
        val currentYear = currentTime.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month values being
        // compared.
        val currentMonth = currentTime.get(Calendar.MONTH) + 1
        // A later year always passes. In the same year the month must be the current one or later:
        // with the current month 6, a selected month of 5 fails and 6 passes. A selected year text
        // of "30" is compared as 2030.
        isValid = inputYear > currentYear || (inputYear == currentYear && inputMonth >= currentMonth)
        if (!isValid) {
            val error = context.getString(R.string.error_expire_data_invalid)
            creditCardExpireDateError.setExpireDateError(error)
        }
    }
    isValid
}
/**
 * Only emptiness is checked here; any non-empty holder name is accepted.
 */
private val validateCardName: (
    context: Context,
    creditCardHolderName: MutableState<String>,
    creditCardHolderNameError: MutableState<String>
) -> Boolean = { context, creditCardHolderName, creditCardHolderNameError ->
    if (getCreditCardHolderName(creditCardHolderName).isEmpty()) {
        val error = context.getString(R.string.error_card_name_blank)
        creditCardHolderNameError.setCreditCardHolderNameError(error)
        false
    } else true
}

/**
 * Works like validateCardNumber: empty gives the blank error, and a non-empty code that fails
 * validateSecurityCode gives the invalid error. Only the first failing case writes a message.
 */
private val validateNewCardSecurityCode: (
    context: Context,
    securityRegisteredCode: MutableState<String>,
    securityCodeNewCardError: MutableState<String>
) -> Boolean = { context, securityRegisteredCode, securityCodeNewCardError ->
    if (getSecurityRegisteredCode(securityRegisteredCode).isEmpty()) {
        val error = context.getString(R.string.error_securty_code_blank)
        securityCodeNewCardError.setSecurityCodeNewCardError(error)
        false
    } else if (!getSecurityRegisteredCode(securityRegisteredCode).validateSecurityCode()) {
        // This is reached only when the code is non-empty but rejected by validateSecurityCode.
        val error = context.getString(R.string.error_security_code_invalid)
        securityCodeNewCardError.setSecurityCodeNewCardError(error)
        false
    } else true
}
/**
 * Clears old errors before validating, so a field that now passes shows no stale message, and
 * clears focus. Each validator's result is stored in a val before the final &&, so all four always
 * run and every failing field shows its error at once, not just the first one.
 */
private val validateAll: (
    manager: FocusManager,
    creditCardNumberError: MutableState<String>,
    creditCardExpireDateError: MutableState<String>,
    creditCardHolderNameError: MutableState<String>,
    securityCodeNewCardError: MutableState<String>,
    context: Context,
    creditCardNumber: MutableState<String>,
    valueYearSelected: MutableState<String>,
    valueMonthSelected: MutableState<String>,
    creditCardHolderName: MutableState<String>,
    securityRegisteredCode: MutableState<String>,
) -> Boolean =
    { manager, creditCardNumberError, creditCardExpireDateError,
      creditCardHolderNameError, securityCodeNewCardError,
      context, creditCardNumber, valueYearSelected,
      valueMonthSelected, creditCardHolderName,
      securityRegisteredCode ->
        clearErrorText(
            creditCardNumberError,
            creditCardExpireDateError,
            creditCardHolderNameError,
            securityCodeNewCardError
        )
        manager.clearFocus()
        val creditCardNumberValid = validateCardNumber(context, creditCardNumber, creditCardNumberError)
        val creditExpireDataValid = validateExpireDate(
            context,
            valueYearSelected,
            creditCardExpireDateError,
            valueMonthSelected
        )
        val creditHolderNameValid = validateCardName(context, creditCardHolderName, creditCardHolderNameError)
        val newCreditCvvValid = validateNewCardSecurityCode(
            context, securityRegisteredCode,
            securityCodeNewCardError
        )
        creditCardNumberValid && creditExpireDataValid && creditHolderNameValid && newCreditCvvValid
    }
