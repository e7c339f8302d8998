/*
 * Checks how API failures become UiState.Error or ErrorObject values, and how an expired access
 * token is renewed. Each test starts the backend on port 18080 and constructs a MainActivity, so
 * resource strings and the environment config resolve. The process-wide session and dialog flags
 * in AppState and LoginState are cleared before and after every test, because these cases set them
 * and later tests in the same JVM would see them. setOnline changes what the network check reports
 * by swapping the active network's capabilities in the Robolectric shadow.
 */
package com.zalsavel.user_app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.Backend
import com.google.gson.stream.MalformedJsonException
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.networking.ErrorObject
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.openapitools.client.models.ApiObjectResponse
import org.openapitools.client.models.UserApiV1UsersSignInPostRequest
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.HttpException
import retrofit2.Response

/** Whether NetworkUtils.isOnline sees a Wi-Fi network (the app's context is the application). */
fun setOnline(online: Boolean) {
    // Uses the application's ConnectivityManager, since that is the context the online check
    // reads.
    val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Offline means a capabilities object with no transport at all. Online adds Wi-Fi only.
    if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // Replaces the capabilities of whichever network is currently active, so the next online check
    // sees them.
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}

/** How API failures reach the screens (UiState.Error, ErrorObject) and how an expired session is renewed. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorRulesTest {
    private lateinit var backend: Backend
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Each test gets its own backend on the same port, so shutdown in tearDown must run before
        // the next start.
        backend = Backend().start(18080)
        // Constructing the activity also loads the environment config, which sets the base URL
        // that requests below use.
        activity = constructMainActivity()
        // Runs before the first test as well, because an earlier test class in this JVM may have
        // left the flags set.
        resetSessionState()
        setOnline(true)
    }

    /** The process-wide flags these cases raise, which later tests in this JVM would otherwise see. */
    private fun resetSessionState() {
        // Drops the signed-in session, so API calls carry no tokens unless a test saves them.
        LoginState.removeInstance()
        AppState.retryRefreshTokenError = false
        AppState.timeStartTriggerCallRefreshToken = 0L
        AppState.setAuthenticationError(false)
        AppState.showForceUpdateDialogObservable.value = false
        AppState.forceUpdateData = null
        AppState.showErrorConnectionDialog(false)
    }

    @After
    fun tearDown() {
        resetSessionState()
        // Flags are reset before the backend stops, so nothing left set outlives the test.
        backend.shutdown()
    }

    /**
     * Calls the API directly, without the UI, and returns the raw Retrofit response for
     * UiState.Error to interpret.
     */
    private fun signIn(password: String = MEMBER_PASSWORD) = runBlocking {
        ApiHelper.apiService.signIn(UserApiV1UsersSignInPostRequest(password, MEMBER))
    }

    @Test
    fun serverErrorBodiesBecomeUiStateErrors() {
        // A wrong password: the server's message is shown, it is no session expiry.
        val wrongPassword = UiState.Error(signIn("Wrong#2024"))
        assertFalse(wrongPassword.isCommonError)
        // The server's error code and message pass through unchanged, and a wrong password does
        // not raise the authentication flag.
        assertEquals("2801", wrongPassword.errorCode)
        assertEquals("会員番号またはパスワードが正しくありません", wrongPassword.errorMsg)
        assertFalse(AppState.authenticationError)

        // 2903: the force update dialog with the store address the server names.
        val minimumBuildVersion = backend.minimumBuildVersion
        // Raising the backend's minimum build version above the version the app sends makes
        // sign-in answer with the force-update error.
        backend.minimumBuildVersion = "9.0.0"
        val forceUpdate = UiState.Error(signIn())
        assertTrue(forceUpdate.isCommonError)
        // A common error carries an empty message, because a dialog rather than the screen's own
        // message handles it.
        assertEquals("", forceUpdate.errorMsg)
        assertTrue(AppState.showForceUpdateDialogObservable.value)
        assertEquals("https://play.google.com/store/apps/details?id=com.zalsavel.user_app", AppState.forceUpdateData?.playStoreUrl)
        // The previous minimum is restored, so the rest of this test signs in normally.
        backend.minimumBuildVersion = minimumBuildVersion

        // 2802 counts as an authentication error only with HTTP 401.
        fun body2802() = """{"success":false,"timestamp":0,"error_code":"2802","error_msg":"有効なアクセストークンではありません"}"""
            .toResponseBody("application/json".toMediaType())
        // Response.error builds the raw response itself, and with status 400 the same body is an
        // ordinary error showing the server's message.
        val with400 = UiState.Error(Response.error<Any>(400, body2802()))
        assertFalse(with400.isCommonError)
        assertEquals("有効なアクセストークンではありません", with400.errorMsg)
        assertFalse(AppState.authenticationError)
        // A proxy's HTML page in place of the server's JSON gives the unexpected-error message.
        val htmlPage = UiState.Error(Response.error<Any>(502, "<html></html>".toResponseBody("text/html".toMediaType())))
        assertFalse(htmlPage.isCommonError)
        assertEquals(activity.getString(R.string.unexpected_error_message), htmlPage.errorMsg)
        // The raw 401 response is built by hand so the error carries a request to the sign-in
        // address under the configured base URL.
        val signInRequest = Request.Builder().url(AppState.envConfig.baseUrl + "user/api/v1/users/sign_in").build()
        val raw401 = okhttp3.Response.Builder().request(signInRequest).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
        val with401 = UiState.Error(Response.error<Any>(body2802(), raw401))
        assertTrue(with401.isCommonError)
        assertTrue(AppState.authenticationError)
        // Cleared here so the assertions after it start from a false authentication flag.
        AppState.setAuthenticationError(false)

        // Once renewing the session has failed, a 401 of a member API is an authentication error (no second
        // renewal is tried), and any other error is left to that common handling.
        AppState.retryRefreshTokenError = true
        // LoginState was removed in setUp, so this member call has no token and the backend
        // rejects it.
        val expired = UiState.Error(runBlocking { ApiHelper.apiService.getMemberInfo(MEMBER) })
        assertTrue(expired.isCommonError)
        assertEquals("", expired.errorMsg)
        assertTrue(AppState.authenticationError)
        // A different member API failing also goes to common handling with an empty message once
        // renewal has failed.
        val other = UiState.Error(runBlocking { ApiHelper.apiService.getPasswordVerifyByMemberNum(MEMBER, "000000") })
        assertTrue(other.isCommonError)
        assertEquals("", other.errorMsg)
    }

    @Test
    fun exceptionsBecomeAConnectionErrorOnlyWhenOffline() {
        // While online, an exception becomes an ordinary error whose message is the given string
        // resource, and no connection dialog appears.
        val online = UiState.Error.onException(R.string.unexpected_api_request)
        assertFalse(online.isCommonError)
        assertEquals(activity.getString(R.string.unexpected_api_request), online.errorMsg)
        assertFalse(AppState.showErrorConnectionDialogObservable.value)

        setOnline(false)
        // The same call while offline becomes a common error and raises the connection dialog
        // instead.
        val offline = UiState.Error.onException(R.string.unexpected_api_request)
        assertTrue(offline.isCommonError)
        assertTrue(AppState.showErrorConnectionDialogObservable.value)
    }

    @Test
    fun tokenAuthenticatorRenewsAnExpiredAccessTokenAndRepeatsTheRequest() {
        // Saving the sign-in payload fills LoginState and the stored tokens the authenticator
        // reads.
        AppHelper.saveLoginInfo(activity, signIn().body()!!.payload)
        val firstAccessToken = LoginState.instance.accessToken.value
        val firstRefreshToken = LoginState.instance.refreshToken.value
        // Makes the backend reject the current access token, so the next member call gets a 401.
        backend.expireToken(MEMBER)

        // The call must come back 200: the authenticator renews both tokens and repeats the
        // request transparently.
        val response = runBlocking { ApiHelper.apiService.getMemberInfo(MEMBER) }

        assertEquals(200, response.code())
        assertEquals(MEMBER, response.body()!!.payload.user.membershipNumber)
        assertNotEquals(firstAccessToken, LoginState.instance.accessToken.value)
        assertNotEquals(firstRefreshToken, LoginState.instance.refreshToken.value)
        // The renewed tokens must be both in memory and in storage, with equal values.
        assertEquals(LoginState.instance.accessToken.value, AppHelper.getAccessToken(activity).value)
        assertEquals(LoginState.instance.refreshToken.value, AppHelper.getRefreshToken(activity).value)
        // A successful renewal leaves the retry flag false and the renewal start time at 0.
        assertFalse(AppState.retryRefreshTokenError)
        assertEquals(0L, AppState.timeStartTriggerCallRefreshToken)
    }

    @Test
    fun apiCallMapsFailuresToErrorObjectCodes() {
        val service = CheckInCheckOutService()
        // Runs apiCall on the supplied block and returns the error, failing the test if the call
        // reports success.
        fun failure(call: suspend () -> ApiObjectResponse<String>): ErrorObject {
            val result = runBlocking { service.apiCall(call) }
            assertFalse(result.isSuccess)
            return result.error!!
        }
        fun status(code: Int, body: String) =
            HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

        // success with data yields that data as responseData.
        assertEquals("ok", runBlocking { service.apiCall { ApiObjectResponse(success = true, data = "ok") } }.responseData)
        // success with no data is still a failure, coded API_DATA_EMPTY.
        assertEquals(ErrorObject.API_DATA_EMPTY, failure { ApiObjectResponse(success = true) }.detailCode)
        // For a server-reported failure, errorCode lands in httpStatus, while detailCode and the
        // message are kept as sent. For example, 2101 becomes the httpStatus and 1201 the
        // detailCode.
        failure { ApiObjectResponse(success = false, errorCode = 2101, errorMsg = "入力エラー", detailCode = 1201) }.let {
            assertEquals(1201, it.detailCode)
            assertEquals(2101, it.httpStatus)
            assertEquals("入力エラー", it.message)
        }
        // A failure without a message is coded API_ERROR_MSG_EMPTY.
        assertEquals(ErrorObject.API_ERROR_MSG_EMPTY, failure { ApiObjectResponse(success = false, errorCode = 2101) }.detailCode)

        // An error status with the server's envelope keeps its message; without one the status picks the code.
        val notServed = runBlocking { service.getGolfMemberInfo() }.error!!
        assertEquals(404, notServed.httpStatus)
        assertEquals("URLが見つかりません", notServed.message)
        // An empty 401 body has no envelope, so the status picks the code and the message is the
        // generic status-error string.
        failure { throw status(401, "") }.let {
            assertEquals(ErrorObject.API_HTTP_STATUS_401, it.detailCode)
            assertEquals(401, it.httpStatus)
            assertEquals(activity.getString(R.string.error_api_status_error), it.message)
        }
        // A 404 whose body is not JSON still maps by status, as do the empty 500 and the HTML 502
        // below.
        assertEquals(ErrorObject.API_HTTP_STATUS_404, failure { throw status(404, "not json") }.detailCode)
        assertEquals(ErrorObject.API_HTTP_STATUS_500, failure { throw status(500, "") }.detailCode)
        assertEquals(ErrorObject.API_HTTP_STATUS_OTHER, failure { throw status(502, "<html></html>") }.detailCode)

        // Exceptions map by type: timeout, malformed JSON, anything unrecognised, and a refused
        // connection while online.
        assertEquals(ErrorObject.API_REQUEST_TIMEOUT, failure { throw SocketTimeoutException() }.detailCode)
        assertEquals(ErrorObject.API_INVALID_FORMAT, failure { throw MalformedJsonException("x") }.detailCode)
        assertEquals(ErrorObject.API_OTHER, failure { throw IllegalStateException() }.detailCode)
        assertEquals(ErrorObject.NO_CONNECTION, failure { throw ConnectException() }.detailCode)
        // A cancelled call ends its caller, it is no failure to report.
        assertThrows(CancellationException::class.java) { runBlocking { service.apiCall<String> { throw CancellationException() } } }
        setOnline(false)
        // The same ConnectException while offline is coded API_UNKNOWN_HOST instead of
        // NO_CONNECTION. setUp turns the network back on for the next test.
        assertEquals(ErrorObject.API_UNKNOWN_HOST, failure { throw ConnectException() }.detailCode)
    }
}
