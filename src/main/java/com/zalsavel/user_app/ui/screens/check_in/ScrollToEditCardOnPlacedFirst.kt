/*
 * Layout callback that records the vertical position of its node, so scroll actions reading
 * scrollToEditCard can target it.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class ScrollToEditCardOnPlacedFirst(
    private val scrollToEditCard: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // positionInRoot is in pixels relative to the root layout, and each new placement
        // overwrites the previous value.
        val yPosition = coordinates.positionInRoot().y
        scrollToEditCard.value = yPosition
    }
}
