/*
 * Renders one reservation as a card of stacked sections: a title, a category tag, a detail banner,
 * the reserved and applied times, and a bordered "more details" button. Text comes from the passed
 * ReservationInformation and from string resources. The only interaction is the button, which
 * calls onConfirm. The title language is chosen from AppState's current locale each time the item
 * recomposes.
 */
package com.zalsavel.user_app.ui.screens.reservation_management.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.extentions.dateTimeNoSecond

import org.openapitools.client.models.ReservationInformation

/**
 * 予約管理のリストアイテム
 *
 * @param reservationInformation 予約情報データ
 * @param onConfirm リストクリック処理
 */
@Composable
fun ReservationItem(reservationInformation: ReservationInformation, onConfirm: () -> Unit) {
    // All children stack top-down and left-aligned inside 16dp of padding. In the title below,
    // nameJa is used only when the current locale code equals MyLocale.Japan.code, and every other
    // locale falls back to nameEn.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        RSText(
            if (AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code) reservationInformation.nameJa else reservationInformation.nameEn,
            lineHeight = 28.sp,
            fontWeight = FontWeight.Bold,
            textStyle = RSTextStyle.Normal,
        )
        // Fixed spacers between sections (9, 14, 4 and 14dp) set the card's vertical rhythm.
        Spacer(modifier = Modifier.height(9.dp))

        // ServiceCategory
        Box(
            modifier = Modifier
                .background(colorResource(R.color.switcher_border))
                .padding(horizontal = 14.dp, vertical = 2.dp)
        ) {
            // The category is shown exactly as stored, not localized like the title. The box has
            // no fillMaxWidth, so its background covers only the text plus 14dp of horizontal
            // padding.
            RSText(
                reservationInformation.serviceCategory,
                fontSize = 11.sp,
                textStyle = RSTextStyle.Secondary,
                fontFamily = notoSanJpRegular
            )
        }
        Spacer(modifier = Modifier.height(14.dp))

        // Detail
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.color_A17C57))
                .padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            // The label comes from resources, not from the reservation, so this banner reads the
            // same on every item and spans the full width.
            RSText(
                stringResource(R.string.reservation_detail),
                fontSize = 11.sp,
                textStyle = RSTextStyle.Secondary,
                fontFamily = notoSanJpRegular
            )
        }
        Spacer(modifier = Modifier.height(14.dp))

        // Date
        RSText(
            stringResource(R.string.reserved_time, reservationInformation.startTime.dateTimeNoSecond()),
            modifier = Modifier.padding(horizontal = 14.dp),
            fontSize = 10.sp,
            lineHeight = 20.sp,
            textStyle = RSTextStyle.Normal
        )
        // The 4dp gap keeps the two time lines together as one block.
        Spacer(modifier = Modifier.height(4.dp))
        // Both times go through dateTimeNoSecond before being placed into their format strings.
        // The 14dp horizontal padding lines them up with the text inside the boxes above.
        RSText(
            stringResource(R.string.applied_time, reservationInformation.appliedAt.dateTimeNoSecond()),
            modifier = Modifier.padding(horizontal = 14.dp),
            fontSize = 10.sp,
            lineHeight = 20.sp,
            textStyle = RSTextStyle.Normal,
            fontFamily = notoSanJpRegular,
        )
        // The 14dp gap separates the time lines from the button.
        Spacer(modifier = Modifier.height(14.dp))

        // More details
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(2.dp, colorResource(R.color.switcher_border))
                .clickable { onConfirm() }
        ) {
            // The text is centered in the 40dp box, and the clickable modifier on the box means a
            // tap anywhere inside it fires onConfirm.
            RSText(
                stringResource(R.string.more_details),
                Modifier.align(Alignment.Center),
                textStyle = RSTextStyle.Normal,
                fontFamily = notoSanJpRegular
            )
            // The arrow is declared after the text, so it is drawn over the same box at the right
            // edge, inset by 8dp.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_haft),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 8.dp)
            )
        }
    }
}
