/*
 * Shows a modal confirmation dialog asking whether to go to the favorite screen, with a No and a
 * Yes button. Taps are reported only through the onNoTap and onYesTap callbacks, and the dialog
 * itself never closes. It stays on screen for as long as the caller keeps composing this function,
 * so the caller decides when it goes away.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText

@Composable
fun ConfirmNavigateToFavoriteDialog(
    onNoTap: () -> Unit,
    onYesTap: () -> Unit,
) {
    // The empty onDismissRequest, together with both dismiss flags set to false, means back
    // presses and outside taps do nothing. With usePlatformDefaultWidth off, the card can span the
    // full screen width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters here. The first 14dp padding acts as an outer margin, the clip
        // rounds the corners before the background is painted, and the last 24dp padding insets
        // the content inside the card.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(R.color.primary_bg))
                .padding(
                    horizontal = 24.dp,
                    vertical = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RSText(
                text = stringResource(R.string.confirm_navigate_to_favorite_screen_message),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Start
            )
            // This spacer sits between two 20dp spacedBy gaps, so the message and the buttons end
            // up 20 + 4 + 20 = 44dp apart.
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row equally after the 20dp gap:
                // each gets (row width − 20dp) / 2.
                RSButton(
                    modifier = Modifier.weight(1f),
                    style = RSButtonStyle.Secondary,
                    content = {
                        RSText(
                            text = stringResource(R.string.member_info_register_no_button),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    },
                    onClick = { onNoTap() }
                )
                RSButton(
                    modifier = Modifier.weight(1f),
                    style = RSButtonStyle.Primary,
                    content = {
                        RSText(
                            text = stringResource(R.string.member_info_register_yes_button),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    },
                    onClick = { onYesTap() }
                )
            }
        }
    }
}
