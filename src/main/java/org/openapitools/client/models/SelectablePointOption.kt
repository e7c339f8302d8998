package org.openapitools.client.models

/**
 * 交換できるポイントの選択肢 (giftee の選択肢と同じ形)
 */
typealias SelectablePointOption = UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200ResponsePayloadSelectablePointOptionsInner
