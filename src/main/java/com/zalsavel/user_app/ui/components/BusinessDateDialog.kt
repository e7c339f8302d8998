/*
 * Shows a modal dialog listing one week of a facility's business hours, Monday to Sunday, with
 * text buttons that move a week back or forward and an OK button that calls onDismiss. baseDate is
 * the only navigation state; changing it recomposes the dialog, which recomputes that week's
 * Monday and all seven rows. Each row starts from the weekday entry of businessTime, is replaced
 * by a matching specificDate entry, and is replaced again by a fixed message when the day is in a
 * later month than today.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.DateTimeUtils
import java.time.LocalDate
import org.openapitools.client.models.HotelFacility

@Composable
fun BusinessDateDialog(
    hotelFacility: HotelFacility,
    onDismiss: () -> Unit
) {
    // baseDate starts at today and survives recomposition through remember; the week buttons move
    // it by whole weeks, so it keeps the same weekday.
    var baseDate by remember { mutableStateOf(LocalDate.now())}
    // 基準日を含む週の月曜日を算出

    val days = baseDate.dayOfWeek.value
    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday. For a Thursday (4), three days are
    // subtracted; for a Monday, none are.
    val date = baseDate.minusDays(days.toLong() - 1)

    // The list order matches dayOfWeek.value minus one, so index 0 is Monday and index 6 is
    // Sunday. An entry is null when businessTime or that weekday's value is missing.
    val week = listOf(
        hotelFacility.businessTime?.mon,
        hotelFacility.businessTime?.tue,
        hotelFacility.businessTime?.wed,
        hotelFacility.businessTime?.thu,
        hotelFacility.businessTime?.fri,
        hotelFacility.businessTime?.sat,
        hotelFacility.businessTime?.sun)

    // MapのキーはYYYY-MM-DD
    var specialDates by remember { mutableStateOf(hotelFacility.businessTime?.specificDate) }

    // Back press and outside taps are turned off, so the OK button is the visible way to close the
    // dialog. Without the platform default width, the content can span the screen.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.primary_bg))
                    .padding(40.dp)
            ) {
                // The heading appears only when the facility has a name; FacilityTextName receives
                // the whole facility, not just the name.
                hotelFacility.name?.let {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center) {
                        FacilityTextName(hotelFacility, FontWeight.W700)
                    }
                }

                RSText(stringResource(R.string.business_hour),
                    modifier = Modifier.fillMaxWidth(),
                    style = RSTextStyle.Normal,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center)

                Spacer(modifier = Modifier.height(4.dp))
                // Only the seven day rows scroll, so the title and the buttons below stay in
                // place.
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // week
                    for (i in 0 until 7) {

                        // DOWとLocalDateの模様合わせ
                        val day = date.plusDays(i.toLong())  // DOWとLocalDate DayOfWeekの模様合わせ dateに0~6プラスして日にちを移動する
                        val formattedDate = DateTimeUtils.formatDateTimeByPattern(day, stringResource(R.string.mm_month_dd_day))
                        // The days run from Monday, so this index always equals i. A missing
                        // weekday entry shows as empty text.
                        var body = week[day.dayOfWeek.value - 1] ?: ""
                        // 特別日のある場合は、表示を入れ替える
                        // 1～7の曜日の日付を取得 MapのキーはYYYY-MM-DD
                        val ymd = DateTimeUtils.formatDateTimeByPattern(day,"yyyy-MM-dd")
                        // The lambda parameter shadows the outer Monday date. On a key match, body
                        // takes the map value; a null value returns from the lambda and keeps the
                        // weekday text.
                        specialDates?.keys?.forEach { date ->
                            if(date == ymd)
                                body = specialDates?.get(date) ?: return@forEach
                        }

                        // 次月のカレンダーの場合は、表示を入れ替える
                        val ym = Integer.parseInt(DateTimeUtils.formatDateTimeByPattern(day,"yyyyMM"))
                        // Comparing yyyyMM as integers also works across years: 202501 - 202412 =
                        // 89, which is greater than zero. Past months give a negative result and
                        // leave body unchanged.
                        val nowYM = Integer.parseInt(DateTimeUtils.formatDateTimeByPattern(LocalDate.now(),"yyyyMM"))
                        if(ym - nowYM > 0)
                            // This runs after the special-date check, so it also replaces
                            // special-date text for later months.
                            body = stringResource(R.string.business_time_is_not_fixed_until_next_month)

                        // Two columns of weight 1 split the row width evenly. The body uses the
                        // error style whenever it contains the break_text string.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // title
                            RSText(formattedDate, modifier = Modifier.weight(1f), style = RSTextStyle.Normal, fontSize = 16.sp, fontWeight = FontWeight.W400)
                            // ※本文
                            RSText(body, modifier = Modifier.weight(1f),style =
                                if (body.contains(stringResource(R.string.break_text)))
                                    RSTextStyle.Error
                                else
                                    RSTextStyle.Normal,
                                fontSize = 16.sp, fontWeight = FontWeight.W400,
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // 前週・次週の切り替え
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The week buttons only shift baseDate and have no limit, so the user can page
                    // to any week; past weeks show normal data.
                    RSText("◀ ${stringResource(R.string.show_last_week)}",
                        modifier = Modifier.clickable{baseDate = baseDate.minusWeeks(1)},
                        style = RSTextStyle.Normal,
                        fontSize = 16.sp)

                    RSText("${stringResource(R.string.show_next_week)} ▶",
                        modifier = Modifier.clickable{baseDate = baseDate.plusWeeks(1)},
                        style = RSTextStyle.Normal,
                        fontSize = 16.sp)
                }

                Spacer(modifier = Modifier.height(12.dp))
                // Ok ボタン
                Button(
                    onClick = { onDismiss() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The OK button calls the same onDismiss as onDismissRequest does.
                    RSText(stringResource(R.string.ok))
                }
            }
        }
    }
}
