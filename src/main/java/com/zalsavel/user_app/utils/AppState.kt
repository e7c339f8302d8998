package com.zalsavel.user_app.utils

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.models.CheckOutFlow
import com.zalsavel.user_app.models.EnvConfig
import com.zalsavel.user_app.models.LocalRegisterCardFlow
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.LocaleConfig
import com.zalsavel.user_app.models.UpdateInfoFlow
import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.ui.navigation.NavRoute

import kotlinx.coroutines.flow.MutableStateFlow

import org.openapitools.client.models.BookingInformation
import org.openapitools.client.models.ForceUpdateData
import org.openapitools.client.models.GolfMemberInfoResponse
import org.openapitools.client.models.MiyakoLoginType

/**
 * Companion-level state shared by the whole process. It lives only in memory and is lost when the
 * process dies. The plain vars are not synchronized.
 */
class AppState {
    companion object {
        var userSession: UserSession? = null
        var envConfig: EnvConfig = EnvConfig()
        var localRegisterFlow: LocalRegisterFlow = LocalRegisterFlow()
        var updateInfoFlow: UpdateInfoFlow = UpdateInfoFlow()
        var localeConfig: LocaleConfig = LocaleConfig()
        var currentParentRoute: String = NavRoute.Home.path
        var checkOutFlow: CheckOutFlow = CheckOutFlow()
        var registerCardFlow: LocalRegisterCardFlow = LocalRegisterCardFlow()
        var miyakoLoginType: MiyakoLoginType = MiyakoLoginType.MiyakoPlus
        var golfMemberInfoResponse: GolfMemberInfoResponse? = null

        /**
         * A StateFlow skips a value equal to its current one. Setting the same message twice emits
         * once unless it is reset to "" in between.
         */
        private val showChangeInfoSuccess: MutableStateFlow<String> = MutableStateFlow("")
        /**
         * These hold the same MutableStateFlow rather than a read-only view, so collectors can
         * write it too. Reassigning one of them does not redirect the setters, which still write
         * the private flow.
         */
        var showChangeInfoSuccessObservable = showChangeInfoSuccess

        private val showForceUpdateDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showForceUpdateDialogObservable = showForceUpdateDialog

        private val showErrorConnectionDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showErrorConnectionDialogObservable = showErrorConnectionDialog

        private val isAuthenticationError: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var isAuthenticationErrorObservable = isAuthenticationError

        private val isRetryRefreshTokenError: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var isRetryRefreshTokenErrorObservable = isRetryRefreshTokenError

        private val transitionToNotificationScreen: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var transitionToNotificationScreenObservable = transitionToNotificationScreen

        /**
         * An empty string stands for "no coupon pending", and collectors are expected to reset it
         * after navigating.
         */
        private val couponIdNeedTransition: MutableStateFlow<String> = MutableStateFlow("")
        var couponIdNeedTransitionObservable = couponIdNeedTransition

        private val changeLanguage: MutableStateFlow<String> = MutableStateFlow("")
        var changeLanguageObservable = changeLanguage

        private val showUnReadNotifyBadge: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showUnReadNotifyBadgeObservable = showUnReadNotifyBadge

        /**
         * Null is the cleared state, restored by resetMiyakoAndKintetsuMembershipLinked.
         */
        private val miyakoAndKintetsuMembershipLinked: MutableStateFlow<String?> = MutableStateFlow(null)
        var miyakoAndKintetsuMembershipLinkedObservable = miyakoAndKintetsuMembershipLinked

        private val showNotificationIcon: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showNotificationIconObservable = showNotificationIcon

        private val showAnnualGolfInDrawer: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showAnnualGolfInDrawerObservable = showAnnualGolfInDrawer

        fun setChangeInfoSuccessMessage(message: String) {
            this.showChangeInfoSuccess.value = message
        }

        var forceUpdateData: ForceUpdateData? = null
        var isCheckSettingChoiceAnniversary: Boolean = false

        var isShowInitialDialogHomeScreen: Boolean = false

        var hasShowPopUpNotificationInHomeScreen: Boolean = false

        var bookingInformation: BookingInformation? = null

        /**
         * Calling this without an argument also overwrites any earlier forceUpdateData with null.
         */
        fun showForceUpdateDialog(forceUpdateData: ForceUpdateData? = null) {
            this.showForceUpdateDialog.value = true
            this.forceUpdateData = forceUpdateData
        }

        /**
         * Defaults to showing the dialog. Pass false to hide it.
         */
        fun showErrorConnectionDialog(isShow: Boolean = true) {
            this.showErrorConnectionDialog.value = isShow
        }

        fun setAuthenticationError(isUnAuthentication: Boolean) {
            this.isAuthenticationError.value = isUnAuthentication
        }

        fun setTransitionToNotificationScreen(value: Boolean) {
            transitionToNotificationScreen.value = value
        }

        /**
         * The context comes from MainActivity, so this depends on that activity having been
         * created.
         */
        fun getDeviceInfo():String {
            return AppHelper.getDeviceInfo(MainActivity.getContext())
        }

        fun getOldSystemToken(): String {
            return AppHelper.getDeviceInfo(MainActivity.getContext())
        }

        // Time when a refresh token call was started
        var timeStartTriggerCallRefreshToken: Long = 0L

        fun setShowUnReadNotifyBadge(isShow: Boolean) {
            this.showUnReadNotifyBadge.value = isShow
        }

        fun setRetryRefreshTokenError(isRetry: Boolean) {
            this.isRetryRefreshTokenError.value = isRetry
        }

        fun setShowAnnualGolfInDrawer(isShow: Boolean) {
            this.showAnnualGolfInDrawer.value = isShow
        }

        fun resetMiyakoAndKintetsuMembershipLinked() {
            this.miyakoAndKintetsuMembershipLinked.value = null
        }

        fun setShowNotificationIcon(isShow: Boolean) {
            this.showNotificationIcon.value = isShow
        }

        fun setCouponIdNeedTransition(couponId: String) {
            this.couponIdNeedTransition.value = couponId
        }
    }
}
