/*
 * Renders hotel service data from the generated API models as a scrollable Compose screen.
 * HotelFacilityComponent lays out one HotelServiceItem per service in a LazyColumn. Each item
 * stacks optional text, images, link rows, facility entries and a footer, and shows a section only
 * when its field is non-null and non-empty. Facilities go through HotelFacilityList, which picks a
 * text-only or an image layout for each one; both layouts reuse the same tag, name, description
 * and button composables. No state is kept: every tap is handed back through moveToUrl,
 * onReservation, onGetMoreInfo or businessTimeOnTap.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import org.openapitools.client.models.HotelFacility
import org.openapitools.client.models.HotelFacilityDescriptionUrl
import org.openapitools.client.models.HotelService

/**
 * Entry point of the screen. It only fans the callbacks out to one HotelServiceItem per service,
 * so any navigation a tap causes is decided by the caller's lambdas.
 */
@Composable
fun HotelFacilityComponent(
    hotelServices: List<HotelService>,
    extraHeaderName: String = "",
    moveToUrl: (String?) -> Unit,
    onReservation: (String) -> Unit = {},
    onGetMoreInfo: (String) -> Unit = {},
    businessTimeOnTap: (HotelFacility) -> Unit
) {
    // LazyColumn composes only the rows on screen; items have no key, so rows are tracked by their
    // position in hotelServices.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 8.dp)) {
        // The same extraHeaderName goes to every item, so a non-empty header is drawn above each
        // service, not once for the list.
        items(hotelServices) { hotelService ->
            HotelServiceItem(
                hotelService,
                extraHeaderName,
                moveToUrl,
                businessTimeOnTap,
                onReservation,
                onGetMoreInfo
            )
        }
    }
}

@Composable
fun HotelServiceItem(
    hotelService: HotelService,
    extraHeaderName: String,
    moveToUrl: (String?) -> Unit, businessTimeOnTap: (HotelFacility) -> Unit,
    onReservation: (String) -> Unit = {},
    onGetMoreInfo: (String) -> Unit = {},
) {
    Column(Modifier.fillMaxWidth()) {
        // An empty string, the default, hides the header entirely.
        if (extraHeaderName.isNotEmpty()) {
            RSText(
                text = extraHeaderName,
                style = RSTextStyle.Normal,
                fontSize = 20.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        }

        // `?.isNotEmpty() == true` is false for both null and "", so each section in this Column
        // is skipped in either case, and the `!!` that follows depends on this check.
        if (hotelService.name?.isNotEmpty() == true) {
            RSText(
                text = hotelService.name!!,
                style = RSTextStyle.Normal,
                fontSize = 20.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        }

        // The divider is tied to descriptionTitle, so a service without that title gets no rule
        // between its name and description.
        if (hotelService.descriptionTitle?.isNotEmpty() == true) {
            Divider(
                thickness = 1.dp, color = colorResource(R.color.divider),
                modifier = Modifier.fillMaxWidth()
            )
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.descriptionTitle!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 20.sp,
                fontFamily = notoSanJpRegular,
                fontWeight = FontWeight.W400,
            )
        }

        if (hotelService.description?.isNotEmpty() == true) {
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.description!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 16.sp,
                fontFamily = notoSanJpRegular
            )
        }

        if (hotelService.descriptionDetail?.isNotEmpty() == true) {
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.descriptionDetail!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 12.sp,
                fontFamily = notoSanJpRegular
            )
        }

        // A null list skips the call; an empty list is passed on and HotelServiceImages then draws
        // nothing.
        hotelService.imageFileNames?.let {
            HotelServiceImages(it)
        }

        if (hotelService.descriptionUrlsTitle?.isNotEmpty() == true) {
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.descriptionUrlsTitle!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 12.sp,
                fontFamily = notoSanJpRegular
            )
        }

        // Link rows report taps through moveToUrl, not onGetMoreInfo, even though they show the
        // same "more info" widget.
        hotelService.descriptionUrls?.let {
            HotelServiceLinks(it, moveToUrl)
        }


        if (hotelService.facilitiesTitle?.isNotEmpty() == true) {
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.facilitiesTitle!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 20.sp
            )
        }

        // HotelFacilityList emits its rows straight into this Column without a wrapper, so this
        // Column is what stacks them vertically.
        hotelService.facilities?.let {
            HotelFacilityList(it, moveToUrl, businessTimeOnTap, onReservation, onGetMoreInfo)
        }

        // The 20dp gap is added only when a footer text follows it.
        if (hotelService.footerDescription?.isNotEmpty() == true) {
            Spacer(Modifier.height(20.dp))
            RSText(
                style = RSTextStyle.Normal,
                text = hotelService.footerDescription!!,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 16.sp,
                lineHeight = 18.sp,
                fontFamily = notoSanJpRegular
            )
        }


        // Arrangement.End pushes the widget to the right edge; the footer URL goes to
        // onGetMoreInfo, not moveToUrl.
        if (hotelService.footerPageUrl?.isNotEmpty() == true) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                GetForMoreInfoWidget(hotelService.footerPageUrl!!, onGetMoreInfo)

            }
        }


    }
}

