/*
 * Derives the remaining points and the amount due from pointInfo and a chosen point amount.
 */
package com.zalsavel.user_app.view_models

import androidx.lifecycle.ViewModel
import org.openapitools.client.models.PointInfo

class UsePointPaymentViewModel: ViewModel() {
    var pointInfo: PointInfo? = null
    var usePoint = 0
        private set
    var pointRemain = 0
    var totalSettlement = 0

    fun calculateSettlement(num: Int) {
        usePoint = num
        // With 500 points held and 200 used, 300 remain, and a total of 1000 leaves 800 to settle.
        // A null pointInfo throws here.
        pointRemain = pointInfo?.numPointsHeld!!.toInt() - usePoint
        totalSettlement = pointInfo?.totalAmount!!.toInt() - usePoint
    }
}
