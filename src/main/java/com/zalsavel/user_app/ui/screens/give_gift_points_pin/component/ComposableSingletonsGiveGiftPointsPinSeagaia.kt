package com.zalsavel.user_app.ui.screens.give_gift_points_pin.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
	 * Label content of the confirm-sending button (Seagaia).
	 */
internal val seagaiaConfirmSendingButtonContent: @Composable RowScope.() -> Unit =
	{
		RSText(
			stringResource(R.string.confirm_sending),
			modifier = Modifier.fillMaxWidth(),
			fontSize = 15.sp,
			fontWeight = FontWeight.W900,
			textAlign = TextAlign.Center,
			style = RSTextStyle.Secondary,
		)
	}
