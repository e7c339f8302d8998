/*
 * Lists the events a month-day chooser can emit.
 */
package com.zalsavel.user_app.ui.screens.checkout.components

sealed class ChooseMonthDayAction {
    object ChooseMonthDay : ChooseMonthDayAction()
    /**
     * Holds the picked entry as a plain string.
     */
    data class SelectMonthDay(val value: String) : ChooseMonthDayAction()
    object CloseMonthDayList : ChooseMonthDayAction()
}
