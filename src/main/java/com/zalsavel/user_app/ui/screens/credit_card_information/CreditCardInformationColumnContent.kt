/*
 * Bundles the card-payment screen's state holders, view model and helpers so that a column can
 * draw its body through one ColumnScope extension. Content picks one of two views. The points-only
 * view gets just the point info, the view model and the timeout-dialog flag, while the card view
 * gets every field. Both views receive the same showTimeOutDialog state object that the caller
 * holds.
 */
package com.zalsavel.user_app.ui.screens.credit_card_information

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import com.zalsavel.user_app.models.ui_states.CreditCardSelect
import com.zalsavel.user_app.view_models.CreditCardInformationViewModel
import kotlinx.coroutines.CoroutineScope
import org.openapitools.client.models.PointInfo

/**
 * The MutableState fields are shared references, not copies, so a value set through any of them is
 * seen wherever the same state object is read.
 */
class CreditCardInformationColumnContent(
    private val viewModel: CreditCardInformationViewModel,
    private val pointInfo: PointInfo?,
    private val showTimeOutDialog: MutableState<Boolean>,
    private val registeredCardMaskedNumber: MutableState<String>,
    private val creditCardSelect: MutableState<CreditCardSelect>,
    private val coroutineScope: CoroutineScope,
    private val focusManager: FocusManager,
    private val securityRegisteredCodeError: MutableState<String>,
    private val securityRegisteredCode: MutableState<String>,
    private val showWhtSecurityCode: MutableState<Boolean>,
    private val enableButtonForNewCard: MutableState<Boolean>,
    private val enableButtonPay: State<Boolean>,
    private val context: Context,
    private val scrollState: ScrollState,
    private val cardSeq: MutableState<String>,
    private val registeredCardBrand: MutableState<String>
) {
    // Shows the points-only view when the whole amount is paid by points, otherwise the card form
    @Composable
    fun ColumnScope.Content() {
        // The check runs each time Content composes. pointInfo may be null and is passed to either
        // view unchanged.
        if (viewModel.isPayAllByPoint())
            PayAllPointView(pointInfo, viewModel, showTimeOutDialog)
        else {
            // Arguments are positional and must follow CreditCardView's parameter order. Several
            // of them are MutableState values of the same type, and the compiler would not catch a
            // swap between them.
            CreditCardView(
                registeredCardMaskedNumber,
                creditCardSelect,
                coroutineScope,
                focusManager,
                viewModel,
                securityRegisteredCodeError,
                securityRegisteredCode,
                showWhtSecurityCode,
                enableButtonForNewCard,
                enableButtonPay,
                pointInfo,
                showTimeOutDialog,
                context,
                scrollState,
                cardSeq,
                registeredCardBrand
            )
        }
    }

}
