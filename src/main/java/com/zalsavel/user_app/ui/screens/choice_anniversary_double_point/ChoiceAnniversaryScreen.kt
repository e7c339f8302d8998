/*
 * Shows the anniversary double-point screen: the currently specified benefit month, a button that
 * loads the months that can be chosen, and a selector that saves the choice. On first composition
 * it asks the view model for the specified month. The button starts the months load, and the
 * selector's onSelect starts the save. Each of the three view-model UiState values is handled
 * separately: Loading shows a loading dialog, a non-common error shows an alert whose dismissal
 * calls a reset method, and Success feeds currentBenefitMonth, the local state that the page
 * displays and that the selector opens on.
 */
package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.specifiable_benefit_month_selector.SpecifiableBenefitMonthSelector
import com.zalsavel.user_app.view_models.ChoiceAnniversaryViewModel

import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner

/**
 * Row-scoped slot content: a full-width, centered, secondary-style text of the target
 * year-and-month prompt at 13sp, for any parameter that takes a RowScope lambda.
 */
val setTargetYearAndMonthText: @Composable (RowScope.() -> Unit) = {
    RSText(
        stringResource(R.string.set_target_year_and_month),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
    )
}

@Composable
fun ChoiceAnniversaryScreen(
    navController: NavHostController,
    model: ChoiceAnniversaryViewModel = viewModel()
) {
    val scrollState = rememberScrollState()

    val getSpecifiedBenefitMonthUiState by model.getSpecifiedBenefitMonthUiState
    val getSpecifiableBenefitMonthsUiState by model.getSpecifiableBenefitMonthsUiState
    val setSpecifiedBenefitMonthUiState by model.setSpecifiedBenefitMonthUiState
    // Local copy of the displayed month. It starts at year 0 and month 0, the not-set marker
    // checked below, and is overwritten from the get and set Success states. Being remembered, it
    // goes back to 0/0 if the screen leaves composition and returns.
    var currentBenefitMonth by remember { mutableStateOf(UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner(0, 0)) }

    // Keyed on Unit, so the fetch of the already specified month runs once per entry into
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        model.getSpecifiedBenefitMonth()
    }

    RSScreenWithBackground {
        Column(modifier = Modifier.fillMaxSize()) {
            RSTitleWithBackButton(
                title = stringResource(id = R.string.choice_anniversary_double_points_screen),
                onBackClick = { navController.popBackStack() }
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(42.dp))

                RSText(
                    text = stringResource(id = R.string.choice_anniversary_double_points_hint),
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 20.sp
                )

                Spacer(modifier = Modifier.height(50.dp))

                // Year and month 0 mean no month has been specified yet.
                if (currentBenefitMonth.year == 0 && currentBenefitMonth.month == 0) {
                    RSText(
                        text = stringResource(id = R.string.current_target_year, stringResource(id = R.string.not_setting)),
                        lineHeight = 20.sp
                    )
                } else {
                    // Year and month are passed in that order to the format resource, and its
                    // result fills the current target text.
                    RSText(
                        text = stringResource(id = R.string.current_target_year, stringResource(id = R.string.specified_benefit_month_format, currentBenefitMonth.year, currentBenefitMonth.month)),
                        lineHeight = 20.sp
                    )
                }

                Spacer(modifier = Modifier.height(50.dp))

                // The button does not open the selector itself. It only starts the months request,
                // and the selector appears once that state is Success with a non-empty list.
                RSButton(
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 69.dp)
                        .fillMaxWidth(),
                    onClick = {
                        model.getSpecifiableBenefitMonths()
                    }
                ) {
                    RSText(text = stringResource(id = R.string.select_benefit_month))
                }

                Spacer(modifier = Modifier.height(60.dp))

                RSText(
                    text = stringResource(id = R.string.choice_anniversary_double_points_notes),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 20.sp
                )
            }
        }

        // Errors for which isCommonError() returns true get no alert from this screen. Other
        // errors show an alert, and dismissing it calls the matching reset method. The same
        // pattern repeats for the other two states.
        when(getSpecifiedBenefitMonthUiState) {
            is UiState.Error -> {
                val errorMsg = (getSpecifiedBenefitMonthUiState as UiState.Error).errorMsg
                if(!(getSpecifiedBenefitMonthUiState as UiState.Error).isCommonError()) {
                    RSErrorAlert(message = errorMsg) {
                        model.resetSpecifiedBenefitMonthUiState()
                    }
                }
            }
            is UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                // Runs once when the Success branch enters composition and copies the loaded month
                // into local state. A null year or month becomes 0, so a response with both fields
                // null gives 0/0, which the text above shows as not set.
                LaunchedEffect(Unit) {
                    (getSpecifiedBenefitMonthUiState as UiState.Success).data?.let {
                        currentBenefitMonth = UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner(
                            year = it.year ?: 0,
                            month = it.month ?: 0
                        )
                    }
                }
            }
            else -> {}
        }

        when(getSpecifiableBenefitMonthsUiState) {
            is UiState.Error -> {
                val errorMsg = (getSpecifiableBenefitMonthsUiState as UiState.Error).errorMsg
                if(!(getSpecifiableBenefitMonthsUiState as UiState.Error).isCommonError()) {
                    RSErrorAlert(message = errorMsg) {
                        model.resetSpecifiableBenefitMonthsUiState()
                    }
                }
            }
            is UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                val benefitMonths = (getSpecifiableBenefitMonthsUiState as UiState.Success).data

                // A null or empty list leaves no selector on screen, even though the request
                // succeeded.
                benefitMonths?.let {
                    if (it.isNotEmpty()) {
                        // initMonth is the currently displayed month, so the selector opens on it.
                        // Choosing a month starts the save, and closing resets the months state.
                        SpecifiableBenefitMonthSelector(
                            initMonth = currentBenefitMonth,
                            groupedSpecifiableBenefitMonths = it,
                            onSelect = { month ->
                                model.setSpecifiedBenefitMonth(month)
                            },
                            onClose = {model.resetSpecifiableBenefitMonthsUiState()}
                        )
                    }
                }
            }
            else -> {}
        }

        when(setSpecifiedBenefitMonthUiState) {
            is UiState.Error -> {
                val errorMsg = (setSpecifiedBenefitMonthUiState as UiState.Error).errorMsg
                if(!(setSpecifiedBenefitMonthUiState as UiState.Error).isCommonError()) {
                    RSErrorAlert(message = errorMsg) {
                        model.resetSetSpecifiedBenefitMonthUiState()
                    }
                }
            }

            is UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                (setSpecifiedBenefitMonthUiState as UiState.Success).data?.let {
                    // The month returned by the set call replaces the displayed one. This
                    // assignment runs on every composition while the state stays Success with
                    // non-null data.
                    currentBenefitMonth = it
                }
            }

            else -> {}
        }
    }
}
