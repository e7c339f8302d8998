/*
 * Formats and parses dates with java.time for display and validation. The current date and time
 * come from the system clock in the default zone. formatLocalDateToLong converts at midnight UTC,
 * while formatLongToDate reads epoch milliseconds back in the system zone.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import com.zalsavel.user_app.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

class DateTimeUtils {
    companion object {
        /**
         * The pattern uses DateTimeFormatter letters. An invalid pattern throws
         * IllegalArgumentException.
         */
        fun getCurrentDateTimeString(format: String = "yyyy/MM/dd HH:mm:ss"): String {
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(format)
            return LocalDateTime.now().format(formatter)
        }

        fun getCurrentDateString(format: String = "yyyy-MM-dd"): String {
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(format)
            return LocalDate.now().format(formatter)
        }

        fun formatLocalDate(date: LocalDate): String {
            return date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        }

        fun formatLongToDate(date: Long): String {
            return DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.getDefault())
                .format(Instant.ofEpochMilli(date).atZone((ZoneId.systemDefault())))
        }

        /**
         * Returns epoch milliseconds for midnight UTC of the date. For example, epoch day 1 gives
         * 86400000.
         */
        fun formatLocalDateToLong(date: LocalDate): Long {
            return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        }

        /**
         * Expects a slash-separated year/month/day string and puts the year, month and day
         * resource suffixes after each part. Input with fewer than three parts throws
         * IndexOutOfBoundsException, and null gives an empty string.
         */
        fun changeFormatDateJapanese(context: Context, date: String?): String {
            var dateSelect = ""
            if (date != null) {
                val strSplit = date.split('/')
                dateSelect = strSplit[0] + context.getString(R.string.text_year_show) +
                        strSplit[1] + context.getString(R.string.text_month_show) +
                        strSplit[2] + context.getString(R.string.text_day_show)
            }
            return dateSelect
        }

        // Valid only if the string is a real yyyyMMdd date (round-trips unchanged) not before MIN_DATE_ALLOWED
        fun validateDateFromString(date: String): Boolean {
            return try {
                val parsedDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyyMMdd"))
                date == parsedDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")) &&
                        !parsedDate.isBefore(MIN_DATE_ALLOWED)
            } catch (e: Exception) {
                // Any parse failure returns false instead of throwing.
                false
            }
        }

        /**
         * The date is taken at 00:00, so with the default pattern the time part always reads
         * 00:00:00.
         */
        fun formatDateTimeByPattern(datetime: LocalDate, format: String = "yyyy/MM/dd HH:mm:ss"): String {
            return datetime.atStartOfDay().format(DateTimeFormatter.ofPattern(format))
        }
    }
}
