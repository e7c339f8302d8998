/*
 * Checks the card-payment helpers directly, using a MainActivity built in setUp without driving
 * any screen. It covers the mapping of the token service's result codes to messages, the card
 * number, security code and brand rules, the expiry lists and check, and the encrypted payload.
 * Expected texts are read through activity.getString, so the assertions follow the app's string
 * resources. The expiry check is a function-typed top-level property reached by reflection. The
 * encryption is verified by decrypting with a freshly generated RSA key pair.
 */
package com.zalsavel.user_app

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zalsavel.user_app.utils.CardInfoHelper
import com.zalsavel.user_app.utils.CreditCardUtils
import com.zalsavel.user_app.utils.extentions.isCardNumberValid
import com.zalsavel.user_app.utils.extentions.validateSecurityCode
import com.zalsavel.user_app.utils.networking.GmoErrorObject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.security.KeyPairGenerator
import java.time.YearMonth
import javax.crypto.Cipher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the card payment parts (other tenants' screens) that hold without a tenant switch. */
@RunWith(RobolectricTestRunner::class)
class OtherTenantRulesTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The activity serves only as the Context for strings and helpers; no screen is shown.
        activity = constructMainActivity()
    }

    @Test
    fun gmoResultCodesBecomeOneMessagePerField() {
        // Variants of a field collapse into one code, unknown codes into the server error, in the order given.
        val codes = GmoErrorObject.getListDetailCode(arrayListOf("102", "101", "113", "122", "999", "132"))
        // Traced: 102 and 101 both become 101 and appear once, 113 becomes 111, 122 stays, the
        // unknown 999 becomes 141, and 132 becomes 131.
        assertEquals(listOf(101, 111, 122, 141, 131), codes)

        // The message joins one line per code, each ending in a newline, in the codes' order, and
        // detailCode comes out as the first code. Code 141 reads as the registration failure when
        // isPay is false and as the settlement failure when it is true.
        val registering = GmoErrorObject.create(codes, 0, isPay = false)
        assertEquals(101, registering.detailCode)
        assertEquals(
            listOf(R.string.error_gmo_card_num, R.string.error_gmo_card_expire_blank, R.string.error_security_code_invalid,
                R.string.error_register_gmo_failed, R.string.error_gmo_card_name).joinToString("") { activity.getString(it) + "\n" },
            registering.message,
        )
        assertEquals(activity.getString(R.string.error_settlement_gmo_failed) + "\n",
            GmoErrorObject.create(arrayListOf(141), 0, isPay = true).message)
        // Field errors are not fatal.
        assertFalse(registering.isFatalError())

        // A failed request to the token service: its own code per step, fatal; anything else is the server error.
        assertEquals(GmoErrorObject.NO_CONNECTION_PAY, GmoErrorObject.handelError(ConnectException(), true).detailCode)
        assertEquals(GmoErrorObject.NO_CONNECTION_FIN, GmoErrorObject.handelError(ConnectException(), false).detailCode)
        val timeout = GmoErrorObject.handelError(SocketTimeoutException(), false)
        assertEquals(GmoErrorObject.REQUEST_TIMEOUT_FIN, timeout.detailCode)
        assertTrue(timeout.isFatalError())
        assertEquals(GmoErrorObject.GMO_SERVER_ERROR, GmoErrorObject.handelError(IllegalStateException(), true).detailCode)
    }

    @Test
    fun cardNumberSecurityCodeAndBrand() {
        // Only plain digits pass. Spaces, dashes, a wrong check digit and the empty string all
        // fail, and a 15-digit number passes.
        assertTrue("4111111111111111".isCardNumberValid())
        assertTrue("5555555555554444".isCardNumberValid())
        assertTrue("378282246310005".isCardNumberValid())
        assertFalse("4111111111111112".isCardNumberValid())
        assertFalse("4111 1111 1111 1111".isCardNumberValid())
        assertFalse("4111-1111-1111-1111".isCardNumberValid())
        assertFalse("".isCardNumberValid())

        // A security code of 3 or 4 digits passes; 2 or 5 digits fail.
        assertTrue("123".validateSecurityCode())
        assertTrue("1234".validateSecurityCode())
        assertFalse("12".validateSecurityCode())
        assertFalse("12345".validateSecurityCode())

        fun brand(cardNo: String) = CreditCardUtils.getCardBrandName(activity, cardNo)
        // Numbers starting 4, 5555, 34, 37, 3530 and 36 map to their brands, while 30569… and
        // 6011… come out unknown. An empty number gives an empty name rather than unknown.
        assertEquals(activity.getString(R.string.card_brand_visa), brand("4111111111111111"))
        assertEquals(activity.getString(R.string.card_brand_master), brand("5555555555554444"))
        assertEquals(activity.getString(R.string.card_brand_amex), brand("378282246310005"))
        assertEquals(activity.getString(R.string.card_brand_amex), brand("341111111111111"))
        assertEquals(activity.getString(R.string.card_brand_jcb), brand("3530111333300000"))
        assertEquals(activity.getString(R.string.card_brand_diners), brand("36227206271667"))
        assertEquals(activity.getString(R.string.card_brand_unknown), brand("30569309025904"))
        assertEquals(activity.getString(R.string.card_brand_unknown), brand("6011111111111117"))
        assertEquals("", brand(""))
        // A number cut short or masked as the server sends it back is of an unknown brand.
        assertEquals(activity.getString(R.string.card_brand_unknown), brand("3"))
        assertEquals(activity.getString(R.string.card_brand_unknown), brand("*1234"))
        // CardInfoHelper gives the same unknown brand for a one-digit input.
        assertEquals(activity.getString(R.string.card_brand_unknown), CardInfoHelper.getCardBrandName(activity, "3"))
    }

    @Test
    fun expiryChoicesCheckAndWhatTheTokenServiceReceives() {
        val now = YearMonth.now()
        val years = CreditCardUtils.makeYearSelectionList()
        assertEquals(activity.getString(R.string.year), years.first())
        // After the year placeholder come this year and the next ten as two digits, wrapping at
        // 100, so a year ending in 99 is followed by 00.
        assertEquals((0..10).map { "%02d".format((now.year + it) % 100) }, years.drop(1))
        // The month list is the month placeholder followed by 01 to 12.
        assertEquals(listOf(activity.getString(R.string.month)) + (1..12).map { "%02d".format(it) },
            CreditCardUtils.makeMonthSelectionList())

        // The card form's expiry check (RegisterCreditCardInformation): the current month still passes.
        @Suppress("UNCHECKED_CAST")
        val validateExpireDate = Class.forName(
            "com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.component.RegisterCreditCardInformationKt"
        ).getDeclaredField("validateExpireDate").apply { isAccessible = true }.get(null)
            as (Context, MutableState<String>, MutableState<String>, MutableState<String>) -> Boolean
        // check turns a YearMonth into a two-digit year and month and returns the validator's
        // result, which writes any message into error.
        fun check(yearMonth: YearMonth, error: MutableState<String> = mutableStateOf("")) = validateExpireDate(
            activity, mutableStateOf("%02d".format(yearMonth.year % 100)), error, mutableStateOf("%02d".format(yearMonth.monthValue)))
        assertTrue(check(now))
        assertTrue(check(now.plusMonths(1)))
        // Ten years ahead, the last year the list offers, still passes.
        assertTrue(check(now.plusYears(10)))
        val expired = mutableStateOf("")
        assertFalse(check(now.minusMonths(1), expired))
        assertEquals(activity.getString(R.string.error_expire_data_invalid), expired.value)
        val unset = mutableStateOf("")
        // A year left at its placeholder with an empty month fails with the month-not-set message.
        assertFalse(validateExpireDate(activity, mutableStateOf(years.first()), unset, mutableStateOf("")))
        assertEquals(activity.getString(R.string.error_month_not_set), unset.value)

        // The card details reach the token service encrypted with the shop's key, the expiry as YYMM.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val encrypted = CreditCardUtils.createEncrypted(
            Base64.encodeToString(keys.public.encoded, Base64.DEFAULT), "4111111111111111", "29", "07", "TARO YAMADA", "123")
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        // Decrypting with the private key must yield JSON with the four fields, where expire joins
        // year 29 and month 07 into 2907.
        val sent = JSONObject(String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))))
        assertEquals("4111111111111111", sent.getString("cardNo"))
        assertEquals("2907", sent.getString("expire"))
        assertEquals("123", sent.getString("securityCode"))
        assertEquals("TARO YAMADA", sent.getString("holderName"))
    }
}
