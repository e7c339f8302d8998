/*
 * Draws the home screen's welcome card: a greeting, a button that opens an external status page,
 * the user's point balance with two point actions, and two tiles that navigate to the information
 * and coupon screens. Point data arrives from the caller as a UiState. On Success the card copies
 * the point count into remembered local state, and on some Error states it shows an alert. Point
 * actions are not handled here; they are passed back through openTriplaPointNansei as
 * HomeHandleTriplaPointActionNansei values. The helper composables hold no state and get all tap
 * behaviour from lambdas.
 */
package com.zalsavel.user_app.ui.screens.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HomeHandleTriplaPointActionNansei
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import org.openapitools.client.models.GetTriplaPoint200ResponsePayload
import org.openapitools.client.models.NanseiCouponToNavigate

@Composable
fun WelcomeCardNansei(
    navController: NavController,
    openTriplaPointNansei: (HomeHandleTriplaPointActionNansei) -> Unit,
    getTriplaPointUiState: UiState<GetTriplaPoint200ResponsePayload?>,
    onResetGetTriplaUiState: () -> Unit
) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // Holds the displayed balance across recompositions. It starts at 0 and changes only when
        // a Success state is read at the bottom of WelcomeCardNansei, so an Error or any other
        // state leaves the last shown value in place.
        var pointState by remember { mutableStateOf(0) }
        // A null session, user or lastName all collapse to an empty string, which selects the
        // fallback greeting below.
        val lastName = AppState.userSession?.user?.lastName?:""
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {

            Spacer(modifier = Modifier.height(26.dp))

            // Greeting section
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // With an empty lastName, the welcome_username format gets the welcom_to_nansei
                // text plus a trailing space instead of a name.
                if(lastName.isNotEmpty())
                    RSText(text = stringResource(R.string.welcome_username, lastName), fontSize = 18.sp, fontWeight = FontWeight.W700)
                else
                    RSText(text = stringResource(R.string.welcome_username,stringResource(R.string.welcom_to_nansei)+" "), fontSize = 18.sp, fontWeight = FontWeight.W700)

            }

            Spacer(modifier = Modifier.height(14.dp))
            // Operation status button and point summary side by side
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // Both boxes in this row use weight(1f), so each takes half of the row width. The
                // right box keeps its half even when it draws nothing.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 10.dp, end = 14.dp),
                    contentAlignment = Alignment.BottomStart
                ) {

                    // Tapping opens a fixed web address through the platform URI handler rather
                    // than a navController route.
                    OperationStatusButton {
                        uriHandler.openUri("https://members.resort.example/triplabot/index.html?auto_messages=83550")

                    }
                }

                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The balance and both point links are composed only when AppHelper.hasLogin()
                    // returns true. Otherwise the right half of the row stays blank.
                    if (AppHelper.hasLogin()) {

                        Column(modifier = Modifier) {

                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start,
                                modifier = Modifier,
                            ) {
                                RSText(
                                    stringResource(R.string.possession_points),
                                    Modifier.weight(1f),
                                    fontWeight = FontWeight.W700
                                )
                                // Shows pointState, so it reads 0 until a Success state has
                                // supplied a value.
                                RSPointView(
                                    pointState,
                                    17.sp,
                                    10.sp,
                                    RSTextStyle.Normal, pointAmountFontWeight = FontWeight.W900
                                )
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                            // The two links only report which action was chosen. What happens next
                            // is up to the openTriplaPointNansei callback.
                            DetailsOfAccumulatedPointsLink(
                                onClick = {
                                    openTriplaPointNansei(HomeHandleTriplaPointActionNansei.ShowPointHistory)
                                }
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            UsePointForBookingLink(
                                onClick = {
                                    openTriplaPointNansei(HomeHandleTriplaPointActionNansei.UsePointsForBooking)
                                }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(R.color.divider)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {


                "img_information".getDrawableResource(context)?.let {
                    // getDrawableResource returns a nullable id looked up by name. If it is null
                    // the tile is skipped, but the vertical divider and spacers next to it are
                    // still drawn.
                    HomeItem(painter = painterResource(it), text = stringResource(R.string.information)) {
                        navController.navigate(NavRoute.NanseiInformation.path)
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // A 1dp wide, 84dp tall divider acts as the vertical separator between the two
                // tiles.
                Divider(
                    modifier = Modifier
                        .height(84.dp)
                        .width(1.dp),
                    thickness = 1.dp,
                    color = colorResource(R.color.divider)
                )
                Spacer(modifier = Modifier.width(8.dp))
                "img_coupon".getDrawableResource(context)?.let {
                    HomeItem(painter = painterResource(it), text = stringResource(R.string.coupon_screen_title)) {
                        // Navigates with a default-constructed NanseiCouponToNavigate, so no
                        // particular coupon is passed to the coupon route.
                        navController.navigate(NavRoute.NanseiCoupon.withArgs(NanseiCouponToNavigate()))
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    // This check runs after the card is laid out, on every recomposition. The alert therefore
    // stays on screen for as long as the caller keeps passing the same Error state.
    if (getTriplaPointUiState is UiState.Error) {
        // Errors for which isCommonError() returns true show no alert from this card.
        if (!getTriplaPointUiState.isCommonError()) {
            // Dismissing does not clear anything locally. It asks the caller to reset the state
            // through onResetGetTriplaUiState.
            RSErrorAlert(message = getTriplaPointUiState.errorMsg, onDismiss = { onResetGetTriplaUiState() })
        }
    } else if (getTriplaPointUiState is UiState.Success) {
        // Null data or null statistics both fall back to 0. For example, a payload whose
        // statistics are missing sets the balance to 0, not to the previous value.
        pointState = getTriplaPointUiState.data?.statistics?.points ?: 0
    }
}


/**
 * Draws a fixed 150dp by 120dp tile with a 62dp icon above centred text. Every tile gets the same
 * size whatever the label length, and the whole column is the tap target.
 */
@Composable
private fun HomeItem(painter: Painter,text: String, onClick: () -> Unit) {
    Column(modifier = Modifier
        .height(120.dp)
        .width(150.dp)
        .clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painter, contentDescription = "",modifier = Modifier.size(62.dp), contentScale = ContentScale.Fit)
        Spacer(modifier = Modifier.height(12.dp))
        RSText(text, style = RSTextStyle.Primary, fontSize = 12.sp, lineHeight = 14.sp, textAlign = TextAlign.Center)
    }
}


@Composable
fun OperationStatusButton(onClick: () -> Unit) {
    // The clickable modifier sits on the Surface itself, so a tap anywhere inside its rounded,
    // special-coloured background, label and arrow included, calls onClick.
    Surface(
            modifier = Modifier.clickable {
                onClick()
            },
            shape = RoundedCornerShape(4.dp),
            color = colorResource(R.color.special),
            content = {
                Row(
                        modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label is a fixed literal rather than a string resource, so it does not
                    // change with the app's locale.
                    RSText("営業ステータスを確認", fontWeight = FontWeight.W500)
                    Spacer(modifier = Modifier.width(2.dp))
                    Icon(
                            painterResource(R.drawable.ic_forward_black_24dp),
                            contentDescription = "",
                            tint = Color.Black,
                            modifier = Modifier.size(13.dp)
                    )
                }
            }
    )
}


@Composable
fun DetailsOfAccumulatedPointsLink(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // Text and clickableText are the same string, so the whole label is the tap area.
        // weight(1f, fill = false) lets a long label shrink and wrap so the icon keeps its space,
        // without stretching a short label across the row.
        RSClickableText(
            modifier = Modifier.weight(1f, fill = false),
            text = stringResource(R.string.show_point_history),
            clickableText = stringResource(R.string.show_point_history),
            clickableTextColor = colorResource(R.color.normal_text),
            color = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            fontFamily = notoSanJpRegular,
            textAlign = TextAlign.End,
            lineHeight = 14.sp,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The icon has no click handler, so only the text triggers onClick.
        Icon(painter = painterResource(R.drawable.share_ic), contentDescription = null, modifier = Modifier.padding(0.dp).size(16.dp), tint = colorResource(R.color.normal_text))
    }
}

/**
 * Uses the same layout as DetailsOfAccumulatedPointsLink, with a different label and action. A
 * change to the styling of one should normally be made to the other as well.
 */
@Composable
fun UsePointForBookingLink(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // As in the history link, the full label is the clickable span, and weight without fill
        // keeps the trailing icon visible when the label wraps.
        RSClickableText(
            modifier = Modifier.weight(1f, fill = false),
            text = stringResource(R.string.use_point_for_booking),
            clickableText = stringResource(R.string.use_point_for_booking),
            clickableTextColor = colorResource(R.color.normal_text),
            color = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            fontFamily = notoSanJpRegular,
            textAlign = TextAlign.End,
            lineHeight = 14.sp,
            onClick = onClick
        )
        Spacer(modifier = Modifier.width(2.dp))
        Icon(painter = painterResource(R.drawable.share_ic), contentDescription = null, modifier = Modifier.padding(0.dp).size(16.dp), tint = colorResource(R.color.normal_text))
    }
}
