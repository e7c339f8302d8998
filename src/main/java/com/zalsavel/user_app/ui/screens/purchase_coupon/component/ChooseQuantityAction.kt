/*
 * Sealed hierarchy of quantity-picker events: SelectQuantity carries the chosen Int, while
 * ChooseQuantity and CloseQuantityList are payload-free singletons.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon.component

sealed class ChooseQuantityAction {
    data class SelectQuantity(val quantity: Int) : ChooseQuantityAction()

    object ChooseQuantity : ChooseQuantityAction()

    object CloseQuantityList : ChooseQuantityAction()
}
