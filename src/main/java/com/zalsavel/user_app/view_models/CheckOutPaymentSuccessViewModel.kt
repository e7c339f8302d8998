/*
 * Reports a timeout once more than five minutes have passed since creation.
 */
package com.zalsavel.user_app.view_models

import androidx.lifecycle.ViewModel

class CheckOutPaymentSuccessViewModel : ViewModel() {

    private val TIMEOUT_MINUTES = 5
    private var timeStart = System.currentTimeMillis()

    fun isTimeout(): Boolean{
        // Five minutes times 60000 ms gives 300000 ms after timeStart.
        return System.currentTimeMillis() > (timeStart + TIMEOUT_MINUTES*60000)
    }
}
