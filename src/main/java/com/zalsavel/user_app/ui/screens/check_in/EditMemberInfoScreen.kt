/*
 * Builds the check-in step where the user either keeps the contact details from the reservation or
 * enters new ones, for an address in Japan or abroad. Every form field and error flag is held as
 * Compose state in the screen and passed down to EditMemberInfoCardContent. The button's enabled
 * state is computed by validate or validateForeign, depending on livingType, and both functions
 * also write the error flags. Three view-model UI states (the user's prefecture, the postal code
 * lookup and the prefecture list) either show dialogs or copy their results into the fields.
 * selectedRadioGroup marks the reservation as changed and scrolls to the edit card, or clears all
 * inputs.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject
import kotlin.math.roundToInt

/**
 * Takes the reservation that is shown and changed, and the view model that supplies the prefecture
 * and postal code results; back navigation only pops the back stack.
 */
@Composable
fun EditMemberInfoScreen(
    navController: NavHostController,
    reservationObj: ReservationObject,
    model: ChangeInformationViewModel = viewModel()
) {
    // The focus manager is passed down so that clearAllInput can drop keyboard focus when the user
    // switches back to the reservation data.
    val manager = LocalFocusManager.current
    // The order of this list matters: index 0 means keep the reservation data and index 1 means
    // change it, and both useReservationObjData and selectedRadioGroup test the index, not the
    // text.
    val list = listOf(
        stringResource(R.string.cin_30_no_change_info),
        stringResource(R.string.cin_30_change_info)
    )

    //変更情報を選択　STATE
    val selectedOption = remember { mutableStateOf(list[0]) }

    //海外・国内　STATE
    val livingType = remember {
        // The starting region follows reservationObj.isForeign, so a foreign reservation opens
        // with the overseas fields.
        mutableStateOf(if (reservationObj.isForeign) LivingType.OutsideJapan else LivingType.InJapan)
    }

    //郵便番号　STATE
    val postalCode = remember { mutableStateOf("") }

    //都道府県  STATE
    val prefectures = remember { mutableStateOf(listOf<Prefecture>()) }

    //ちなみにこれは「今」表示すべきかどうかを制御する
    val showPrefectures = rememberSaveable { mutableStateOf(false) }

    //都道府県入力項目 STATE
    val prefecture = remember { mutableStateOf(Prefecture(0, "")) }

    //都道府県エラー STATE
    val errorPrefecture = remember { mutableStateOf(false) }

    //市区町村　STATE
    val city = remember { mutableStateOf("") }
    // locality receives line1 from the postal code lookup, and validate treats the city as missing
    // unless both city and locality are non-empty.
    val locality = remember { mutableStateOf("") }

    //市区町村エラー STATE
    val errorCity = remember { mutableStateOf(false) }

    //丁目・番地　STATE
    val houseNumberOrBuildingName = remember { mutableStateOf("") }

    //丁目・番地エラー STATE
    val errorAddress = remember { mutableStateOf(false) }

    //電話番号　STATE
    val phoneNumber = remember { mutableStateOf("") }

    //電話番号　エラー STATE
    val errorPhone = remember { mutableStateOf(false) }

    //海外住所　STATE
    val foreignAddress = remember { mutableStateOf("") }

    //海外住所エラー STATE
    val errorAddressForeign = remember { mutableStateOf(false) }

    //海外住所電話 STATE
    val foreignPhoneNumber = remember { mutableStateOf("") }

    //海外住所電話エラー STATE
    val errorPhoneForeign = remember { mutableStateOf(false) }

    //予約データを使うかどうか
    val useReservationObjData = remember { derivedStateOf { (list.indexOf(selectedOption.value) == 0) } }

    //次へボタン有効性
    val enableNextButton = remember {
        // Recomputed whenever any field it reads changes. Because the validators assign the error
        // flags while they run, reading this value also refreshes those flags. For example,
        // InJapan with an empty prefecture name sets errorPrefecture to true and disables the
        // button.
        derivedStateOf {
            when (livingType.value) {
                LivingType.InJapan -> {
                    return@derivedStateOf validate(prefecture, errorPrefecture, city, locality, errorCity, houseNumberOrBuildingName, errorAddress, phoneNumber, errorPhone)
                }
                LivingType.OutsideJapan -> {
                    return@derivedStateOf validateForeign(foreignAddress, errorAddressForeign, foreignPhoneNumber, errorPhoneForeign)
                }
            }
        }
    }

    // Scope tied to this composition; selectedRadioGroup uses it to run the scroll animation,
    // which suspends.
    val coroutineScope = rememberCoroutineScope()
    // The same scroll state drives the Column below and the programmatic scroll in
    // selectedRadioGroup.
    val scrollState = rememberScrollState()

    //スクロールする先
    val scrollToEditCard = remember { mutableStateOf(0f) }

    // Reading .value here subscribes the screen to each view-model state, so every change
    // recomposes it and re-runs the when blocks at the end.
    val getUserPrefectureUiState = model.getUserPrefectureUiState.value
    val getPostalCodeUiState = model.getPostalCodeUiState.value
    val getPrefecturesUiState = model.getPrefecturesUiState.value

    LaunchedEffect(Unit) {
    }

    RSScreenWithBackground(paddingValues = PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.padding(14.dp).verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.check_in),
                fontSize = 22.sp,
                onBackClick = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            // All state holders are passed by position, so this order must match the parameter
            // order of EditMemberInfoCardContent.
            RSPrimaryCard(
                PaddingValues(vertical = 40.dp, horizontal = 15.dp),
                content = {
                    EditMemberInfoCardContent(
                        list, scrollToEditCard, selectedOption, reservationObj, coroutineScope, scrollState, manager,
                        postalCode, prefectures, prefecture, city, locality, houseNumberOrBuildingName, phoneNumber,
                        foreignAddress, foreignPhoneNumber, useReservationObjData, livingType, showPrefectures, model,
                        enableNextButton, navController, errorAddressForeign, errorPhoneForeign, errorPrefecture,
                        errorCity, errorAddress, errorPhone
                    )
                }
            )
        }
    }

    when (getUserPrefectureUiState) {
        is UiState.Error -> {
            // Only errors that are not common errors get a dialog here, and confirming it calls
            // model.resetUiState.
            if (!getUserPrefectureUiState.isCommonError()) {
                RSAlertDialog(
                    message = getUserPrefectureUiState.errorMsg,
                    onConfirm = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            // The loading dialog is drawn over the form for as long as the request stays in
            // Loading.
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //都道府県入力項目 SET DEFAULT VALUE
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once each time the Success branch enters
                // composition. If data is null, prefecture stays Prefecture(0, ""), which validate
                // rejects because the name is empty.
                getUserPrefectureUiState.data?.let {
                    prefecture.value = it
                }
            }
        }
        else -> {
        }
    }

    when (getPostalCodeUiState) {
        is UiState.Error -> {
            if (!getPostalCodeUiState.isCommonError()) {
                RSAlertDialog(
                    message = getPostalCodeUiState.errorMsg,
                    onConfirm = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //郵便番号から住所をセット
            LaunchedEffect(getPostalCodeUiState) {
                // Keyed on the state object, so each new Success result runs again and overwrites
                // prefecture, city, locality and building fields with the looked-up address.
                getPostalCodeUiState.data?.let {
                    //都道府県
                    prefecture.value = Prefecture(it.prefectureId, it.prefectureName)
                    //市区町村
                    city.value = it.cityName
                    //丁目
                    locality.value = it.line1
                    //丁目・番地　(ビル・マンション名)
                    houseNumberOrBuildingName.value = it.line2
                }
            }
        }
        else -> {
        }
    }

    when (getPrefecturesUiState) {
        is UiState.Error -> {
            if (!getPrefecturesUiState.isCommonError()) {
                RSAlertDialog(
                    message = getPrefecturesUiState.errorMsg,
                    onConfirm = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //対応する都道府県リストセット
            LaunchedEffect(Unit) {
                // showPrefectures is saveable and survives recreation, while the prefectures list
                // uses plain remember and starts empty again.
                getPrefecturesUiState.data?.let {
                    showPrefectures.value = true
                    prefectures.value = it
                }
            }
        }
        else -> {
        }
    }
}

//国内住所の入力チェック（エラー状態を更新する）
internal fun validate(
    prefecture: MutableState<Prefecture>,
    errorPrefecture: MutableState<Boolean>,
    city: MutableState<String>,
    locality: MutableState<String>,
    errorCity: MutableState<Boolean>,
    houseNumberOrBuildingName: MutableState<String>,
    errorAddress: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    errorPhone: MutableState<Boolean>,
): Boolean {
    // Every flag is assigned before the result is combined, so all fields show their errors
    // together instead of stopping at the first one.
    errorPrefecture.value = prefecture.value.name.isEmpty()
    // Example: city "Chuo" with locality "" still sets errorCity to true.
    errorCity.value = city.value.isEmpty() || locality.value.isEmpty()
    errorAddress.value = houseNumberOrBuildingName.value.isEmpty()
    errorPhone.value = phoneNumber.value.isEmpty()
    // Returns true only when none of the four flags is set.
    return !errorPrefecture.value && !errorCity.value && !errorAddress.value && !errorPhone.value
}

//海外住所の入力チェック（エラー状態を更新する）
internal fun validateForeign(
    foreignAddress: MutableState<String>,
    errorAddressForeign: MutableState<Boolean>,
    foreignPhoneNumber: MutableState<String>,
    errorPhoneForeign: MutableState<Boolean>,
): Boolean {
    // Both flags are always assigned before they are combined, for the same reason as validate.
    // Whitespace-only text counts as filled, since only isEmpty is checked.
    errorAddressForeign.value = foreignAddress.value.isEmpty()
    errorPhoneForeign.value = foreignPhoneNumber.value.isEmpty()
    return !errorAddressForeign.value && !errorPhoneForeign.value
}

/**
 * Resets every input, both domestic and overseas, whatever livingType is. The prefecture goes back
 * to the first loaded prefecture, or keeps its current value when no list has been loaded.
 */
private fun clearAllInput(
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
) {
    // Focus is cleared first so that a focused text field does not keep editing a value that is
    // about to be reset.
    focusManager.clearFocus()
    //入力クリア
    postalCode.value = ""
    //都道府県はリストの先頭に戻す
    prefecture.value = if (prefectures.value.isNotEmpty()) prefectures.value.first() else prefecture.value
    city.value = ""
    locality.value = ""
    houseNumberOrBuildingName.value = ""
    phoneNumber.value = ""
    foreignAddress.value = ""
    foreignPhoneNumber.value = ""
}

/**
 * Handles a radio choice. It records on the reservation object whether the info is being changed,
 * then either scrolls to the edit card or wipes the inputs, and selects the option last.
 */
internal fun selectedRadioGroup(
    radioOptions: List<String>,
    reservationObj: ReservationObject,
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    scrollToEditCard: MutableState<Float>,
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
    selectedOption: MutableState<String>,
    option: String,
) {
    // Index 1 is the change option. Any other index, including -1 for text not in radioOptions,
    // takes the keep-data path.
    if (radioOptions.indexOf(option) == 1) {
        //予約時の情報を変更
        reservationObj.isChangeInfoReservation = true
        // animateScrollTo suspends, so it runs in the composition scope. The stored float offset
        // is rounded, for example 812.6 becomes 813 pixels.
        coroutineScope.launch {
            scrollState.animateScrollTo(scrollToEditCard.value.roundToInt())
        }
    } else {
        //予約時の情報をそのまま使う
        reservationObj.isChangeInfoReservation = false
        // Switching back to the reservation data discards anything typed, so reopening the change
        // option starts from empty fields.
        clearAllInput(focusManager, postalCode, prefectures, prefecture, city, locality, houseNumberOrBuildingName, phoneNumber, foreignAddress, foreignPhoneNumber)
    }
    // The option is set after the side effects, and useReservationObjData then recomputes from its
    // index.
    selectedOption.value = option
}
