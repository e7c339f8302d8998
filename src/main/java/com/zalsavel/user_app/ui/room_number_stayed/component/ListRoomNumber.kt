/*
 * Renders a scrollable, centered list of room numbers. Each entry is one Text: the number in a
 * large bold span, then a space and the localized issue_room suffix in the base style. It is a
 * ColumnScope extension because it takes a weight from the enclosing Column.
 */
package com.zalsavel.user_app.ui.room_number_stayed.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@Composable
internal fun ColumnScope.ListRoomNumber(roomsNumber: List<String>) {
    // weight(1f) gives the list the height left after the Column's unweighted siblings are
    // measured, so the list scrolls inside that space.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One row per string, with rows keyed by position; an empty list draws no rows, but the
        // weighted space is still taken.
        items(roomsNumber) {
            Text(
                text = buildAnnotatedString {
                    // This span overrides only size and weight; font family, color and alignment
                    // come from the TextStyle below.
                    withStyle(
                        style = SpanStyle(
                            fontSize = 42.sp,
                            fontWeight = FontWeight.W700
                        )
                    ) {
                        append(it)
                    }
                    // With "305" the row reads "305" at 42sp, then a space and the suffix at 18sp.
                    append(
                        " ${stringResource(R.string.issue_room)}"
                    )
                },
                style = TextStyle(
                    fontSize = 18.sp,
                    fontFamily = notoSanJpBold,
                    color = colorResource(R.color.primary),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W900,
                    lineHeight = 22.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                )
            )
        }
    }
}
