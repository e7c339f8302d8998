package com.zalsavel.user_app.ui.screens.verification_code_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Label shown inside the "next" button.
private val nextButtonContent: @Composable RowScope.() -> Unit = { RSText(text = stringResource(id = R.string.next), style = RSTextStyle.Secondary, fontSize = 15.sp) }
