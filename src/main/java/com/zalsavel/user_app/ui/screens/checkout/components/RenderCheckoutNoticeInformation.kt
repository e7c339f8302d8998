/*
 * Stacks a notice title over its body in a full-width Column with 8dp between them.
 */
package com.zalsavel.user_app.ui.screens.checkout.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular

/**
 * One notice of the check-in and check-out result screens: a bold title over its text.
 */
@Composable
fun RenderCheckoutNoticeInformation(title: String, description: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        RSText(text = title, fontSize = 14.sp, fontWeight = FontWeight.Bold, style = RSTextStyle.Normal)
        Spacer(modifier = Modifier.height(8.dp))
        // The body is 12sp in the regular Noto Sans JP family with a 22sp line height. That sets
        // it apart from the 14sp bold title and spaces out long wrapped text.
        RSText(text = description, fontSize = 12.sp, lineHeight = 22.sp, style = RSTextStyle.Normal, fontFamily = notoSanJpRegular)
    }
}
