/*
 * Shows an error line: a row holding an error icon for some tenants, then the text drawn by RSText
 * in the error style. The tenant is read from AppState while the row is built, and nothing is
 * drawn without a message.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun RSErrorMessage(
    message: String? = null,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = 15.sp,
    fontSize: TextUnit = 13.sp,
    // Another name callers give message; when set, it wins.
    errorMsg: String? = null,
) {
    // The merged value shadows the parameter, so everything below uses it; errorMsg "A" with
    // message "B" shows "A".
    val message = errorMsg ?: message
    // Returning before Row means an absent message takes up no space in the layout.
    if (message == null) return

    // The 5.dp gap only appears between icon and text; tenants without the icon get the bare text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val currentTenant = AppState.envConfig.currentTenant
        // Only these tenants show an icon in front of the error text
        if (currentTenant == Tenant.Miyako || currentTenant == Tenant.Granvista
            || currentTenant == Tenant.Nishitetsu || currentTenant == Tenant.Nansei) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // text to carry the meaning.
            Icon(
                painterResource(R.drawable.error_ic),
                contentDescription = null,
                tint = colorResource(R.color.error),
            )
        }

        RSText(
            text = message,
            fontSize = fontSize,
            lineHeight = lineHeight,
            textAlign = textAlign,
            style = RSTextStyle.Error
        )
    }
}
