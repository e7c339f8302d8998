/*
 * Holds a room's point figures as Strings. requestId and paymentStartTime have no @SerializedName,
 * so Gson matches them by field name.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class PointInfo(
    @SerializedName("room_num")
    var roomNum: String,
    @SerializedName("total_amount")
    var totalAmount: String?,
    @SerializedName("num_points_held")
    var numPointsHeld: String?,
    @SerializedName("msg_flag")
    var msgFlag: String?,

    var requestId: String?,
    var paymentStartTime: Long?
) {
    /**
     * Needs paymentStartTime to be set. For example, a start of 0 ms is timed out once the clock
     * passes 900000 ms.
     */
    fun isTimeout(): Boolean = System
        .currentTimeMillis() > paymentStartTime!! + PAYMENT_TIMEOUT_MINUTES * 60 * 1000

    companion object{
        const val PAYMENT_TIMEOUT_MINUTES: Int = 15
    }
}
