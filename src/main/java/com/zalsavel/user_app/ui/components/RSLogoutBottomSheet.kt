/*
 * Renders a logout confirmation sheet. Its padding, title style and cancel-link color are chosen
 * from the current tenant in AppState. Logging out and cancelling are handed back to the caller
 * through callbacks. Only the Miyako tenant gets an extra block, and that block branches again on
 * AppState.miyakoLoginType. MiyakoPlus users see a tappable membership number that copies to the
 * clipboard; other login types see the Kintetsu ID label and the email. The clipboard manager and
 * context are read once in the outer composable and passed down to the inner one.
 */
package com.zalsavel.user_app.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import org.openapitools.client.models.MiyakoLoginType

/**
 * membershipNumber and email are used only in the Miyako block; other tenants ignore them.
 */
@Composable
fun RSLogoutBottomSheet(
    membershipNumber: String,
    email: String?,
    onLogout: () -> Unit,
    onCancel: () -> Unit,
) {
    // Composition locals can only be read in composable scope, and the click lambda that copies
    // text is not composable, so both values are captured here and passed down.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current

    // Each when below is an expression with no else branch, so adding a Tenant value will not
    // compile until every one of them covers it.
    val tenant = AppState.envConfig.currentTenant

    // Only the top inset varies: 33dp for Seagaia and Nishitetsu, 43dp for Granvista, Miyako,
    // Nansei and Indeterminacy.
    val contentPadding = when (tenant) {
        Tenant.Seagaia -> PaddingValues(
            start = 28.dp,
            top = 33.dp,
            end = 28.dp,
            bottom = 51.dp
        )

        Tenant.Granvista, Tenant.Miyako, Tenant.Nansei, Tenant.Indeterminacy -> PaddingValues(
            start = 28.dp,
            top = 43.dp,
            end = 28.dp,
            bottom = 51.dp
        )

        Tenant.Nishitetsu -> PaddingValues(
            start = 28.dp,
            top = 33.dp,
            end = 28.dp,
            bottom = 51.dp
        )
    }

    // Horizontal inset of the logout button is 50dp for Seagaia and Nishitetsu and 67dp for the
    // other four tenants, which narrows the button on those.
    val buttonPadding = when (tenant) {
        Tenant.Seagaia -> PaddingValues(horizontal = 50.dp)
        Tenant.Granvista, Tenant.Miyako, Tenant.Nansei, Tenant.Indeterminacy -> PaddingValues(horizontal = 67.dp)
        Tenant.Nishitetsu -> PaddingValues(horizontal = 50.dp)
    }

    // Nansei is grouped with Granvista for padding but uses the Normal style here, the same as
    // Seagaia and Nishitetsu.
    val textStyle = when (tenant) {
        Tenant.Seagaia -> RSTextStyle.Normal
        Tenant.Granvista, Tenant.Miyako, Tenant.Indeterminacy -> RSTextStyle.Primary
        Tenant.Nansei, Tenant.Nishitetsu -> RSTextStyle.Normal
    }


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.primary_bg),
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RSText(
                text = stringResource(R.string.logout_confirm_question),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W700,
                rsTextStyle = textStyle
            )

            // The Miyako block is placed between the title and the logout button, so the spacers
            // after it apply to every tenant.
            if (tenant == Tenant.Miyako) {
                RSMiyakoLogoutBottomSheetContent(
                    membershipNumber = membershipNumber,
                    email = email,
                    clipboardManager = clipboardManager,
                    context = context
                )
            }

            Spacer(modifier = Modifier.height(19.dp))

            RSButton(
                onClick = onLogout,
                style = RSButtonStyle.Primary,
                modifier = Modifier.padding(buttonPadding).fillMaxWidth()
            ) {
                RSText(
                    text = stringResource(R.string.logout)
                )
            }

            Spacer(modifier = Modifier.height(21.dp))

            RSClickableText(
                text = stringResource(R.string.cancel),
                clickableText = stringResource(R.string.cancel),
                color = when (tenant) {
                    Tenant.Seagaia -> {
                        colorResource(R.color.normal_text)
                    }

                    Tenant.Granvista, Tenant.Miyako, Tenant.Indeterminacy -> {
                        colorResource(R.color.primary)
                    }

                    Tenant.Nansei, Tenant.Nishitetsu -> {
                        colorResource(R.color.normal_text)
                    }
                },
                fontSize = 12.sp,
                onClick = { onCancel() }
            )
        }

    }
}

/**
 * Has no layout of its own, so its spacers, texts and box are stacked by the caller's Column and
 * take that Column's padded width.
 */
@Composable
fun RSMiyakoLogoutBottomSheetContent(
    membershipNumber: String,
    email: String?,
    clipboardManager: ClipboardManager,
    context: Context,
) {
    Spacer(modifier = Modifier.height(15.dp))

    // Only KintetsuID gets the Kintetsu hint; every other login type, MiyakoPlus included, gets
    // the generic hint.
    RSText(
        text = if (AppState.miyakoLoginType == MiyakoLoginType.KintetsuID)
            stringResource(R.string.logout_hint_kintetsu)
        else
            stringResource(R.string.logout_hint),
        modifier = Modifier.fillMaxWidth(),
        lineHeight = 24.sp,
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(15.dp))

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(6.dp)
            ).background(colorResource(R.color.secondary))
            .padding(horizontal = 20.dp, vertical = 11.dp)
    ) {
        // The test here is for MiyakoPlus, not KintetsuID. A login type that is neither gets the
        // generic hint above but the Kintetsu ID and email panel below.
        if (AppState.miyakoLoginType == MiyakoLoginType.MiyakoPlus) {
            RSText(
                text = stringResource(
                    R.string.membership_number_logout,
                    membershipNumber
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .noRippleClickable {
                        // The displayed text inserts membershipNumber as given, but the copied
                        // value is first passed through clearMembershipNumberFormat, so the
                        // clipboard can differ from what is shown.
                        clipboardManager.setText(AnnotatedString(membershipNumber.clearMembershipNumberFormat()))
                        // context.getString is used instead of stringResource because this lambda
                        // runs outside composition.
                        Toast.makeText(
                            context,
                            context.getString(R.string.copied_to_clipboard),
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                fontSize = 13.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Center
            )
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RSClickableText(
                    text = stringResource(R.string.kintetsu_id),
                    clickableText = stringResource(R.string.kintetsu_id),
                    fontSize = 13.sp
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null email renders as an empty text, but the label and panel are still
                    // shown.
                    RSText(text = email ?: "")
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(15.dp))

    // The recommendation text uses the same MiyakoPlus test as the panel, so it appears only with
    // the membership number.
    if (AppState.miyakoLoginType == MiyakoLoginType.MiyakoPlus) {
        RSText(
            text = stringResource(R.string.logout_recommend),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )
    }
}
