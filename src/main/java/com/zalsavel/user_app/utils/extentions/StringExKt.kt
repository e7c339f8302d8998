/*
 * Extension helpers for strings convert birthdays, membership numbers, points and dates between
 * server and display forms, and validate passwords, emails, card numbers, kana and URLs. The
 * formatters that parse their input catch every exception and return the receiver unchanged. The
 * converters that build date objects fall back to the current date or time instead. Password rules
 * depend on the current tenant in AppState, and dateOnly reads the current locale from it, so both
 * results change with that shared state.
 */
package com.zalsavel.user_app.utils.extentions

import android.content.Context
import android.icu.text.SimpleDateFormat
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.KATAKANA_REGEX
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.Tenant
import java.net.URI
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// String utils
fun String?.isNotNullOrEmpty(): Boolean = this != null && this.trim().isNotEmpty()

/**
 * Removes every literal occurrence of the whole substring, not single characters and not a regex
 * match.
 */
fun String.removeAllCharacter(character: String) = this.replace(character, "")

/**
 * Inverse of toBirthdayLocalFormat: "abcd/ef/gh" becomes "abcdefgh".
 */
fun String.toBirthdayServerFormat(): String = this.removeAllCharacter("/")

fun String.toBirthdayLocalFormat(): String {
    val localText = this
    var result = ""
    localText.forEachIndexed { currentIndex, c ->
        if (currentIndex == 4 || currentIndex == 6) {
            result += "/"
        }
        result += c
    }
    return result
}

/**
 * Strips only the exact " - " separator that toMembershipNumberFormat inserts.
 */
fun String.clearMembershipNumberFormat(): String = this.removeAllCharacter(" - ")

fun String.toMembershipNumberFormat(): String {
    val localText = this
    var result = ""
    localText.forEachIndexed { currentIndex, c ->
        if (currentIndex != 0 && currentIndex % 4 == 0) {
            result += " - "
        }
        result += c
    }
    return result
}

fun String.toPointFormat(): String {
    try {
        // Text that is not a plain Int, such as text that already holds commas or lies outside Int
        // range, throws here and comes back unchanged.
        val point = this.toInt()
        return point.toPointFormat()
    } catch (ex: Exception) {
        // do nothing
    }
    return this
}

fun String.clearPointFormat(): String = this.removeAllCharacter(",")

fun String.dateOnly(inJPFormat: Boolean = false, currentDateFormat: String = "yyyy/MM/dd HH:mm:ss"): String {
    try {
        val date = SimpleDateFormat(currentDateFormat).parse(this)!!
        // The kanji year-month-day form is used only when it is requested and the locale is not
        // English; every other case gets slashes.
        val targetDateFormat = if (inJPFormat && AppState.localeConfig.currentLocaleCode != MyLocale.English.code) {
            SimpleDateFormat("yyyy年MM月dd日")
        } else {
            SimpleDateFormat("yyyy/MM/dd")
        }
        return targetDateFormat.format(date)
    } catch (ex: Exception) {
        // do nothing
    }
    return this
}

fun String.dateTimeNoSecond(currentDateFormat: String = "yyyy/MM/dd HH:mm:ss"): String {
    try {
        val date = SimpleDateFormat(currentDateFormat).parse(this)!!
        return SimpleDateFormat("yyyy/MM/dd HH:mm").format(date)
    } catch (ex: Exception) {
        // do nothing
    }
    return this
}

fun String.dateTimeOnlyDate(currentDateFormat: String = "yyyyMMdd"): String {
    try {
        val date = SimpleDateFormat(currentDateFormat).parse(this)!!
        return SimpleDateFormat("yyyy/MM/dd").format(date)
    } catch (ex: Exception) {
        // do nothing
    }
    return this
}

