/*
 * Flips the living type between in Japan and outside Japan, then animates the screen's scroll
 * position on the given coroutine scope.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalsavel.user_app.utils.LivingType
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.openapitools.client.models.ReservationObject

/** Toggles InJapan ⇄ OutsideJapan unless reservation data is used, then scrolls to the edit card */
internal class LivingTypeToggleAction(
	private val reservationObj: ReservationObject,
	private val coroutineScope: CoroutineScope,
	private val useReservationObjData: State<Boolean>,
	private val livingType: MutableState<LivingType>,
	private val scrollToEditCard: MutableState<Float>,
	private val scrollState: ScrollState,
) : () -> Unit {
	override fun invoke() {
		// When reservation data is in use, the living type stays fixed, but the scroll below still
		// runs.
		if (!useReservationObjData.value) {
			livingType.value =
				if (livingType.value == LivingType.InJapan) {
					LivingType.OutsideJapan
				} else {
					LivingType.InJapan
				}
		}
		
		// isForeign is nullable, so only an explicit true sends the view to the top; false or null
		// uses the stored edit-card offset.
		val scrollTo = if (reservationObj.isForeign == true) {
			0f
		} else {
			scrollToEditCard.value
		}
		
		// animateScrollTo suspends, so it runs in a launched coroutine. The float offset is
		// rounded to whole pixels, so 812.6 becomes 813.
		coroutineScope.launch {
			scrollState.animateScrollTo(scrollTo.roundToInt())
		}
	}
}
