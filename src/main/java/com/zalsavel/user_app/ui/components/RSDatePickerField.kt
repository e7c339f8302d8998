/*
 * Date-of-birth input that shows the stored string in a text field and, on tap, opens a Material 3
 * date picker dialog. RSDatePickerField owns the showDatePicker flag and passes DatePickerModal
 * callbacks that clear it. The dialog reports the chosen day as epoch millis, which is turned back
 * into a string with DateTimeUtils before reaching onDateOfBirthChange.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.LocaleHelper
import com.zalsavel.user_app.utils.MIN_DATE_ALLOWED
import com.zalsavel.user_app.utils.extentions.toLocalDate

import java.time.LocalDate

@Composable
fun RSDatePickerField(
    dateOfBirth: String,
    modifier: Modifier,
    onDateOfBirthChange: (String) -> Unit,
    placeholder: String = stringResource(R.string.date_of_birth_placeholder),
) {
    val focusManager = LocalFocusManager.current
    // An empty value falls back to a fixed default, so the picker always opens on a concrete day
    // rather than today.
    val date = if (dateOfBirth.isNotEmpty()) dateOfBirth.toLocalDate() else "1990/01/01".toLocalDate()

    var showDatePicker by remember { mutableStateOf(false) }

    if (showDatePicker) {
        // The dialog is composed only while the flag is true, so closing it drops its remembered
        // picker state and each reopening starts again from date.
        DatePickerModal(
            onDateSelected = { date ->
                showDatePicker = false
                date?.let {
                    // A null selection, meaning no day was picked, leaves the field unchanged.
                    onDateOfBirthChange(DateTimeUtils.formatLongToDate(it))
                }
            },
            onDismiss = { showDatePicker = false },
            date = date
        )
    }

    Box(modifier = modifier) {
        // Taps reach the overlay below rather than this field, so onValueChange is not where the
        // picker's result arrives.
        RSTextField(
            value = dateOfBirth,
            placeholder = placeholder,
            onValueChange = onDateOfBirthChange,

            )
        // Transparent overlay that opens the picker instead of the keyboard
        Box(
            modifier = Modifier
                .matchParentSize()
                .noRippleClickable {
                    // Focus is cleared before the dialog opens so the text field does not stay
                    // focused behind it.
                    focusManager.clearFocus()
                    showDatePicker = true
                }
        )
    }

}

// Helper function to display the date picker for date of birth

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit,
    date: LocalDate = LocalDate.now(),
) {
    val context = LocalContext.current

    // Apply the app locale to the context configuration
    LaunchedEffect(Unit) {
        // Runs once each time the dialog enters composition, and changes the locale on the
        // context's resource configuration.
        val locale = LocaleHelper.getLocale(context)
        val config = context.resources.configuration
        config.setLocale(locale)
        context.createConfigurationContext(config)
    }

    // The initial selection comes from the caller's date, converted to millis so it matches what
    // selectedDateMillis returns.
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = DateTimeUtils.formatLocalDateToLong(date),
            // Limit the selectable years from MIN_DATE_ALLOWED to the current year
            yearRange = IntRange(MIN_DATE_ALLOWED.year, LocalDate.now().year)
        )
    // Back or an outside tap closes the dialog without calling onDateSelected.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }) {
                Text(stringResource(R.string.action_ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.action_cancel))
            }
        },
        colors = DatePickerDefaults.colors(selectedYearContentColor = Color.Black)
    ) {
        // Without the mode toggle, a date can only be picked from the calendar view, not typed.
        DatePicker(
            state = datePickerState,
            // Hide the title, headline and input mode toggle
            headline = null,
            title = null,
            showModeToggle = false
        )
    }
}
