/*
 * Reads the key nested at tripla.access_key in the JSON, through the inner Tripla class.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * tripla設定
 *
 * @param tripla tripla のアクセスキー
 */
data class TriplaAccessKey (

    @SerializedName("tripla")
    val tripla: Tripla

) {
    data class Tripla (

        @SerializedName("access_key")
        val accessKey: kotlin.String

    )
}
