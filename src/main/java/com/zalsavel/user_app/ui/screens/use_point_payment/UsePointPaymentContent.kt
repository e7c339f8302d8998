/*
 * Lays out the point-payment screen body in a column: the billing amount from pointInfo, a grey
 * card holding the point-entry rows, the amount after settlement from the view model, a note and a
 * confirm button. The same text field state goes both to the rows content, where points are typed,
 * and to the confirm action, which reads it on click, so the value typed is the value saved.
 * invoke is an extension on ColumnScope, so it can only be called from inside a column, as the
 * card does for the rows.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.UsePointPaymentViewModel
import org.openapitools.client.models.PointInfo

/**
 * Holds the screen's shared state and dependencies; nothing is created here, and each value is
 * handed on to the rows content or the confirm action.
 */
class UsePointPaymentContent(
    private val pointInfo: PointInfo?,
    private val viewModel: UsePointPaymentViewModel,
    private val usePoint: MutableState<String>,
    private val usePointsTextFieldValues: MutableState<TextFieldValue>,
    private val focusManager: FocusManager,
    private val navController: NavHostController,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        RSText(
            text = stringResource(R.string.billing_amount),
            fontSize = 16.sp,
            style = RSTextStyle.Normal,
            fontWeight = FontWeight.Bold,
        )
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.normal_text)
        )
        Spacer(Modifier.height(10.dp))
        // The number span overrides the size to 42sp and the weight to W700, while the unit text
        // keeps the 18sp base style, so the amount stands out above its label.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 42.sp,
                        fontWeight = FontWeight.W700
                    )
                ) {
                    // If pointInfo or its totalAmount is null, this span is empty and only the
                    // unit label is shown.
                    append(pointInfo?.totalAmount?.toPointFormat().orEmpty())
                }
                append(" " + stringResource(R.string.points_circle))
            },
            style = TextStyle(
                color = colorResource(R.color.normal_text),
                fontSize = 18.sp,
                fontWeight = FontWeight.W900,
                fontFamily = notoSanJpBold,
                lineHeight = 22.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Spacer(Modifier.height(40.dp))
        RSPrimaryCard(
            backgroundColor = colorResource(R.color.color_f5f5f5),
            paddingValues = PaddingValues(20.dp)
        ) {
            // The trailing (this) calls the rows content's invoke immediately, with the card's column scope.
            UsePointPaymentRowsContent(
                pointInfo = pointInfo,
                viewModel = viewModel,
                usePoint = usePoint,
                usePointsTextFieldValues = usePointsTextFieldValues,
                focusManager = focusManager,
            )(this)
        }
        Spacer(Modifier.height(40.dp))
        RSText(
            text = stringResource(R.string.billing_amount_after),
            fontSize = 12.sp,
            style = RSTextStyle.Primary,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(30.dp))
        // Uses the same two-size layout as the billing amount above, but is coloured primary and
        // fed by the view model's totalSettlement instead of pointInfo.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 42.sp,
                        fontWeight = FontWeight.W700
                    )
                ) {
                    append(viewModel.totalSettlement.toPointFormat())
                }
                append(" " + stringResource(R.string.points_circle))
            },
            style = TextStyle(
                color = colorResource(R.color.primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.W900,
                fontFamily = notoSanJpBold,
                lineHeight = 22.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Spacer(Modifier.height(30.dp))
        RSText(
            text = stringResource(R.string.payment_note_description),
            style = RSTextStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 28.sp
        )
        Spacer(Modifier.height(40.dp))
        // A new confirm action is built on each recomposition, but it holds the MutableState
        // itself, so it reads the field's text when tapped, not when built.
        RSButton(
            style = RSButtonStyle.Primary,
            onClick = UsePointConfirmAction(navController, usePointsTextFieldValues),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 37.dp),
            enabled = true,
            height = 43.dp
        ) {
            Text(text = stringResource(R.string.confirm))
        }
    }
}
