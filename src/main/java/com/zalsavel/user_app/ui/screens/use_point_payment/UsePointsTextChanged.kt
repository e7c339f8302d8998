/*
 * Handles each edit of the use-points text field. It stores the typed value in the shared
 * MutableState, checks it against a cap derived from the view model's pointInfo, and passes the
 * resulting number to calculateSettlement. The same MutableState is written here and read back for
 * the final calculation. So whatever correction a branch makes is the value that gets settled.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.zalsavel.user_app.utils.extentions.clearPointFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.UsePointPaymentViewModel

internal class UsePointsTextChanged(
    private val viewModel: UsePointPaymentViewModel,
    private val usePointsTextFieldValues: MutableState<TextFieldValue>
): (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // The typed value is kept unless one of the branches below replaces it.
        usePointsTextFieldValues.value = it

        val rowValue = usePointsTextFieldValues.value.text.clearPointFormat()

        // Clearing the field settles with zero points.
        if (rowValue.isBlank()) {
            viewModel.calculateSettlement(0)
        } else {
            // This is null when the text is not a plain integer or falls outside the Int range.
            val value = rowValue.toIntOrNull()
            // Points usable are capped at the lower of the points held and the total amount
            val maxValue =
                if (viewModel.pointInfo?.numPointsHeld!!.toInt() > viewModel.pointInfo?.totalAmount!!.toInt()) {
                    viewModel.pointInfo?.totalAmount!!.toInt()
                } else {
                    viewModel.pointInfo?.numPointsHeld!!.toInt()
                }
            when {
                // Input that cannot be parsed empties the field and returns early, so
                // calculateSettlement is not called for this edit.
                value == null -> {
                    usePointsTextFieldValues.value = TextFieldValue("", TextRange(0))
                    return
                }

                value < 0 -> {
                    usePointsTextFieldValues.value = TextFieldValue("0", TextRange(1))
                }

                // For example, with 500 points held and a total of 300, typing 450 rewrites the
                // field to 300 in point format, with the cursor at the end.
                value > maxValue -> {
                    usePointsTextFieldValues.value =
                        TextFieldValue(
                            maxValue.toString().toPointFormat(),
                            TextRange(maxValue.toString().toPointFormat().length)
                        )
                }

                // This reformats the text when the parsed number differs from the stripped text;
                // for example, "007" becomes 7.
                rowValue != value.toString() -> {
                    usePointsTextFieldValues.value =
                        TextFieldValue(
                            value.toString().toPointFormat(),
                            TextRange(value.toString().toPointFormat().length)
                        )
                }
            }
            // Reads back the possibly corrected text, so the settlement matches what the field
            // shows.
            viewModel.calculateSettlement(usePointsTextFieldValues.value.text.clearPointFormat().toInt())
        }
    }
}