/**
 * Loads each URL with Coil at full width, so the height follows each image's aspect ratio; an
 * empty list renders no Column at all.
 */
@Composable
fun HotelServiceImages(imageUrls: List<String>) {
    if (imageUrls.isNotEmpty()) {
        Column {
            val context = LocalContext.current
            // Images keep list order and each one, the last included, is followed by an 8dp gap.
            for (url in imageUrls) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data("$url").build(),
                    contentDescription = "Hotel Image",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

    }
}

/**
 * Draws one row per link, with its name and indented description on the left and a tappable
 * more-info label on the right.
 */
@Composable
fun HotelServiceLinks(
    links: List<HotelFacilityDescriptionUrl>,
    moveToUrl: (String?) -> Unit,
    onGetMoreInfo: (String) -> Unit = {},
) {
    Column {
        for (link in links) {
            // SpaceBetween keeps the text column at the start and the widget at the end of each
            // row.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Column {
                    if (link.name?.isNotEmpty() == true) {
                        RSText(
                            style = RSTextStyle.Normal,
                            text = link.name!!,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        )
                    }
                    // The description is indented 20dp so it reads as belonging to the name above
                    // it.
                    if (link.description?.isNotEmpty() == true) {
                        RSText(
                            text = link.description!!,
                            style = RSTextStyle.Normal, modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        )
                    }
                }

                Row(modifier = Modifier.clickable { moveToUrl(link.pageUrl) }, horizontalArrangement = Arrangement.Start) {}
                // This lambda ignores the string the widget passes back and calls moveToUrl with
                // the raw, possibly null pageUrl; the `?: ""` only picks the label, so a null URL
                // shows the "more info" text.
                GetForMoreInfoWidget(link.pageUrl ?: "") { moveToUrl(link.pageUrl) }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * A fixed 90dp tappable label plus share icon that returns pageUrl unchanged to onGetMoreInfo.
 */
@Composable
fun GetForMoreInfoWidget(pageUrl: String, onGetMoreInfo: (String) -> Unit) {
    Row(
        modifier = Modifier
            .width(90.dp)
            .clickable { onGetMoreInfo(pageUrl) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the exact value "map" switches the label: pageUrl "map" shows here_for_map_info,
        // while "Map" or a real URL shows here_for_more_info.
        val text =
            if (pageUrl == "map") stringResource(R.string.here_for_map_info) else stringResource(R.string.here_for_more_info)
        RSText(text = text, style = RSTextStyle.Normal, fontSize = 12.sp)
        Icon(
            painter = painterResource(id = R.drawable.share_ic),
            contentDescription = "",
            tint = colorResource(R.color.normal_text),
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Picks a layout per facility by whether it has an image name, and emits the rows into the
 * caller's layout rather than into a container of its own.
 */
@Composable
fun HotelFacilityList(
    facilities: List<HotelFacility>,
    moveToUrl: (String?) -> Unit,
    businessTimeOnTap: (HotelFacility) -> Unit,
    onReservation: (String) -> Unit = {},
    onGetMoreInfo: (String) -> Unit = {}
) {

    for (facility in facilities) {
        // For example, imageName null or "" gives FacilityRow, and "pool.jpg" gives
        // FacilityRowWithImage.
        if (facility.imageName.isNullOrEmpty()) {
            FacilityRow(facility, moveToUrl, businessTimeOnTap, onReservation, onGetMoreInfo)
        } else {
            FacilityRowWithImage(facility, moveToUrl, businessTimeOnTap, onReservation, onGetMoreInfo)
        }
        // Every facility, the last included, is followed by 8dp.
        Spacer(Modifier.height(8.dp))
    }
}


/**
 * Text-only facility layout: a divider, tags and texts, then one bottom row with the action
 * buttons at the start and the more-info link at the end.
 */
@Composable
fun FacilityRow(facility: HotelFacility, moveToUrl: (String?) -> Unit, businessTimeOnTap: (HotelFacility) -> Unit, onReservation: (String) -> Unit = {}, onGetMoreInfo: (String) -> Unit = {}) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 8.dp, horizontal = 0.dp)) {
        Divider(thickness = 1.dp, color = colorResource(R.color.divider), modifier = Modifier.fillMaxWidth())
        TagWidget(facility, moveToUrl)
        FacilityTextName(facility)
        FacilityDescription(facility)
        FacilityDescriptionDetail(facility)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Row(horizontalArrangement = Arrangement.Start) {
                // Both branches draw the same button, so it appears when businessTime.visible is
                // true or a businessTimeUrl exists; what a tap does is decided inside
                // BusinessHourButton.
                if (facility.businessTime?.visible == true) {
                    BusinessHourButton(facility, moveToUrl, businessTimeOnTap)
                } else if (facility.businessTimeUrl != null) {
                    BusinessHourButton(facility, moveToUrl, businessTimeOnTap)
                }

                // In this layout the reservation button follows the business-hours button on the
                // same line.
                if (facility.reservationUrl.isNotNullOrEmpty()) {
                    ReservationButton(facility.reservationUrl!!, onReservation)
                }
            }
            // SpaceBetween places this link at the far end, away from the button group.
            if (facility.detailUrl.isNotNullOrEmpty()) {
                GetForMoreInfoWidget(facility.detailUrl ?: "", onGetMoreInfo)
            }
        }
    }


}

/**
 * Image layout. It emits its parts with no wrapping Column, so it relies on the caller's Column
 * (HotelServiceItem) to stack them. The texts come first; the image then sits beside a column of
 * buttons.
 */
@Composable
fun FacilityRowWithImage(facility: HotelFacility, moveToUrl: (String?) -> Unit, businessTimeOnTap: (HotelFacility) -> Unit, onReservation: (String) -> Unit = {}, onGetMoreInfo: (String) -> Unit = {}) {
    val context = LocalContext.current
    Spacer(Modifier.height(8.dp))
    Divider(thickness = 1.dp, color = colorResource(R.color.divider), modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(8.dp))
    TagWidget(facility, moveToUrl)
    FacilityTextName(facility)
    FacilityDescription(facility)
    FacilityDescriptionDetail(facility)
    Spacer(Modifier.height(4.dp))
    // Bottom alignment lines the button column up with the lower edge of the image when the image
    // is taller.
    Row(horizontalArrangement = Arrangement.Start,  verticalAlignment = Alignment.Bottom) {
        // weight(1f) gives the image all the width the spacer and button column leave over;
        // FillWidth then sets its height from the aspect ratio. imageName is non-empty here
        // because HotelFacilityList checked it.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data("${facility.imageName}")
                .build(),
            contentDescription = "",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(8.dp))
        Column {
            // Here the reservation button comes above the business-hours button, the reverse of
            // FacilityRow, and only adds its 8dp gap when shown.
            if (facility.reservationUrl.isNotNullOrEmpty()) {
                ReservationButton(facility.reservationUrl!!, onReservation)
                Spacer(Modifier.height(8.dp))
            }
            if (facility.businessTime?.visible == true) {
                BusinessHourButton(facility, moveToUrl, businessTimeOnTap)
            } else if (facility.businessTimeUrl != null) {
                BusinessHourButton(facility, moveToUrl, businessTimeOnTap)
            }
            if (facility.detailUrl.isNotNullOrEmpty()) {
                // The 16dp gap is added only when the detail link is shown, separating it from the
                // buttons above.
                Spacer(Modifier.height(16.dp))

                GetForMoreInfoWidget(facility.detailUrl ?: "", onGetMoreInfo)
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * A tap opens businessTimeUrl through moveToUrl whenever it is non-null, even if
 * businessTime.visible is also true; only without a URL is the whole facility passed to
 * businessTimeOnTap.
 */
@Composable
fun BusinessHourButton(facility: HotelFacility, moveToUrl: (String?) -> Unit, businessTimeOnTap: (HotelFacility) -> Unit) {
    RSButton(
        onClick = {
            if (facility.businessTimeUrl != null) {
                moveToUrl(facility.businessTimeUrl!!)
            } else {
                businessTimeOnTap(facility)
            }
        },
        style = RSButtonStyle.Primary,
        modifier = Modifier.width(90.dp),
        height = 25.dp
    ) {
        Text(text = stringResource(R.string.business_hours), fontSize = 12.sp)
    }
}


/**
 * The callback parameter is named moveToUrl, but callers pass onReservation, so a tap sends the
 * reservation URL there.
 */
@Composable
fun ReservationButton(url: String, moveToUrl: (String) -> Unit) {
    RSButton(
        onClick = {
            moveToUrl(url)
        },
        style = RSButtonStyle.Primary,

        modifier = Modifier.width(90.dp),
        height = 25.dp
    ) {
        Text(text = stringResource(R.string.reservation), fontSize = 12.sp)
    }
}

/**
 * Draws name at 20sp followed on the same line by nameToConcat at 16sp, in one Text so both wrap
 * together. Nothing is drawn when name is empty, even if nameToConcat is set; a null nameToConcat
 * appends "".
 */
@Composable
fun FacilityTextName(hotelFacility: HotelFacility, fontWeight: FontWeight = FontWeight.W400) {
    if (hotelFacility.name.isNotNullOrEmpty()) {
        Text(text = buildAnnotatedString{
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.normal_text),
                    fontSize = 20.sp,
                    fontWeight = fontWeight,
                )
            ) {
                append(hotelFacility.name ?: "")
            }
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.normal_text),
                    fontSize = 16.sp,
                    fontWeight = fontWeight,
                )
            ) {
                append(hotelFacility.nameToConcat ?: "")
            }
        }, lineHeight = 20.sp)
    }
}

