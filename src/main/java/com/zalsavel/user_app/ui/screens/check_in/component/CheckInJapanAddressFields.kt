/*
 * Renders the Japanese address block of check-in: a postal code with a lookup button, a prefecture
 * picker, two city inputs side by side, a building line and a phone number. Nothing is stored
 * here; every value comes from the caller, and every edit is reported through onAction as a
 * JapanAddressFieldAction, or through onChangePhoneNumberForeign for the phone. Typed text only
 * shows once the caller updates its state and recomposes with the new value. Lookup and prefecture
 * loading are only requested here, and their effects come back as new parameters such as
 * prefectures and showPrefectures. useReservationObjData makes every input read-only.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.models.ui_actions.PrefectureFieldAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.member_info_fields.PrefectureField
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Prefecture

@Composable
fun CheckInJapanAddressFields(
    useReservationObjData: Boolean,
    phoneNumber: String,
    postalCode: String,
    prefecture: Prefecture,
    prefectures: List<Prefecture>,
    showPrefectures: Boolean,
    city: String,
    houseNumberOrBuildingName: String,
    addressOther: String,
    onAction: (JapanAddressFieldAction) -> Unit,
    focusManager: FocusManager = LocalFocusManager.current,
    onChangePhoneNumberForeign:(String) -> Unit
) {
    // Address lookup is only possible once a full 7-digit postal code is entered
    val isSearchAddressEnable = remember(postalCode) { derivedStateOf { postalCode.length == 7 } }

    // The Seagaia tenant gets the Label button style and every other tenant gets Primary, so only
    // the lookup button's look depends on the tenant.
    val rsButtonStyle = when(AppState.envConfig.currentTenant ){
        Tenant.Seagaia -> RSButtonStyle.Label
        else -> RSButtonStyle.Primary
    }

    Column(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
    ) {
        // showSymbol = false hides the required mark on the postal code label only; the labels
        // below keep their default.
        CheckInLabelRequired(textAppend = stringResource(id = R.string.reg_20_text_post_code), showSymbol = false)
        // The input and the lookup button split the row 0.65 to 0.35 through their weights, with
        // 13dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(13.dp),
            verticalAlignment = Alignment.Top
        ) {
            RSMemberInfoTextField(
                value = postalCode,
                modifier = Modifier.weight(0.65f),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions {
                    // Although the IME shows Next, the action only clears focus, closing the
                    // keyboard instead of moving to the prefecture field.
                    focusManager.clearFocus()
                },
                maxLength = 7,
                readOnly = useReservationObjData,
                onValueChange = {
                    onAction(JapanAddressFieldAction.ChangePostalCode(it))
                })
            // This button is not tied to useReservationObjData. Its enabled state comes only from
            // the postal length, so "1000001" (7 characters) enables it and "100000" does not.
            RSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.35f),
                style = rsButtonStyle,
                borderRadius = RoundedCornerShape(4.dp),
                content = ComposableSingletonsCheckInJapanAddressFieldsKt.lambda1,
                enable = isSearchAddressEnable.value,
                onClick = {
                    focusManager.clearFocus()
                    onAction(JapanAddressFieldAction.GetPostalCodeInfo)
                })
        }
        // The prefecture label shows its required mark, while requiredSymbol = false below keeps
        // PrefectureField from adding a second one.
        CheckInLabelRequired(textAppend = stringResource(id = R.string.cin_30_prefectures))
        // The picker starts from the current prefecture's name. Each of the three
        // PrefectureFieldAction cases handled below is forwarded as the matching
        // JapanAddressFieldAction, so the caller deals with a single action type.
        PrefectureField(
            initPrefectureName = prefecture.name,
            prefectures = prefectures,
            showPrefectures = showPrefectures,
            requiredSymbol = false,
            readOnly = useReservationObjData,
            onAction = { action ->
                when (action) {
                    is PrefectureFieldAction.SelectPrefecture -> {
                        // The chosen Prefecture object is passed on whole, not just its name.
                        onAction(JapanAddressFieldAction.ChangePrefecture(action.prefecture))
                    }
                    PrefectureFieldAction.GetPrefectures -> {
                        // Only asks the caller for the list; the entries appear once the caller
                        // passes them back in prefectures.
                        onAction(JapanAddressFieldAction.GetPrefectures)
                    }
                    PrefectureFieldAction.ClosePrefectureList -> {
                        // Closing the list is also left to the caller, which must set
                        // showPrefectures to false.
                        onAction(JapanAddressFieldAction.ClosePrefectureList)
                    }
                }
            })
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // City and the other-address field each take weight 1f, so they share the row width
            // equally around the dash column.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 10.dp)
            ) {
                CheckInLabelRequired(
                    textAppend = stringResource(id = R.string.reg_20_city1),
                )
                RSMemberInfoTextField(
                    value = city,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions {
                        // Next moves focus down rather than sideways to the other-address field
                        // beside it.
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                    readOnly = useReservationObjData,
                    onValueChange = {
                        onAction(JapanAddressFieldAction.ChangeCity(it))
                    }
                )
            }
            Column() {
                // The empty label gives the dash the same height offset as the labelled columns,
                // so it lines up with the inputs.
                CheckInLabelRequired(textAppend = "")
                Text(text = "－")
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp)
            ) {
                CheckInLabelRequired(
                    textAppend = stringResource(id = R.string.reg_20_city2)
                )
                // No imeAction is set here, so the keyboard shows its default action; triggering
                // it clears focus.
                RSMemberInfoTextField(
                    value = addressOther,
                    keyboardActions = KeyboardActions {
                        focusManager.clearFocus()
                    },
                    readOnly = useReservationObjData,
                    onValueChange = {
                        onAction(JapanAddressFieldAction.ChangeAddressOther(it))
                    }
                )
            }
        }
        // Building or house number gets a full-width line of its own below the city row.
        CheckInLabelRequired(
            textAppend = stringResource(id = R.string.cin_30_building)
        )
        RSMemberInfoTextField(
            value = houseNumberOrBuildingName,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions {
                // Moves focus downward, toward the phone number field that follows in this column.
                focusManager.moveFocus(FocusDirection.Down)
            },
            readOnly = useReservationObjData,
            onValueChange = {
                onAction(JapanAddressFieldAction.ChangeHouseNumberOrBuildingName(it))
            }
        )

        // Always a domestic number here, even though changes go through
        // onChangePhoneNumberForeign.
        CheckInPhoneNumberField(
            phoneNumber = phoneNumber,
            focusManager = focusManager,
            onChangePhoneNumber = onChangePhoneNumberForeign,
            readOnly = useReservationObjData,
            isShowDisableBackground = false,
        )
    }
}
