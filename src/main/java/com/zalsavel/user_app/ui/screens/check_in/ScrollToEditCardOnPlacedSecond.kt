/*
 * Stores the y coordinate, in root-layout pixels, of the node it is attached to, replacing the
 * value on every placement.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class ScrollToEditCardOnPlacedSecond(
	private val scrollToEditCard: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
	override fun invoke(coordinates: LayoutCoordinates) {
		val yPosition = coordinates.positionInRoot().y
		scrollToEditCard.value = yPosition
	}
}
