/*
 * Shows the friend referral campaign screen and fetches the user's invitation code once, when the
 * screen first enters composition. The screen reads the view model's campaignCodeUiState on each
 * composition and branches on it below the card. Loading shows a dialog. A non-common error shows
 * an alert whose dismissal resets the view model state. Success copies the response fields into
 * remembered local state, so the code box recomposes with the code. The share button and the
 * campaign-page button act on their own when clicked and do not touch the view model.
 */
package com.zalsavel.user_app.ui.screens.friend_introduction_campain.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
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
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.FriendIntroductionCampaignViewModel
import org.openapitools.client.models.InvitationCodeResponse

/**
 * 紹介キャンペーン画面
 * 紹介コードの確認ができたり、紹介コードの共有ができたりする。
 */
@Composable
fun FriendIntroductionCampaignGranvista(
    navController: NavHostController,
    viewModel: FriendIntroductionCampaignViewModel = viewModel(),
) {
    // Captured here because string resources with format arguments are resolved inside the share
    // click handler, which cannot call stringResource.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // This snapshot is taken at composition time, and the when block at the end of the function
    // branches on it.
    val uiState = viewModel.campaignCodeUiState.value
    // These values are remembered so they survive recomposition. They start empty, so the code box
    // shows blank text until the Success branch fills them.
    var invitationCode by remember { mutableStateOf("") }
    var invitationExpiredAt by remember { mutableStateOf("") }
    var valuePoints by remember { mutableStateOf("") }
    // Read on every recomposition and later passed unchanged to the URI handler.
    val friendCampaignNoteUrl = AppHelper.getFriendCampaignNoteUrl()   //友達紹介キャンペーンの説明ページのURL

    // A Unit key makes the fetch run once per entry into composition, not on each recomposition.
    // It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.getInvitationCode()
    }



    // コンテンツエリア
    RSPrimaryCard(
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 30.dp, bottom = 30.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            RSText(
                text = stringResource(R.string.friend_introduction_campaign_content_granvista),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
                style = RSTextStyle.Normal,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(20.dp))

            // カードエリア
            RSText(
                text = stringResource(R.string.referral_code_review),
                fontSize = 22.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Center,
                style = RSTextStyle.Normal,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Modifier order matters here. The padding before border insets the frame 44dp from
            // each side, and the padding after it adds 4dp above and 8dp below the code, inside
            // the frame.
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 44.dp)
                    .border(2.dp, colorResource(R.color.normal_text),)
                    .padding(top = 4.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Bound to invitationCode, so this text updates when the Success branch writes a
                // new code.
                RSText(
                    text = invitationCode,
                    fontSize = 36.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The message resource is formatted with three arguments in this order: the session
            // user's last name, then first name, then the invitation code. The result is handed to
            // the system chooser as plain text, with the same string used for both the chooser
            // title and the subject.
            RSButton(
                onClick = {
                    val message = context.getString(R.string.invitation_message_granvista, AppState.userSession?.user?.lastName, AppState.userSession?.user?.firstName, invitationCode)
                    val shareIntent = ShareCompat.IntentBuilder
                        .from(MainActivity.instance)
                        .setChooserTitle(context.getString(R.string.title_share_friend_campaign_granvista))
                        .setSubject(context.getString(R.string.title_share_friend_campaign_granvista))
                        .setText(message)
                        .setType("text/plain")
                    shareIntent.startChooser()
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 36.dp)
                    .fillMaxWidth()
            ) {
                RSText(text = stringResource(R.string.referral_code_invite))
            }
            Spacer(modifier = Modifier.height(12.dp))
            RSText(
                text = stringResource(R.string.referral_code_instructions),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start,
                style = RSTextStyle.Normal,
                modifier = Modifier.padding(horizontal = 16.dp)
                    .fillMaxWidth()
            )


            Spacer(modifier = Modifier.height(12.dp))
            // Opens the campaign explanation page through the platform URI handler.
            RSButton(
                onClick = {
                     uriHandler.openUri(friendCampaignNoteUrl)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
            ) {
                RSText(text = stringResource(R.string.move_to_see_friend_campaign))
            }
        }
    }
    // Placed after the card so the loading dialog and the error alert are drawn over the content.
    when (uiState) {
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Error -> {
            val errorMessage = (uiState as UiState.Error).errorMsg
            val isCommonError = (uiState as UiState.Error).isCommonError

            // Errors flagged as common get no alert from this screen. Only the other errors show
            // one, and dismissing it calls resetUiState.
            if(!isCommonError) {
                RSErrorAlert(
                    message = errorMessage,
                    onDismiss = {
                       viewModel.resetUiState()
                    }
                )
            }
        }

        is UiState.Success<*> -> {
            // Each field falls back to an empty string when data or the field is null. Writing
            // these states triggers a recomposition that shows the code. Writing an equal value
            // again on a later pass does not schedule another recomposition, because
            // mutableStateOf compares values for equality.
            invitationExpiredAt = (uiState as UiState.Success<InvitationCodeResponse>).data?.invitationExpiredAt?: ""
            invitationCode = (uiState as UiState.Success<InvitationCodeResponse>).data?.invitationCode?: ""
            valuePoints = (uiState as UiState.Success<InvitationCodeResponse>).data?.valuePoints?: ""
        }

        else -> {

        }
    }
}
