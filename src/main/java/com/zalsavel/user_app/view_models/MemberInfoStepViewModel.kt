/*
 * Backs the member-information registration step by fetching postal-code addresses, prefectures,
 * facilities and a country list, and by writing the user's entered details into the shared
 * AppState.localRegisterFlow. Each network fetch runs ApiHelper.apiService on Dispatchers.IO. When
 * a response arrives, it switches to Main, stores the data in a Compose state and sets a
 * MutableStateFlow to Success or Error. The UI watches those flows to learn when to read the
 * getters at the bottom. The prepare methods replace memberInformation with a copy, so any field a
 * given variant does not take keeps whatever an earlier save put there.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CountriesUtils
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.UserApiV1PostalcodeGet200ResponsePayloadAddress

/**
 * ViewModel for the member information registration step.
 */
class MemberInfoStepViewModel : ViewModel() {

    // --- State Flows for UI State Management ---

    private val _getPostalCodeUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    /**
     * Tracks getPrefectures only, and resetUiState returns it to Default.
     */
    private val _getPrefecturesUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    private val _getFacilitiesUiState = MutableStateFlow<UiState<Any?>>(UiState.Default)
    /**
     * Starts at Loading rather than Default, and getUserPrefectures never sets Loading itself, so
     * the UI sees Loading from creation until the first call completes. Every outcome of that call
     * ends in Success.
     */
    private val _getUserPrefectureUiState = MutableStateFlow<UiState<Any?>>(UiState.Loading)


    // --- Data States ---

    private var _postalCodeInfo by mutableStateOf<UserApiV1PostalcodeGet200ResponsePayloadAddress?>(null)
    /**
     * Backs allPrefectures. A successful fetch replaces it wholesale, and a failed one leaves it
     * as it was.
     */
    private var _allPrefectures by mutableStateOf<List<Prefecture>>(emptyList())
    /**
     * Holds only the id and name of each facility. removeAllFacilities empties it and
     * getAllFacilities_2 refills it.
     */
    private var _allFacilities by mutableStateOf<List<LocalFacility>>(emptyList())
    /**
     * Null until getUserPrefectures assigns it. Every path of that method assigns it except a
     * successful response whose body has no prefecture list.
     */
    private var _userPrefectureInfo by mutableStateOf<Prefecture?>(null)
    /**
     * Held as a plain MutableState rather than through a delegate, and countriesList hands out
     * that same object, so holders of the getter can also write it.
     */
    private val _countriesList = mutableStateOf<List<Prefecture>>(emptyList())

    /**
     * Saves the collected data from the UI into the shared registration state.
     */
     fun prepareDataForNextScreenMiyako(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        dateOfBirth: String, gender: Gender, phoneNumber: String, isForeignCountry: LivingType,
        postalCode: String, prefecture: Prefecture, cityName: String,
        houseNumberOrBuildingName: String, addressOther: String, countryName: String,
        foreignAddress: String, mailDeliveryFlag: Boolean,  invitationCode:String,
    ) {
        // copy keeps every field not named here, and dateOfBirth is converted by
        // toBirthdayServerFormat before saving. This variant sets invitationCode but neither
        // referralCode nor triggerFacility.
        AppState.localRegisterFlow.memberInformation =
            AppState.localRegisterFlow.memberInformation.copy(
                lastName = lastName,
                firstName = firstName,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                phoneNumber = phoneNumber,
                birthday =  dateOfBirth.toBirthdayServerFormat(),
                isForeignCountry = isForeignCountry,
                countryName = countryName,
                gender = gender,
                postalCode = postalCode,
                prefecture = prefecture,
                cityName = cityName,
                houseNumberOrBuildingName = houseNumberOrBuildingName,
                addressOther = addressOther,
                foreignAddress = foreignAddress,
                mailDeliveryFlag = mailDeliveryFlag,
                invitationCode = invitationCode,
            )
    }

