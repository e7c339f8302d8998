/*
 * Shows a month or day picker: a text field displays the current value, a transparent overlay on
 * top of it catches taps, and a dropdown menu lists the options. The composable keeps no selection
 * state of its own. Opening, closing and choosing are all reported through onAction, and the
 * caller opens the menu by setting showMonthDay. The text field's measured width is kept so the
 * menu can be sized to match it.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.screens.checkout.components.ChooseMonthDayAction

@Composable
fun RSMonthDay(
    initValue: String,
    placeholder: String = stringResource(R.string.month),
    listMonthDay: List<String>,
    showMonthDay: Boolean,
    readOnly: Boolean = false,
    dropdownTint: Int = R.color.primary,
    modifier: Modifier = Modifier,
    onAction: (ChooseMonthDayAction) -> Unit,
    isShowDisableBackground: Boolean = true
) {
    val density = LocalDensity.current
    // Holds 0.dp until the first layout pass reports the text field's width through
    // onGloballyPositioned.
    val quantityFieldWidth = remember {
        mutableStateOf(0.dp)
    }
    // Keyed on showMonthDay, so it is rebuilt each time the menu opens or closes, and it still
    // follows later width updates. For example, a 320.dp field gives a 314.dp menu.
    val dropDownWidth by remember(showMonthDay) {
        derivedStateOf {
            quantityFieldWidth.value - 6.dp
        }
    }
    val focusManager = LocalFocusManager.current

    Box(
        modifier = Modifier.fillMaxWidth().then(modifier)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            RSTextField(
                value = initValue,
                placeholder = placeholder,
                onValueChange = {

                },
                modifier = Modifier.onGloballyPositioned {
                    // Converts the pixel width to dp with the current density on every layout
                    // pass.
                    quantityFieldWidth.value = with(density) { it.size.width.toDp() }
                },
                readOnly = readOnly,
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.arrow_down_ic),
                        contentDescription = null,
                        tint = colorResource(dropdownTint)
                    )
                },
                isShowDisableBackground = isShowDisableBackground
            )
            // The menu opens only when the caller sets showMonthDay. A dismiss sends
            // CloseMonthDayList and leaves it to the caller to set the flag back to false. The
            // height stays at 250.dp however many items there are.
            DropdownMenu(
                expanded = showMonthDay,
                onDismissRequest = {
                    onAction.invoke(ChooseMonthDayAction.CloseMonthDayList)
                },
                modifier = Modifier
                    .width(dropDownWidth)
                    .height(250.dp)
            ) {
                listMonthDay.forEach {
                    DropdownMenuItem(
                        onClick = {
                            if (!readOnly) {
                                onAction.invoke(ChooseMonthDayAction.SelectMonthDay(it))
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        RSText(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
        // Invisible overlay over the text field that opens the list on tap
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter)
                .noRippleClickable {
                    // The 50.dp overlay is aligned to the bottom of the Box over the field, so
                    // taps reach it rather than the text field. Focus is cleared first so the
                    // field does not stay focused while the list opens.
                    if (!readOnly) {
                        focusManager.clearFocus()
                        onAction.invoke(ChooseMonthDayAction.ChooseMonthDay)
                    }
                }
        )
    }
}
