/*
 * Groups app-wide helpers in one companion object. The first group stores session data in the
 * "RESORT_STORE" shared preferences: tokens, login type, membership-number history, used coupons
 * and hidden popup IDs. The others build locale-aware URLs, make barcode and bitmap images, send
 * share intents and navigate by keyword. saveLoginInfo fills the in-memory LoginState and AppState
 * and writes the same tokens to preferences, while clearAllAuthenticationData resets both sides.
 * Most URL getters read AppState.localeConfig at each call. createBarcode and regex read
 * AppState.envConfig, which getEnvConfig loads from an asset file, so that load has to run before
 * they are used.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.webkit.CookieManager
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.EnvConfig
import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.toPtPointFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.openapitools.client.models.Area
import org.openapitools.client.models.Coupon
import org.openapitools.client.models.MiyakoLoginType
import org.openapitools.client.models.NanseiCouponToNavigate
import org.openapitools.client.models.NanseiUsedCoupon
import org.openapitools.client.models.UserApiV1UsersSignInPost200ResponsePayload
import org.openapitools.client.models.UserGender
import org.openapitools.client.models.UserPointsExpirationListInner

/**
 * Holds no instance state; every helper sits in the companion object and is called as
 * AppHelper.name.
 */
class AppHelper {
    companion object {
        /**
         * Preference keys inside the "RESORT_STORE" file; several other keys in this object are
         * written as string literals instead.
         */
        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val OLD_SYSTEM_ACCESS_TOKEN = "OLD_SYSTEM_ACCESS_TOKEN"
        private const val MEMBERSHIP_NUMBERS = "MEMBERSHIP_NUMBERS"
        private const val B_DASH_REQUEST_DATE_KEY = "B_DASH_REQUEST_DATE_KEY"
        private const val DO_NOT_SHOW_POP_UP_NOTIFICATION_IN_HOME_SCREEN = "DO_NOT_SHOW_POP_UP_NOTIFICATION_IN_HOME_SCREEN"
        private const val USED_COUPON_LIST_KEY = "USED_COUPON_LIST_KEY"
        private const val HIDDEN_POPUP_NOTIFICATION_IDS = "HIDDEN_POPUP_NOTIFICATION_IDS"

        /**
         * Reads the JSON string under ACCESS_TOKEN. When the key is absent, the default "" makes
         * Gson return null, so a fresh Token() is returned instead of null. Malformed JSON is not
         * caught here and makes Gson throw.
         */
        fun getAccessToken(context: Context):Token{
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            val token=sharedPreferences.getString(ACCESS_TOKEN, "")
            return Gson().fromJson(token, Token::class.java) ?: Token()
        }
        /**
         * Private, so tokens are written only through saveLoginInfo and
         * clearAllAuthenticationData. apply() writes to disk asynchronously, but later reads in
         * the same process already see the new value.
         */
        private fun setAccessToken(context: Context,accessToken:Token) {
            val userSessionJson=Gson().toJson(accessToken)
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit().putString(ACCESS_TOKEN, userSessionJson).apply();
        }

        /**
         * Same decoding as getAccessToken, under the REFRESH_TOKEN key, with the same fallback to
         * Token().
         */
        fun getRefreshToken(context: Context):Token{
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            val token=sharedPreferences.getString(REFRESH_TOKEN, "")
            return Gson().fromJson(token, Token::class.java) ?: Token()
        }
        private fun setRefreshToken(context: Context,refreshToken: Token) {
            val userSessionJson=Gson().toJson(refreshToken)
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit().putString(REFRESH_TOKEN, userSessionJson).apply();
        }

        /**
         * A missing key reaches getMiyakoLoginTypeFromValue as "", which is also the value
         * clearAllAuthenticationData stores on logout.
         */
        fun getMiyakoAccountType(context: Context): MiyakoLoginType
        {
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            return MiyakoLoginType.getMiyakoLoginTypeFromValue(sharedPreferences.getString("MIYAKO_LOGIN_TYPE","") ?: "")
        }

        /**
         * Stores the raw string without validation; saveLoginInfo passes a MiyakoLoginType value
         * and logout passes "".
         */
        fun setMiyakoAccountType(context: Context, miyakoLoginType: String) {
            context.getSharedPreferences(
                "RESORT_STORE",
                Context.MODE_PRIVATE
            ).edit().putString("MIYAKO_LOGIN_TYPE",miyakoLoginType).apply()
        }

         /**
          * Returns the platform ANDROID_ID setting as it is; no UUID is generated or stored here.
          */
         fun getDeviceUUID(context: Context): String {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            return androidId
        }

        /**
         * Clears the in-memory state first, then overwrites both tokens with Token.empty rather
         * than removing their keys, so getAccessToken and getRefreshToken afterwards decode
         * Token.empty. The membership-number history, device info, old-system token, B-dash date
         * and sign image are left in place.
         */
        fun clearAllAuthenticationData(context: Context) {
            LoginState.removeInstance()
            AppState.userSession = null
            AppState.resetMiyakoAndKintetsuMembershipLinked()
            AppState.hasShowPopUpNotificationInHomeScreen = false

            setAccessToken(context, Token.empty)
            setRefreshToken(context, Token.empty)
            AppState.retryRefreshTokenError = false
            AppState.timeStartTriggerCallRefreshToken = 0
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Hidden popup IDs are dropped here, so getHiddenPopupNotificationIds returns an empty
            // set for the next session.
            editor.remove(HIDDEN_POPUP_NOTIFICATION_IDS)
            editor.apply()
            setMiyakoAccountType(context, "")
            // Removes every WebView cookie held by the app, not only those of one site.
            clearCacheKintetsu()
            clearUsedCouponList(context)
        }

        fun clearCacheKintetsu() {
            val cookieManager = CookieManager.getInstance()
            // removeAllCookies runs asynchronously; the empty callback ignores whether any cookie
            // was removed.
            cookieManager.removeAllCookies { }
        }

        /**
         * In-memory state (LoginState, AppState) is set before preferences are written.
         * userBadges always starts empty here.
         */
        fun saveLoginInfo(context: Context, loginInfo: UserApiV1UsersSignInPost200ResponsePayload) {
            val accessToken = Token(
                value = loginInfo.accessToken,
                expiredAt = loginInfo.accessTokenExpiredAt
            )

            val refreshToken = Token(
                value = loginInfo.refreshToken,
                expiredAt = loginInfo.refreshTokenExpiredAt
            )

            val userSession = UserSession(
                user = loginInfo.user,
                currentRank = loginInfo.currentRank,
                userBadges = emptyList(),
                userPoints = loginInfo.userPoints,
                presentTerm = loginInfo.presentTerm,
                nextRank = loginInfo.nextRank,
                giftPointStatus = loginInfo.giftPointStatus
            )

            // hasLogin reads exactly these three fields, so it returns true as soon as this block
            // runs, provided the membership number is non-empty and one token is unexpired.
            LoginState.instance.apply {
                this.membershipNumber = loginInfo.user.membershipNumber
                this.accessToken = accessToken
                this.refreshToken = refreshToken
            }

            // A non-empty kintetsuUid marks the account as KintetsuID; a null or empty one falls
            // back to MiyakoPlus. The choice is kept in AppState and also persisted as its string
            // value.
            val miyakoLoginType = if (loginInfo.user.kintetsuUid.isNotNullOrEmpty()) MiyakoLoginType.KintetsuID else MiyakoLoginType.MiyakoPlus
            AppState.miyakoLoginType = miyakoLoginType
            setMiyakoAccountType(context, miyakoLoginType.value)

            AppState.userSession = userSession
            setAccessToken(context, accessToken)
            setRefreshToken(context, refreshToken)
            // Moves this number to the front of the stored history instead of replacing the
            // history.
            setMembershipNumber(context, loginInfo.user.membershipNumber)
        }

        /**
         * Splits the comma-joined history; an absent key gives a new empty list. The list is
         * mutable so setMembershipNumber can reorder it before writing it back.
         */
        fun getMembershipNumbers(context: Context): MutableList<String> {
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            return sharedPreferences.getString(MEMBERSHIP_NUMBERS, null)?.split(",")?.toMutableList() ?: mutableListOf()
        }

        /**
         * Keeps the history free of duplicates and most recent first. With "A,B,C" stored, setting
         * "B" removes it and reinserts it at index 0, giving "B,A,C"; a new "D" then gives
         * "D,B,A,C". The list is never trimmed.
         */
        fun setMembershipNumber(context: Context,value: String) {
            val membershipNumberList = getMembershipNumbers(context)
            if (membershipNumberList.contains(value)) {
                membershipNumberList.remove(value)
            }
            membershipNumberList.add(0,value)
            val membershipListString=membershipNumberList.joinToString(",");
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit().putString(MEMBERSHIP_NUMBERS, membershipListString).apply();
        }

        /**
         * Returns "" until setBDashRequestDate has run once.
         */
        fun getBDashRequestDate(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            return sharedPreferences.getString(B_DASH_REQUEST_DATE_KEY, "") ?: ""
        }

        /**
         * Takes no date argument: it always records the current date from
         * DateTimeUtils.getCurrentDateString, replacing any earlier one.
         */
        fun setBDashRequestDate(context: Context) {
            val todayDate = DateTimeUtils.getCurrentDateString()
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit().putString(B_DASH_REQUEST_DATE_KEY, todayDate).apply();
        }

        /**
         * Only the English locale gets an explicit lang=en query; every other locale, Japanese
         * included, gets the URL with no query. appTermsOfUseUrl and
         * troubleWithAuthenticationCodeUrl follow the same rule.
         */
        val termsOfMembershipUrl: String get() {
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.English.code) "https://static.resort-app.example/v3/member_term.html?lang=en"
            else "https://static.resort-app.example/v3/member_term.html"
        }

