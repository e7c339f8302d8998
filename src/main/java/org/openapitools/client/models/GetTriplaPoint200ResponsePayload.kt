/*
 * Wraps the statistics object that Gson reads from the "statistics" key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class GetTriplaPoint200ResponsePayload (

    @SerializedName("statistics")
        val statistics: Statistics

)
