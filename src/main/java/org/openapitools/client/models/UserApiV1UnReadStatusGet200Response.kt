/*
 * Answer to the unread check. The flag sits at payload.unread_status.is_unread_exists, and both
 * nested levels are nullable, so callers must handle a missing payload or a missing status before
 * reading it.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param success レスポンスのステータス
 * @param timestamp レスポンスのタイムスタンプ
 */
data class UserApiV1UnReadStatusGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: Payload?

) {
    data class Payload (

        @SerializedName("unread_status")
        val unReadStatus: UnReadStatus?

    )

    /**
     * @param isUnreadExists 未読のお知らせがあるか
     */
    data class UnReadStatus (

        @SerializedName("is_unread_exists")
        val isUnreadExists: kotlin.Boolean

    )
}
