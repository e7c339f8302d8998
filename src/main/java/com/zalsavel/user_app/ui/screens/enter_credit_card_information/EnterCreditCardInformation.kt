/*
 * Shows a form where the user either keeps a registered credit card and types its security code,
 * or enters another card's number, expiry month and day, and holder name. One boolean state,
 * selectCreditCard, drives both radio options. Through the derived enableUseAnother it also
 * decides which group of fields is editable, while the other group is read-only. The open flags
 * for the month and day dropdowns use rememberSaveable, while the typed texts and selections use
 * plain remember. Confirm navigates to the ConfirmPaymentInfo route, and the round icon button
 * pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.enter_credit_card_information

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckboxRadio
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSCreditCardHolderName
import com.zalsavel.user_app.ui.components.RSCreditCardNumber
import com.zalsavel.user_app.ui.components.RSCreditExpirationDate
import com.zalsavel.user_app.ui.components.RSMonthDay
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSSecurityCode
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.checkout.components.ChooseMonthDayAction
import com.zalsavel.user_app.utils.CreditCardUtils

@Composable
fun EnterCreditCardInformationScreen(
    navController: NavHostController
){
    // A single focus manager is shared by the security code, card number and holder name fields,
    // so all three act on the same screen focus.
    val focusMgr = LocalFocusManager.current

    val scrollState = rememberScrollState()

    // True means the registered card option is chosen and false means another card. One radio
    // reads this value directly and the other reads its negation, so exactly one of them shows as
    // checked.
    val selectCreditCard = remember { mutableStateOf(true) }

    // These start empty and live only while this composable stays in composition, because remember
    // is not restored after activity recreation. The rememberSaveable month and day flags, by
    // contrast, are restored.
    var securityRegisteredCode by remember { mutableStateOf("") }
    var creditCardNumber by remember { mutableStateOf("") }
    var creditCardHolderName by remember { mutableStateOf("") }

    // True while the month dropdown is open. RSMonthDay receives it as showMonthDay, and only the
    // onAction handler below changes it.
    val month = rememberSaveable { mutableStateOf(false) }
    // Holds the chosen month as text and stays empty until a SelectMonthDay action arrives. It is
    // fed back to the picker as initValue.
    var monthSelection by remember { mutableStateOf("") }

    val day = rememberSaveable { mutableStateOf(false) }
    var daySelection by remember { mutableStateOf("") }

    // derivedStateOf recomputes only when selectCreditCard changes, and readers recompose only
    // when the result flips. For example, selectCreditCard going from true to false turns this to
    // true: the security code becomes read-only and the new-card fields become editable.
    val enableUseAnother by remember { derivedStateOf {
        !selectCreditCard.value
    } }

    // Both lists come from CreditCardUtils and are rebuilt on every recomposition because they are
    // not wrapped in remember. The day picker's list comes from makeYearSelectionList.
    val monthList = CreditCardUtils.makeMonthSelectionList()
    val dayList = CreditCardUtils.makeYearSelectionList()

    RSScreenWithBackground(
        padding = PaddingValues(
            start = 14.dp,
            end = 14.dp,
            top = 20.dp,
            bottom = 38.dp
        )
    ) {
        // fillMaxSize combined with verticalScroll lets the whole form scroll when the card is
        // taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            RSText(
                text = stringResource(id = R.string.purchase_coupon_title),
                modifier = Modifier.fillMaxWidth(),
                textSize = 22.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(height = 32.dp))

            RSPrimaryCard(
                PaddingValues(
                    start = 15.dp,
                    top = 40.dp,
                    end = 15.dp,
                    bottom = 22.dp
                )
            ) {

                RSText(
                    text = stringResource(id = R.string.enter_credit_card_information),
                    textSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    rsTextStyle = RSTextStyle.Normal
                )

                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.normal_text)
                )

                Spacer(modifier = Modifier.height(height = 40.dp))

                // The title joins the string resource, a newline and a fixed masked number, so it
                // renders on two lines spaced by the 28sp lineHeight.
                RSCheckboxRadio(
                    title = stringResource(id = R.string.registered_credit_card_info) +
                            "\n21XX-XXXX-XXXX-1111",
                    checked = selectCreditCard.value,
                    style = RSTextStyle.Label,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp
                ) {
                    // This flips the value instead of setting it to true. Tapping this option
                    // while it is already checked therefore unchecks it and switches the form to
                    // the other-card mode.
                    selectCreditCard.value = !selectCreditCard.value
                }

                Spacer(modifier = Modifier.height(10.dp))

                // readOnly follows enableUseAnother, so the security code can be typed only while
                // the registered card option is selected.
                RSSecurityCode(
                    securityCode = securityRegisteredCode,
                    focusManager = focusMgr,
                    onSecurityCodeChange = {
                        securityRegisteredCode = it
                    },
                    titleStyle = RSTextStyle.Label,
                    required = false,
                    readOnly = enableUseAnother
                )

                Spacer(modifier = Modifier.height(10.dp))

                RSClickableText(
                    text = stringResource(id = R.string.wht_security_code),
                    modifier = Modifier.fillMaxWidth(),
                    clickableText = stringResource(id = R.string.wht_security_code),
                    fontSize = 12.sp,
                    textColor = colorResource(id = R.color.normal_text),
                    onClick = {

                })

                Spacer(modifier = Modifier.height(40.dp))

                RSCheckboxRadio(
                    title = stringResource(id = R.string.use_other_credit_card),
                    checked = !selectCreditCard.value,
                    style = RSTextStyle.Label,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp
                ) {
                    // This is the same flip as the first radio. Tapping this option while it is
                    // checked returns the form to the registered card mode.
                    selectCreditCard.value = ! selectCreditCard.value
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Editable only in other-card mode, which is the inverse of the security-code
                // field. The callback parameter is named onCardNameChange, but it stores the typed
                // text into creditCardNumber.
                RSCreditCardNumber(
                    creditCardNumber = creditCardNumber,
                    focusManager = focusMgr,
                    onCardNameChange = {
                        creditCardNumber = it
                    },
                    titleStyle = RSTextStyle.Label,
                    required = true,
                    readOnly = !enableUseAnother
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Expiration date control box
                RSCreditExpirationDate(
                    required = true,
                    titleStyle = RSTextStyle.Label
                ) {

                    // Both pickers carry a weight of 1f, so they share the space left after the
                    // 4dp spacer equally.
                    RSMonthDay(
                        initValue = monthSelection,
                        placeholder = stringResource(id = R.string.month),
                        listMonthDay = monthList,
                        showMonthDay = month.value,
                        readOnly = !enableUseAnother,
                        dropdownTint = R.color.normal_text,
                        modifier = Modifier.weight(weight = 1f),
                        onAction = {

                        if (enableUseAnother) {

                            // Actions are handled only when enableUseAnother is true, so in
                            // registered-card mode every tap is ignored and the list never opens.
                            // Trace: ChooseMonthDay sets month to true, and the picker recomposes
                            // with showMonthDay true. SelectMonthDay then stores the value and
                            // sets it back to false.
                            when (it) {

                                is ChooseMonthDayAction.ChooseMonthDay -> {
                                    month.value = true
                                }
                                is ChooseMonthDayAction.SelectMonthDay -> {

                                    // toString turns whatever value the action carries into the
                                    // text shown as initValue on the next recomposition.
                                    monthSelection = it.value.toString()
                                    month.value = false
                                }
                                is ChooseMonthDayAction.CloseMonthDayList -> {
                                    month.value = false
                                }

                            }
                        }

                    })

                    Spacer(modifier = Modifier.width(width = 4.dp))

                    RSMonthDay(
                        initValue = daySelection,
                        placeholder = stringResource(id = R.string.day),
                        listMonthDay = dayList,
                        showMonthDay = day.value,
                        readOnly = !enableUseAnother,
                        dropdownTint = R.color.normal_text,
                        modifier = Modifier.weight(weight = 1f),
                        onAction = {

                        if (enableUseAnother) {
                            // This follows the same pattern as the month picker, but uses its own
                            // day flag and daySelection. Opening one picker therefore leaves the
                            // other picker's open state unchanged.
                            when (it) {
                                is ChooseMonthDayAction.ChooseMonthDay -> {
                                    day.value = true
                                }
                                is ChooseMonthDayAction.SelectMonthDay -> {

                                    daySelection = it.value.toString()
                                    day.value = false
                                }
                                is ChooseMonthDayAction.CloseMonthDayList -> {
                                    day.value = false
                                }
                            }
                        }


                    })

                }

                Spacer(modifier = Modifier.height(10.dp))

                // Like the card number, the holder name can only be edited when the other-card
                // option is selected.
                RSCreditCardHolderName(
                    creditCardHolderName = creditCardHolderName,
                    focusManager = focusMgr,
                    onHolderNameChange = {
                        creditCardHolderName = it
                    },
                    titleStyle = RSTextStyle.Label,
                    required = true,
                    readOnly = !enableUseAnother
                )

                Spacer(modifier = Modifier.height(40.dp))

                // The click navigates to the ConfirmPaymentInfo path with no arguments. The button
                // stays enabled whatever the form contains, and none of the field values leave
                // this composable.
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.ConfirmPaymentInfo.path)
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 37.dp),
                    enabled = true,
                    height = 43.dp
                ) {
                    RSText(text = stringResource(id = R.string.confirm))
                }
            }

        }

        // popBackStack returns to whichever destination sits below this screen on the navigation
        // back stack.
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic)
        ) {
            navController.popBackStack()
        }
    }
}
