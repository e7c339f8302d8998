/*
 * Renders a variant of the inquiry section with fixed styling and no tenant check. Every text
 * block is bold and centered across the full width. The column adds 16dp side padding and 20dp
 * bottom padding, and the gap above the button is always 20dp. The title, heading, description and
 * button label use the same string resources as InquiryForm, so editing those resources changes
 * both screens. The button opens the same fixed contact-page URI through the platform URI handler.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun InquiryFormSeagaia() {
    // Captured in composition because LocalUriHandler can only be read from a composable; the
    // click lambda below uses the captured handler.
    val uriHandler = LocalUriHandler.current
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            stringResource(R.string.inquiry),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(20.dp))

        // Unlike InquiryForm's heading, this one is full-width so that TextAlign.Center can center
        // it, and the 28sp line height keeps wrapped lines evenly spaced.
        RSText(
            stringResource(R.string.inquiry_form),
            lineHeight = 28.sp,
            modifier = Modifier.fillMaxWidth(),
            fontStyle = RSTextStyle.Normal,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(7.dp))
        RSText(
            stringResource(R.string.inquiry_form_description),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            fontStyle = RSTextStyle.Normal,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
        )

        Spacer(
            Modifier.height(20.dp),
        )

        // No outer padding narrows this button, so it spans the column's inner width. The 36dp
        // horizontal content padding only keeps the label away from the button's edges.
        RSButton(
            onClick = { uriHandler.openUri("https://www.contact-site.example/contact_chain/?contact_type=plus") },
            style = RSButtonStyle.Primary,
            contentPadding = PaddingValues(horizontal = 36.dp),
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            RSText(stringResource(R.string.send))
        }
    }
}
