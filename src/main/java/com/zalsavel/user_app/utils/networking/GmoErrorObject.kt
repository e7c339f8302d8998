/*
 * Turns card-token errors and network exceptions into GmoErrorObject instances whose message joins
 * one localized line per detail code. String codes from the card service pass through
 * getListDetailCode to be collapsed and deduplicated, then create takes the first code as
 * detailCode and builds the text; handelError does the same for a caught exception. The isPay flag
 * picks between the pay and fin variants of the network codes and of the generic failure text.
 */
package com.zalsavel.user_app.utils.networking

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class GmoErrorObject(detailCode: Int, httpStatus: Int, message: String) :
    ErrorObject(detailCode, httpStatus, message) {
    override fun isFatalError(): Boolean {
        // Adds the pay and fin network codes 739 to 746 as fatal; 747 is excluded by until.
        return super.isFatalError() || detailCode in 739 until 747
    }

    companion object {

        const val GMO_CARD_NUM_BLANK = 100 // cardNo
        const val GMO_CARD_NUM_INVALID = 101
        const val GMO_CARD_NUM_LENGTH_INVALID = 102
        const val GMO_CARD_EXP_DATE_INVALID = 110 // cardExp
        const val GMO_CARD_EXP_NOT_NUM_INVALID = 111
        const val GMO_CARD_EXP_NUM_INVALID = 112
        const val GMO_CARD_EXP_MONTH_INVALID = 113
        const val GMO_CARD_SECURITY_CODE_BLANK = 121 // securityCode
        const val GMO_CARD_SECURITY_CODE_INVALID = 122
        const val GMO_CARD_NAME_INVALID = 131 // holderName
        const val GMO_CARD_NAME_LENGTH_INVALID = 132
        const val GMO_SERVER_ERROR = 141 // other

        const val REQUEST_TIMEOUT_PAY = 741
        const val BAD_RESPONSE_PAY = 742
        const val NO_CONNECTION_PAY = 739
        const val BAD_API_STATUS_PAY = 740

        const val REQUEST_TIMEOUT_FIN = 745
        const val BAD_RESPONSE_FIN = 746
        const val NO_CONNECTION_FIN = 743
        const val BAD_API_STATUS_FIN = 744

        /**
         * detailCode must hold at least one entry, since index 0 becomes the object's code; later
         * codes only add message lines.
         */
        fun create(detailCode: ArrayList<Int>, httpStatus: Int, isPay: Boolean): GmoErrorObject {
            val code = detailCode[0]
            val message = getMessageFromDetailCode(detailCode, isPay)
            return GmoErrorObject(code, httpStatus, message)
        }

        private fun getMessageFromDetailCode(
            detailCode: ArrayList<Int>,
            isPay: Boolean
        ): String {
            // Each message is followed by a newline, including the last, so [100, 121] gives two
            // lines and a trailing newline.
            var mess = ""
            for (code in detailCode) {
                mess += getMessage(code, isPay) + "\n"
            }
            return mess
        }

        fun getString(strRes: Int): String {
            // Resolves text through the context returned by MainActivity.getContext, so that
            // context must be available when this runs.
            return MainActivity.getContext().getString(strRes)
        }

        private fun getMessage(detailCode: Int, isPay: Boolean): String {
            // Codes outside the card field set, such as GMO_SERVER_ERROR or the network codes from
            // handelError, fall to the generic settlement or registration failure text.
            return when (detailCode) {
                GMO_CARD_NUM_BLANK -> getString(R.string.error_card_num_blank)
                GMO_CARD_NUM_INVALID, GMO_CARD_NUM_LENGTH_INVALID -> getString(R.string.error_gmo_card_num)
                GMO_CARD_EXP_DATE_INVALID -> getString(R.string.error_gmo_card_expire_blank)
                GMO_CARD_EXP_NOT_NUM_INVALID, GMO_CARD_EXP_NUM_INVALID, GMO_CARD_EXP_MONTH_INVALID -> getString(
                    R.string.error_gmo_card_expire_blank
                )
                GMO_CARD_SECURITY_CODE_BLANK -> getString(R.string.error_gmo_security_code)
                GMO_CARD_SECURITY_CODE_INVALID -> getString(R.string.error_security_code_invalid)
                GMO_CARD_NAME_INVALID, GMO_CARD_NAME_LENGTH_INVALID -> getString(R.string.error_gmo_card_name)
                else -> if (isPay) getString(R.string.error_settlement_gmo_failed) else getString(R.string.error_register_gmo_failed)
            }
        }

        /**
         * Each string must parse as an integer or toInt throws; codes are collapsed to one per
         * field and repeats dropped in first-seen order, so ["102", "101", "999"] becomes [101,
         * 141].
         */
        fun getListDetailCode(arr: ArrayList<String>): ArrayList<Int> {
            val listResult = arrayListOf<Int>()
            arr.forEach {
                val code = it.toInt()
                val value = when (code) {
                    GMO_CARD_NUM_BLANK -> GMO_CARD_NUM_BLANK
                    GMO_CARD_NUM_INVALID, GMO_CARD_NUM_LENGTH_INVALID -> GMO_CARD_NUM_INVALID
                    GMO_CARD_EXP_DATE_INVALID -> GMO_CARD_EXP_DATE_INVALID
                    GMO_CARD_EXP_NOT_NUM_INVALID, GMO_CARD_EXP_NUM_INVALID, GMO_CARD_EXP_MONTH_INVALID -> GMO_CARD_EXP_NOT_NUM_INVALID
                    GMO_CARD_SECURITY_CODE_BLANK -> GMO_CARD_SECURITY_CODE_BLANK
                    GMO_CARD_SECURITY_CODE_INVALID -> GMO_CARD_SECURITY_CODE_INVALID
                    GMO_CARD_NAME_INVALID, GMO_CARD_NAME_LENGTH_INVALID -> GMO_CARD_NAME_INVALID
                    else -> GMO_SERVER_ERROR
                }
                if (!listResult.contains(value)) listResult.add(value)
            }
            return listResult
        }


        fun handelError(e: Exception, isPay: Boolean): ErrorObject {
            val listDetailCode = arrayListOf<Int>()
            // The exception type picks one code: a socket timeout with isPay true gives 741, which
            // the override marks fatal, while any other exception type gives 141, which is not
            // fatal.
            val code: Int = when (e) {
                is ConnectException, is UnknownHostException -> {
                    if (isPay) NO_CONNECTION_PAY else NO_CONNECTION_FIN
                }
                is SocketTimeoutException -> {
                    if (isPay) REQUEST_TIMEOUT_PAY else REQUEST_TIMEOUT_FIN
                }
                is HttpException -> {
                    if (isPay) BAD_API_STATUS_PAY else BAD_API_STATUS_FIN
                }
                else -> {
                    GMO_SERVER_ERROR
                }
            }
            listDetailCode.add(code)
            // httpStatus is set to 0 because no HTTP response is read here.
            return create(listDetailCode, 0, isPay = isPay)
        }
    }
}
