/*
 * Shows a purchase card for a single coupon: a heading, the coupon title and description, its
 * period and per-person price, a quantity picker, a total, and a button that leads to the purchase
 * terms screen. Two pieces of local state drive the picker: whether its list is open and which
 * quantity is selected. ChooseQuantityField reports each user action through its onAction
 * callback. This composable updates that state in response, and the change recomposes the field
 * with the new values. The only way out of the screen is the button, which navigates through the
 * NavHostController it is given.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import java.util.Locale

/**
 * The function keeps all picker state itself and takes only a NavHostController from its caller,
 * so each new entry into this composable starts with the list closed and the quantity at 1.
 */
@Composable
fun PurchaseCouponContent(
    navController: NavHostController
) {
    // This uses rememberSaveable, so whether the quantity list is open survives configuration
    // changes such as rotation.
    var showQuantity by rememberSaveable { mutableStateOf(false) }
    // This uses plain remember, so unlike showQuantity it goes back to 1 when the activity is
    // recreated. After a rotation, an open list would then show the quantity as 1.
    var couponQuantity by remember { mutableStateOf(1) }

    // The top padding of 38dp is larger than the 14dp on the other sides, which leaves extra room
    // above the heading inside the card.
    RSPrimaryCard(
        paddingValues = PaddingValues(start = 14.dp, top = 38.dp, end = 14.dp, bottom = 14.dp)
    ) {
        RSText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.coupon_details),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier.height(1.dp), color = colorResource(R.color.term_view_border)
        )

        Spacer(modifier = Modifier.height(20.dp))
        RSText(
            "スーパースイーツビュッフェ2024～ホテルでいちご狩り",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 30.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))

        Divider(
            modifier = Modifier.height(1.dp), color = colorResource(R.color.term_view_border)
        )

        Spacer(modifier = Modifier.height(20.dp))
        // With maxLines set to 7, a longer description is cut off rather than making the card
        // taller.
        RSText(
            "クーポン名の詳細が入る場合はここに入力されます。この文章はダミーです。文字の大きさ、量、字間、行間等を確認するために入れています。この文章はダミーです。文字の大きさ、量、字間、行間等を確認するために入れています。",
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            maxLines = 7,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The period text is passed as a format argument into the target_period string resource,
        // so the wording around it comes from the localized resources.
        RSText(
            stringResource(R.string.target_period, "2024/1/1〜2024/6/30"),
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            lineHeight = 28.sp,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(4.dp))
        RSText(
            stringResource(R.string.one_person, "5,200円（税込）"),
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            lineHeight = 28.sp,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(20.dp))

        // The field is fully controlled from here. It shows couponQuantity as text and opens its
        // list only while showQuantity is true, and every change it wants comes back through
        // onAction. The choices are 1 through 100 inclusive, which is 100 entries.
        ChooseQuantityField(
            initQuantity = couponQuantity.toString(),
            listQuantity = (1..100).toList(),
            showQuantity,
            onAction = {
                when (it) {
                    is ChooseQuantityAction.SelectQuantity -> {
                        // Selecting a quantity also closes the list, so one tap both sets the
                        // value and dismisses the list. For example, picking 3 sets couponQuantity
                        // to 3, and the next recomposition passes "3" as initQuantity.
                        couponQuantity = it.quantity
                        showQuantity = false
                    }

                    ChooseQuantityAction.CloseQuantityList -> {
                        showQuantity = false
                    }

                    // This is the only branch that opens the list, and the other two branches both
                    // close it.
                    ChooseQuantityAction.ChooseQuantity -> {
                        showQuantity = true
                    }
                }
            }
        )
        Spacer(modifier = Modifier.height(4.dp))

        RSText(
            text = "15,600円（税込）",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            lineHeight = 16.sp,
            textAlign = TextAlign.End,
            maxLines = 1,
            style = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The route is given to navigate as its path string, and the destination is pushed onto
        // the controller's back stack.
        RSButton(
            onClick = {
                navController.navigate(NavRoute.CouponPurchaseTerm.path)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 38.dp),
            height = 43.dp
        ) {
            // Upper-casing uses the device's default locale, so any Latin letters in the label
            // follow that locale's rules, while scripts without case are left unchanged.
            RSText(
                text = stringResource(id = R.string.purchase_next).uppercase(
                    Locale.getDefault()
                ),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // With maxLines set to 1, the 10sp note stays on a single line.
        RSText(
            text = stringResource(R.string.points_are_awarded_when_using_coupons),
            fontSize = 10.sp,
            maxLines = 1,
            lineHeight = 20.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )
    }
}
