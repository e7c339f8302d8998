/*
 * Mutable Gson response holding a message, a shop id, a key hash and a Base64-encoded public key;
 * the JSON key_hash field lands in hashKey.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class PublicKeyResponse (
    @SerializedName("message")
    var message: kotlin.String,
    @SerializedName("shop_id")
    var shopId: kotlin.String,
    @SerializedName("key_hash")
    var hashKey: kotlin.String,
    @SerializedName("public_key_base64")
    var publicKeyBase64: kotlin.String
) {

}
