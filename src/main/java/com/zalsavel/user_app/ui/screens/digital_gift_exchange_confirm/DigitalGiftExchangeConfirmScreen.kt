package com.zalsavel.user_app.ui.screens.digital_gift_exchange_confirm

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun DigitalGiftExchangeConfirmScreen(

) {
    RSButton(onClick = {

    }) {
        // The label fills the button's width so that TextAlign.Center centres the text across the
        // whole button, not just within its own bounds.
        RSText(
            text = stringResource(R.string.confirmed_nishitetsu),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
