/*
 * Renders a golf reservation screen: an optional banner at the top, then a scrolling list of image
 * entries, each of which opens an external booking page through the platform URI handler, plus a
 * back button that pops the navigation stack. Drawables are looked up by name at runtime with
 * getDrawableResource, and any entry whose lookup returns null is left out entirely instead of
 * being shown without a picture. The banner sits outside the scrolling column, so it stays put
 * while the entries scroll beneath it.
 */
package com.zalsavel.user_app.ui.screens.golf_reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSReservationImageItem
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.utils.extentions.getDrawableResource

@Composable
fun GolfReservationSeagaiaScreen(navController: NavHostController) {
    // The remembered state keeps the scroll offset across recompositions. Only the inner column
    // uses it, so the banner never scrolls.
    val scroll = rememberScrollState()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    RSScreenWithBackground(
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner is looked up by name. If no drawable has that name, the whole banner,
            // title included, is skipped and the list starts at the top.
            val banner = "golf_list_banner".getDrawableResource(context)
            // The gradient runs from fully transparent at the top to 70% black at the bottom,
            // which darkens only the lower part of the image where the title sits.
            if (banner != null) {
                RSScreenBanner(
                    titleRes = R.string.golf_reservation,
                    bannerRes = banner,
                    titlePaddingHorizontal = 24.dp,
                    titlePaddingVertical = 20.dp,
                    titleFontSize = 22.sp,
                    fontWeight = FontWeight.W700,
                    gradientBackground = Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black.copy(alpha = 0.7f)
                        )
                    )
                )
            }
            // This inner column is the only part that scrolls. It takes all the remaining space
            // below the banner.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scroll),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Leaves a fixed 48dp gap before the first entry, whether or not the banner was
                // drawn.
                Spacer(Modifier.height(48.dp))
                
                val phonixImage = "gofl_reservation_phonix".getDrawableResource(context)
                if (phonixImage != null) {
                    // Only this entry passes a background color. The next one falls back to
                    // whatever default RSReservationImageItem uses.
                    RSReservationImageItem(
                        titleRes = R.string.golf_reservation_phoneix,
                        backgroundRes = phonixImage,
                        backgroundColorRes = colorResource(R.color.primary_bg),
                        onClick = {
                            uriHandler.openUri("https://webpack2.jp/reserve/calendar/visitor/965301/cy83S3BzZm5qdmNqbUh2cnpDY1kzWmoxYkhkemEyS3Fzd093QzU1MERTbz0")
                        }
                    )
                }
                
                // This entry follows the same pattern as the previous one. If its drawable lookup
                // returns null, the entry is left out and the remaining items shift up.
                val tomWatsonImage = "golf_reservation_tom_watson".getDrawableResource(context)
                if (tomWatsonImage != null) {
                    RSReservationImageItem(
                        titleRes = R.string.golf_reservation_tom_watson,
                        backgroundRes = tomWatsonImage,
                        onClick = {
                            uriHandler.openUri("https://webpack2.jp/reserve/calendar/visitor/963501/MEFBOTZmbkhxU2FJOUpkdEgzc2Q5czBROTB6L2V4ekZucWJRQ1p6OGgyST0")
                        }
                    )
                }
            }
        }

        // The button is declared after the content, inside the background wrapper, and is offset
        // 14dp from the start and 12dp from the top. popBackStack returns to the previous
        // destination. If nothing can be popped, the call returns false and this screen stays
        // shown.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = { navController.popBackStack() }
        )
    }
}
