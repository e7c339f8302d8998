/*
 * Gson maps expired_at onto invitationExpiredAt; all three fields are mutable nullable strings, so
 * missing keys leave null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class InvitationCodeResponse (
    /* 招待コード */
    @SerializedName("invitation_code")
    var invitationCode: String?,

    /* 招待コードの有効期限 */
    @SerializedName("expired_at")
    var invitationExpiredAt: String?,

    /* 招待時に獲得可能なポイント */
    @SerializedName("value_points")
    var valuePoints: String?
)
