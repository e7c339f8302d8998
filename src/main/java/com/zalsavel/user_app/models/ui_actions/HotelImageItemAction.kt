/*
 * Image item events; unlike the pager action, favorite carries no hotel id.
 */
package com.zalsavel.user_app.models.ui_actions

sealed class HotelImageItemAction {
    object OnClick : HotelImageItemAction()
    data class OnFavorite(val isFavorite: Boolean) : HotelImageItemAction()
}
