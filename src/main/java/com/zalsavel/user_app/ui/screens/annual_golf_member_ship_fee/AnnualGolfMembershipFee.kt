/*
 * Lets a golf member pay the annual fee with points for the golf courses they are registered on.
 * On first composition the screen asks the view model for the member's golf information. When that
 * succeeds, setUpGolfCourses turns the response into shared checkbox state: a checkbox is shown
 * for each course in the response, and a course that is already paid is checked, locked and
 * relabelled. The user's checkbox toggles go through toggleEnableButtonNext, which enables the pay
 * button. Pressing the button sends the chosen course codes to postRegisterAnnualPayment, and a
 * successful payment navigates to the completion screen.
 */
package com.zalsavel.user_app.ui.screens.annual_golf_member_ship_fee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.AnnualGolfMembershipFeeViewModel
import org.openapitools.client.models.GolfMemberInfoResponse

@Composable
fun AnnualGolfMembershipFee(
    navController: NavController,
    viewModel: AnnualGolfMembershipFeeViewModel = viewModel()
) {
    // Each title state holds a string resource id, not text, so setUpGolfCourses can swap in the
    // "accepted" label for a paid course.
    val checkBoxPhoenixTitle = remember { mutableStateOf(R.string.title_checkbox_phoenix) }
    val checkBoxTomWatsonTitle = remember { mutableStateOf(R.string.title_checkbox_tomwatson) }
    val isCheckedPhoenix = remember { mutableStateOf(false) }
    val isCheckedTomWatson = remember { mutableStateOf(false) }
    val isEnableButtonNext = remember { mutableStateOf(false) }
    val isShowPhoenixCheckBox = remember { mutableStateOf(false) }
    val isShowTomWatsonCheckBox = remember { mutableStateOf(false) }
    val isEnablePhoenixCheckBox = remember { mutableStateOf(true) }
    val isEnableTomWatsonCheckBox = remember { mutableStateOf(true) }
    // This is a plain local and is not remembered, so every recomposition starts it as an empty
    // array. It only collects codes inside the button's click handler.
    var golfCourses = arrayOf<String>()

    val getGolfInformationUiState = viewModel.getGolfInformationUiState.value
    val postRegisterAnnualPaymentUiState = viewModel.postRegisterAnnualPaymentUiState.value

    // The Unit key means the information request runs once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getReservationInformation()
    }

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            RSTitleWithBackButton(title = stringResource(R.string.annual_golf_membership_fee),
                onBackClick = {
                    navController.navigate(NavRoute.Home.path) {
                        // Popping Home inclusively and using launchSingleTop leaves a single Home
                        // entry on the back stack instead of stacking a new one on top.
                        popUpTo(NavRoute.Home.path) { inclusive = true }
                        launchSingleTop = true
                    }
                })

            Spacer(modifier = Modifier.height(32.dp))

            RSPrimaryCard(contentPadding = PaddingValues(14.dp)) {
                Spacer(modifier = Modifier.height(50.dp))

                RSText(
                    text = stringResource(R.string.golf_member_cooperation_des),
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    textStyle = RSTextStyle.Normal
                )

                Spacer(modifier = Modifier.height(50.dp))

                Column(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The checkbox stays hidden until a successful response shows that the member
                    // has a Phoenix entry.
                    if (isShowPhoenixCheckBox.value) {
                        RSCheckbox(
                            text = stringResource(checkBoxPhoenixTitle.value),
                            checked = isCheckedPhoenix.value,
                            textStyle = RSTextStyle.Normal,
                            enable = isEnablePhoenixCheckBox.value,
                            onCheckedChange = {
                                if (isEnablePhoenixCheckBox.value) {
                                    isCheckedPhoenix.value = !isCheckedPhoenix.value
                                    // Button state is recomputed from both flags after every
                                    // toggle, so unchecking one box keeps the button enabled while
                                    // the other is still checked.
                                    toggleEnableButtonNext(
                                        isCheckedPhoenix,
                                        isCheckedTomWatson,
                                        isEnableButtonNext
                                    )
                                }
                            })

                    }

                    if (isShowTomWatsonCheckBox.value) {
                        RSCheckbox(
                            text = stringResource(checkBoxTomWatsonTitle.value),
                            checked = isCheckedTomWatson.value,
                            textStyle = RSTextStyle.Normal,
                            enable = isEnableTomWatsonCheckBox.value,
                            onCheckedChange = {
                                if (isEnableTomWatsonCheckBox.value) {
                                    isCheckedTomWatson.value = !isCheckedTomWatson.value
                                    toggleEnableButtonNext(
                                        isCheckedPhoenix,
                                        isCheckedTomWatson,
                                        isEnableButtonNext
                                    )
                                }
                            })
                    }
                }

                Spacer(modifier = Modifier.height(100.dp))

                RSButton(
                    onClick = {
                        if (isCheckedPhoenix.value) golfCourses += "1"
                        if (isCheckedTomWatson.value) golfCourses += "2"
                        viewModel.postRegisterAnnualPayment(golfCourses.joinToString(separator = ","))
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 37.dp),
                    enabled = isEnableButtonNext.value,
                    height = 43.dp,
                ) {
                    RSText(
                        text = stringResource(R.string.pay_with_point),
                        textAlign = TextAlign.Center,
                        textStyle = RSTextStyle.SemiBold,
                        fontSize = 16.sp,
                        color = Color.White
                    )
                }
            }
        }
    }

    // The information state and the payment state are handled in separate blocks, so a dialog from
    // each can appear in the same composition.
    when (getGolfInformationUiState) {
        is UiStateCheckInOut.Error -> {
            // Errors for which isCommonError() returns true get no dialog here. Confirming the
            // dialog calls resetState to clear the error.
            if (!getGolfInformationUiState.isCommonError()) {
                RSAlertDialog(
                    message = getGolfInformationUiState.errorMsg,
                    onConfirm = { viewModel.resetState() }
                )
            }
        }

        UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            // This branch runs on each recomposition while the state stays Success, so
            // setUpGolfCourses applies the response flags again every time. A Success with null
            // data changes nothing.
            getGolfInformationUiState.data?.let {
                setUpGolfCourses(
                    isShowPhoenixCheckBox,
                    isCheckedPhoenix,
                    isEnablePhoenixCheckBox,
                    checkBoxPhoenixTitle,
                    isEnableButtonNext,
                    isShowTomWatsonCheckBox,
                    isCheckedTomWatson,
                    isEnableTomWatsonCheckBox,
                    checkBoxTomWatsonTitle,
                    it
                )
            }
        }

        else -> {}
    }

    when (postRegisterAnnualPaymentUiState) {
        is UiStateCheckInOut.Error -> {
            if (!postRegisterAnnualPaymentUiState.isCommonError()) {
                RSAlertDialog(
                    message = postRegisterAnnualPaymentUiState.errorMsg,
                    onConfirm = { viewModel.resetState() }
                )
            }
        }

        UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            // resetState is called before navigating, as in the dialog confirm path.
            viewModel.resetState()
            navController.navigate(NavRoute.GolfMemberRegisterComplete.path)
        }

        else -> {}
    }
}

