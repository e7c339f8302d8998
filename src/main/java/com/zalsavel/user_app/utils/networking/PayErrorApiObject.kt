/*
 * Wraps an existing ErrorObject with a main message and an optional second-line instruction for
 * payment and card-registration screens. create derives both texts: payment and Zeus codes keep
 * the server message and may get a second line, other fatal errors get a generic failure text, and
 * the rest keep their message. Zeus codes are a base of 10000 (pay) or 12000 (fin) plus a failure
 * sub-code.
 */
package com.zalsavel.user_app.utils.networking

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R

class PayErrorApiObject(
    detailCode: Int,
    httpStatus: Int,
    message: String,
    val subMessage: String,
) : ErrorObject(detailCode, httpStatus, message) {

    override fun isFatalError(): Boolean {
        // With && binding tighter than ||, the last clause alone is true for every detail code
        // other than 11002 and 13002, so only those two codes come out non-fatal.
        return super.isFatalError() || isZeusFatalError() || detailCode != ZEUS_INPUT_INFO_PAY && detailCode != ZEUS_INPUT_INFO_FIN
    }

    private fun isZeusFatalError(): Boolean {
        // Zeus failure sub-code relative to the pay / fin base code, 0 if outside both ranges
        val code = if (detailCode in ZEUS_RETURNS_FAIL_PAY until ZEUS_FORMAT_PAY)
            detailCode - ZEUS_RETURNS_FAIL_PAY
        else if (detailCode in ZEUS_RETURNS_FAIL_FIN until ZEUS_FORMAT_FIN) detailCode - ZEUS_RETURNS_FAIL_FIN
        else 0
        // Codes exactly at a base, or outside 10000..11000 and 12000..13000, give 0 and are not
        // fatal; 10026 gives sub-code 26 and is not fatal, while 10041 gives 41 and is.
        return code != 0 && code != FAIL_INVALID_CARD_NUM && code != FAIL_EXPIRED && code != FAIL_INVALID_CARD_BRAND && code != FAIL_USER_NOT_FOUND && code != FAIL_INVALID_CARD_TEMP && code != FAIL_INVALID_CARD_NEVER && code != FAIL_CARD_EXPIRE && code != FAIL_PAY_METHOD
    }

    fun shouldShowTwoButtons(): Boolean {
        // True when a second-line message exists or detailCode itself equals 53; a Zeus code such
        // as 10053 has no second line and so gives false.
        return subMessage.isNotEmpty() || detailCode == FAIL_AMOUNT_1_TO_199
    }

    companion object {
        // ==== Payment Api Error codes (from 1200 to 1218) ====
        private const val PAY_API_NOW_PAYING = 1200
        private const val PAY_API_REQUEST_ID_NOT_FOUND = 1201
        private const val PAY_API_REQUEST_ID_EXPIRED = 1202
        private const val PAY_API_CARD_NOT_FOUND = 1203
        private const val PAY_API_ALREADY_PAYED = 1204
        private const val PAY_API_AMOUNT_NOT_MATCH = 1205
        private const val PAY_API_USE_POINT_OVER_STOCK = 1206
        private const val PAY_API_AMOUNT_IS_MINUS = 1207
        private const val PAY_API_USE_POINT_MINUS = 1208
        private const val PAY_API_NO_BILL = 1209
        private const val PAY_API_ERROR_END = 1218 // <= 1218

        // ==== Zeus API Error codes ====
        private const val ZEUS_RETURNS_FAIL_PAY = 10000
        private const val ZEUS_RETURNS_FAIL_FIN = 12000
        private const val ZEUS_FORMAT_PAY = 11001
        private const val ZEUS_FORMAT_FIN = 13001
        private const val ZEUS_INPUT_INFO_PAY = 11002
        private const val ZEUS_INPUT_INFO_FIN = 13002
        private const val ZEUS_AMOUNT_PAY = 11003
        private const val ZEUS_AMOUNT_FIN = 13003
        private const val ZEUS_PAY_METHOD_PAY = 11004
        private const val ZEUS_FIN_METHOD_FIN = 13004
        private const val ZEUS_PAY_CONTACT_PAY = 11005
        private const val ZEUS_FIN_CONTACT_FIN = 13005
        private const val ZEUS_TOKEN_PAY = 11006
        private const val ZEUS_TOKEN_FIN = 13006
        private const val ZEUS_OTHER_PAY = 11007
        private const val ZEUS_OTHER_FIN = 13007
        private const val ZEUS_MAINTENANCE_PAY = 11010
        private const val ZEUS_MAINTENANCE_FIN = 13010

        /**
         * Failure sub-codes, meaning the detail code minus the pay or fin Zeus base, as computed
         * in isZeusFatalError.
         */
        private const val FAIL_INVALID_CARD_NUM = 26
        private const val FAIL_EXPIRED = 28
        private const val FAIL_INVALID_CARD_BRAND = 38
        private const val FAIL_USER_NOT_FOUND = 54
        private const val FAIL_INVALID_CARD_NEVER = 6
        private const val FAIL_Z_STOP = 41 // 利用不可
        private const val FAIL_Z_STOP_2 = 52 // 利用不可

        private const val FAIL_INVALID_IP_NEVER = 13 // IP 利用不可
        private const val FAIL_INVALID_IP_TEMP = 12 // IP 利用停止

        private const val FAIL_INVALID_CARD_TEMP = 5
        private const val FAIL_DATA_TO_ZEUS = 4
        private const val FAIL_DATA_FROM_ZEUS = 3
        private const val FAIL_CONNECTION = 2
        private const val FAIL_CARD_EXPIRE = 7
        private const val FAIL_PAY_METHOD = 8


        private const val FAIL_INVALID_PAY_COUNT = 25

        private const val FAIL_AMOUNT_1_TO_199 = 53

        fun create(error: ErrorObject, isPay: Boolean): PayErrorApiObject {
            // The isFatalError call inside makeErrorMessages runs on the source object, so a
            // GmoErrorObject source uses its own fatal range, not this class's.
            val (message, subMessage) = makeErrorMessages(error, isPay)
            return PayErrorApiObject(error.detailCode, error.httpStatus, message, subMessage)
        }

        private fun makeErrorMessages(errorObject: ErrorObject, isPay: Boolean): Pair<String, String> {
            // Branch order matters: payment and Zeus codes keep the server message even when
            // fatal, while a plain ErrorObject with 760 gets the generic failure text and an empty
            // second line.
            return if (isPaymentApiError(errorObject)) {
                Pair(errorObject.message, getSecondErrorMessage(errorObject))
            } else if (errorObject.isFatalError()) {
                Pair(if (isPay) GmoErrorObject.getString(R.string.error_settlement_gmo_failed) else GmoErrorObject.getString(R.string.error_register_gmo_failed), "")
            } else Pair(errorObject.message, "")
        }

        // second line instruction
        private fun getSecondErrorMessage(errorObject: ErrorObject): String {
            // The first matching branch wins, so the listed pay-side codes (10000 plus a sub-code,
            // e.g. 10026) and 11002 or 11006 get the front-desk line, every code from 12000 to
            // 13010 gets the call-center line, and 1200 to 1218 get none.
            return when (errorObject.detailCode) {
                in 10005..10008, 10012, 10013,
                10025, 10026, 10028, 10038,
                10041, 10052, 10054,

                ZEUS_INPUT_INFO_PAY,
                ZEUS_TOKEN_PAY -> {
                    getString(R.string.error_ask_front_desk)
                }
                in ZEUS_RETURNS_FAIL_FIN..ZEUS_MAINTENANCE_FIN -> {
                    getString(R.string.error_or_ask_call_center)
                }
                else -> {
                    ""
                }
            }
        }


        private fun getString(strRes: Int): String {
            return MainActivity.getContext().getString(strRes)
        }

        private fun isPaymentApiError(errorObject: ErrorObject): Boolean {
            // The Zeus range runs from 10000 to 13010 in one span, so it covers both pay and fin
            // codes and the numbers between them.
            return (errorObject.detailCode in PAY_API_NOW_PAYING..PAY_API_ERROR_END) ||
                    (errorObject.detailCode in ZEUS_RETURNS_FAIL_PAY..ZEUS_MAINTENANCE_FIN)
        }

    }
}
