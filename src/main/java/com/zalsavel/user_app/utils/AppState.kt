/*
 * Holds process-wide app state in a companion object, so every caller shares one copy. Three kinds
 * of storage sit side by side. userSession is Compose snapshot state that triggers recomposition.
 * The flows are MutableStateFlows that screens collect to open dialogs, show badges or navigate.
 * The rest are plain vars read on demand. Most flows also have a setter function or property here,
 * but changeLanguage is written only through its observable.
 */
package com.zalsavel.user_app.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
 * All members live in the companion, so each one is a single value shared across the process and
 * read as AppState.x; an AppState instance carries nothing of its own.
 */
class AppState {
    companion object {
        // Compose state, so the screens that show the session (Home's points) redraw when a new one is set.
        var userSession: UserSession? by mutableStateOf(null)
        /**
         * Unlike userSession, these plain vars notify no one when they are replaced, so readers
         * see a new value only on their next read.
         */
        var envConfig: EnvConfig = EnvConfig()
        var localRegisterFlow: LocalRegisterFlow = LocalRegisterFlow()
        var updateInfoFlow: UpdateInfoFlow = UpdateInfoFlow()
        var localeConfig: LocaleConfig = LocaleConfig()
        /**
         * Starts at the Home route path until setCurrentParentRoute changes it.
         */
        var currentParentRoute: String = NavRoute.Home.path

        @JvmName("changeCurrentParentRoute")
        fun setCurrentParentRoute(route: String) {
            currentParentRoute = route
        }

        /**
         * Reads the same snapshot state as userSession, so calling this inside a composable also
         * subscribes that composable to session changes.
         */
        @JvmName("getUserSessionFunction")
        fun getUserSession(): UserSession? = userSession

        /**
         * Writes the snapshot state, so composables that read userSession recompose; passing null
         * clears the session.
         */
        @JvmName("changeUserSession")
        fun setUserSession(userSession: UserSession?) {
            this.userSession = userSession
        }

        @JvmName("changeLocalRegisterFlow")
        fun setLocalRegisterFlow(localRegisterFlow: LocalRegisterFlow) {
            this.localRegisterFlow = localRegisterFlow
        }
        /**
         * Each default is a new empty flow object, and assigning a new one drops whatever the
         * previous object held.
         */
        var checkOutFlow: CheckOutFlow = CheckOutFlow()
        var registerCardFlow: LocalRegisterCardFlow = LocalRegisterCardFlow()
        var miyakoLoginType: MiyakoLoginType = MiyakoLoginType.MiyakoPlus
        var golfMemberInfoResponse: GolfMemberInfoResponse? = null

        /**
         * Each private flow below is paired with a public var holding the very same
         * MutableStateFlow, typed as mutable, so outside code can both collect it and write its
         * value. Reassigning an Observable var would detach what collectors watch from the private
         * flow that the setters here write.
         */
        private val showChangeInfoSuccess: MutableStateFlow<String> = MutableStateFlow("")
        var showChangeInfoSuccessObservable = showChangeInfoSuccess

        private val showForceUpdateDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showForceUpdateDialogObservable = showForceUpdateDialog

        private val showErrorConnectionDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showErrorConnectionDialogObservable = showErrorConnectionDialog

        private val isAuthenticationError: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var isAuthenticationErrorObservable = isAuthenticationError

        private val isRetryRefreshTokenError: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var isRetryRefreshTokenErrorObservable = isRetryRefreshTokenError

        private val _transitionToNotificationScreen: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var transitionToNotificationScreenObservable = _transitionToNotificationScreen

        /**
         * A StateFlow ignores a write equal to its current value. Setting id "A" twice emits only
         * once, so the same id can fire again only after a different value has been written in
         * between.
         */
        private val _couponIdNeedTransition: MutableStateFlow<String> = MutableStateFlow("")
        var couponIdNeedTransitionObservable = _couponIdNeedTransition

        private val changeLanguage: MutableStateFlow<String> = MutableStateFlow("")
        var changeLanguageObservable = changeLanguage

        private val _showUnReadNotifyBadge: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showUnReadNotifyBadgeObservable = _showUnReadNotifyBadge

        /**
         * This nullable flow starts at null, and resetMiyakoAndKintetsuMembershipLinked puts it
         * back there.
         */
        private val miyakoAndKintetsuMembershipLinked: MutableStateFlow<String?> = MutableStateFlow(null)
        var miyakoAndKintetsuMembershipLinkedObservable = miyakoAndKintetsuMembershipLinked

        private val _showNotificationIcon: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showNotificationIconObservable = _showNotificationIcon

        private val _showAnnualGolfInDrawer: MutableStateFlow<Boolean> = MutableStateFlow(false)
        var showAnnualGolfInDrawerObservable = _showAnnualGolfInDrawer

        /**
         * Collectors of showChangeInfoSuccessObservable receive the new message; the
         * changeInfoSuccessMessage property below also routes through this call.
         */
        fun setChangeInfoSuccessMessage(message: String) {
            this.showChangeInfoSuccess.value = message
        }

        /**
         * A property view of the same flow: reading returns the latest message without suspending,
         * and assigning calls setChangeInfoSuccessMessage.
         */
        var changeInfoSuccessMessage: String
            get() = showChangeInfoSuccess.value
            @JvmName("changeInfoSuccessMessage") set(value) = setChangeInfoSuccessMessage(value)

        /**
         * Filled by showForceUpdateDialog; it is null when that call passed no data.
         */
        var forceUpdateData: ForceUpdateData? = null
        var isCheckSettingChoiceAnniversary: Boolean = false

        /**
         * An alias for isCheckSettingChoiceAnniversary, so both names read and write one Boolean
         * field.
         */
        var checkSettingChoiceAnniversary: Boolean
            get() = isCheckSettingChoiceAnniversary
            @JvmName("checkSettingChoiceAnniversary") set(value) { isCheckSettingChoiceAnniversary = value }

        var isShowInitialDialogHomeScreen: Boolean = false

        /**
         * An alias for isShowInitialDialogHomeScreen; both names share one field.
         */
        var showInitialDialogHomeScreen: Boolean
            get() = isShowInitialDialogHomeScreen
            @JvmName("showInitialDialogHomeScreen") set(value) { isShowInitialDialogHomeScreen = value }

        var hasShowPopUpNotificationInHomeScreen: Boolean = false

        var bookingInformation: BookingInformation? = null

        /**
         * Replaces the cached booking; passing null clears it.
         */
        @JvmName("changeBookingInformation")
        fun setBookingInformation(bookingInformation: BookingInformation?) {
            this.bookingInformation = bookingInformation
        }

        /**
         * Only raises the dialog flag, since nothing here sets it back to false; clearing it goes
         * through showForceUpdateDialogObservable. Calling without an argument stores null over
         * any earlier data.
         */
        fun showForceUpdateDialog(forceUpdateData: ForceUpdateData? = null) {
            this.showForceUpdateDialog.value = true
            this.forceUpdateData = forceUpdateData
        }

        /**
         * The default true shows the dialog and false hides it. Writing true while the flag is
         * already true emits nothing new.
         */
        fun showErrorConnectionDialog(isShow: Boolean = true) {
            this.showErrorConnectionDialog.value = isShow
        }

        fun setAuthenticationError(isUnAuthentication: Boolean) {
            this.isAuthenticationError.value = isUnAuthentication
        }

        /**
         * Both setAuthenticationError and this property write the same flow, so either route
         * reaches collectors of isAuthenticationErrorObservable.
         */
        var authenticationError: Boolean
            get() = isAuthenticationError.value
            @JvmName("authenticationError") set(value) = setAuthenticationError(value)

        /**
         * A direct property over the flow with no separate set function, so no JVM rename is
         * needed.
         */
        var transitionToNotificationScreen: Boolean
            get() = _transitionToNotificationScreen.value
            set(value) {
                _transitionToNotificationScreen.value = value
            }

        /**
         * Recomputed on every read through AppHelper.getDeviceInfo with MainActivity's context;
         * the result is not cached.
         */
        val deviceInfo: String get() {
            return AppHelper.getDeviceInfo(MainActivity.getContext())
        }

        /**
         * Returns the same value as deviceInfo, built by the identical call.
         */
        fun getOldSystemToken(): String {
            return AppHelper.getDeviceInfo(MainActivity.getContext())
        }

        // Time when a refresh token call was started
        var timeStartTriggerCallRefreshToken: Long = 0L

        /**
         * Assigning emits to showUnReadNotifyBadgeObservable collectors only when the value
         * actually changes.
         */
        var showUnReadNotifyBadge: Boolean
            get() = _showUnReadNotifyBadge.value
            set(isShow) {
                this._showUnReadNotifyBadge.value = isShow
            }

        fun setRetryRefreshTokenError(isRetry: Boolean) {
            this.isRetryRefreshTokenError.value = isRetry
        }

        /**
         * Shares one flow with setRetryRefreshTokenError, so either route updates collectors of
         * isRetryRefreshTokenErrorObservable.
         */
        var retryRefreshTokenError: Boolean
            get() = isRetryRefreshTokenError.value
            @JvmName("retryRefreshTokenError") set(value) = setRetryRefreshTokenError(value)

        var showAnnualGolfInDrawer: Boolean
            get() = _showAnnualGolfInDrawer.value
            set(isShow) {
                this._showAnnualGolfInDrawer.value = isShow
            }

        /**
         * Restores the flow's initial null; non-null values reach it only through
         * miyakoAndKintetsuMembershipLinkedObservable.
         */
        fun resetMiyakoAndKintetsuMembershipLinked() {
            this.miyakoAndKintetsuMembershipLinked.value = null
        }

        var showNotificationIcon: Boolean
            get() = _showNotificationIcon.value
            set(isShow) {
                this._showNotificationIcon.value = isShow
            }

        fun setCouponIdNeedTransition(couponId: String) {
            this._couponIdNeedTransition.value = couponId
        }

        /**
         * Reading returns the pending coupon id, and assigning goes through
         * setCouponIdNeedTransition with the same conflation rule.
         */
        var couponIdNeedTransition: String
            get() = _couponIdNeedTransition.value
            @JvmName("couponIdNeedTransition") set(value) = setCouponIdNeedTransition(value)
    }
}
