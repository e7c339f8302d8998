/*
 * Renders a check-in card for editing a member's address and phone: a title, a set of radio
 * choices, an address section that switches between Japanese and foreign fields, and a save
 * button. Every piece of state arrives as a caller-owned State or MutableState holder. Composables
 * read each holder's value, so the card recomposes when it changes, while event handlers receive
 * the holders themselves so they can write back. Each handler comes from a factory function called
 * with those holders, and the returned lambda is invoked at once inside the click or change
 * callback. scrollToEditCard and scrollState are shared by the radio, toggle and layout callbacks,
 * and useReservationObjData both dims the address box and can enable the save button on its own.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.screens.check_in.component.CheckInJapanAddressFields
import com.zalsavel.user_app.ui.screens.check_in.component.CheckInLabelRequired
import com.zalsavel.user_app.ui.screens.check_in.component.CheckInOutSideAddressField
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import kotlinx.coroutines.CoroutineScope

import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject

/**
 * Returns nothing; all effects go through the holders, the view model and navController handed to
 * the handlers. The radioOptions strings serve both as the visible labels and as the values
 * compared against selectedOption.
 */
@Composable
fun ColumnScope.EditMemberInfoCardContent(
    radioOptions: List<String>,
    scrollToEditCard: MutableState<Float>,
    selectedOption: MutableState<String>,
    reservationObj: ReservationObject,
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    focusManager: FocusManager,
    postalCode: MutableState<String>,
    prefectures: MutableState<List<Prefecture>>,
    prefecture: MutableState<Prefecture>,
    city: MutableState<String>,
    locality: MutableState<String>,
    houseNumberOrBuildingName: MutableState<String>,
    phoneNumber: MutableState<String>,
    foreignAddress: MutableState<String>,
    foreignPhoneNumber: MutableState<String>,
    useReservationObjData: State<Boolean>,
    livingType: MutableState<LivingType>,
    showPrefectures: MutableState<Boolean>,
    viewModel: ChangeInformationViewModel,
    enableNextButton: State<Boolean>,
    navController: NavHostController,
    errorAddressForeign: MutableState<Boolean>,
    errorPhoneForeign: MutableState<Boolean>,
    errorPrefecture: MutableState<Boolean>,
    errorCity: MutableState<Boolean>,
    errorAddress: MutableState<Boolean>,
    errorPhone: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
    ) {
        // fillMaxWidth gives the text the full card width, which TextAlign.Center needs to centre
        // the title across the card rather than within its own text width.
        RSText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.cin_30_title),
            fontSize = 18.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.normal_text)
        )
        Spacer(modifier = Modifier.height(20.dp))

        // A row is selected when its string equals selectedOption exactly. For example, with
        // options ["A", "B"] and selectedOption "B", only the second button is shown selected. A
        // selectedOption that matches no option leaves every button unselected, and duplicate
        // strings would both appear selected.
        radioOptions.forEach { text ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(bottom = 20.dp)
            ) {
                // The factory runs on every click, not during composition, so it is handed the
                // holders themselves and its returned lambda is called immediately.
                RadioButton(
                    selected = (text == selectedOption.value),
                    onClick = {
                        RadioOptionClickFirst(
                            text,
                            radioOptions,
                            reservationObj,
                            coroutineScope,
                            scrollState,
                            scrollToEditCard,
                            focusManager,
                            postalCode,
                            prefectures,
                            prefecture,
                            city,
                            locality,
                            houseNumberOrBuildingName,
                            phoneNumber,
                            foreignAddress,
                            foreignPhoneNumber,
                            selectedOption
                        )()
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id = R.color.primary),
                        unselectedColor = colorResource(id = R.color.color_d8d8d8)
                    )
                )
                RSText(
                    text = text,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .noRippleClickable {
                            // The label uses a separate factory, RadioOptionClickSecond, called
                            // with the same arguments as the button's. Tapping the label and
                            // tapping the button therefore go through different handlers.
                            RadioOptionClickSecond(
                                text,
                                radioOptions,
                                reservationObj,
                                coroutineScope,
                                scrollState,
                                scrollToEditCard,
                                focusManager,
                                postalCode,
                                prefectures,
                                prefecture,
                                city,
                                locality,
                                houseNumberOrBuildingName,
                                phoneNumber,
                                foreignAddress,
                                foreignPhoneNumber,
                                selectedOption
                            )()
                        },
                    lineHeight = 22.sp,
                    style = RSTextStyle.Normal
                )
            }
        }

        // In both branches the box reports its layout coordinates after each placement to a
        // factory bound to scrollToEditCard, the same Float holder the radio and toggle handlers
        // receive together with scrollState. Only the factory differs between the branches. When
        // useReservationObjData is true, the First factory is used and the box is drawn at half
        // opacity.
        Box(
            modifier = (if (useReservationObjData.value) Modifier
                .onGloballyPositioned { cords ->
                    ScrollToEditCardOnPlacedFirst(scrollToEditCard)(cords)
                }
                .alpha(0.5f) else Modifier.onGloballyPositioned { cords ->
                ScrollToEditCardOnPlacedSecond(scrollToEditCard)(cords)
            })
        ) {

            // The fields below are passed useReservationObjData from the same flag that dims this box, so a
            // dimmed box always holds disabled fields.
            Column(
                modifier = Modifier
            ) {

                //住所
                Row(
                    modifier = Modifier
                        .padding(start = 12.dp, bottom = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Align.Top overrides the row's centre alignment for the label alone. If the
                    // link on the right wraps to several lines, the label stays at the top of the
                    // row instead of centring against the taller link.
                    CheckInLabelRequired(
                        stringResource(id = R.string.address),
                        modifier = Modifier.align(Alignment.Top)
                    )

                    // The link takes weight(1f), so it gets whatever width remains after the label
                    // and this fixed 20 dp gap, and long text wraps inside that space.
                    Spacer(modifier = Modifier.width(20.dp))

                    // The whole text is the link. While living type is InJapan it shows the foreign-input text. For
                    // OutsideJapan it shows the Japan-input text.
                    RSClickableText(
                        modifier = Modifier.weight(1f),
                        text = stringResource(
                            id = if (livingType.value == LivingType.InJapan) R.string.reg_20_foreign_input_text else R.string.reg_20_nihong_input_text
                        ),
                        clickableText = stringResource(
                            id = if (livingType.value == LivingType.InJapan) R.string.reg_20_foreign_input_text else R.string.reg_20_nihong_input_text
                        ),
                        color = colorResource(id = R.color.normal_text),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Right,
                        onClick = {
                            LivingTypeToggleAction(
                                reservationObj,
                                coroutineScope,
                                useReservationObjData,
                                livingType,
                                scrollToEditCard,
                                scrollState
                            )()
                        }
                    )
                }

                // livingType picks which field set is shown. The toggle above receives the same
                // holder, so changing it swaps the branch on the next recomposition. A living type
                // other than these two renders no fields, leaving only the spacer below.
                when (livingType.value) {

                    LivingType.InJapan -> {
                        // The fields get plain values read here, so this card recomposes when any
                        // of them changes. Each action the fields emit is passed as it to a
                        // handler built on the spot from the holders and the view model, and that
                        // handler writes the results back.
                        CheckInJapanAddressFields(
                            useReservationObjData = useReservationObjData.value,
                            phoneNumber = phoneNumber.value,
                            postalCode = postalCode.value,
                            prefecture = prefecture.value,
                            prefectures = prefectures.value,
                            showPrefectures = showPrefectures.value,
                            city = city.value,
                            houseNumberOrBuildingName = houseNumberOrBuildingName.value,
                            addressOther = locality.value,
                            onAction = {
                                JapanAddressFieldHandler(
                                    viewModel,
                                    city,
                                    houseNumberOrBuildingName,
                                    locality,
                                    postalCode,
                                    showPrefectures,
                                    prefecture,
                                    useReservationObjData
                                )(it)
                            },
                            focusManager = focusManager,
                            onChangePhoneNumberForeign = remember(phoneNumber) {
                                // remember keyed on the phoneNumber holder keeps the same callback
                                // instance across recompositions as long as the caller passes the
                                // same holder. In this branch the callback is built from
                                // phoneNumber; foreignPhoneNumber is used only by the outside
                                // branch and the save action.
                                PhoneNumberChangedAction(phoneNumber)
                            }
                        )
                    }

                    LivingType.OutsideJapan -> {
                        // This branch shows only a free-text address and a foreign phone number.
                        // Postal code, prefecture and the other Japanese fields are not shown,
                        // though their holders keep their values.
                        CheckInOutSideAddressField(
                            useReservationObjData = useReservationObjData.value,
                            foreignPhoneNumber = foreignPhoneNumber.value,
                            foreignAddress = foreignAddress.value,
                            onChangeForeignAddress = remember(foreignAddress) {
                                // Each callback is remembered against its own holder, so a new
                                // lambda is created only when the caller supplies a different
                                // holder object.
                                ForeignAddressChangedAction(
                                    foreignAddress
                                )
                            },
                            onChangePhoneNumberForeign = remember(foreignPhoneNumber) {
                                ForeignPhoneNumberChangedAction(
                                    foreignPhoneNumber
                                )
                            }

                        )
                    }

                    else -> {}
                }
                // The 32 dp gap sits after the when block, so it is present whichever living type
                // is shown.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }

        // The button is enabled when either flag is true. For example, useReservationObjData true
        // with enableNextButton false still enables it. The six error holders are only passed on
        // to the save action here; this card never reads them.
        RSButton(
            onClick = {
                EditMemberInfoNextAction(
                    reservationObj,
                    navController,
                    postalCode,
                    prefecture,
                    city,
                    locality,
                    houseNumberOrBuildingName,
                    phoneNumber,
                    foreignPhoneNumber,
                    foreignAddress,
                    livingType,
                    useReservationObjData,
                    errorAddressForeign,
                    errorPhoneForeign,
                    errorPrefecture,
                    errorCity,
                    errorAddress,
                    errorPhone
                )()
            },
            style = RSButtonStyle.Primary,
            enabled = (useReservationObjData.value || enableNextButton.value),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.dp)
                .align(alignment = Alignment.CenterHorizontally),
            height = 43.dp
        ) {
            // The button centres its label.
            RSText(
                text = stringResource(id = R.string.cin_30_save_button),
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
                color = colorResource(id = R.color.white),
                style = RSTextStyle.Normal
            )
        }
    }
}