    /**
     * Same copy-and-replace as the variant above, but it records referralCode and the chosen
     * triggerFacility instead of invitationCode.
     */
    fun prepareDataForNextScreenGranvista(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        dateOfBirth: String, gender: Gender, phoneNumber: String, isForeignCountry: LivingType,
        postalCode: String, prefecture: Prefecture, cityName: String,
        houseNumberOrBuildingName: String, addressOther: String, countryName: String,
        foreignAddress: String, mailDeliveryFlag: Boolean, triggerFacility: LocalFacility, referralCode: String
    ) {
        AppState.localRegisterFlow.memberInformation =
            AppState.localRegisterFlow.memberInformation.copy(
                lastName = lastName,
                firstName = firstName,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                phoneNumber = phoneNumber,
                birthday =  dateOfBirth.toBirthdayServerFormat(),
                isForeignCountry = isForeignCountry,
                countryName = countryName,
                gender = gender,
                postalCode = postalCode,
                prefecture = prefecture,
                cityName = cityName,
                houseNumberOrBuildingName = houseNumberOrBuildingName,
                addressOther = addressOther,
                foreignAddress = foreignAddress,
                mailDeliveryFlag = mailDeliveryFlag,
                referralCode = referralCode,
                triggerFacility = triggerFacility
            )

    }
    /**
     * Besides referralCode, this variant also saves specialDate, which goes through the same
     * toBirthdayServerFormat conversion as dateOfBirth.
     */
    fun prepareDataForNextScreenSeagaia(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        dateOfBirth: String, gender: Gender, phoneNumber: String, isForeignCountry: LivingType,
        postalCode: String, prefecture: Prefecture, cityName: String,
        houseNumberOrBuildingName: String, addressOther: String, countryName: String,
        foreignAddress: String, mailDeliveryFlag: Boolean,   referralCode: String,
        specialDate: String
    ) {
        AppState.localRegisterFlow.memberInformation =
            AppState.localRegisterFlow.memberInformation.copy(
                lastName = lastName,
                firstName = firstName,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                phoneNumber = phoneNumber,
                birthday =  dateOfBirth.toBirthdayServerFormat(),
                isForeignCountry = isForeignCountry,
                countryName = countryName,
                gender = gender,
                postalCode = postalCode,
                prefecture = prefecture,
                cityName = cityName,
                houseNumberOrBuildingName = houseNumberOrBuildingName,
                addressOther = addressOther,
                foreignAddress = foreignAddress,
                mailDeliveryFlag = mailDeliveryFlag,
                referralCode = referralCode,
                specialDate = specialDate.toBirthdayServerFormat()
            )
    }
    /**
     * Takes no referral, invitation or facility argument, so only the shared personal and address
     * fields are overwritten.
     */
    fun prepareDataForNextScreenNishitetsu(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        dateOfBirth: String, gender: Gender, phoneNumber: String, isForeignCountry: LivingType,
        postalCode: String, prefecture: Prefecture, cityName: String,
        houseNumberOrBuildingName: String, addressOther: String, countryName: String,
        foreignAddress: String, mailDeliveryFlag: Boolean,

    ) {
        AppState.localRegisterFlow.memberInformation =
            AppState.localRegisterFlow.memberInformation.copy(
                lastName = lastName,
                firstName = firstName,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                phoneNumber = phoneNumber,
                birthday =  dateOfBirth.toBirthdayServerFormat(),
                isForeignCountry = isForeignCountry,
                countryName = countryName,
                gender = gender,
                postalCode = postalCode,
                prefecture = prefecture,
                cityName = cityName,
                houseNumberOrBuildingName = houseNumberOrBuildingName,
                addressOther = addressOther,
                foreignAddress = foreignAddress,
                mailDeliveryFlag = mailDeliveryFlag,
            )
    }

    /**
     * Records triggerFacility but no referral or invitation code.
     */
    fun prepareDataForNextScreenNansei(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        dateOfBirth: String, gender: Gender, phoneNumber: String, isForeignCountry: LivingType,
        postalCode: String, prefecture: Prefecture, cityName: String,
        houseNumberOrBuildingName: String, addressOther: String, countryName: String,
        foreignAddress: String, mailDeliveryFlag: Boolean, triggerFacility: LocalFacility,
        ) {
        AppState.localRegisterFlow.memberInformation =
            AppState.localRegisterFlow.memberInformation.copy(
                lastName = lastName,
                firstName = firstName,
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                phoneNumber = phoneNumber,
                birthday =  dateOfBirth.toBirthdayServerFormat(),
                isForeignCountry = isForeignCountry,
                countryName = countryName,
                gender = gender,
                postalCode = postalCode,
                prefecture = prefecture,
                cityName = cityName,
                houseNumberOrBuildingName = houseNumberOrBuildingName,
                addressOther = addressOther,
                foreignAddress = foreignAddress,
                mailDeliveryFlag = mailDeliveryFlag,
                triggerFacility = triggerFacility
            )

    }

    /**
     * Only moves the shared step counter back by one. The memberInformation saved by the prepare
     * methods is left untouched.
     */
    fun revertDataForPreviousScreen() {
        AppState.localRegisterFlow.currentStep -= 1
    }


    // --- Data Fetching Functions ---

