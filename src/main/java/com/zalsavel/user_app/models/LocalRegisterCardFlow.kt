package com.zalsavel.user_app.models

import org.openapitools.client.models.CardInfoResponse

/**
 * カード登録情報のモデル
 */
data class LocalRegisterCardFlow(

    var transitFrom: String? = null,    // 遷移元

    var cardInfoResponse: CardInfoResponse? = null     // カード情報

)
