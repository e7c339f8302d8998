/*
 * Checks rules that need no server: the tenant's password format and the matching done by four
 * view models, e-mail and katakana checks, membership-number formatting and the remembered-number
 * list, birth-date parsing, token expiry, and the earliest point-expiry date. Every test uses a
 * MainActivity that is constructed but never started, created by constructMainActivity, which
 * other test classes in the package also call. Its only job is to make the environment config and
 * the app's context-based getters work.
 */
package com.zalsavel.user_app

import com.zalsavel.user_app.models.Token
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.isCorrectEmail
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.isCorrectPasswordFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.ChangePasswordViewModel
import com.zalsavel.user_app.view_models.EmailStepViewModel
import com.zalsavel.user_app.view_models.ForceUpdatePasswordViewModel
import com.zalsavel.user_app.view_models.NewPasswordViewModel
import com.zalsavel.user_app.view_models.PasswordStepViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.openapitools.client.models.PointType
import org.openapitools.client.models.UserBadge
import org.openapitools.client.models.UserPointsExpirationListInner
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The MainActivity the app's companion getters (MainActivity.context, getString) read, constructed but not started,
 * with the environment config loaded as onCreate loads it.
 */
fun constructMainActivity(): MainActivity {
    // get() without setup() constructs the activity but does not run onCreate or any later
    // lifecycle step.
    val activity = Robolectric.buildActivity(MainActivity::class.java).get()
    // Loads the environment config that onCreate would otherwise load, which sets
    // AppState.envConfig, including the tenant.
    AppHelper.getEnvConfig(activity.applicationContext)
    return activity
}

