/*
 * Builds a Japanese address form: a postal-code field with a search button and an error line, then
 * a prefecture picker and three free-text fields. Field values are never held here. They come in
 * as parameters, and each edit or request goes out through onAction as a JapanAddressFieldAction,
 * so the caller must pass the updated values back for the form to change. The only local state is
 * the postal-code error flag. A shared focus manager moves focus between fields or clears it.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.models.ui_actions.PrefectureFieldAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Prefecture

@Composable
fun JapanAddressFields(
    postalCode: String,
    prefecture: Prefecture,
    prefectures: List<Prefecture>,
    showPrefectures: Boolean,
    city: String,
    houseNumberOrBuildingName: String,
    addressOther: String,
    onAction: (JapanAddressFieldAction) -> Unit,
    verticalArrangement: Dp = 12.dp,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    trailingIconColor: Color = colorResource(R.color.primary),
) {
    // The remember key is postalCode, so this is rebuilt whenever the parameter changes. It is
    // true only at exactly 7 characters: "1234567" enables the search button, while "123456" or ""
    // disables it.
    val enableSearchAddressButton by remember(postalCode) {
        derivedStateOf { postalCode.length == 7 }
    }
    // This flag is set only by the postal-code onValueChange, not from the parameter. A postal
    // code supplied from outside, such as an initial value, shows no error until the user edits
    // the field.
    val isShowPostalCodeErrorMessage = remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current

    // True when a postal code has been entered but is not 7 digits long
    fun isCorrectPostalCoder(postalCode: String): Boolean = !postalCode.isNullOrEmpty() && postalCode.length != 7

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(verticalArrangement),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(13.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With input capped at 7 characters, the error appears for lengths 1 to 6 and clears
            // at 0 or 7. For example, typing "123" sets it to true, "1234567" sets it to false,
            // and deleting back to "" also sets it to false.
            RSMemberInfoTextField(
                value = postalCode,
                modifier = Modifier.weight(0.65f),
                placeholder = stringResource(R.string.search_address_placeholder),
                singleLine = true,
                maxLength = 7,
                onValueChange = {
                    isShowPostalCodeErrorMessage.value = isCorrectPostalCoder(it)
                    onAction(JapanAddressFieldAction.ChangePostalCode(it))
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions {
                    // KeyboardActions built from a single lambda runs for every IME action.
                    // Pressing Next here clears focus instead of moving to the next field.
                    focusManager.clearFocus()
                },
            )
            // The search button only clears focus and emits GetPostalCodeInfo. Any looked-up
            // address reaches the form only through the caller's new parameter values. The button
            // style is Label for the Seagaia tenant and Primary for every other tenant, and it is
            // enabled only while the code has 7 characters.
            RSButton(
                onClick = {
                    focusManager.clearFocus()
                    onAction(JapanAddressFieldAction.GetPostalCodeInfo)
                },
                buttonStyle = if (AppState.envConfig.currentTenant == Tenant.Seagaia) RSButtonStyle.Label else RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth().weight(0.35f),
                borderRadius = RoundedCornerShape(4.dp),
                enabled = enableSearchAddressButton
            ) {
                RSText(stringResource(R.string.search))
            }
        }

        // The error text sits under the postal-code row and stays visible while the flag is true.
        if (isShowPostalCodeErrorMessage.value) {
            RSText(
                stringResource(R.string.postal_code_invalid),
                fontSize = 13.sp,
                lineHeight = 15.sp,
                style = RSTextStyle.Error,
            )
        }

        // Only the current prefecture's name is handed down. Whether the list is shown is decided
        // by the caller through showPrefectures, and each of the three PrefectureFieldAction cases
        // maps one-to-one onto a JapanAddressFieldAction.
        PrefectureField(
            initPrefectureName = prefecture.name,
            prefectures = prefectures,
            showPrefectures = showPrefectures,
            onAction = {
                when (it) {
                    PrefectureFieldAction.ClosePrefectureList -> {
                        onAction(JapanAddressFieldAction.ClosePrefectureList)
                    }
                    PrefectureFieldAction.GetPrefectures -> {
                        onAction(JapanAddressFieldAction.GetPrefectures)
                    }
                    is PrefectureFieldAction.SelectPrefecture -> {
                        // The whole selected Prefecture object is passed up, not just its name.
                        onAction(JapanAddressFieldAction.ChangePrefecture(it.prefecture))
                    }
                }
            },
            trailingIconColor = trailingIconColor,
            style = titleStyle,
        )
        // In the city and house-number fields, any IME action moves focus down to the following
        // field.
        RSMemberInfoTextField(
            value = city,
            placeholder = stringResource(R.string.city_placeholder),
            onValueChange = {
                onAction(JapanAddressFieldAction.ChangeCity(it))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions {
                focusManager.moveFocus(FocusDirection.Down)
            },
        )
        RSMemberInfoTextField(
            value = houseNumberOrBuildingName,
            placeholder = stringResource(R.string.house_number_or_building_name_placeholder),
            onValueChange = {
                onAction(JapanAddressFieldAction.ChangeHouseNumberOrBuildingName(it))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions {
                focusManager.moveFocus(FocusDirection.Down)
            },
        )
        // The last field sets no imeAction, so the keyboard shows its default action. Whatever
        // action the keyboard sends clears focus, ending the form's focus chain.
        RSMemberInfoTextField(
            value = addressOther,
            placeholder = stringResource(R.string.other_placeholder),
            onValueChange = {
                onAction(JapanAddressFieldAction.ChangeAddressOther(it))
            },
            keyboardActions = KeyboardActions {
                focusManager.clearFocus()
            },
        )
    }
}
