/*
 * Shows a read-only quantity field with a dropdown of quantities, and sends every user choice out
 * as a ChooseQuantityAction through onAction. The caller owns both the open state and the
 * displayed quantity, so nothing changes here until it passes new arguments. After layout the
 * field reports its measured width, and that width sizes the dropdown. A clickable box laid over
 * the bottom of the field turns taps into the request to open the list.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField

/**
 * The initQuantity value is shown with the 枚 suffix appended, so an empty value still displays the
 * suffix instead of leaving the field blank for the placeholder.
 */
@Composable
fun ChooseQuantityField(
    initQuantity: String,
    listQuantity: List<Int>,
    showQuantity: Boolean,
    onAction: (ChooseQuantityAction) -> Unit
) {
    val density = LocalDensity.current
    // Starts at 0.dp and is only set once onGloballyPositioned has reported the field's size.
    var quantityFieldWidth by remember { mutableStateOf(0.dp) }

    // derivedStateOf reads quantityFieldWidth, so it follows width changes on its own; the
    // showQuantity key also rebuilds it each time the list opens or closes.
    val dropDownWidth by remember(showQuantity) {
        derivedStateOf {
            // For example, a 300dp-wide field gives a 294dp-wide dropdown.
            quantityFieldWidth - 6.dp
        }
    }

    // The Box lets the click overlay be stacked on top of the Column that holds the field.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onValueChange is empty because taps are caught by the overlay Box below.
            RSTextField(
                value = initQuantity + "枚",
                placeholder = stringResource(R.string.choose_quantity_coupon_placeholder),
                modifier = Modifier
                    .onGloballyPositioned { lyrCrd ->
                        quantityFieldWidth = with(density) { lyrCrd.size.width.toDp() }
                    },
                onValueChange = {},
                trailingIcon = ComposableSingletonsChooseQuantityFieldKt.lambda_1
            )


            DropdownMenu(
                expanded = showQuantity,
                onDismissRequest = { onAction(ChooseQuantityAction.CloseQuantityList) },
                modifier = Modifier
                    .width(dropDownWidth)
                    .height(250.dp)
            ) {
                // Adds one row per list entry, in list order, so duplicate values produce
                // duplicate rows, and an empty list leaves a blank 250dp-tall menu.
                listQuantity.forEach { maxQty ->
                    DropdownMenuItem(
                        onClick = { onAction(ChooseQuantityAction.SelectQuantity(maxQty)) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        RSText(
                            text = maxQty.toString() + "枚",
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }

            }
        }

        // Click area over the bottom of the field that opens the quantity list
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .clickable {
                    // Only sends a request to open the list; the menu appears once the caller
                    // passes showQuantity as true.
                    onAction(ChooseQuantityAction.ChooseQuantity)
                }
        )
    }
}