/** Rules of the Miyako jobs that hold without a server: password, e-mail, kana, membership number, dates. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // A fresh activity per test, so the preferences written in one test are the only ones it
        // reads.
        activity = constructMainActivity()
    }

    @Test
    fun theMemberCardShowsOnlyBadgesThatHaveAnImage() {
        val badges = listOf(UserBadge(1, "Gold"), UserBadge(99, "New"), UserBadge(0, "None"))
        // Only badge 1 has an image. Badges 99 and 0 are dropped, leaving a one-element list.
        assertEquals(listOf(R.drawable.member_badge_1), ResourcesHelper.getMemberBadgeImageList(activity, badges))
    }

    @Test
    fun miyakoPasswordRuleAndThePasswordMatchingOfItsViewModels() {
        // The password rule depends on the tenant, so the tenant is asserted before the lists
        // below are trusted.
        assertEquals(Tenant.Miyako, AppState.envConfig.currentTenant)
        // The screens' pattern and isCorrectPasswordFormat must accept and reject exactly the same
        // strings.
        val screenRule = Regex(AppHelper.regex)
        // The lengths run from 9 ("abcdefg1!") to 16 ("A1/+b2%&c3$d4@e5"), and a full-width
        // at-sign counts as a symbol.
        val valid = listOf("Miyako#2024", "abcdefg1!", "abcdefg1＠", "A1/+b2%&c3\$d4@e5")
        val invalid = listOf(
            "Miyak#24", // 8 characters
            "A1/+b2%&c3\$d4@e5f", // 17 characters
            "Miyako20245", // no symbol
            "Miyako#Miyako", // no digit
            "12345678#", // no letter
            "Miyako-2024", // a symbol outside !#$%&/+@＠
            "Miyako #2024", // a space
            "ミヤコ#2024abc", // katakana
        )
        for (password in valid) {
            assertTrue(password, screenRule.matches(password))
            assertTrue(password, password.isCorrectPasswordFormat())
        }
        for (password in invalid) {
            assertFalse(password, screenRule.matches(password))
            assertFalse(password, password.isCorrectPasswordFormat())
        }

        // Four password screens, each with its own view model, must judge matching the same way.
        val checks: List<(String, String) -> ValidatePasswordResult> = listOf(
            { p, c -> ForceUpdatePasswordViewModel().checkPasswordsMatching(p, c) },
            { p, c -> NewPasswordViewModel().checkPasswordsMatching(p, c) },
            { p, c -> PasswordStepViewModel().checkPasswordsMatching(p, c) },
            { p, c -> ChangePasswordViewModel().checkPasswordsMatching(p, c) },
        )
        for (check in checks) {
            assertEquals(ValidatePasswordResult.Matched, check("Miyako#2024", "Miyako#2024"))
            assertEquals(ValidatePasswordResult.NotMatch, check("Miyako#2024", "Miyako#2025"))
            // The format is judged before the confirmation.
            assertEquals(ValidatePasswordResult.InvalidFormat, check("Miyako2024", "Miyako2024"))
            // Mismatched entries still give InvalidFormat, not NotMatch, when the first entry
            // breaks the format.
            assertEquals(ValidatePasswordResult.InvalidFormat, check("Miyako2024", "other"))
        }
    }

    @Test
    fun emailAndKanaChecks() {
        assertTrue("taro.yamada+1@example.co.jp".isCorrectEmail())
        assertTrue("taro@example.com".isCorrectEmail())
        // A full-width at-sign is accepted. The cases below reject a one-letter or missing
        // top-level domain, a doubled at-sign, a space and hiragana.
        assertTrue("taro＠example.com".isCorrectEmail())
        assertFalse("".isCorrectEmail())
        assertFalse("taro@example".isCorrectEmail())
        assertFalse("taro@example.c".isCorrectEmail())
        assertFalse("taro@@example.com".isCorrectEmail())
        assertFalse("taro yamada@example.com".isCorrectEmail())
        assertFalse("たろう@example.com".isCorrectEmail())

        val viewModel = EmailStepViewModel()
        // checkEmailsMatching returns nothing; its result is read from checkEmailMatchingUiState.
        viewModel.checkEmailsMatching("taro@example.com", "taro@example.com")
        assertEquals(ValidateEmailResult.Matched, viewModel.checkEmailMatchingUiState.value)
        viewModel.checkEmailsMatching("taro@example.com", "jiro@example.com")
        assertEquals(ValidateEmailResult.NotMatch, viewModel.checkEmailMatchingUiState.value)
        // Equal but malformed addresses report InvalidFormat, so the format again comes before
        // matching.
        viewModel.checkEmailsMatching("taro@example", "taro@example")
        assertEquals(ValidateEmailResult.InvalidFormat, viewModel.checkEmailMatchingUiState.value)

        // Full-width katakana, including the long-vowel mark and small letters, passes. Hiragana,
        // half-width kana, kanji, Latin, a space and the empty string all fail.
        assertTrue("ヤマダ".isCorrectKanaFormat())
        assertTrue("ユーコ".isCorrectKanaFormat())
        assertTrue("ヴァレンティーナ".isCorrectKanaFormat())
        assertFalse("やまだ".isCorrectKanaFormat())
        assertFalse("ﾔﾏﾀﾞ".isCorrectKanaFormat())
        assertFalse("山田".isCorrectKanaFormat())
        assertFalse("Yamada".isCorrectKanaFormat())
        assertFalse("ヤマ ダ".isCorrectKanaFormat())
        assertFalse("".isCorrectKanaFormat())
    }

    @Test
    fun membershipNumberIsShownInGroupsOfFourAndRememberedMostRecentFirst() {
        val shown = MEMBER.toMembershipNumberFormat()
        // Sixteen digits become four groups of four joined by " - ", and clearing the format gives
        // back the bare number.
        assertEquals("1000 - 0000 - 0000 - 0001", shown)
        assertEquals(MEMBER, shown.clearMembershipNumberFormat())
        assertEquals(MEMBERSHIP_NUMBER_LENGTH, shown.clearMembershipNumberFormat().length)
        // A partial last group stays short, and up to four digits get no separator.
        assertEquals("1234 - 56", "123456".toMembershipNumberFormat())
        assertEquals("1234", "1234".toMembershipNumberFormat())
        assertEquals("", "".toMembershipNumberFormat())

        // The login field offers the numbers signed in with, the last one first and each once.
        AppHelper.setMembershipNumber(activity, MEMBER)
        AppHelper.setMembershipNumber(activity, "1000000000000002")
        // Saving a number already in the list moves it to the front instead of adding it twice.
        AppHelper.setMembershipNumber(activity, MEMBER)
        assertEquals(listOf(MEMBER, "1000000000000002"), AppHelper.getMembershipNumbers(activity))
    }

    @Test
    fun birthDatesAndTheDatesTheJobsCompare() {
        // Only eight-digit yyyyMMdd dates of real days from 1900-01-01 on pass. For example,
        // 20000229 is a leap day, while 20230229 does not exist.
        assertTrue(DateTimeUtils.validateDateFromString("19900415"))
        assertTrue(DateTimeUtils.validateDateFromString("20000229"))
        assertTrue(DateTimeUtils.validateDateFromString("19000101"))
        assertFalse(DateTimeUtils.validateDateFromString("18991231")) // before MIN_DATE_ALLOWED
        assertFalse(DateTimeUtils.validateDateFromString("20230229")) // no such day
        assertFalse(DateTimeUtils.validateDateFromString("19901301"))
        assertFalse(DateTimeUtils.validateDateFromString("1990/04/15"))
        assertFalse(DateTimeUtils.validateDateFromString(""))
        // The server form drops the slashes, and the local form puts them back.
        assertEquals("19900415", "1990/04/15".toBirthdayServerFormat())
        assertEquals("1990/04/15", "19900415".toBirthdayLocalFormat())

        // Tokens and point expiry dates are compared as "yyyy/MM/dd HH:mm:ss" text.
        val format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
        // The expiry text is compared with the current time, so an expiry 5 minutes ahead is not
        // yet expired.
        assertFalse(Token("a", LocalDateTime.now().plusMinutes(5).format(format)).isExpired())
        assertTrue(Token("a", LocalDateTime.now().minusSeconds(5).format(format)).isExpired())
        // The empty token always counts as expired.
        assertTrue(Token.empty.isExpired())
        val expirations = listOf(
            UserPointsExpirationListInner(PointType._1, 100, expiredAt = "2026/03/31 23:59:59"),
            UserPointsExpirationListInner(PointType._1, 100, expiredAt = null),
            UserPointsExpirationListInner(PointType._1, 100, expiredAt = "2025/12/31 23:59:59"),
            UserPointsExpirationListInner(PointType._1, 100, expiredAt = "2027/01/31 23:59:59"),
        )
        // Null entries are skipped, the earliest of the three dates wins, and only its date part
        // is returned.
        assertEquals("2025/12/31", AppHelper.getMinimumExpiryDate(expirations))
        // When no entry has a usable date, the result is null.
        assertNull(AppHelper.getMinimumExpiryDate(listOf(UserPointsExpirationListInner(PointType._1, 100, expiredAt = ""))))
    }
}
