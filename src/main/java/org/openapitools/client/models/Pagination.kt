package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ページ情報
 *
 * @param isLastPage 最終ページフラグ
 */
data class Pagination (

    @SerializedName("is_last_page")
    val isLastPage: kotlin.Boolean

)