fun String.isCorrectPasswordFormat(): Boolean {
    val passwordRegex = when (AppState.envConfig.currentTenant) {
        // Miyako needs 9 to 16 characters from letters, digits and the listed symbols, with at
        // least one letter, digit and symbol; Seagaia needs 10 or more printable ASCII characters
        // including lower, upper, digit and a non-word character; other tenants need the same with
        // 8 or more.
        Tenant.Miyako -> Regex("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[!#\$%&/+@＠])[a-zA-Z0-9!#\$%&/+@＠]{9,16}\$")
        Tenant.Seagaia -> Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{10,}\$")
        else -> Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\W_])[!-~]{8,}\$")
    }
    return passwordRegex.matches(this)
}

/**
 * Convert date format to local date
 * @param inputDateFormat pattern - Ex: "yyyy/MM/dd"
 * @param outputDateFormat pattern - Ex: "yyyy-MM-dd"
 */
fun String.toLocalDate(inputDateFormat: String = "yyyy/MM/dd", outputDateFormat: String = "yyyy-MM-dd"): LocalDate {
    return try {
        val inputFormatter = DateTimeFormatter.ofPattern(inputDateFormat)
        val outputFormatter = DateTimeFormatter.ofPattern(outputDateFormat)
        // The date is formatted with outputDateFormat and parsed back with it, so that pattern
        // must yield a full date again; any failure returns today's date instead of an error.
        LocalDate.parse(LocalDate.parse(this, inputFormatter).format(outputFormatter), outputFormatter)
    } catch (ex: Exception) {
        // do nothing
        LocalDate.now()
    }
}

/**
 * Only the length is checked, not whether the characters are digits.
 */
fun String.validateSecurityCode() = this.length == 3 || this.length == 4

// Validate credit card number
fun String.isCardNumberValid(): Boolean {
    val ccNumber = this
    val reversedCCNumber = ccNumber.reversed()
    var sumOfAllDigits = 0
    if (ccNumber.isEmpty()) return false
    // Luhn checksum over the reversed digits: every second digit is doubled and its digits are
    // summed. For "18" the reverse is "81", giving 8 + 1*2 = 10, which passes. Any non-digit
    // returns false.
    reversedCCNumber.forEachIndexed { index, c ->
        var digit = try {
            c.toString().toInt()
        } catch (ex: Exception) {
            return false
        }
        if (index % 2 == 1) {
            digit *= 2
        }
        sumOfAllDigits += digit / 10 + digit % 10
    }
    return sumOfAllDigits % 10 == 0
}

fun String.isCorrectKanaFormat() = KATAKANA_REGEX.matches(this)

fun String.isCorrectEmail() =
    Regex("^([a-zA-Z0-9.!#\$%&'*+=?^_`\\\\{|}~-]+[@＠][a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6})\$").matches(this)

fun String.getDrawableResource(context: Context): Int? {
    try {
        // getIdentifier returns 0 when no drawable has this name, so null comes back only when the
        // call throws.
        return context.resources.getIdentifier(this, "drawable", context.packageName)
    } catch (ex: Exception) {
        // do nothing
    }
    return null
}

fun String.isSameDomainUrl(compareUrl: String): Boolean {
    try {
        val currentDomain = URI(this).host
        val compareDomain = URI(compareUrl).host
        if (currentDomain == null) {
            return false
        }
        // Hosts compare case-insensitively; a null host on compareUrl never equals a non-null one,
        // and a malformed URL gives false.
        return currentDomain.equals(compareDomain, true)
    } catch (ignore: Exception) {
        // do nothing
    }
    return false
}

fun String.toLocalDateTime(): LocalDateTime {
    return try {
        // The offset is dropped, not applied, so the clock time stays as written; unparsable text
        // gives the current time.
        OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toLocalDateTime()
    } catch (ex: Exception) {
        LocalDateTime.now()
    }
}

fun String.isValidUrl(): Boolean {
    try {
        val uri = URI(this)
        // The scheme comparison is case-sensitive, so only a lowercase http or https scheme with a
        // host passes.
        if ((uri.scheme == "http" || uri.scheme == "https") && uri.host != null) {
            return true
        }
    } catch (ex: Exception) {
        // do nothing
    }
    return false
}

/**
 * A half-width (ASCII) character, as English name fields take them.
 */
fun Char.isCorrectHalfCharacter() = this in ' '..'~'
