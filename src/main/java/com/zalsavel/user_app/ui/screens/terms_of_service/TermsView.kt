/*
 * Shows a terms document in a WebView inside a rounded frame whose border colour depends on the
 * tenant, with a centred title above it and an agreement checkbox below. The caller owns the
 * checked state: this view only displays it and reports taps through onChecked. As a ColumnScope
 * extension it takes a weight of 1 in the parent column, and the web frame fills whatever height
 * is left inside it.
 */
package com.zalsavel.user_app.ui.screens.terms_of_service

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun ColumnScope.TermsView(
    title: String, url: String, checked: Boolean,
    checkboxTitleStyle: RSTextStyle = RSTextStyle.Primary,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    onChecked: () -> Unit
) {
    val context = LocalContext.current
    val currentTenant = AppState.envConfig.currentTenant
    val radius = 10
    // Nansei uses normal_text, Nishitetsu and Granvista use primary, and any other tenant gets
    // Transparent, so no border shows.
    val borderColor = when (currentTenant) {
        Tenant.Nansei -> colorResource(R.color.normal_text)
        Tenant.Nishitetsu, Tenant.Granvista -> {
            colorResource(R.color.primary)
        }
        else -> {
            Color.Transparent
        }
    }
    // The clip and the border share the same 10dp RoundedCornerShape, so the web content's corners
    // line up with the stroke.
    val iframeModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(radius.dp))
        .border(1.dp, borderColor, RoundedCornerShape(radius.dp))
        .clipToBounds()
    Column(
        modifier = Modifier.fillMaxWidth().weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RSText(
            title,
            Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            align = TextAlign.Center,
            textStyle = titleStyle
        )
        Spacer(modifier = Modifier.height(20.dp))
        // weight(1f) gives the frame all the height left after the title, both spacers and the
        // checkbox.
        Box(modifier = Modifier.then(iframeModifier).weight(1f)) {
            // The factory builds the WebView once, with a plain WebViewClient so links open inside
            // this view and JavaScript enabled; update loads the url again whenever it runs.
            AndroidView(
                factory = {
                    WebView(context).apply {
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    it.loadUrl(url)
                }
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // onChecked receives no value, so the caller must flip its own state.
        RSCheckbox(stringResource(R.string.agree), checked, checkboxTitleStyle, onCheckedChange = onChecked)
    }
}