/**
 * Smallest facility text, 11sp on a 14sp line; an absent detail draws nothing.
 */
@Composable
fun FacilityDescriptionDetail(hotelFacility: HotelFacility) {
    if (hotelFacility.descriptionDetail.isNotNullOrEmpty()) {
        RSText(
            style = RSTextStyle.Normal,
            text = hotelFacility.descriptionDetail ?: "",
            fontSize = 11.sp,
            lineHeight = 14.sp,
            fontFamily = notoSanJpRegular
        )
    }
}

/**
 * Facility description at 13sp on a 16sp line; an absent description draws nothing.
 */
@Composable
fun FacilityDescription(hotelFacility: HotelFacility) {
    if (hotelFacility.description.isNotNullOrEmpty()) {
        RSText(
            style = RSTextStyle.Normal,
            text = hotelFacility.description ?: "",
            fontSize = 13.sp,
            lineHeight = 16.sp,
            fontFamily = notoSanJpRegular
        )
    }
}

/**
 * Header row of a facility. The FlowRow takes the width the Instagram icon leaves (weight 1f) and
 * wraps tags onto new lines when they overflow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagWidget(facility: HotelFacility, moveToUrl: (String?) -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        FlowRow(modifier = Modifier.weight(1f)) {
            // tags1 tags, on black, always come before tags2 tags, on the grey colour; a null list
            // adds no tags.
            facility.tags1?.forEach { tag ->
                TagItem(text = tag, backgroundColor = colorResource(R.color.black))
            }

            facility.tags2?.forEach { tag ->
                TagItem(text = tag, backgroundColor = colorResource(R.color.cFF6c7073))
            }
        }

        Instagram(facility, moveToUrl)
    }

}

/**
 * Looks up the icon by resource name at runtime; if the lookup returns null, or the facility has
 * no instagramUrl, nothing is drawn and the tag row keeps its full width.
 */
@Composable
fun Instagram(facility: HotelFacility, moveToUrl: (String?) -> Unit) {
    val context = LocalContext.current
    "icon_restaurant_instagram".getDrawableResource(context)?.let {
        if (facility.instagramUrl.isNotNullOrEmpty()) {
            Image(painter = painterResource(it), modifier = Modifier
                .size(28.dp)
                .clickable { moveToUrl(facility.instagramUrl) }, contentDescription = null, contentScale = ContentScale.FillWidth)
        }
    }

}

/**
 * Every tag is a fixed 80dp wide and limited to one line, so longer text is cut rather than
 * widening the chip. The first padding sits outside the background and spaces the chips apart; the
 * second sits inside it.
 */
@Composable
fun TagItem(text: String, backgroundColor: Color) {
    RSText(
        text = text, modifier = Modifier
            .padding(end = 4.dp, bottom = 4.dp)
            .width(80.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 4.dp), fontSize = 12.sp, textAlign = TextAlign.Center,
        maxLines = 1,
        style = RSTextStyle.Secondary
    )
}
