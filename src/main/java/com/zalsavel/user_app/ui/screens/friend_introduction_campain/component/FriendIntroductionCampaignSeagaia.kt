/*
 * Renders the friend-introduction campaign card and keeps its displayed invitation data in step
 * with the view model's campaign state. On first composition it asks the view model for an
 * invitation code. It then reads `campaignCodeUiState` on every composition, and the `when` block
 * at the bottom copies a successful result into three remembered strings: expiry, code and points.
 * Those strings feed the campaign texts, the bordered code box and the share text. The same state
 * drives overlays: a loading dialog, or an error alert whose dismissal resets the state. A second
 * button repeats the fetch through the same path.
 */
package com.zalsavel.user_app.ui.screens.friend_introduction_campain.component

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ShareCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateTimeOnlyDate
import com.zalsavel.user_app.view_models.FriendIntroductionCampaignViewModel

@Composable
fun FriendIntroductionCampaignSeagaia(
    navController: NavHostController,
    viewModel: FriendIntroductionCampaignViewModel = viewModel(),
) {
    // Captured during composition and used later inside the click lambdas to start activities and
    // resolve string resources.
    val context = LocalContext.current
    // Reading `.value` here subscribes this composable to the state, so every change in the view
    // model recomposes it and re-runs the `when` block at the end.
    val campaignUiState = viewModel.campaignCodeUiState.value

    // These three values start empty, so the first frames show blank code, date and points until a
    // Success state arrives; `remember` keeps them across recompositions only while this
    // composable stays in composition.
    var invitationCode by remember { mutableStateOf("") }
    var expireTime by remember { mutableStateOf("") }
    var valuePoint by remember { mutableStateOf("") }
    // Keyed on `Unit`, so the fetch runs once when the composable enters composition and not on
    // recomposition; later fetches come only from the button at the bottom.
    LaunchedEffect(Unit) {
        viewModel.getInvitationCode()
    }

    RSPrimaryCard(
        contentPadding = PaddingValues(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 30.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The points value is formatted into the resource string, so before loading it is
            // formatted with an empty string.
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.friend_introduction_campaign_content, valuePoint),
                align = TextAlign.Start,
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                textStyle = RSTextStyle.Normal,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                RSClickableText(
                    text = stringResource(id = R.string.friend_introduction_term_link),
                    clickableText = stringResource(id = R.string.friend_introduction_term_link),
                    textColor = colorResource(id = R.color.normal_text),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    onClick = {
                        val url = "https://campaign-site.example/article/1067/"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    },
                )
                // Decorative icon beside the terms link; the empty content description gives it no
                // spoken label.
                Icon(
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .width(18.dp)
                        .height(18.dp),
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = "",
                    tint = colorResource(id = R.color.normal_text),
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.friend_introduction_campaign_content_1, expireTime.dateTimeOnlyDate()),
                align = TextAlign.Start,
                fontSize = 16.sp,
                textStyle = RSTextStyle.Normal,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.friend_introduction_campaign_content_2),
                align = TextAlign.Start,
                fontSize = 16.sp,
                textStyle = RSTextStyle.Normal,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = stringResource(id = R.string.invite_member_code),
                modifier = Modifier.fillMaxWidth(),
                textStyle = RSTextStyle.Normal,
                fontSize = 22.sp,
                align = TextAlign.Center,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.height(12.dp))
            // Modifier order sets the layout: the first padding insets the border 30dp from each
            // side, and the padding after `border` spaces the code inside the frame.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp)
                    .border(2.dp, colorResource(R.color.normal_text))
                    .padding(top = 4.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                RSText(
                    text = invitationCode,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = RSTextStyle.Normal,
                    fontSize = 36.sp,
                    align = TextAlign.Center,
                    letterSpacing = 2.sp
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // Builds the share message from the session user's name, written last name then first
            // name, plus the current code, raw expiry and points. Points fill two separate
            // placeholders. It then opens the system chooser with plain text, using
            // `MainActivity.instance` as the launching activity.
            RSButton(
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                onClick = {
                    val lastName = AppState.userSession?.user?.lastName
                    val firstName = AppState.userSession?.user?.firstName
                    val shareText = context.getString(
                        R.string.itd_10_share_text,
                        "$lastName $firstName",
                        invitationCode,
                        expireTime,
                        valuePoint,
                        valuePoint
                    )

                    ShareCompat.IntentBuilder.from(MainActivity.instance)
                        .setChooserTitle(context.getString(R.string.itd_10_share_subject))
                        .setSubject(context.getString(R.string.itd_10_share_subject))
                        .setText(shareText)
                        .setType("text/plain")
                        .startChooser()
                }
            ) {
                RSText(text = stringResource(id = R.string.itd_10_share_button))
            }
            Spacer(modifier = Modifier.height(12.dp))
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.friend_introduction_campaign_content_content_3),
                align = TextAlign.Start,
                fontSize = 16.sp,
                textStyle = RSTextStyle.Normal,
                lineHeight = 24.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Requests the code again; the result arrives through the same `campaignUiState`, and
            // on success the branch at the bottom overwrites all three displayed values.
            RSButton(
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {
                    viewModel.getInvitationCode()
                },
            ) {
                RSText(text = stringResource(id = R.string.friend_introduction_campaign_content_4))
            }
        }
    }

    // Overlays are emitted after the card so they appear on top of it.
    when (val state = campaignUiState) {
        is UiState.Error -> {
            // Errors flagged `isCommonError` produce no alert from this composable.
            if (!state.isCommonError) {
                // Dismissing calls `resetUiState()`, which replaces the error state so the alert
                // is not drawn again on the next composition.
                RSErrorAlert(
                    message = state.errorMsg,
                    onDismiss = {
                        viewModel.resetUiState()
                    }
                )
            }
        }

        UiState.Loading -> {
            // Shown for the initial fetch and for every re-fetch, as long as the state stays
            // Loading.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // These remembered states are written during composition, which schedules one more
            // recomposition with the new values. On that second pass the same values are written
            // again, so nothing changes and no further recomposition follows. For example, data
            // with code "AB12" writes "AB12" once, then "AB12" again. Null data or a null field
            // becomes "".
            expireTime = state.data?.invitationExpiredAt.orEmpty()
            invitationCode = state.data?.invitationCode.orEmpty()
            valuePoint = state.data?.valuePoints.orEmpty()
        }

        else -> {}
    }
}
