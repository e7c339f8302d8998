/*
 * Shows the name of a LocalFacility under a title as a read-only review row: the title, a 12.dp
 * gap, the facility name at 22.sp, a 16.dp gap, then a 1.dp full-width divider in the divider
 * colour. Only the title text and the text style can be changed by callers.
 */
package com.zalsavel.user_app.ui.components.member_info_review_fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
 fun FacilityTriggeredReviewField(
     facility: LocalFacility,
     title: String = stringResource(R.string.trigger_facility),
     style: RSTextStyle = RSTextStyle.Primary,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        RSText(
            text = title,
            modifier = Modifier.align(Alignment.Start),
            style = style,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Unlike the email field, the facility name shares the title's style, since there is no
        // separate content style parameter.
        RSText(
            text = facility.name,
            modifier = Modifier.align(Alignment.Start),
            fontSize = 22.sp,
            style = style,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The divider closes the row so stacked review fields stay visually separated.
        Divider(modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
