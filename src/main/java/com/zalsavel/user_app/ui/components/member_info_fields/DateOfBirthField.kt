/*
 * Renders a labelled date-of-birth input whose string value is owned by the caller, and reports
 * every change through onDateOfBirthChange. A full-width 50dp box is laid over the bottom of the
 * column, where the text field sits, so that taps there open a date picker modal unless readOnly
 * is set. The picker opens on the current value, or on a fixed fallback date when the value is
 * empty. A picked date comes back as milliseconds and is formatted by
 * DateTimeUtils.formatLongToDate before it is passed to the callback.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.maxkeppeker.sheets.core.models.base.rememberUseCaseState
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.DatePickerModal
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toLocalDate

@Composable
fun DateOfBirthField(
    dateOfBirth: String,
    required: Boolean = true,
    readOnly: Boolean = false,
    onDateOfBirthChange: (String) -> Unit,
    label: String = stringResource(id = R.string.date_of_birth),
    labelDescription: String? = null,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 7.dp,
    placeHolder: String = stringResource(id = R.string.date_of_birth_placeholder),
    isShowReadOnlyLabel: Boolean = false
) {
    val focusManager = LocalFocusManager.current
    val datePickerState = rememberUseCaseState()
    // An empty dateOfBirth makes the picker open on 1990/01/01. A non-empty value must be
    // parseable by toLocalDate. This value is recomputed on every recomposition.
    val localDate = if (dateOfBirth.isNotEmpty()) {
        //Given DoB is available
        dateOfBirth.toLocalDate()
    } else {
        //DoB = 1990/01/01
        "1990/01/01".toLocalDate()
    }
    // remember keeps the flag across recompositions, and the modal is composed only while the flag
    // is true.
    var showDatePicker by remember { mutableStateOf(false) }
    if (showDatePicker) {
        // Both callbacks reset the flag first, so the modal leaves composition. A null millis
        // closes it without calling onDateOfBirthChange.
        DatePickerModal(
            onDateSelected = { millis ->
                showDatePicker = false
                if (millis != null) {
                    // This local shadows the parameter and holds the newly formatted string, not
                    // the current value.
                    val dateOfBirth = DateTimeUtils.formatLongToDate(millis)
                    onDateOfBirthChange(dateOfBirth)
                }
            }, onDismiss = { showDatePicker = false },
            date = localDate
        )
    }
    // Box stacks its children in declaration order, so the overlay declared after the Column is
    // drawn above it and gets taps in that area first.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Title
            Row(modifier = Modifier.align(Alignment.Start)) {
                RSText(
                    text = label,
                    style = titleStyle
                )
                // This note depends only on isShowReadOnlyLabel, not on readOnly, so callers must
                // set the two flags together.
                if (isShowReadOnlyLabel) {
                    Spacer(modifier = Modifier.width(8.dp))
                    RSText(
                        text = stringResource(R.string.not_change),
                        style = titleStyle,
                        fontFamily = notoSanJpRegular
                    )
                }
            }
            // Title description
            if (labelDescription != null) {
                // The same spacing is used above the description and again above the text field.
                Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
                RSText(
                    text = labelDescription,
                    modifier = Modifier.align(Alignment.Start),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400, style = RSTextStyle.Label
                )
            }

            Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
            // Text input
            RSMemberInfoTextField(
                value = dateOfBirth,
                placeholder = placeHolder,
                readOnly = readOnly,
                required = required,
                onValueChange = onDateOfBirthChange,
            )
        }
        // Its 50dp height, aligned to BottomCenter, limits the tappable area to the bottom of the
        // column rather than the title rows.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .align(Alignment.BottomCenter)
            .noRippleClickable {
                // In read-only mode a tap here does nothing.
                if (!readOnly) {
                    // Focus is cleared before the modal is shown, so no text field keeps focus
                    // behind the picker.
                    focusManager.clearFocus()
                    showDatePicker = true
                }
            })
    }
}
