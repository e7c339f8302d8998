package com.zalsavel.user_app.ui.screens.check_in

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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zalsavel.user_app.ui.components.RSRadioButton
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import kotlinx.coroutines.launch
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject
import kotlin.math.roundToInt

@Composable
fun EditMemberInfoScreen(
    navController: NavHostController,
    reservationObj: ReservationObject,
    model: ChangeInformationViewModel = viewModel()
) {
    val manager = LocalFocusManager.current
    // Order matters: index 0 keeps the reservation data and index 1 switches to edited info.
    // selectedRadioGroup and useReservationObjData look options up by text, so the two strings
    // must differ or indexOf returns 0 for both.
    val list = listOf(
        stringResource(R.string.cin_30_no_change_info),
        stringResource(R.string.cin_30_change_info)
    )

    //変更情報を選択　STATE
    var selectedOption by remember { mutableStateOf(list[0]) }

    //海外・国内　STATE
    var livingType by remember {
        // Read only on first composition. Since it is not keyed on reservationObj, a different
        // reservation at the same call site keeps the old value.
        mutableStateOf(if (reservationObj.isForeign()) LivingType.OutsideJapan else LivingType.InJapan)
    }

    //郵便番号　STATE
    var postalCode by remember { mutableStateOf("") }

    //都道府県  STATE
    var prefectures by remember { mutableStateOf(listOf<Prefecture>()) }

    //ちなみにこれは「今」表示すべきかどうかを制御する
    var showPrefectures by rememberSaveable { mutableStateOf(false) }

    //都道府県入力項目 STATE
    var prefecture by remember { mutableStateOf(Prefecture(0, "")) }

    //都道府県エラー STATE
    var errorPrefecture by remember { mutableStateOf(false) }

    //市区町村　STATE
    var city by remember { mutableStateOf("") }
    var locality by remember { mutableStateOf("") }

    //市区町村エラー STATE
    var errorCity by remember { mutableStateOf(false) }

    //丁目・番地　STATE
    var houseNumberOrBuildingName by remember { mutableStateOf("") }

    //丁目・番地エラー STATE
    var errorAddress by remember { mutableStateOf(false) }

    //電話番号　STATE
    var phoneNumber by remember { mutableStateOf("") }

    //電話番号　エラー STATE
    var errorPhone by remember { mutableStateOf(false) }

    //海外住所　STATE
    var foreignAddress by remember { mutableStateOf("") }

    //海外住所エラー STATE
    var errorAddressForeign by remember { mutableStateOf(false) }

    //海外住所電話 STATE
    var foreignPhoneNumber by remember { mutableStateOf("") }

    //海外住所電話エラー STATE
    var errorPhoneForeign by remember { mutableStateOf(false) }

    //予約データを使うかどうか
    val useReservationObjData by remember { derivedStateOf { (list.indexOf(selectedOption) == 0) } }

    //国内住所の入力チェック（エラー状態を更新する）
    fun validate(): Boolean {
        // A prefecture with an empty name counts as not chosen.
        errorPrefecture = prefecture.name.isEmpty()
        // Both the city and the locality must be filled. Either one empty sets errorCity.
        errorCity = city.isEmpty() || locality.isEmpty()
        errorAddress = houseNumberOrBuildingName.isEmpty()
        errorPhone = phoneNumber.isEmpty()
        return !errorPrefecture && !errorCity && !errorAddress && !errorPhone
    }

    //海外住所の入力チェック（エラー状態を更新する）
    fun validateForeign(): Boolean {
        errorAddressForeign = foreignAddress.isEmpty()
        errorPhoneForeign = foreignPhoneNumber.isEmpty()
        return !errorAddressForeign && !errorPhoneForeign
    }

    //次へボタン有効性
    val enableNextButton by remember {
        // Recomputed whenever a field read inside the validator for the current livingType
        // changes, so the error flags are rewritten on every edit. Only that living type's fields
        // are checked.
        derivedStateOf {
            when (livingType) {
                LivingType.InJapan -> {
                    return@derivedStateOf validate()
                }
                LivingType.OutsideJapan -> {
                    return@derivedStateOf validateForeign()
                }
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    //スクロールする先
    var scrollToEditCard by remember { mutableStateOf(0f) }

    fun clearAllInput() {
        manager.clearFocus()
        //入力クリア
        postalCode = ""
        //都道府県はリストの先頭に戻す
        prefecture = if (prefectures.isNotEmpty()) prefectures.first() else prefecture
        city = ""
        locality = ""
        houseNumberOrBuildingName = ""
        phoneNumber = ""
        foreignAddress = ""
        foreignPhoneNumber = ""
    }

    // The flag on reservationObj is set before selectedOption changes. Choosing to keep the
    // reservation data also clears every typed field.
    fun selectedRadioGroup(text: String) {
        if (list.indexOf(text) == 1) {
            //予約時の情報を変更
            reservationObj.setChangeInfoReservation(true)
            coroutineScope.launch {
                // The offset is a Float in pixels. For example, 812.6 rounds to 813. Until
                // scrollToEditCard is set, this scrolls to 0, the top.
                scrollState.animateScrollTo(scrollToEditCard.roundToInt())
            }
        } else {
            //予約時の情報をそのまま使う
            reservationObj.setChangeInfoReservation(false)
            clearAllInput()
        }
        selectedOption = text
    }

    // Reading .value here subscribes this screen, so it recomposes whenever any of the three
    // states changes.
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
                buttonAction = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(14.dp))
            RSPrimaryCard(
                PaddingValues(vertical = 40.dp, horizontal = 15.dp),
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        list.forEach { option ->
                            RSRadioButton(
                                text = option,
                                isSelected = (option == selectedOption),
                                onClick = { selectedRadioGroup(option) }
                            )
                        }
                    }
                }
            )
        }
    }

    when (getUserPrefectureUiState) {
        is UiState.Error -> {
            // Common errors get no dialog here. Dismissing the dialog calls resetUiState.
            if (!getUserPrefectureUiState.isCommonError()) {
                RSAlertDialog(
                    content = getUserPrefectureUiState.errorMsg,
                    onDismiss = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //都道府県入力項目 SET DEFAULT VALUE
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once each time the Success branch enters
                // composition. A new Success that arrives while the branch stays composed does not
                // run it again.
                getUserPrefectureUiState.data?.let {
                    prefecture = it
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
                    content = getPostalCodeUiState.errorMsg,
                    onDismiss = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //郵便番号から住所をセット
            getPostalCodeUiState.data?.let {
                //都道府県
                prefecture = Prefecture(it.prefectureId, it.prefectureName)
                //市区町村
                city = it.cityName
                //丁目
                locality = it.line1
                //丁目・番地　(ビル・マンション名)
                houseNumberOrBuildingName = it.line2
            }
        }
        else -> {
        }
    }

    when (getPrefecturesUiState) {
        is UiState.Error -> {
            if (!getPrefecturesUiState.isCommonError()) {
                RSAlertDialog(
                    content = getPrefecturesUiState.errorMsg,
                    onDismiss = { model.resetUiState() },
                )
            }
        }
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            //対応する都道府県リストセット
            LaunchedEffect(Unit) {
                // showPrefectures is saveable and survives recreation, but prefectures uses plain
                // remember and starts empty again.
                getPrefecturesUiState.data?.let {
                    showPrefectures = true
                    prefectures = it
                }
            }
        }
        else -> {
        }
    }
}
