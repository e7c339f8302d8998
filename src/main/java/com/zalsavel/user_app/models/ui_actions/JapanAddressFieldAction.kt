/*
 * Enumerates the events an address form for Japan can emit as a sealed hierarchy, so a `when` over
 * them can be exhaustive; data cases carry the edited field value, while objects mark requests
 * with no payload.
 */
package com.zalsavel.user_app.models.ui_actions

import org.openapitools.client.models.Prefecture

sealed class JapanAddressFieldAction {
    object GetPrefectures : JapanAddressFieldAction()
    object ClosePrefectureList : JapanAddressFieldAction()
    data class ChangeCity(val city: String) : JapanAddressFieldAction()
    data class ChangeAddressOther(val addressOther: String) : JapanAddressFieldAction()
    /**
     * Unlike the String edits, this case carries the generated API model `Prefecture`, not free
     * text.
     */
    data class ChangePrefecture(val prefecture: Prefecture) : JapanAddressFieldAction()
    data class ChangePostalCode(val postalCode: String) : JapanAddressFieldAction()
    data class ChangeHouseNumberOrBuildingName(val houseNumberOrBuildingName: String) : JapanAddressFieldAction()
    object GetPostalCodeInfo : JapanAddressFieldAction()
}
