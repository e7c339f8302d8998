/*
 * Maps a card number string to a localized brand label and to a masked display form, using string
 * resources of the given Context. The brand comes from the first digit, and when that digit is 3
 * it comes from the first two digits. Null or empty input makes both methods return an empty
 * string. The two companion functions share no state and can be called in any order.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import android.text.TextUtils
import com.zalsavel.user_app.R

class CardInfoHelper {
    companion object {
        /**
         * Returns the brand label. For example, "4111..." gives the VISA label, "37..." gives the
         * Amex label, and any other first character gives the unknown label.
         */
        fun getCardBrandName(context: Context, cardNo: String?): String {
            val str: String = if (cardNo == null || cardNo.isEmpty()) {
                ""
            } else {
                when (val firstNo: String = cardNo.take(1)) {
                    "4" -> { // VISA
                        context.getString(R.string.card_brand_visa)
                    }

                    "5" -> { // Master
                        context.getString(R.string.card_brand_master)
                    }

                    "3" -> {
                        // A one-digit number "3" passes the digit check, and toInt then gives 3,
                        // which falls into the unknown branch. "3a" fails the check and also gets
                        // the unknown label.
                        val numbers: String = cardNo.take(2)
                        if (!TextUtils.isDigitsOnly(numbers)) {
                            context.getString(R.string.card_brand_unknown)
                        } else {
                            when (numbers.toInt()) {
                                34, 37 -> { // American Express
                                    context.getString(R.string.card_brand_amex)
                                }

                                35 -> {
                                    context.getString(R.string.card_brand_jcb)
                                }

                                36 -> {
                                    context.getString(R.string.card_brand_diners)
                                }

                                else -> {
                                    context.getString(R.string.card_brand_unknown)
                                }
                            }
                        }
                    }

                    else -> {
                        context.getString(R.string.card_brand_unknown)
                    }
                }
            }

            return str
        }

        fun getBlindCardNumber(context: Context, cardNo: String?): String {
            val str: String = if (cardNo == null || cardNo.isEmpty()) {
                ""
            } else {
                // Keeps the first two characters unless they contain a non-digit. In that case
                // only the first character is kept and X is added, so "4-12..." becomes "4X".
                val firstNumbers: String = cardNo.take(2)
                val firstNumbersAfterFormat: String = if (!TextUtils.isDigitsOnly(firstNumbers)) {
                    cardNo.take(1) + "X"
                } else {
                    firstNumbers
                }
                // The format resource gets the prefix and the last four characters. For
                // "4111222233334444" these are "41" and "4444". A number shorter than four
                // characters is passed whole as the suffix.
                context.getString(
                    R.string.pay_20_blind_card_format,
                    firstNumbersAfterFormat,
                    cardNo.takeLast(4)
                )
            }

            return str
        }
    }
}
