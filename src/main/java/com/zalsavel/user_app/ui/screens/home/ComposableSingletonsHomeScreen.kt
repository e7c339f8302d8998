/*
 * Supplies the text content for the home screen's Kintetsu linking notices: two ColumnScope
 * description blocks and three RowScope labels. Both column blocks use the same layout: full
 * width, 14dp side padding, 13sp text and 20sp line height. They differ only in their string. The
 * row labels have no width modifier, so each takes its text's width.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Needs a ColumnScope receiver, so it fits only Column-based slots. A 20sp line height over 13sp
 * text adds about 7sp of spacing per line.
 */
internal val homeScreenLambda1 = composableLambdaInstance(-176149091, false, @Composable fun ColumnScope.() {
    RSText(
        text = stringResource(R.string.link_miyako_with_kintetsu_description),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
})

/**
 * Default RSText style, unlike the Secondary style of kintetsuNoticePrimaryButtonContent, so the two options read
 * differently.
 */
internal val kintetsuNoticeSecondaryButtonContent: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.do_not_have))
}

/**
 * Built as a plain lambda rather than through composableLambdaInstance, so no explicit key is
 * attached.
 */
internal val kintetsuNoticePrimaryButtonContent: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.have_kintetsu),
        textStyle = RSTextStyle.Secondary
    )
}

/**
 * Uses the same padding and type sizes as homeScreenLambda1, so the success note lines up with the
 * earlier description.
 */
internal val homeScreenLambda4 = composableLambdaInstance(-289759586, false, @Composable fun ColumnScope.() {
    RSText(
        text = stringResource(R.string.link_kintetsu_with_miyako_success_note),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
})

/**
 * Uses the Secondary style, as kintetsuNoticePrimaryButtonContent does, so the confirmation label
 * reads like the primary choice.
 */
internal val linkedKintetsuNoticeButtonContent: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.confirmed_kintetsu),
        textStyle = RSTextStyle.Secondary
    )
}
