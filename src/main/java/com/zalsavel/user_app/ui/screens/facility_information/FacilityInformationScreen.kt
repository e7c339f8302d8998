/*
 * Shows a fixed set of facility entries as tappable cards in a vertically scrolling column, with a
 * back button over the screen background. The entries are built inside the composable from string
 * and drawable resources. Each tap passes the entry's title and two URL strings to one shared
 * detail route through the NavHostController. The back button pops that controller's back stack.
 */
package com.zalsavel.user_app.ui.screens.facility_information

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.FacilityInformation
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper

@Composable
fun FacilityInformationScreen(navController: NavHostController) {
    // Remembered so the scroll offset survives recomposition, for example when the back stack
    // observation below triggers one.
    val scrollState = rememberScrollState()

    // Observes the back stack so the screen recomposes on navigation changes
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    // Built inside the composable because stringResource is itself composable, so the list cannot
    // be a top-level constant. It is rebuilt on each recomposition. Every entry has two string
    // resources, a drawable, a URL, and a last string that is either empty or "facilities".
    val items = listOf(
        FacilityInformation(
            stringResource(R.string.in_house_facility_map),
            stringResource(R.string.in_house_facility_map_detail),
            R.drawable.in_house_facility_map,
            "https://cdn.example/news/floormap20260323.pdf",
            ""
        ),
        FacilityInformation(
            stringResource(R.string.in_house_wifi_map),
            stringResource(R.string.in_house_wifi_map),
            R.drawable.in_house_wifi_map,
            "https://cdn.example/news/wifimap20260323.pdf",
            ""
        ),
        FacilityInformation(
            stringResource(R.string.hot_spring_facility_business_info),
            stringResource(R.string.hot_spring_facility_business_info),
            R.drawable.hot_spring_facility_business_info,
            AppHelper.hotSpringFacilityBusinessUrlSeagaia,
            "facilities"
        ),
        FacilityInformation(
            stringResource(R.string.park_shuttle_bus_timetable),
            stringResource(R.string.park_shuttle_bus_timetable_detail),
            R.drawable.park_shuttle_bus_timetable,
            "https://resort.example/storage/files/shares/system/shuttle_bus.pdf",
            ""
        ),
        FacilityInformation(
            stringResource(R.string.various_facility_business_info),
            stringResource(R.string.various_facility_business_info),
            R.drawable.various_facility_business_info,
            AppHelper.variousFacilityBusinessUrlSeagaia,
            "facilities"
        ),
        FacilityInformation(
            stringResource(R.string.site_map),
            stringResource(R.string.site_map),
            R.drawable.site_map,
            AppHelper.siteMapUrlSeagaia,
            ""
        ),
        FacilityInformation(
            stringResource(R.string.facility_congestion_status),
            stringResource(R.string.facility_congestion_status_detail),
            R.drawable.facility_congestion_status,
            "https://congestion.example/status.php",
            "",
        ),
    )

    RSScreenWithBackground() {
        // The 20dp spacedBy puts a gap between cards but not before the first one. The 72dp top
        // padding is applied before verticalScroll, so it stays fixed and does not scroll with the
        // cards.
        Column(
            modifier = Modifier
                .padding(top = 72.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start

        ) {

            // Every entry, whatever its URL points to, navigates to the same SeagaiaSiteMapDetail
            // route; only the arguments differ.
            items.forEach {
                // Modifier order matters here: clip comes before background, so the fill gets
                // rounded corners. clickable comes before the inner padding, so the whole 117dp
                // card, padding included, responds to taps.
                Row(
                    modifier = Modifier
                        .height(117.dp)
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(10.dp)
                        )
                        .background(colorResource(R.color.primary))
                        .clickable {
                            // Only the detail URL is passed through Uri.encode, so its slashes and
                            // query characters do not split the route string. The title and button
                            // URL go in unencoded. Because of the string templates, a null field
                            // would arrive as the text "null".
                            navController.navigate(
                                NavRoute.SeagaiaSiteMapDetail.withTitleAndUrlArguments(
                                    "${it.detailTitle}",
                                    Uri.encode("${it.detailUrl}"),
                                    "${it.buttonUrl}"
                                )
                            )
                        }
                        .padding(start = 31.dp, end = 31.dp, top = 26.dp, bottom = 29.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This shadowing it is the resource id. If category is null, no icon is drawn,
                    // but the 31dp spacer below still indents the title.
                    it.category?.let {
                        Icon(
                            painter = painterResource(it),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }

                    Spacer(modifier = Modifier.width(31.dp))

                    // If title is null, the card keeps its size and colour but shows no text.
                    it.title?.let {
                        RSText(
                            text = it,
                            fontSize = 16.sp,
                            style = RSTextStyle.Secondary
                        )
                    }
                }
            }
        }
        // Composed after the Column, so it draws on top of the list wherever the two overlap.
        // Tapping it leaves this screen through popBackStack instead of a new navigate call.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }
}
