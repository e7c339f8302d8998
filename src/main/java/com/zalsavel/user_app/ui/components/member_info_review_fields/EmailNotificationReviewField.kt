/*
 * Renders a read-only review block for the email notification setting: a fixed title, then a
 * larger line saying whether email notifications are accepted, then a full-width divider. The
 * caller supplies the boolean and the layout settings. The composable keeps no state of its own
 * and only reads the current Context to resolve the state text.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun EmailPushNotificationReviewField(
    emailPushNotification: Boolean,
    style: RSTextStyle = RSTextStyle.Primary,
    contentStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 12.dp,
    spaceForDivider: Dp = 16.dp,
) {
    // The Context is read from the composition so the state text can be resolved with getString
    // inside the plain if expression below.
    val mContext= LocalContext.current
    // emailPushNotification picks exactly one of the two strings: true shows the accept text, false the
    // do-not-accept text.
    val emailNotificationAcceptStateText = if (emailPushNotification) {
        mContext.getString(R.string.email_push_notification_accept)
    } else {
        mContext.getString(R.string.email_push_notification_do_not_accept)
    }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        RSText(
            text = stringResource(R.string.email_push_notification),
            modifier = Modifier.align(Alignment.Start),
            style = style,
        )
        // The gap between the title and the state text defaults to 12.dp and is set apart from the
        // divider spacing, so either can change without the other.
        Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
        // The state line is drawn at 22.sp with contentStyle, so it can be styled apart from the
        // title, which uses style.
        RSText(
            text = emailNotificationAcceptStateText,
            modifier = Modifier.align(Alignment.Start),
            fontSize = 22.sp,
            style = contentStyle
        )
        // The gap above the divider (16.dp by default) separates this field from whatever is
        // stacked below it.
        Spacer(modifier = Modifier.height(spaceForDivider))
        Divider(modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