/**
 * This is composable only because the caller runs it in composition. It just writes the given
 * states. Each course present in the response counts as registered, and each paid course counts as
 * paid. Example: Phoenix is paid and TomWatson is unpaid, so paid = 1 and registered = 2, and the
 * button stays enabled. With no courses at all, 0 == 0 disables it.
 */
@Composable
private fun setUpGolfCourses(
    isShowPhoenixCheckBox: MutableState<Boolean>,
    isCheckedPhoenix: MutableState<Boolean>,
    isEnablePhoenixCheckBox: MutableState<Boolean>,
    checkBoxPhoenixTitle: MutableState<Int>,
    isEnableButtonNext: MutableState<Boolean>,
    isShowTomWatsonCheckBox: MutableState<Boolean>,
    isCheckedTomWatson: MutableState<Boolean>,
    isEnableTomWatsonCheckBox: MutableState<Boolean>,
    checkBoxTomWatsonTitle: MutableState<Int>,
    golfCourses: GolfMemberInfoResponse
) {
    // These two counters decide the final button state in the comparison at the end of this
    // function.
    var totalGolfCoursesAnnualPayment = 0
    var totalGolfCoursesRegisted = 0

    if (golfCourses.phoenix != null) {
        ++totalGolfCoursesRegisted
        isShowPhoenixCheckBox.value = true

        // Every course present in the response must carry annualPayment. A null value throws a
        // NullPointerException here.
        val isPhoenixAnnualPayment = golfCourses.phoenix!!.annualPayment!!
        if (isPhoenixAnnualPayment) {
            isCheckedPhoenix.value = true
            // A paid course is checked and disabled, so the user cannot deselect something that is
            // already settled.
            isEnablePhoenixCheckBox.value = false
            checkBoxPhoenixTitle.value = R.string.title_checkbox_phoenix_accepted
            // Enabling the button here covers a member with one paid and one unpaid course. The
            // final comparison switches it back off only when every registered course is paid.
            setAcceptButtonEnable(isEnableButtonNext)
            ++totalGolfCoursesAnnualPayment
        }
    } else {
        // The hide branch is set explicitly, not left at its default, so the visibility follows
        // the latest response.
        isShowPhoenixCheckBox.value = false
    }

    if (golfCourses.tomwatson != null) {
        ++totalGolfCoursesRegisted
        isShowTomWatsonCheckBox.value = true

        val isTomWatsonAnnualPayment = golfCourses.tomwatson!!.annualPayment!!
        if (isTomWatsonAnnualPayment) {
            isCheckedTomWatson.value = true
            isEnableTomWatsonCheckBox.value = false
            checkBoxTomWatsonTitle.value = R.string.title_checkbox_tomwatson_accepted
            setAcceptButtonEnable(isEnableButtonNext)
            ++totalGolfCoursesAnnualPayment
        }
    } else {
        isShowTomWatsonCheckBox.value = false
    }

    // Nothing left to pay when every registered course is already paid
    if (totalGolfCoursesAnnualPayment == totalGolfCoursesRegisted) {
        // For example, Phoenix paid with no TomWatson entry gives 1 == 1, so the button enabled
        // above is switched off again.
        setAcceptButtonDisable(isEnableButtonNext)
    }
}

/**
 * This pairs with setAcceptButtonDisable so that setUpGolfCourses changes the button only through
 * these two helpers.
 */
private fun setAcceptButtonEnable(isEnableButtonNext: MutableState<Boolean>) {
    isEnableButtonNext.value = true
}

private fun setAcceptButtonDisable(isEnableButtonNext: MutableState<Boolean>) {
    isEnableButtonNext.value = false
}

private fun toggleEnableButtonNext(
    isCheckedPhoenix: MutableState<Boolean>,
    isCheckedTomWatson: MutableState<Boolean>,
    isEnableButtonNext: MutableState<Boolean>
) {
    // The button is enabled while at least one course is checked. For example, Phoenix checked and
    // TomWatson unchecked gives true, and neither checked gives false.
    isEnableButtonNext.value = isCheckedPhoenix.value || isCheckedTomWatson.value
}
