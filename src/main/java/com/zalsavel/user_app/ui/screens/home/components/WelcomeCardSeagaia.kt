/*
 * Renders the home screen welcome card: a logo beside a block with the signed-in user's name, held
 * points, earliest point expiry, links to point breakdown, member benefits and point history, and
 * an outlined SSO button. A referral button is added above it when a campaign notification exists,
 * and a notice section follows below. User data is read straight from AppState.userSession on each
 * composition. Notification data arrives as a UiState that drives both the notice list and whether
 * the referral button appears. Each user action goes up through the lambda parameters, except the
 * member-benefit link, which starts a remembered ACTION_VIEW intent itself.
 */
package com.zalsavel.user_app.ui.screens.home.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.NotificationType
import org.openapitools.client.models.Information

/**
 * The caller owns all navigation and state changes. This composable only reads
 * getNotificationUiState and AppState and reports taps; onItemNotificationTap receives whatever
 * Int the item helper passes for the tapped notice.
 */
@Composable
fun WelcomeCardSeagaia(
    getNotificationUiState: UiState<List<Information>?>,
    onBreakdownOfPointsHeld: () -> Unit,
    onHistoryOfPointsHeld: () -> Unit,
    onCheckInOut: () -> Unit,
    openTriplaSSO: () -> Unit,
    onResetNotificationUiState: () -> Unit,
    onGotoRegisterCreditCard: () -> Unit,
    onItemNotificationTap: (Int) -> Unit,
    openReferral: () -> Unit
) {
    // The context is captured during composition and used later, inside the click lambda, to start
    // the benefits activity.
    val context = LocalContext.current
    // Each step of the chain may be null, so with no session, no points or no list this is null
    // and the helper below receives null.
    val expirationList = AppState.userSession?.userPoints?.expirationList
    // Whatever the helper returns is shown as is; a null result is replaced by "-" so the expiry
    // line always has a value to format.
    val minimumExpiryDate = AppHelper.getMinimumExpiryDate(expirationList) ?: "-"
    var isShowDialogNotice by remember { mutableStateOf(AppState.isShowInitialDialogHomeScreen) }

    // The intent is built once per composition lifetime and reused on every tap, rather than being
    // rebuilt and its URI re-parsed on recomposition.
    val intent = remember { Intent(Intent.ACTION_VIEW, Uri.parse("https://resort-site.example/article/991")) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip is applied before padding, so the rounded corners follow the full row bounds and
        // not the padded inner area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .padding(start = 28.dp, end = 13.dp, top = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo and the text column share the width left after padding and spacing in a 1 :
            // 1.5 ratio. For example, a 320dp row minus 41dp padding and 20dp spacing leaves
            // 259dp: about 104dp for the logo and 155dp for the column.
            Image(
                modifier = Modifier.weight(1f),
                painter = painterResource(id = R.drawable.tenant_logo_vertical),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // Its 1.5 weight lets this column take three fifths of the free width beside the logo.
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1.5f)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // orEmpty keeps the format argument non-null when there is no session or no
                    // last name, so the welcome string still renders.
                    val lastName = AppState.userSession?.user?.lastName.orEmpty()
                    // The greeting and the formatted name are two separate texts placed side by
                    // side on one line.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Welcome text
                        RSText(
                            text = stringResource(id = R.string.welcome),
                            style = RSTextStyle.Normal,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                        )
                        // User Name
                        RSText(
                            text = stringResource(id = R.string.welcome_username, lastName),
                            style = RSTextStyle.Normal,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // A thin rule separates the greeting from the points area; the spacers around
                    // it give 12dp above and 20dp below.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The title takes weight 1, so it stretches and pushes the point amount to the
                    // right edge of the column.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Title
                        RSText(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = R.string.possession_points),
                            style = RSTextStyle.Normal,
                            fontWeight = FontWeight.W700,
                        )
                        // Points
                        val currentPoint = AppState.userSession?.userPoints?.currentPoints ?: 0
                        // With no session or no points data, currentPoint falls back to 0, so the
                        // view always gets a number to show.
                        RSPointView(
                            pointAmount = currentPoint,
                            pointAmountFontSize = 17.sp,
                            ptFontSize = 10.sp,
                            style = RSTextStyle.Normal,
                            pointAmountFontWeight = FontWeight.W900
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    // The expiry value from above, either a date text or "-", is inserted into the
                    // minimum_expiry_date string resource.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            R.string.minimum_expiry_date,
                            minimumExpiryDate
                        ),
                        style = TextStyle(
                            color = colorResource(R.color.normal_text),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = notoSanJpRegular,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    // The breakdown and benefit links sit on one line. The 4dp arrangement spacing
                    // plus the 15dp spacer puts 23dp between them.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The offset moves the text up 1.5dp when drawn without changing its
                        // measured size, so the row height stays the same.
                        Text(
                            modifier = Modifier
                                .offset(y = (-1.5).dp)
                                .noRippleClickable { onBreakdownOfPointsHeld() },
                            text = stringResource(R.string.point_breakdown_link),
                            style = TextStyle(
                                color = colorResource(R.color.normal_text),
                                fontSize = 12.sp,
                                fontFamily = notoSanJpRegular,
                                textDecoration = TextDecoration.Underline,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                        Spacer(modifier = Modifier.width(15.dp))
                        // Unlike the other links, this one does not call back to the caller. It
                        // opens the remembered intent directly from the captured context.
                        Text(
                            modifier = Modifier
                                .offset(y = (-1.5).dp)
                                .noRippleClickable { context.startActivity(intent) },
                            text = stringResource(R.string.member_benefit),
                            style = TextStyle(
                                color = colorResource(R.color.normal_text),
                                fontSize = 12.sp,
                                fontFamily = notoSanJpRegular,
                                textDecoration = TextDecoration.Underline,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(9.dp))
                    // Here the whole row, not just the text, receives the click, so taps anywhere
                    // in the row's bounds trigger point history.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.noRippleClickable {
                            onHistoryOfPointsHeld()
                        }
                    ) {
                        Text(
                            modifier = Modifier.offset(y = (-1.5).dp),
                            text = stringResource(R.string.point_history_link),
                            style = TextStyle(
                                color = colorResource(R.color.normal_text),
                                fontSize = 12.sp,
                                fontFamily = notoSanJpRegular,
                                textDecoration = TextDecoration.Underline,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // The referral button appears only when loading has succeeded and at least one
                    // notification's kind matches the campaign type. The comparison with true
                    // turns a null data list into false, and with no match the button is skipped
                    // and only the spacer below remains.
                    if (getNotificationUiState is UiState.Success && getNotificationUiState.data?.any { it.kind == NotificationType.Campaign.value } == true)
                        Button(
                            onClick = { openReferral() },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(id = R.color.primary),
                                contentColor = colorResource(id = R.color.primary),
                                disabledContainerColor = colorResource(id = RSButtonStyle.Inactive.backgroundColor),
                                disabledContentColor = colorResource(id = RSButtonStyle.Inactive.contentColor)
                            ),
                            shape = RoundedCornerShape(0.dp),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = true,
                            contentPadding = PaddingValues(horizontal = 5.dp, vertical = 5.dp),
                            border = BorderStroke(1.dp, color = colorResource(R.color.primary))
                        ) {

                        }
                    Spacer(modifier = Modifier.height(16.dp))
                    // This SSO button is always shown, whatever the notification state. It has a
                    // transparent container and a primary-coloured 1dp border.
                    Button(
                        onClick = { openTriplaSSO() },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.color_transparent),
                            contentColor = colorResource(id = R.color.primary),
                            disabledContainerColor = colorResource(id = RSButtonStyle.Inactive.backgroundColor),
                            disabledContentColor = colorResource(id = RSButtonStyle.Inactive.contentColor)
                        ),
                        shape = RoundedCornerShape(0.dp),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        contentPadding = PaddingValues(horizontal = 5.dp, vertical = 5.dp),
                        border = BorderStroke(1.dp, color = colorResource(R.color.primary))
                    ) {

                    }
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
        // The notice section sits below the card row, outside its clip and padding, with its own
        // 20dp horizontal inset.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            // The heading is drawn in every state, so it stays visible while loading, after an
            // error and when there are no notices.
            RSText(
                text = stringResource(id = R.string.notice),
                style = RSTextStyle.Normal,
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(8.dp))
            // Each state draws a different body under the heading. Any state not listed falls to
            // the empty else branch and adds nothing.
            when (getNotificationUiState) {
                UiState.Loading -> {
                    // While notifications load, only the loading view is shown in place of the
                    // list.
                    RSLoadingView()
                }

                is UiState.Error -> {
                    // Errors for which isCommonError returns true show no alert here. Other errors
                    // show their message, and dismissing the alert asks the caller to reset the
                    // notification state.
                    if (!getNotificationUiState.isCommonError())
                        RSErrorAlert(
                            message = getNotificationUiState.errorMsg,
                            onDismiss = { onResetNotificationUiState() }
                        )
                }

                is UiState.Success -> {
                    // A null data list and an empty list both render nothing under the heading;
                    // the list is built only when at least one notice exists.
                    getNotificationUiState.data?.let { notifications ->
                        if (notifications.isNotEmpty()) {
                            // The scroll state is remembered at this position in the Success
                            // branch. If the branch leaves composition, for example on reload, the
                            // scroll position starts over.
                            val scrollState = rememberLazyListState()
                            // The fixed 146dp height keeps the card size stable; with more content
                            // than fits, the list scrolls inside that box.
                            LazyColumn(
                                modifier = Modifier
                                    .height(146.dp)
                                    .fillMaxWidth(),
                                state = scrollState
                            ) {
                                // Only the first four notifications are listed
                                val noticeItems = notifications.take(4)
                                // The count comes from the trimmed list, so with ten notifications
                                // only indices 0 to 3 are composed. Each item's key is the
                                // hashCode of its notification.
                                items(
                                    count = noticeItems.size,
                                    key = { index -> noticeItems[index].hashCode() }
                                ) { index ->
                                    with(WelcomeCardSeagaiaItem(noticeItems, onItemNotificationTap)) {
                                        // The item helper gets the trimmed list and the tap
                                        // callback, and the index selects which of those notices
                                        // this row draws.
                                        Item(index)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
