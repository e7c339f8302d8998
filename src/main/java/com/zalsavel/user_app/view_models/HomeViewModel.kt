/*
 * Backs the home screen with Compose-observable UI states for member data, notifications, booking,
 * push registration, the anniversary-choice dialog, golf membership and SSO tokens and points.
 * Almost every entry point reads the membership number from LoginState, sets its state to Loading,
 * runs the network work on the IO dispatcher, then moves to the main dispatcher to call a success
 * or error handler. Those handlers and helper objects receive this@HomeViewModel and may write the
 * internal backing fields. The UI reads each public state and calls the matching reset method
 * after consuming a result, returning it to Default. Two methods are pure decision functions: the
 * anniversary-dialog check and the golf-membership check.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.google.firebase.messaging.FirebaseMessaging
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Environment
import com.zalsavel.user_app.utils.LoginState
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.GetTriplaPoint200ResponsePayload
import org.openapitools.client.models.GolfMemberInfoResponse
import org.openapitools.client.models.Information
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth
import org.openapitools.client.models.UserBadge

/**
 * Each public property is a getter over its internal backing field and returns the same
 * MutableState object, so both names observe one value.
 */
class HomeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    internal val _progressUserDataUiSate: MutableState<UiState<Any?>> =
        mutableStateOf(UiState.Default)
    val progressUserDataUiSate: MutableState<UiState<Any?>> get() = _progressUserDataUiSate

    /**
     * Unlike the other states, this one starts as Loading, so the notification area shows progress
     * before getNotification runs; resetUiState later sets it to Default instead.
     */
    internal val _getNotificationUiState: MutableState<UiState<List<Information>>> =
        mutableStateOf(UiState.Loading)

    val getNotificationUiState: MutableState<UiState<List<Information>>>
        get() = _getNotificationUiState

    internal val _needShowChoiceAnniversaryDialog: MutableState<UiState<Boolean>> =
        mutableStateOf(UiState.Default)

    val needShowChoiceAnniversaryDialog: MutableState<UiState<Boolean>>
        get() = _needShowChoiceAnniversaryDialog

    internal val _getGolfInfoUiState: MutableState<UiStateCheckInOut<GolfMemberInfoResponse>> =
        mutableStateOf(UiStateCheckInOut.Default)

    val getGolfInfoUiState: MutableState<UiStateCheckInOut<GolfMemberInfoResponse>>
        get() = _getGolfInfoUiState

    internal val _getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>> =
        mutableStateOf(UiState.Default)

    val getTriplaSSOTokenState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>>
        get() = _getTriplaSSOTokenState

    internal val _getTriplaSSOTokenNanseiState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>> =
        mutableStateOf(UiState.Default)

    val getTriplaSSOTokenNanseiState: MutableState<UiState<UserApiV1TriplaSSOTokenResponsePayload>>
        get() = _getTriplaSSOTokenNanseiState

    internal val _getTriplaPointState: MutableState<UiState<GetTriplaPoint200ResponsePayload>> =
        mutableStateOf(UiState.Default)

    val getTriplaPointState: MutableState<UiState<GetTriplaPoint200ResponsePayload>>
        get() = _getTriplaPointState

    /**
     * Snapshot-state list, so composables that read it recompose when items are added or removed.
     */
    internal val notifications = mutableStateListOf<Information>()

    /**
     * Loading is set synchronously before any work starts, so the UI shows progress at once; an
     * empty membership number skips the network and ends in an unexpected_api_request error.
     */
    fun progressUserDataForMiyako(context: Context) {
        _progressUserDataUiSate.value = UiState.Loading

        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The unread status is fetched first and never throws, because
                    // getStatusUnReadNotification turns every failure into false; only a
                    // getMemberInfo failure reaches the catch below.
                    val getUnReadNotificationStatus = getStatusUnReadNotification()
                    val response = ApiHelper.apiService.getMemberInfo(membershipNumber)

                    // Handlers run on Main because they write Compose state and use the Context.
                    withContext(Dispatchers.Main) {
                        progressUserDataForMiyakoSuccess(response, context, getUnReadNotificationStatus)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        progressUserDataForMiyakoException()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Follows the same flow as the Miyako variant, but hands the response, this view model, the
     * membership number and the width and height to ProgressUserDataSuccess, and failures to
     * ProgressUserDataError.
     */
    fun progressUserDataForGranvista(context: Context, width: Int, height: Int) {
        _progressUserDataUiSate.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val getUnReadNotificationStatus = getStatusUnReadNotification()
                    val response = ApiHelper.apiService.getMemberInfo(membershipNumber)

                    withContext(Dispatchers.Main) {
                        ProgressUserDataSuccess(response, this@HomeViewModel, getUnReadNotificationStatus, context, membershipNumber, width, height).run()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        ProgressUserDataError(this@HomeViewModel).run()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Follows the same flow, passing width, height and the membership number on to the Nishitetsu
     * success handler.
     */
    fun progressUserDataForNishitetsu(context: Context, width: Int, height: Int) {
        _progressUserDataUiSate.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val getUnReadNotificationStatus = getStatusUnReadNotification()
                    val response = ApiHelper.apiService.getMemberInfo(membershipNumber)

                    withContext(Dispatchers.Main) {
                        progressUserDataForNishitetsuSuccess(response, getUnReadNotificationStatus, context, membershipNumber, width, height)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        progressUserDataForNishitetsuException()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun progressUserDataForSeagaia(context: Context) {
        _progressUserDataUiSate.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // getRegisteredCardInfo starts its own coroutine and returns at once, so card
                    // info loads alongside the calls below, and its failures are not caught by
                    // this try.
                    getRegisteredCardInfo()

                    val getUnReadNotificationStatus = getStatusUnReadNotification()
                    val response = ApiHelper.apiService.getMemberInfo(membershipNumber)

                    withContext(Dispatchers.Main) {
                        progressUserDataForSeagaiaSuccess(response, getUnReadNotificationStatus, context)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        progressUserDataException()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * No Loading state is set here; a fresh view model already starts in Loading, but after
     * resetUiState the state stays Default until fetchNotifications writes it.
     */
    internal fun getNotification() {
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                fetchNotifications(membershipNumber)
            }
        } else {
            _getNotificationUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun notificationRefresh() = getNotification()

    /**
     * Follows the same pattern as the Nishitetsu variant, with Nansei-specific success and
     * exception handlers.
     */
    fun progressUserDataForNansei(context: Context, width: Int, height: Int) {
        _progressUserDataUiSate.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val getUnReadNotificationStatus = getStatusUnReadNotification()
                    val response = ApiHelper.apiService.getMemberInfo(membershipNumber)

                    withContext(Dispatchers.Main) {
                        progressUserDataForNanseiSuccess(response, getUnReadNotificationStatus, context, membershipNumber, width, height)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        progressUserDataForNanseiException()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Takes the membership number from the caller rather than from LoginState, so there is no
     * empty check here.
     */
    internal fun getBookingInformation(context: Context, membershipNumber: String, width: Int, height: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchBookingInformation(membershipNumber, context, width, height)
        }
    }

    /**
     * Fire-and-forget: the caller does not wait for the server registration to finish.
     */
    private fun registerPushNotification(context: Context, fcmToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            registerPushNotificationRequest(context, fcmToken)
        }
    }

    /**
     * tryCount guards retries: while it is below 3, a token is requested; from 3 on, no request is
     * made and the progress state is set to Success, so a missing token does not block the home
     * flow.
     */
    internal fun handleFcmToken(tryCount: Int = 0, context: Context, width: Int = 0, height: Int = 0) {
        if (tryCount < 3) {
            // Firebase Task listeners run on the main thread by default, so the state writes in
            // this callback happen on Main.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result.isNotEmpty()) {
                    val fcmToken = task.result
                    // In Prod the token is also stored and registered with BDashNotification
                    // before the server registration; other environments register only with the
                    // server.
                    if (AppHelper.currentEnv == Environment.Prod) {
                        BDashNotification.getInstance(context).storeFCMToken(context, fcmToken)
                        BDashNotification.getInstance(context).registerNotification()
                        registerPushNotification(context, fcmToken)
                    } else {
                        registerPushNotification(context, fcmToken)
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        HandleFcmTokenRetry(this@HomeViewModel, tryCount, context, width, height).run()
                    }
                }
            }
        } else {
            _progressUserDataUiSate.value = UiState.Success()
        }
    }

    /**
     * Resets only the progress and notification states; the Tripla, golf and anniversary states
     * have their own reset methods.
     */
    fun resetUiState() {
        _progressUserDataUiSate.value = UiState.Default
        _getNotificationUiState.value = UiState.Default
    }

    fun resetGetTriplaPointState() {
        _getTriplaPointState.value = UiState.Default
    }

    /**
     * No Loading state is set; the dialog state changes only when loadSpecifiedBenefitMonth writes
     * it or the number is missing.
     */
    fun getSpecifiedBenefitMonth() {
        val membershipNumber = LoginState.getInstance().membershipNumber

        if (!membershipNumber.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                loadSpecifiedBenefitMonth(membershipNumber)
            }
        } else {
            _needShowChoiceAnniversaryDialog.value =
                UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Returns true only when the current rank id is 4; a null session or any other rank gives
     * false. For that rank, a missing setting, year or month also returns true.
     */
    internal fun needShowSettingChoiceAnniversary(specifiedBenefitMonth: UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth?): Boolean {
        val year = specifiedBenefitMonth?.year
        val month = specifiedBenefitMonth?.month

        val isKintetsuRank =
            AppState.userSession?.currentRank?.id == 4

        return if (isKintetsuRank) {
            if (specifiedBenefitMonth == null || year == null || month == null) return true

            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to compare with the stored
            // month. Example: the current month is 2, and the setting is from last year with month
            // 6. The first case fails because the year is only one back, the next two fail because
            // the current month is below 4, and the fourth fails because 6 is not below 4, so the
            // result is false. In month 5 the third case makes it true. Any setting dated after
            // the current year also gives false.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

            when {
                // Setting is more than two years old
                year < currentYear - 2 -> true
                // Set this year before month 4, and the current month is 4 or later
                year == currentYear && month < 4 && currentMonth >= 4 -> true
                // Set in an earlier year, and the current month is 4 or later
                year < currentYear && currentMonth >= 4 -> true
                // Set in an earlier year before month 4
                year < currentYear && month < 4 -> true
                else -> false
            }
        } else {
            false
        }
    }

    /**
     * Also clears the global AppState.checkSettingChoiceAnniversary flag, so the dialog state and
     * that flag are reset together.
     */
    fun resetNeedShowSettingChoiceAnniversary() {
        _needShowChoiceAnniversaryDialog.value = UiState.Default
        AppState.checkSettingChoiceAnniversary = false
    }

    fun resetNeedShowChoiceAnniversaryDialogState() = resetNeedShowSettingChoiceAnniversary()

    /**
     * Reads the membership number itself, with no empty check. A non-2xx response, a null body,
     * payload or status, or any exception all yield false.
     */
    private suspend fun getStatusUnReadNotification(): Boolean {
        val membershipNumber = LoginState.getInstance().membershipNumber
        return try {
            val response = ApiHelper.apiService.getUnReadStatus(membershipNumber)
            if (response.isSuccessful) {
                response.body()?.payload?.unReadStatus?.isUnreadExists ?: false
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Loading is set before launching; TriplaSsoTokenFetcher gets this view model so it can
     * publish the result to this state.
     */
    fun getTriplaSSOToken() {
        _getTriplaSSOTokenState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                TriplaSsoTokenFetcher(membershipNumber, this@HomeViewModel).run()
            }
        } else {
            _getTriplaSSOTokenState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Same flow as getTriplaSSOToken, but uses the Nansei fetcher and its own separate state, so
     * the two tokens can load independently.
     */
    fun getTriplaSSOTokenNansei() {
        _getTriplaSSOTokenNanseiState.value = UiState.Loading
        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                TriplaSsoTokenNanseiFetcher(membershipNumber, this@HomeViewModel).run()
            }
        } else {
            _getTriplaSSOTokenNanseiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * No Loading state is set; the UI sees a change only when loadTriplaPoints writes the result
     * or the number is empty.
     */
    fun getTriplaPoints() {
        val membershipNumber = LoginState.getInstance().membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                loadTriplaPoints(membershipNumber)
            }
        } else {
            _getTriplaPointState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Launches a child coroutine of viewModelScope, so it is cancelled with the view model but not
     * with the caller's try block.
     */
    private fun getRegisteredCardInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            loadRegisteredCardInfo()
        }
    }

    /**
     * The coroutine starts on IO and switches straight to Main, so fetchGolfMemberInfo runs on the
     * main dispatcher.
     */
    internal fun getGolfMemberInfo() {
        _getGolfInfoUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                fetchGolfMemberInfo()
            }
        }
    }

    fun resetTriplaSSOState() {
        _getTriplaSSOTokenState.value = UiState.Default
    }

    fun resetTriplaSSONanseiState() {
        _getTriplaSSOTokenNanseiState.value = UiState.Default
    }

    /**
     * Duplicate badges are removed by toSet. Example: badges 3, 4 and 7 with both phoenix and
     * tomwatson present give {3,4} == {3,4}, so true. Badge 3 alone with both courses present
     * gives false, because the sets must match exactly.
     */
    fun shouldActivateGolfMembership(
        userBadgeList: List<UserBadge>?,
        golfInfo: GolfMemberInfoResponse?
    ): Boolean {
        // Validate input parameters
        if (userBadgeList.isNullOrEmpty() || golfInfo == null) {
            return false
        }

        // Extract badge IDs that are relevant (3=Phoenix, 4=TomWatson)
        val badgeIds = userBadgeList.map { it.id }
            .filter { it == 3 || it == 4 }
            .toSet()

        // Determine which course memberships exist
        val golfMembershipIds = mutableSetOf<Int>()
        
        golfInfo.phoenix?.let { 
            golfMembershipIds.add(3) 
        }
        
        golfInfo.tomwatson?.let { 
            golfMembershipIds.add(4) 
        }

        // If no memberships, cannot activate
        if (golfMembershipIds.isEmpty()) {
            return false
        }

        // If no relevant badges owned, do not activate
        if (badgeIds.isEmpty()) {
            return false
        }

        // Activate only if owned badges exactly match available memberships
        return badgeIds == golfMembershipIds
    }

    fun resetGolfMemberInfoState() {
        _getGolfInfoUiState.value = UiStateCheckInOut.Default
    }

    /**
     * Runs on viewModelScope's default Main dispatcher, and passes a null or empty membership
     * number through without checking it.
     */
    internal fun updateStatusLinkedMiyakoAndKintetsu(membershipNumber: String?) {
        viewModelScope.launch {
            updateStatusLinkedInfo(membershipNumber)
        }
    }
}
