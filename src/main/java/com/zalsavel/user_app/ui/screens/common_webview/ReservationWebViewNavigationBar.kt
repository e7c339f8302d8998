/*
 * Shows a 48dp bar with three tap areas: step back, a center action, and step forward in a web
 * view. The component keeps no state. The caller passes canGoBack and canGoForward and must
 * recompose with new values as the history changes. Back and forward each read their flag twice,
 * once to gate the callback and once to pick the icon tint, so the look and the behavior stay in
 * step.
 */
package com.zalsavel.user_app.ui.screens.common_webview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

/**
 * Navigation bar for the web view with back, center and forward buttons.
 * Back and forward are tinted inactive and ignore taps when not available.
 */
@Composable
fun ReservationWebViewNavigationBar(
    canGoBack: Boolean = false,
    canGoForward: Boolean = false,
    onBack: () -> Unit,
    onForward: () -> Unit,
    onCenterTap: () -> Unit,
    centerImage: Painter = painterResource(R.drawable.return_ic),
) {
    // Each child has weight 1f, so the three boxes split the row's width into equal thirds. The
    // whole third is the tap target, not just the 16dp icon.
    Row(
        modifier = Modifier
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Back
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { if (canGoBack) onBack() },
            contentAlignment = Alignment.Center
        ) {
            // The box stays clickable when canGoBack is false, so the tap is still taken but
            // onBack is not called. Only the inactive tint signals this.
            Icon(
                painterResource(R.drawable.back_ic),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (canGoBack) colorResource(R.color.primary) else colorResource(R.color.inactive)
            )
        }

        // Center
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { onCenterTap() },
            contentAlignment = Alignment.Center
        ) {
            // Unlike the side buttons, the center has no flag. It always calls onCenterTap and is
            // always tinted primary, whatever centerImage is passed.
            Icon(
                centerImage,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.primary)
            )
        }

        // Forward
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable { if (canGoForward) onForward() },
            contentAlignment = Alignment.Center
        ) {
            // Mirrors the back button, gated and tinted by canGoForward instead.
            Icon(
                painterResource(R.drawable.forward_ic),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (canGoForward) colorResource(R.color.primary) else colorResource(R.color.inactive)
            )
        }
    }
}