    fun getPostalCodeInfo(postalCode: String) {
        // Loading is set on the caller's thread before the coroutine starts, so observers see it
        // before any network work begins.
        _getPostalCodeUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPostalCodeInfo(postalCode)
                // The network call runs on IO, while both the Compose state and the flow are
                // written on Main.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // Can store null when the body, payload or address is missing, yet the
                        // state still becomes Success, so readers of postalCodeInfo have to handle
                        // null.
                        _postalCodeInfo = response.body()?.payload?.address
                        _getPostalCodeUiState.value = UiState.Success()
                    } else {
                        // A response that is not successful is passed whole into UiState.Error,
                        // and the previously stored address stays in place.
                        _getPostalCodeUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // A thrown exception, for example from the network or parsing, ends here.
                    // _postalCodeInfo keeps its earlier value.
                    _getPostalCodeUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    fun getPrefectures() {
        _getPrefecturesUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPrefectures()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val prefectureList = response.body()?.payload?.prefectures
                        // A missing list becomes empty instead of keeping the old one. For
                        // example, a successful response with no payload clears a list loaded by
                        // an earlier call.
                        _allPrefectures = prefectureList ?: emptyList()
                        _getPrefecturesUiState.value = UiState.Success()
                    } else {
                        // On an unsuccessful response, the list from any earlier success remains.
                        _getPrefecturesUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _getPrefecturesUiState.value = UiState.Error.onException()
                }
            }
        }
    }

    /**
     * Finds one prefecture by id by fetching the full prefecture list and searching it on the
     * client. If the id is absent, the request fails or an exception is thrown, it stores a
     * placeholder with that id and an empty name. For example, id 13 missing from the list gives
     * Prefecture(id = 13, name = ""). Because every path reports Success, callers are never shown
     * an error for this lookup.
     */
    fun getUserPrefectures(userPrefectureId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getPrefectures()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // If the body has no prefecture list, nothing is stored and
                        // _userPrefectureInfo keeps its previous value, possibly null, while the
                        // state still becomes Success.
                        response.body()?.payload?.prefectures?.let { prefectureList ->
                            val userPrefecture =
                                prefectureList.find { it.id == userPrefectureId }
                            // find returns the first match, so only the first of any duplicate ids
                            // is used.
                            _userPrefectureInfo =
                                userPrefecture ?: Prefecture(id = userPrefectureId, name = "")
                        }
                        _getUserPrefectureUiState.value = UiState.Success()
                    } else {
                        // Fallback for failed API call
                        _userPrefectureInfo = Prefecture(id = userPrefectureId, name = "")
                        _getUserPrefectureUiState.value =
                            UiState.Success()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Fallback for exception
                    _userPrefectureInfo = Prefecture(id = userPrefectureId, name = "")
                    _getUserPrefectureUiState.value =
                        UiState.Success()
                }
            }
        }
    }

    /**
     * Converts each server facility into a LocalFacility holding just its id and name, and tracks
     * the call in _getFacilitiesUiState.
     */
    fun getAllFacilities_2() {
        _getFacilitiesUiState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiHelper.apiService.getAllFacilities()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A missing facility list leaves _allFacilities unchanged, unlike
                        // getPrefectures, which clears its list in that case. The state still
                        // becomes Success.
                        response.body()?.payload?.facilities?.let { facilityList ->
                            _allFacilities =
                                facilityList.map { LocalFacility(id = it.id, name = it.name) }
                        }
                        _getFacilitiesUiState.value = UiState.Success()
                    } else {
                        _getFacilitiesUiState.value = UiState.Error(response)
                    }
                }
            } catch (e: Exception) {
                _getFacilitiesUiState.value = UiState.Error.onException()
            }
        }
    }

    /**
     * Clears only the list. _getFacilitiesUiState keeps its last value.
     */
    fun removeAllFacilities() {
        _allFacilities = emptyList()
    }

    /**
     * Returns all four flows to Default, including the user-prefecture flow that started at
     * Loading. Data already held in the Compose states is kept.
     */
    fun resetUiState() {
        _getPostalCodeUiState.value = UiState.Default
        _getPrefecturesUiState.value = UiState.Default
        _getFacilitiesUiState.value = UiState.Default
        _getUserPrefectureUiState.value = UiState.Default
    }

    /**
     * Reads the bundled countries raw resource through MainActivity.context on IO, and the
     * resulting entries use the Prefecture type. No UiState flow tracks this load, so the UI can
     * only watch countriesList change.
     */
    fun getCountryPrefectures() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list =
                    CountriesUtils.getCountryList(MainActivity.context, R.raw.countries);
                withContext(Dispatchers.Main) {
                    // An empty result is ignored, so a list loaded earlier is never replaced by an
                    // empty one.
                    if (list.isNotEmpty()) {
                        _countriesList.value = list
                    }
                }
            } catch (e: Exception) {
                // The country list stays unchanged on failure
            }
        }
    }

    // --- Public Getters for UI ---
    val postalCodeInfo: UserApiV1PostalcodeGet200ResponsePayloadAddress? get() = _postalCodeInfo
    /**
     * Read-only views over the delegated states. Reading them inside a composable subscribes that
     * composable to later changes.
     */
    val allPrefectures: List<Prefecture> get() = _allPrefectures
    val allFacilities: List<LocalFacility> get() = _allFacilities
    val userPrefectureInfo: Prefecture? get() = _userPrefectureInfo
    val countriesList: MutableState<List<Prefecture>> get() = _countriesList
    /**
     * The flows are exposed as MutableStateFlow rather than StateFlow, so any holder of these
     * getters can set their values as well as observe them.
     */
    val getFacilitiesUiState: MutableStateFlow<UiState<Any?>> get() = _getFacilitiesUiState
    val getPostalCodeUiState: MutableStateFlow<UiState<Any?>> get() = _getPostalCodeUiState
    val getPrefecturesUiState: MutableStateFlow<UiState<Any?>> get() = _getPrefecturesUiState
    val getUserPrefectureUiState: MutableStateFlow<UiState<Any?>> get() = _getUserPrefectureUiState
}
