/*
 * Information rows payload; the list and each of its rows may be null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class NanseiInformationPayload (

    @SerializedName("informations")
    val informations: kotlin.collections.List<NanseiInformation?>? = null

)