        /**
         * Localised by host rather than by query, through handleUrlWithLocalSeagaia.
         */
        val termsOfMembershipUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://static.resort-app.example/v3/member_term.html")
        }

        /**
         * Unlike termsOfMembershipUrl, this always appends lang with the raw current locale code,
         * Japanese included.
         */
        fun getTermsOfMembershipUrlNansei(): String {
            return "https://static.resort-app.example/v3/member_term.html?lang=${AppState.localeConfig.currentLocaleCode}"
        }

        val termsOfMembershipUrlNansei: String @JvmName("termsOfMembershipUrlNansei") get() = getTermsOfMembershipUrlNansei()

        val appTermsOfUseUrl: String get() {
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.English.code) "https://static.resort-app.example/v3/app_term.html?lang=en"
            else "https://static.resort-app.example/v3/app_term.html"
        }

        val appTermsOfUseUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://static.resort-app.example/v3/app_term.html")
        }

        fun getAppTermsOfUseUrlNansei(): String {
            return "https://static.resort-app.example/v3/app_term.html?lang=${AppState.localeConfig.currentLocaleCode}"
        }

        val appTermsOfUseUrlNansei: String @JvmName("appTermsOfUseUrlNansei") get() = getAppTermsOfUseUrlNansei()

        /**
         * Chooses between two campaign pages by locale: English gets one, every other locale gets
         * the other.
         */
        fun getFriendCampaignNoteUrl(): String {
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.English.code) "https://members.partner-hotel.example/campaign/5906/"
            else "https://members.partner-hotel.example/campaign/5798/"
        }

        val appPrivacyPolicyUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("")
        }

        /**
         * Returns the same value as appTermsOfUseUrlSeagaia.
         */
        val appTermOfUseUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://static.resort-app.example/v3/app_term.html")
        }
        /**
         * Each of these getters passes a fixed URL through handleUrlWithLocalSeagaia, so the
         * result follows the locale at every read.
         */
        val variousFacilityBusinessUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/facilities/app/")
        }
        val hotSpringFacilityBusinessUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/hss/app/")
        }
        val restaurantReservationUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/rbs/app/")
        }
        val spaReservationUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/hss/app2/")
        }

        val activityReservationUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/event-activity/app/")
        }

        val siteMapUrlSeagaia: String get() {
            return handleUrlWithLocalSeagaia("https://resort-site.example/facilities/")
        }

        fun handleUrlWithLocalSeagaia(originUrl: String): String {
            val code = AppState.localeConfig.currentLocaleCode
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code) originUrl
            else "https://$code."+originUrl.removePrefix("https://").removePrefix("http://")
        }

        /**
         * Maps server codes _1 to _4, in order, to Male, Female, Other and UnAnswer. The when has
         * no else, so a new UserGender entry stops compilation until it is mapped here.
         */
        fun getGenderFromServerData(gender: UserGender): Gender {
            return when (gender) {
                UserGender._1 -> Gender.Male
                UserGender._2 -> Gender.Female
                UserGender._3 -> Gender.Other
                UserGender._4 -> Gender.UnAnswer
            }
        }

        /**
         * Only 0 means InJapan; every other value, negatives included, yields OutsideJapan.
         */
        fun getLivingTypeFromServerData(isForeignCountry: Int): LivingType {
            return if (isForeignCountry == 0) LivingType.InJapan else LivingType.OutsideJapan
        }

        /**
         * Returns null for a null list, an empty list, or a list whose entries all have a null or
         * empty expiredAt. Otherwise the expiredAt values are sorted as plain strings, and the
         * smallest one is cut to its date part with dateOnly.
         */
        fun getMinimumExpiryDate(pointsExpirationList: List<UserPointsExpirationListInner>?): String? {
            pointsExpirationList?.let {
                val validList = it.filter { !it.expiredAt.isNullOrEmpty() }
                if (validList.isEmpty()) return null
                // The filter above ensures expiredAt is non-empty here, so the !! cannot throw.
                return validList
                    .sortedBy { it.expiredAt }
                    .first()
                    .expiredAt!!.dateOnly()
            }

            return null
        }

        /**
         * Keeps coupons whose validityPeriod.endAt is greater than the current date-time string,
         * so a coupon ending exactly now is dropped. The current time is read again for each
         * coupon, and the comparison uses the < operator, so both values need the same format for
         * the order to be chronological.
         */
        fun getValidCoupons (coupons: List<Coupon>): List<Coupon>
        {
            return coupons.filter {
                DateTimeUtils.getCurrentDateTimeString() < it.validityPeriod.endAt
            }
        }

        /**
         * Encodes content as a CODE_128 bitmap. Height is always the passed value, and width is
         * the passed barcodeWidth except for Tenant.Seagaia, which always uses 600. Any exception
         * from the encoder yields null instead of propagating.
         */
        fun createBarcode(
            content: String,
            barcodeWidth: Int = 500,
            barcodeHeight: Int = 100
        ): Bitmap? {
            var barcodeContentWidth = barcodeWidth
            // Only the Seagaia branch changes anything; the other branches leave
            // barcodeContentWidth at the caller's value.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> {
                    // Miyako
                }
                Tenant.Granvista -> {
                    // Granvista
                }
                Tenant.Seagaia -> {
                    barcodeContentWidth = 600
                }
                Tenant.Nishitetsu -> {
                    // Nishitetsu
                }

                Tenant.Nansei -> {}
                Tenant.Indeterminacy -> {
                    // Defaults
                }
            }
            return try {
                val barcodeEncoder = BarcodeEncoder();
                barcodeEncoder.encodeBitmap(
                    content,
                    BarcodeFormat.CODE_128,
                    barcodeContentWidth,
                    barcodeHeight,
                )
            } catch (e: Exception) {
                null
            }

        }

        @JvmStatic
        fun createBitmap(bitMatrix: BitMatrix): Bitmap {
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix[x, y]) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }

        /**
         * Maps coupon kinds _1, _2 and _3 to OnlyOnce, AnyTimeInPeriod and SpecifyTimePeriod; with
         * no else, a new Coupon.Kind needs a branch here.
         */
        fun getCouponKindDescription(couponKind:Coupon.Kind):CouponKind{
            return when(couponKind){
                Coupon.Kind._1 -> CouponKind.OnlyOnce
                Coupon.Kind._2 -> CouponKind.AnyTimeInPeriod
                Coupon.Kind._3 -> CouponKind.SpecifyTimePeriod
            }
        }

        fun getEnvConfig(context: Context) {
            try {
                val inputStream = context.assets.open("env_config/${getEnvConfigFileName()}")
                // use closes the reader and the asset stream even when reading fails.
                val jsonString = inputStream.bufferedReader().use { it.readText() }
                val gson = Gson()
                AppState.envConfig = gson.fromJson<EnvConfig>(jsonString, EnvConfig::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun getEnvConfigFileName(): String {
            return when (getCurrentEnv()) {
                Environment.Dev -> "dev.json"
                Environment.Stg -> "stg.json"
                Environment.Prod -> "prod.json"
            }
        }

        /**
         * Tests a fixed flavor string against each Environment.value, by substring and ignoring
         * case. Stg is tested first, so a name containing both values resolves to Stg; a name
         * containing neither falls back to Dev.
         */
        fun getCurrentEnv(): Environment {
            // Build flavor name of this app
            return when {
                "sample_prod".contains(Environment.Stg.value, ignoreCase = true) -> Environment.Stg
                "sample_prod".contains(Environment.Prod.value, ignoreCase = true) -> Environment.Prod
                else -> Environment.Dev
            }
        }

        val currentEnv: Environment @JvmName("currentEnv") get() = getCurrentEnv()

        /**
         * Formats the points with toPtPointFormat and fills R.string.given_points_message with
         * them and the PIN. It then opens the system chooser for a plain-text ACTION_SEND; the
         * null title leaves the chooser title to the platform default.
         */
        fun showGiveGiftPointShareMessage(context: Context, points:Int, pinNumber:String){
            val sharePlainMessage = context.getString(R.string.given_points_message, points.toPtPointFormat(),pinNumber)
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, sharePlainMessage)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            ContextCompat.startActivity(context, shareIntent, null)
        }

        /**
         * Differs from showGiveGiftPointShareMessage in its string resource, its toPointFormat
         * formatting and its argument order: points, member name, points again, PIN, then
         * pointExpiredAt. The resource's placeholders must follow that order.
         */
        fun showGiveGiftPointShareMessageSeagaia(context: Context, memberName: String, points:Int, pinNumber:String, pointExpiredAt: String){
            val sharePlainMessage = context.getString(R.string.given_points_message_seagaia, points.toPointFormat(), memberName, points.toPointFormat(), pinNumber,pointExpiredAt)
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, sharePlainMessage)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            ContextCompat.startActivity(context, shareIntent, null)
        }

        /**
         * Keeps the areas whose isForeignCountry equals the value carried by hotelType; order is
         * preserved and the result may be empty.
         */
        fun getAreasByHotelType(areas: List<Area>, hotelType: HotelType): List<Area> {
            return areas.filter {
                it.isForeignCountry == hotelType.isForeignCountry
            }
        }

        /**
         * True only when the action is GOTO_NOTIFICATION_ACTION and the NOTIFICATION_MESSAGE_KEY
         * extra is present and non-empty. A null intent, a null action or a missing message gives
         * false.
         */
        fun shouldTransitionToNotificationScreen(intent: Intent?): Boolean {
            intent?.action?.let {
                val message = intent.getStringExtra("NOTIFICATION_MESSAGE_KEY") ?: ""
                if (it == "GOTO_NOTIFICATION_ACTION" && message.isNotEmpty()) return true
            }
            return false
        }

        /**
         * Stores manufacturer, model and OS release as one string of the form "<manufacturer>
         * <model>- Android version: <release>"; getDeviceInfo returns "" until this runs.
         */
        fun setDeviceInfo(context: Context) {
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
                .edit()
                .putString(
                    "DEVICE_INFO",
                    "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}- Android version: ${android.os.Build.VERSION.RELEASE}"
                )
                .apply()
        }

        fun getDeviceInfo(context: Context): String {
            return context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
                .getString("DEVICE_INFO", "") ?: ""
        }

        /**
         * Keeps a raw token string, not Token JSON, under OLD_SYSTEM_ACCESS_TOKEN; logout does not
         * clear it.
         */
        fun setOldSystemToken(context: Context, token: String) {
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
                .edit()
                .putString(
                    OLD_SYSTEM_ACCESS_TOKEN,
                    token
                )
                .apply()
        }

        /**
         * Compresses to JPEG at quality 40, which drops any transparency, then encodes with
         * Base64.DEFAULT, which inserts line breaks into long output.
         */
        fun bitmapToBase64(bitmap: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream)

            val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
            return Base64.encodeToString(byteArray, Base64.DEFAULT)
        }

        fun getOldSystemToken(context: Context): String {
            return context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
                .getString(OLD_SYSTEM_ACCESS_TOKEN, "") ?: ""
        }

        /**
         * The signature image lives in its own "SIGN_IMG" preferences file, under a key of the
         * same name and apart from RESORT_STORE. clearAllAuthenticationData does not touch it;
         * only this method removes it.
         */
        fun clearImgSign(context: Context) {
            context.getSharedPreferences("SIGN_IMG", MODE_PRIVATE)
                .edit().remove("SIGN_IMG").apply()
        }

        /**
         * Returns "" when no image is stored.
         */
        fun getImgSign(context: Context): String {
            return context.getSharedPreferences("SIGN_IMG", MODE_PRIVATE)
                .getString("SIGN_IMG", "") ?: ""
        }

        fun setImgSign(context: Context, value: String) {
            context.getSharedPreferences("SIGN_IMG", MODE_PRIVATE)
                .edit()
                .putString(
                    "SIGN_IMG", value
                ).apply()
        }

        /**
         * Builds an android.resource URI from the package name and the resource's entry name under
         * raw; getResourceEntryName throws for an unknown ID.
         */
        fun getUriFromRawFile(context: Context, resId: Int): Uri {
            return Uri.parse("android.resource://${context.packageName}/raw/${context.resources.getResourceEntryName(resId)}")
        }

        /**
         * Reads only the in-memory LoginState, never preferences. It is true when a membership
         * number is set and at least one of the two tokens is unexpired, so an expired access
         * token with a live refresh token still counts as logged in.
         */
        fun hasLogin(): Boolean {
            val token = LoginState.instance.accessToken
            val refreshToken = LoginState.instance.refreshToken
            val membershipNumber = LoginState.instance.membershipNumber
            if (membershipNumber.isNotEmpty() && (!token.isExpired() || !refreshToken.isExpired())) return true
            return false
        }

        val troubleWithAuthenticationCodeUrl: String get()
        {
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.English.code) "https://support.resort-app.example/not_send_verifycode.html?lang=en"
            else "https://support.resort-app.example/not_send_verifycode.html";
        }

        /**
         * Appends lang with "&" when the URL already has a "?" and with "?" otherwise: with locale
         * "en", "/p?x=1" gives "/p?x=1&lang=en" and "/p" gives "/p?lang=en". A null or empty URL
         * returns "".
         */
        fun getUrlWithLanguageConfig(url:String?): String {
            if (!url.isNullOrEmpty())
            {
                val currentLanguage = AppState.localeConfig.currentLocaleCode
                return "$url${if (url.contains("?")) "&" else "?"}lang=$currentLanguage"
            }
            return ""
        }

        /**
         * Returns only a query suffix, "?lang=en" for English and "" otherwise, to be appended to
         * a base URL.
         */
        val giftTeeBoxUrl: String get() {
            return if(AppState.localeConfig.currentLocaleCode == MyLocale.English.code) "?lang=en"
            else "";
        }

        /**
         * Fixed keywords map to in-app routes through navController. One specific URL, and any URL
         * ending in .pdf, opens in the reloadable WebView route; everything else goes to
         * uriHandler. A null navController or uriHandler makes the matching branch do nothing, and
         * only an empty pageUrl or a failing openUri shows the cant_launch_url toast.
         */
        fun moveToUrl(pageUrl: String?, navController: NavController? = null, uriHandler: UriHandler? = null, context: Context) {
            if (!pageUrl.isNullOrEmpty()) {
                if (pageUrl == "map") {
                    navController?.navigate(NavRoute.NanseiMap.path)
                } else if (pageUrl == "hosizora") {
                    navController?.navigate(NavRoute.NanseiHosizora.path)
                } else if (pageUrl == "questionnaire") {
                    navController?.navigate(NavRoute.NanseiQuestionnaire.path)
                } else if (pageUrl == "coupon") {
                    // The coupon, hotels, restaurant and activity branches set
                    // AppState.currentParentRoute before navigating; coupon uses Home as the
                    // parent.
                    AppState.currentParentRoute = NavRoute.Home.path
                    navController?.navigate(NavRoute.NanseiCoupon.withArgs(NanseiCouponToNavigate()))
                } else if (pageUrl == "nightlife") {
                    navController?.navigate(NavRoute.NanseiNightLife.path)
                } else if (pageUrl == "hotels") {
                    AppState.currentParentRoute = NavRoute.Hotels.path
                    // popUpTo(0) pops the back stack before the top-level destination is added;
                    // the keyword routes without it push onto the existing stack.
                    navController?.navigate(NavRoute.Hotels.path) {
                        popUpTo(0)
                    }
                } else if (pageUrl == "restaurant") {
                    AppState.currentParentRoute = NavRoute.Restaurant.path
                    navController?.navigate(NavRoute.Restaurant.path) {
                        popUpTo(0)
                    }
                } else if (pageUrl == "activity") {
                    AppState.currentParentRoute = NavRoute.Activity.path
                    navController?.navigate(NavRoute.Activity.path) {
                        popUpTo(0)
                    }
                } else if (pageUrl == "ec_site") {
                    navController?.navigate(NavRoute.NanseiEcSite.path)
                } else if (pageUrl == "performance") {
                    navController?.navigate(NavRoute.NanseiPerfomance.path)
                }
                else if (pageUrl == "reservation") {
                    navController?.navigate(NavRoute.NanseiBooking.path)
                }
                else if (pageUrl == "shuttle") {
                    navController?.navigate(NavRoute.NanseiShuttle.path)
                } else {
                    if (pageUrl == "https://inforia.jp.sharp/spi/sfhil46v/1010/") {
                        // Uri.encode escapes reserved characters such as / and ? before the URL is
                        // placed into the route.
                        navController?.navigate(NavRoute.WebviewWithReload.withUrl(Uri.encode(pageUrl)))
                        return
                    }
                    // Removing every ".pdf" and appending one back equals the original only when
                    // ".pdf" occurs once, at the very end. "a.pdf" matches, while "a.pdfx",
                    // "a.pdf?v=1" and "a.PDF" do not, so they go to uriHandler.
                    if (pageUrl.replace(".pdf", "") + ".pdf" == pageUrl) {
                        // Shows the PDF through a hosted document viewer inside the WebView route
                        // instead of handing it to an external app.
                        val pdfUrl = "https://docs.google.com/viewer?url=$pageUrl"
                        navController?.navigate(NavRoute.WebviewWithReload.withUrl(Uri.encode(pdfUrl)))
                    }
                    else {
                        try {
                            // openUri can throw when no app handles the URI; the catch turns any
                            // exception into the toast.
                            uriHandler?.openUri(pageUrl)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                context.getText(R.string.cant_launch_url),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.cant_launch_url),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        val nanseiMapRestaurantUrl: String get() {
            // Rewrites the locale code for the culture parameter by swapping underscores for
            // hyphens and lowercasing, so "zh_TW" becomes "zh-tw". The three map getters share
            // this step and differ only in the c category parameter.
            val currentLanguage = AppState.localeConfig.currentLocaleCode.replace("_","-").lowercase()
            return "https://platinumaps.jp/d/sample-resortmap?culture=$currentLanguage&c=restaurant"
        }

        val nanseiMapActivityUrl: String get() {
            val currentLanguage = AppState.localeConfig.currentLocaleCode.replace("_","-").lowercase()
            return "https://platinumaps.jp/d/sample-resortmap?culture=$currentLanguage&c=activity"
        }

        val nanseiMapUrl: String get() {
            val currentLanguage = AppState.localeConfig.currentLocaleCode.replace("_","-").lowercase()
            return "https://platinumaps.jp/d/sample-resortmap?culture=$currentLanguage"
        }

        /**
         * Appends the coupon only when no equal entry exists, as judged by NanseiUsedCoupon
         * equality, then writes the whole list back as JSON; a duplicate call writes nothing.
         */
        fun saveUsedsCoupon(context: Context, usedCoupon: NanseiUsedCoupon) {
            val usedCoupons = getUsedCouponList(context)
            if (!usedCoupons.contains(usedCoupon)) {
                usedCoupons.add(usedCoupon)
                val couponJson = Gson().toJson(usedCoupons)
                context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit()
                    .putString(USED_COUPON_LIST_KEY, couponJson).apply()
            }
        }

        /**
         * Decodes with a TypeToken so the element type survives erasure. Gson builds an ArrayList
         * for a List type, so the result can be returned as a MutableList. An absent key gives a
         * new empty list.
         */
        fun getUsedCouponList(context: Context): MutableList<NanseiUsedCoupon> {
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            val couponJson = sharedPreferences.getString(USED_COUPON_LIST_KEY, null)
            return if (couponJson != null) {
                Gson().fromJson(couponJson, object : TypeToken<List<NanseiUsedCoupon>>() {}.type)
            } else {
                mutableListOf()
            }
        }

        /**
         * Private, so it runs only from clearAllAuthenticationData and used coupons are forgotten
         * on logout.
         */
        private fun clearUsedCouponList(context: Context) {
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit().remove(USED_COUPON_LIST_KEY).apply()
        }

        /**
         * Parses the comma-joined IDs and drops any piece that is not an integer. An absent or
         * empty value returns an empty set directly instead of splitting "" into one blank piece.
         */
        fun getHiddenPopupNotificationIds(context: Context): Set<Int> {
            val sharedPreferences = context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE)
            val hiddenIds = sharedPreferences.getString(HIDDEN_POPUP_NOTIFICATION_IDS, "") ?: ""
            return if (hiddenIds.isNotEmpty()) {
                hiddenIds.split(",").mapNotNull { it.toIntOrNull() }.toSet()
            } else {
                setOf()
            }
        }

        /**
         * Reads, adds and rewrites; a duplicate ID leaves the set unchanged but still rewrites the
         * string. toMutableSet keeps insertion order, so with "3,7" stored, adding 5 stores
         * "3,7,5".
         */
        fun addHiddenPopupNotificationId(context: Context, notificationId: Int) {
            val currentHiddenIds = getHiddenPopupNotificationIds(context).toMutableSet()
            currentHiddenIds.add(notificationId)
            val idsString = currentHiddenIds.joinToString(",")
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit()
                .putString(HIDDEN_POPUP_NOTIFICATION_IDS, idsString).apply()
        }

        /**
         * Parses the stored string again on every call; nothing is cached.
         */
        fun isPopupNotificationHidden(context: Context, notificationId: Int): Boolean {
            return getHiddenPopupNotificationIds(context).contains(notificationId)
        }

        /**
         * Removing the last ID stores "", which reads back as an empty set; removing an absent ID
         * rewrites the same content.
         */
        fun removeHiddenPopupNotificationId(context: Context, notificationId: Int) {
            val currentHiddenIds = getHiddenPopupNotificationIds(context).toMutableSet()
            currentHiddenIds.remove(notificationId)
            val idsString = currentHiddenIds.joinToString(",")
            context.getSharedPreferences("RESORT_STORE", MODE_PRIVATE).edit()
                .putString(HIDDEN_POPUP_NOTIFICATION_IDS, idsString).apply()
        }

        /**
         * Password pattern per tenant, read from AppState.envConfig at each access. Miyako needs a
         * letter, a digit and one listed symbol (full-width @ included), allows only those
         * characters and a length of 9 to 16. Every other tenant needs a lowercase letter, an
         * uppercase letter, a digit and a non-word character or underscore, allows only printable
         * ASCII from ! to ~ (no space), and has a minimum of 8, or 10 for Seagaia, with no
         * maximum.
         */
        val regex: String get() {
            return when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> "^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[!#\$%&/+@＠])[a-zA-Z0-9!#\$%&/+@＠]{9,16}\$"
                Tenant.Granvista -> "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{8,}\$"
                Tenant.Seagaia -> "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{10,}\$"
                Tenant.Nishitetsu -> "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{8,}\$"
                Tenant.Nansei -> "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{8,}\$"
                Tenant.Indeterminacy -> "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{8,}\$"
            }
        }

        /**
         * Authorization-code request whose redirect returns to the app's linkage callback rather
         * than its login callback.
         */
        val linkMiyakoWithKintetsuUrl: String get(){
            return "https://idp.partner-auth.example/api/connect/v1/authz?response_type=code&client_id=YOUR_CLIENT_ID&scope=openid profile&redirect_uri=miyako://linkage_callback&acr_values=mfa"
        }

        /**
         * Same request as registerKintetsuUrl without prompt=create, so it asks for sign-in rather
         * than account creation.
         */
        fun getLoginKintetsuUrl() : String {
            return "https://idp.partner-auth.example/api/connect/v1/authz?response_type=code&client_id=YOUR_CLIENT_ID&scope=openid profile&redirect_uri=miyako://login_callback&acr_values=mfa"
        }

        val registerKintetsuUrl: String get() {
            return "https://idp.partner-auth.example/api/connect/v1/authz?response_type=code&client_id=YOUR_CLIENT_ID&scope=openid profile&redirect_uri=miyako://login_callback&prompt=create&acr_values=mfa"
        }

        val updateUserIntoKintetsuUrl: String get() {
            return "https://idp.partner-auth.example/login?client_id=YOUR_CLIENT_ID"
        }

        fun getUtmSource(): String {
            return "sample_member_app"
        }

        val utmSource: String @JvmName("utmSource") get() = getUtmSource()
    }
}
