/*
 * Shows a fixed list of hotel entries under a banner. Tapping an entry requests a single sign-on
 * token from the view model and then opens that entry's URL. The tapped URL is kept in remembered
 * state before the request is made, so the success branch at the end can build the link from it.
 * The token request's state is read on each composition and drives a loading dialog, the opening
 * of the URI, or a reset of the state.
 */
package com.zalsavel.user_app.ui.screens.hotel_reservation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSReservationImageItem
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.HotelReservationSeagaiaViewModel

import org.openapitools.client.models.HotelReservationSeagaiaData
import org.openapitools.client.models.UserApiV1TriplaSSOTokenResponsePayload

@Composable
fun HotelReservationSeagaiaScreen(
    navController: NavHostController, model: HotelReservationSeagaiaViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val handler = LocalUriHandler.current
    val context = LocalContext.current
    // Read once per composition; the when block at the end branches on this value.
    val getTriplaSSOTokenState = model.getTriplaSSOTokenState.value
    // Kept across recompositions so the URL chosen on tap is still known when the token result
    // arrives later.
    var selectedUrl by remember { mutableStateOf("") }

    // Rebuilt on every composition. Each entry pairs a drawable name, which is resolved at runtime
    // through getDrawableResource, with a title string resource and a URL.
    val hotelReservationData = listOf(
        HotelReservationSeagaiaData(
            "hotel_reservation_sheraton_grande_ocean",
            R.string.hotel_reservation_sheraton_grande_ocean,
            ""
        ),
        HotelReservationSeagaiaData(
            "hotel_reservation_luxze_hitotsuba",
            R.string.luxze_hitotsuba,
            ""
        ),
        HotelReservationSeagaiaData(
            "hotel_reservation_cottage_himuka",
            R.string.hotel_reservation_cottage_himuka,
            ""
        )
    )

    RSScreenWithBackground(true, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            "hotel_reservation_list_banner".getDrawableResource(context)?.let {
                // Drawn only when the named drawable resolves. The gradient runs from fully
                // transparent at the top to 70% black at the bottom.
                RSScreenBanner(
                    R.string.hotel_reservation,
                    it,
                    null,
                    24.dp,
                    20.dp,
                    22.sp,
                    FontWeight.W700,
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black.copy(alpha = 0.7f)
                        )
                    )
                )
            }
            // Only this inner column scrolls, so the banner above it stays in place.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Spacer(modifier = Modifier.height(48.dp))
                // Entries whose drawable does not resolve are skipped, but they still use up an
                // index. Striping therefore follows list position: indexes 0 and 2 get primary_bg
                // and index 1 stays transparent.
                hotelReservationData.forEachIndexed { index, data ->
                    data.imageRes.getDrawableResource(context)?.let {
                        RSReservationImageItem(
                            Modifier,
                            data.titleRes,
                            backgroundColorRes = if (index % 2 == 0) colorResource(id = R.color.primary_bg) else Color.Transparent,
                            backgroundRes = it
                        ) {
                            // The URL must be stored before the request starts, because the
                            // success branch reads selectedUrl rather than the tapped entry.
                            selectedUrl = data.url
                            model.getTriplaSSOToken()
                        }
                    }
                }
            }
        }

        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
        ) {
            navController.popBackStack()
        }
    }

    when (getTriplaSSOTokenState) {
        is UiState.Error -> {
            // Only non-common errors are handled here. Common errors fall through, and the state
            // is left as it is.
            if (!getTriplaSSOTokenState.isCommonError()) {
                if ("".isNotEmpty()) {
                    handler.openUri("")
                }
                model.resetState()
            }
        }

        // Shown for as long as the request is in the Loading state.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success<UserApiV1TriplaSSOTokenResponsePayload?> -> {
            // The state is reset before the URI is opened, after the payload has already been
            // captured in getTriplaSSOTokenState.
            model.resetState()
            getTriplaSSOTokenState.data?.oneTimeAccessToken.let {
                if (it.isNotNullOrEmpty()) {
                    // The token is appended with '&', which assumes selectedUrl already has a
                    // query string. For example, "…?a=1" with token "T" becomes
                    // "…?a=1&one_time_access_token=T". Otherwise the plain URL is opened.
                    handler.openUri("${selectedUrl}&one_time_access_token=${it}")
                } else {
                    handler.openUri(selectedUrl)
                }
            }
        }

        UiState.Default -> {}
        else -> {}
    }
}
