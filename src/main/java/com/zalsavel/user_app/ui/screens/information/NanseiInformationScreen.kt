/*
 * Shows a three-column grid of information entries loaded by NanseiInformationViewModel, each
 * drawn as a round icon over a caption, and sends a tap either to a web page or to the hotel
 * facility screen. NanseiInformationScreen asks the view model to fetch when it enters
 * composition. It then renders by the UiState it reads: an error alert, a loading view, or the
 * grid under an app bar. GridItem only draws one entry and reports taps through its callback, so
 * every navigation decision stays in the screen. Dismissing the error alert calls resetUiState on
 * the view model.
 */
package com.zalsavel.user_app.ui.screens.information

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.NanseiInformationViewModel
import org.openapitools.client.models.HotelFacilityArgs
import org.openapitools.client.models.NanseiInformation

@Composable
fun NanseiInformationScreen(
    navController: NavHostController,
    model: NanseiInformationViewModel = viewModel()
) {
    // Read once per composition, and the when below branches on this one value, so all branches
    // see the same state.
    val getInformationUiState = model.getInformationUiState.value
    val context = LocalContext.current
    val urlHandler = LocalUriHandler.current
    //--------------------------------------------
    // Things to do on screen launched
    //--------------------------------------------
    LaunchedEffect(key1 = Unit) {
        model.getInformation()
    }
    //--------------------------------------------
    when (val uiState = getInformationUiState) {
        is UiState.Error -> {
            // Errors flagged as common render nothing on this screen, and only the others show the
            // alert.
            if (uiState.isCommonError.not()) {
                RSErrorAlert(
                    message = uiState.errorMsg
                ) { model.resetUiState() }
            }
        }

        // Loading is matched as a single object, while Error and Success are matched by type
        // because they carry data.
        UiState.Loading -> {
            RSLoadingView()
        }

        is UiState.Success -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = R.color.secondary)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The home action pops the back stack to id 0 before opening Home, so Back
                    // from Home does not return to this screen.
                    AppBarNansei(
                        title = stringResource(id = R.string.information),
                        true,
                        modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 12.dp),
                        onBackPressed = { navController.popBackStack() },
                        onHomePressed = { navController.navigate(NavRoute.Home.path) { popUpTo(0) } }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // A null list and an empty list both leave only the app bar and spacer on
                    // screen, with no empty-state message.
                    uiState.data?.let {
                        if (it.isNotEmpty()) {
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(3),
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(8.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                            ){
                                // Null entries are dropped before layout, so a list of [a, null,
                                // b] shows two cells, and an all-null list shows an empty grid.
                                items(it.filterNotNull()) { information ->
                                    GridItem(information = information) {
                                        // A page URL wins when it is present, so an entry with
                                        // both a URL and services opens the URL. An entry with
                                        // neither does nothing on tap.
                                        if (information.pageURL.isNotNullOrEmpty()) {
                                            AppHelper.moveToUrl(
                                                information.pageURL,
                                                navController,
                                                urlHandler,
                                                context
                                            )
                                        } else if (information.services != null) {
                                            // A missing bar name or header name becomes an empty
                                            // string, and services is passed on as the non-null
                                            // value checked just above.
                                            val navArgs = HotelFacilityArgs(
                                                barName = information.barName ?: "",
                                                extraHeaderName = information.extraHeaderName ?: "",
                                                hotelService = information.services
                                            )
                                            // withHotelFacilityArgs builds the HotelFacility route
                                            // string from these args, so the facility screen gets
                                            // them through navigation.
                                            navController.navigate(NavRoute.HotelFacility.withHotelFacilityArgs(navArgs))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        else -> {}
    }
}

@Composable
private fun GridItem(
    information: NanseiInformation,
    onTap: () -> Unit,
) {
    // Padding comes before clickable, so the 8dp margin around each cell lies outside the tap
    // area.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .clickable { onTap() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background, so the white fill is drawn as a 68dp circle rather than a
        // square.
        Box(
            modifier = Modifier
                .size(68.dp)
                .clip(shape = CircleShape)
                .background(color = Color.White),
            contentAlignment = Alignment.Center
        ) {
            // Without an icon name the white circle is still drawn empty, which keeps every cell
            // the same size.
            if (information.iconImageName.isNotNullOrEmpty()) {
                // The image fills the circle's width and scales to fit it, so anything taller than
                // the circle is cut off by the clip.
                AsyncImage(
                    model = "${information.iconImageName}",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A missing name gives an empty caption, so the cell keeps its layout under the icon.
        RSText(
            text = information.name ?: "",
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Primary,
            fontFamily = notoSanJpRegular
        )
    }
}
