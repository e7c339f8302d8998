package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param hotel 施設負担率
 * @param headOffice 本部負担率
 */

data class CampaignBurdenRate (

    /* 施設負担率 */
    @SerializedName("hotel")
    val hotel: kotlin.Int,

    /* 本部負担率 */
    @SerializedName("head_office")
    val headOffice: kotlin.Int

) {

}
