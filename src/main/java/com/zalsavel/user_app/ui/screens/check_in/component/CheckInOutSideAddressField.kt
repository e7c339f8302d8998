/*
 * Builds the check-in section for a foreign address and phone number. Both inputs are fully
 * controlled by the caller: current values arrive as strings, and each accepted edit goes back out
 * through its callback, so the caller must store the new value for typing to appear. When
 * useReservationObjData is true, the address input is disabled, and the same flag is passed to
 * CheckInPhoneNumberField. The address box sits above the phone field in a padded column.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

/**
 * The opt-in covers the experimental Material3 text field decoration APIs used inside the address
 * field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckInOutSideAddressField(
    useReservationObjData: Boolean,
    foreignPhoneNumber: String,
    foreignAddress: String,
    onChangeForeignAddress: (String) -> Unit,
    onChangePhoneNumberForeign: (String) -> Unit
) {
    // Read once here and handed to the phone field; the address field does not use it.
    val focusManager = LocalFocusManager.current
    // One transparent color serves every container state, so only the drawn border frames the box.
    val colorTextField = Color.Transparent
    // Adds 12dp of start and end padding and stacks the children from the top.
    Column(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The edit is dropped whole rather than cut down: pasting into a 45-character address to
        // make 60 characters leaves the old 45 in place. The decoration box adds the placeholder
        // and content padding around innerTextField, allows multiple lines inside the fixed 145dp
        // height, and hides the indicator lines so the border is the only outline.
        BasicTextField(
            value = foreignAddress,
            onValueChange = {
                // Addresses are limited to 50 characters
                if (it.length > 50) return@BasicTextField
                onChangeForeignAddress(it)
            },
            modifier = Modifier
                .height(145.dp)
                .fillMaxWidth()
                .border(
                    1.dp,
                    colorResource(R.color.primary_text_field_border),
                    RoundedCornerShape(6.dp)
                ),
            enabled = !useReservationObjData,
            textStyle = TextStyle(
                color = colorResource(R.color.normal_text),
                fontSize = 14.sp,
                fontFamily = notoSanJpBold,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = foreignAddress,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = MutableInteractionSource(),
                    placeholder = ComposableSingletonsCheckInOutSideAddressFieldKt.lambda1,
                    shape = RoundedCornerShape(6.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorTextField,
                        unfocusedContainerColor = colorTextField,
                        disabledContainerColor = colorTextField,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(
                        start = 20.dp, top = 5.dp, end = 5.dp
                    )
                )
            }
        )

        // Passes the phone value, focus manager, change callback and the same disable flag in
        // positional order; the last argument is fixed to false in this section.
        CheckInPhoneNumberField(
            foreignPhoneNumber,
            focusManager,
            onChangePhoneNumberForeign,
            useReservationObjData,
            false
        )
    }
}
