/*
 * Renders a detail screen for one hotel it is given. An app bar with back and home actions sits
 * above a vertically scrolling column. The column holds an optional full-width header image, a
 * horizontal strip of further images, a centred facility heading and the hotel's service list. The
 * local composables `_image` and `HeaderRow` close over `hotel`, `context` and the screen width
 * instead of taking them as parameters. User actions leave the screen only through `navController`
 * or `AppHelper.moveToUrl`.
 */
package com.zalsavel.user_app.ui.screens.hotel_detail_nansei

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.HotelNanseiService
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelFacilityArgs

@Composable
fun HotelDetailNanseiScreen(navController: NavController, hotel: Hotel) {
    val verticalScroll = rememberScrollState()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Width is read in dp from the current configuration and used to size each image in the
    // horizontal strip.
    val screenWidth = configuration.screenWidthDp.toFloat()
    val uriHandler = LocalUriHandler.current
    // Prefixed to every image name that `_image` loads.
    val baseImageUrl = ""

    // Loads one image through Coil at full available width, scaled to fill that width so its
    // height follows the image's aspect ratio.
    @Composable
    fun _image(headerImageName: String?) {
        AsyncImage(
            model = ImageRequest.Builder(context).data(baseImageUrl + headerImageName).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    @Composable
    fun HeaderRow() {
        // A null list returns early and emits nothing, while an empty list falls through to an
        // empty full-width `Box`.
        val headerRowImageNames = hotel.headerRowImageNames ?: return
        if(headerRowImageNames.isEmpty()) {
            Box(Modifier.fillMaxWidth())
        } else {
            // The end content padding keeps the last image from sitting flush against the row's
            // right edge once scrolled to the end.
            LazyRow(
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(end = 20.dp),
            ) {
                items(headerRowImageNames) { headerImageName ->
                    Box(
                        Modifier
                            .width((screenWidth * 2 / 3).dp)
                            .padding(end = 20.dp)
                    ) {
                        _image(headerImageName)
                    }
                }
            }
        }
    }

    // Padding values are start, top, end and bottom: 14, 12, 14 and 20 dp.
    RSScreenWithBackground(false, PaddingValues(14.dp, 12.dp, 14.dp, 20.dp)) {
        Column(Modifier.fillMaxSize()) {
            AppBarNansei(
                hotel.name.orEmpty(),
                true,
                onBackPressed = { navController.popBackStack() },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                }
            )
            // Only this inner column scrolls, so the app bar above it stays fixed.
            Column(Modifier.verticalScroll(verticalScroll)) {
                Spacer(Modifier.height(16.dp))
                val headerImageName = hotel.headerImageName
                // Without a header image name, the image and its box are skipped, but both
                // surrounding spacers still render.
                if (headerImageName != null) {
                    Box(Modifier.fillMaxWidth()) {
                        _image(headerImageName)
                    }
                }
                Spacer(Modifier.height(16.dp))
                // `HeaderRow` handles its own null and empty cases, so it is called
                // unconditionally here.
                HeaderRow()
                Spacer(Modifier.height(16.dp))
                RSText(
                    stringResource(R.string.facility_and_service),
                    Modifier.fillMaxWidth(),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal
                )
                Spacer(Modifier.height(16.dp))
                // The facility heading above is always shown, but a null service list skips the
                // list entirely.
                hotel.services?.let {
                    // Link taps are delegated to `AppHelper.moveToUrl` with the navigation, URI
                    // and context handles. Tapping a facility item wraps just that item in a
                    // one-element list inside `HotelFacilityArgs`, along with the hotel name. It
                    // then navigates to the facility route built from those args.
                    HotelNanseiService(
                        it,
                        moveToUrl = { infoUrl ->
                            AppHelper.moveToUrl(infoUrl, navController, uriHandler, context)
                        },
                        resortInformationOnTap = { item ->
                            val args = HotelFacilityArgs(hotel.name.orEmpty(), "", arrayListOf(item))
                            navController.navigate(NavRoute.HotelFacility.withHotelFacilityArgs(args))
                        }
                    )
                }
            }


        }
    }

}
