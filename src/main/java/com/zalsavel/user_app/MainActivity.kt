/*
 * Hosts the app's Compose UI and routes incoming intents to shared state. onCreate locks light
 * mode and portrait, colors the status bar, registers a notification state listener that reports
 * to the analytics tracker, then renders MainScaffold under the theme with the current locale
 * provided. Launch intents and intents from onNewIntent pass through publishDeepLinkIntent, which
 * pushes view intents into a StateFlow, and through tenant-specific push handling, which sets
 * AppState flags. The companion keeps the latest constructed instance so other code can reach its
 * application or localized context.
 */
package com.zalsavel.user_app

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.dorronix.bdash.mobile.analytics.EventBuilder
import com.dorronix.bdash.mobile.analytics.ScreenViewBuilder
import com.dorronix.bdash.mobile.analytics.Tracker
import com.dorronix.bdash.mobile.analytics.notification.BDashNotification
import com.dorronix.bdash.mobile.analytics.util.LogUtil
import com.zalsavel.user_app.services.TrackerApplication
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Environment
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.createLocalizedContext
import com.zalsavel.user_app.utils.extentions.isValidUrl
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainActivity : ComponentActivity() {
    /**
     * The default only throws when a composable reads this with no provider above it; setContent
     * below always provides AppState's current locale.
     */
    val localCurrentLocale: ProvidableCompositionLocal<Locale> =
        compositionLocalOf { error(applicationContext.getString(R.string.no_current_locale)) }

    init {
        // Runs at construction, before onCreate, so each new MainActivity replaces the companion's
        // instance.
        instance = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setStatusBarForAndroidVanillaIceCreamAndHigher()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //タグ追加
        LogUtil.setDebuggable(false)
        val tracker: Tracker? = TrackerApplication.trackerApplication?.tracker
        // The flag lives in the companion, so recreating the activity doesn't add a second
        // listener; the listener captures the tracker and application context from the first
        // onCreate.
        if (!stateListenerAdded) {
            stateListenerAdded = true
            val appContext = applicationContext
        BDashNotification.getInstance(appContext)
            .addStateListener(object : BDashNotification.NotificationStateListener {
                override fun onEnable() {
                    // Get NotificationId
                    val notificationId: String? = BDashNotification.getInstance(appContext).registrationId
                    // Set Log
                    // Send Tag
                    tracker?.setScreenName("Home Screen")
                    // The session is read when onEnable fires, so the login user reflects that
                    // moment and is null with no session.
                    tracker?.setLoginUser(AppState.userSession?.user?.membershipNumber)
                    // The registration id goes out twice: once as a relational key and again as
                    // the onEnable event value.
                    tracker?.setRelationalKey("notificationId", notificationId)
                    tracker?.send(ScreenViewBuilder().build())
                    tracker?.send(
                        EventBuilder()
                            .setActionName("onEnable")
                            .setLabel("b-dash")
                            .setEventValue(notificationId)
                            .build()
                    )
                }

                override fun onDisable() {
                    tracker?.setScreenName("Home Screen")
                    tracker?.send(
                        EventBuilder()
                            .setActionName("onDisable")
                            .setLabel("d-dash")
                            .setEventValue("onDisable")
                            .build()
                    )
                }

                // Only the throwable's message, which may be null, is sent; errorCode is not
                // reported.
                override fun onError(errorCode: Int, throwable: Throwable) {
                    tracker?.setScreenName("Home Screen")
                    tracker?.send(
                        EventBuilder()
                            .setActionName("onError")
                            .setLabel("d-dash")
                            .setEventValue(throwable.message)
                            .build()
                    )
                }
            })
        }

        // Reads getIntent(), so it covers the launching intent only; onNewIntent does not call it.
        sendLogToBDashWhenOpenAppFromNotification()
        publishDeepLinkIntent(intent)

        // Runs before the tenant check below, which reads AppState.envConfig.
        AppHelper.getEnvConfig(applicationContext)
        AppHelper.setDeviceInfo(applicationContext)

        if (shouldHandleNotificationNansei(intent)) {
            handleNotificationNansei(intent)
        }

        setContent {
            ResortCloudUserAppTheme {
                CompositionLocalProvider(
                    localCurrentLocale provides AppState.localeConfig.currentLocale
                ) {
                    MainScaffold()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // このテナントだけは以下の処理が必要
        if (AppState.envConfig.getCurrentTenant() == Tenant.Miyako
            && AppState.currentParentRoute == NavRoute.Home.path
        ) {
            // Set only when the activity stops while the Home route is the current parent route.
            AppState.checkSettingChoiceAnniversary = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without this, later getIntent() calls would still return the launching intent.
        setIntent(intent)
        publishDeepLinkIntent(intent)

        if (shouldHandleNotificationNansei(intent)) {
            handleNotificationNansei(intent)
        } else {
            // Reached for tenants other than Tenant.Nansei, or for intents whose action is not the
            // push action.
            if (AppHelper.shouldTransitionToNotificationScreen(intent)) {
                AppState.transitionToNotificationScreen = true
            }
        }
    }

    /**
     * A null intent or any other action gives false, whatever the tenant.
     */
    private fun shouldHandleNotificationNansei(intent: Intent?): Boolean {
        return AppState.envConfig.getCurrentTenant() == Tenant.Nansei
                && intent != null
                && intent.action == "FROM_PUSH_NOTIFICATION"
    }

    private fun handleNotificationNansei(intent: Intent?) {
        // Missing extras become empty strings, and the checks run in order: a valid URL wins, then
        // a non-empty coupon id, then the notification screen. For example, no URL and coupon
        // "123" stores "123".
        val urlNotification = intent?.extras?.getString("NOTIFICATION_URL_KEY") ?: ""
        val couponIdNotification = intent?.extras?.getString("NOTIFICATION_COUPON_KEY") ?: ""
        if (urlNotification.isValidUrl()) {
            val uri = Uri.parse(urlNotification)
            val linkIntent = Intent(Intent.ACTION_VIEW, uri)
            // Opens the URL in another app; startActivity throws ActivityNotFoundException if no
            // app handles the URI.
            startActivity(linkIntent)
        } else if (couponIdNotification.isNotEmpty()) {
            AppState.couponIdNeedTransition = couponIdNotification
        } else {
            AppState.transitionToNotificationScreen = true
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so this activity's resources resolve with the app's chosen
        // locale.
        super.attachBaseContext(newBase.createLocalizedContext())
    }

    private fun publishDeepLinkIntent(intent: Intent?) {
        if (intent != null
            && intent.action == Intent.ACTION_VIEW
            && intent.data != null
        ) {
            // The marker extra is put on the Intent object itself, so a repeat call with the same
            // object returns without publishing again.
            if (intent.getBooleanExtra(DEEP_LINK_CONSUMED_KEY, false)) {
                return
            }
            intent.putExtra(DEEP_LINK_CONSUMED_KEY, true)
            // Holds the intent until consumeDeepLinkIntent resets it to null.
            mutableDeepLinkIntentFlow.value = intent
        }
    }

    private fun sendLogToBDashWhenOpenAppFromNotification() {
        // Outside the Prod environment no launch screen view is sent.
        if (AppHelper.getCurrentEnv() != Environment.Prod) return
        // 0 is the default, so it stands for a launch that did not come from a notification.
        val bdashNotificationID = getIntent().getIntExtra("bdash_launch_notification", 0)
        if (bdashNotificationID != 0) {
            val tracker = Tracker.getInstance(this, getIntent())
            tracker?.setScreenName("Mainスクリーン")
            tracker?.send(ScreenViewBuilder().build())
        }

    }

    fun setStatusBarForAndroidVanillaIceCreamAndHigher() {
        // Check Android Vanilla Ice Cream
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only on API 35 and higher; light style uses primary_bg as the scrim in both modes,
            // and older versions keep the default bars.
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(getColor(R.color.primary_bg), getColor(R.color.primary_bg))
            )
        }
    }

    companion object {
        private const val DEEP_LINK_CONSUMED_KEY = "DEEP_LINK_CONSUMED_KEY"

        /**
         * Process-wide guard read in onCreate.
         */
        private var stateListenerAdded = false

        /**
         * Reading this before any MainActivity has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MainActivity
            private set

        /**
         * The property already compiles to a getInstance() getter, so this function needs another
         * JVM name to avoid a signature clash.
         */
        @JvmName("getInstanceFunction")
        fun getInstance(): MainActivity = instance

        fun getContext(): Context = getInstance().applicationContext

        /**
         * Renamed on the JVM for the same clash, this time with getContext().
         */
        val context: Context @JvmName("context") get() = getContext()

        /**
         * Builds a new localized context on each call.
         */
        fun getLocalizedContext(): Context = getContext().createLocalizedContext()

        val localizedContext: Context @JvmName("localizedContext") get() = getLocalizedContext()

        private val mutableDeepLinkIntentFlow = MutableStateFlow<Intent?>(null)
        val deepLinkIntentFlow: StateFlow<Intent?> = mutableDeepLinkIntentFlow

        /**
         * StateFlow replays its current value to new collectors, so resetting to null stops a
         * handled intent from being delivered again.
         */
        fun consumeDeepLinkIntent() {
            mutableDeepLinkIntentFlow.value = null
        }
    }
}
