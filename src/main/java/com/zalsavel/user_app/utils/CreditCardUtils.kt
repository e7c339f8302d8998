/*
 * Builds expiry selection lists for a card form, encrypts card details into a Base64 payload, and
 * maps card numbers to brand labels. The list builders read resources through MainActivity's
 * static context and instance, so that activity must be set up before they are called.
 * createEncrypted packs the fields into JSON, encrypts it with RSA using a Base64 X.509 public
 * key, and returns Base64 text. The functions share no state.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import org.json.JSONObject
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.time.YearMonth
import javax.crypto.Cipher

object CreditCardUtils {
    fun makeYearSelectionList(): List<String> {
        // Keeps only the last two digits of the year. With a span resource of 10, the range then
        // holds eleven years, starting at the current one.
        val currentYear = YearMonth.now().year % 100
        val list = ArrayList<String>()
        val yearRange =
            currentYear..(currentYear + MainActivity.context.resources.getInteger(R.integer.select_year_span))
        // The first entry is a label, so the real years start at index 1.
        list.add(MainActivity.instance.getString(R.string.year))
        for (i in yearRange) {
            list.add(String.format("%02d", i))
        }
        return list
    }

    fun makeMonthSelectionList(): List<String> {
        return ArrayList(
            MainActivity.instance.resources.getStringArray(R.array.month_list).toList()
        )
    }

    fun createEncrypted(
        publicKeyBase64: String,
        cardNo: String,
        year: String,
        month: String,
        name: String,
        cvv: String
    ): String {
        val requestData: HashMap<String, String> = HashMap()
        requestData["cardNo"] = cardNo
        // expire is the year followed by the month, so "31" and "04" give "3104". Padding and
        // order of the two parts come from the caller.
        requestData["expire"] = year + month
        requestData["securityCode"] = cvv
        requestData["holderName"] = name
        requestData["tokenNumber"] = "1"

        // The cast to Map makes Kotlin choose the JSONObject(Map) constructor.
        val jsonObject = JSONObject(requestData as Map<*, *>).toString()

        val publicBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(
            publicBytes
        )
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)
        // With PKCS#1 padding, a single doFinal can encrypt at most the key size minus 11 bytes,
        // for example 245 bytes for a 2048-bit key. The JSON must stay under that limit.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedBytes: ByteArray = cipher.doFinal(jsonObject.toByteArray())
        // Base64.DEFAULT inserts line breaks every 76 characters of output.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    /**
     * Uses the same brand rules as CardInfoHelper.getCardBrandName, with two differences. An empty
     * number is returned unchanged, and a non-digit first character makes toIntOrNull return null,
     * which leads to the unknown label.
     */
    fun getCardBrandName(context: Context, cardNo: String): String {
        if (cardNo.isEmpty()) return cardNo
        return when (cardNo.take(1).toIntOrNull()) {
            4 -> { // VISA
                context.getString(R.string.card_brand_visa)
            }

            5 -> { // Master
                context.getString(R.string.card_brand_master)
            }

            3 -> {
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
}
