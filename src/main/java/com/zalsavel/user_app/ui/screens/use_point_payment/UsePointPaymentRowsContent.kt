/*
 * Renders the point-usage section of a payment screen as a vertical stack: a heading and divider,
 * a row for points held, an editable row for points to use, then rows for points remaining and the
 * payment amount. The class receives the point data, the view model, two mutable states and a
 * focus manager when it is constructed, and its invoke builds every element from them on each
 * composition. Edits in the input field go to a UsePointsTextChanged handler built from the view
 * model and the text-field state. The remaining and payment rows read their values back from the
 * view model.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPointTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.view_models.UsePointPaymentViewModel

import org.openapitools.client.models.PointInfo

/**
 * Both MutableState values come from the caller, which therefore owns the entered text. This class
 * reads usePoint and passes usePointsTextFieldValues to the change handler.
 */
internal class UsePointPaymentRowsContent(
    private val pointInfo: PointInfo?,
    private val viewModel: UsePointPaymentViewModel,
    private val usePoint: MutableState<String>,
    private val usePointsTextFieldValues: MutableState<TextFieldValue>,
    private val focusManager: FocusManager
) {

    /**
     * Called as content(scope) from a column. Children are emitted in order, and the spacers
     * between them set the 20.dp gaps between rows.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        RSText(
            text = stringResource(id = R.string.number_of_points_used),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            style = RSTextStyle.Normal
        )
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.normal_text)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // A null pointInfo or a null numPointsHeld shows 0 here instead of failing.
        RenderRowPoints(
            stringResource(id = R.string.number_of_points_held),
            pointInfo?.numPointsHeld?.toInt() ?: 0
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RSText(
                text = stringResource(id = R.string.number_of_points_used_content),
                modifier = Modifier.weight(1.0f),
                fontSize = 12.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Normal,
                style = RSTextStyle.Normal,
                fontFamily = notoSanJpRegular
            )
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Center
            ) {
                // Reading usePoint here makes this row recompose when that state changes. Only its
                // length is used, to size the field; the text the field shows comes from
                // usePointsTextFieldValues.
                val pointsAsString = usePoint.value
                val chars = pointsAsString.toCharArray()
                // Adds one string per character, so listChar.size equals the length of usePoint.
                val listChar = mutableListOf<String>().apply {
                    for (char in chars) {
                        this.add(char.toString())
                    }
                }
                // The field may grow wider once more than six characters are entered
                val pointTextWidth = (110).dp + (if (listChar.size in 1..6 || listChar.isEmpty()) 0 else 50).dp
                Box(
                    modifier = Modifier
                        .widthIn(110.dp, pointTextWidth)
                        .height(40.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The keyboard uses the Number type with a Done action. Any IME action clears
                    // focus from the field. Each edit goes to a new UsePointsTextChanged instance
                    // that holds the view model and the text-field state.
                    RSPointTextField(
                        value = usePointsTextFieldValues.value,
                        placeHolder = stringResource(id = R.string.zero),
                        onValueChange = UsePointsTextChanged(
                            viewModel = viewModel,
                            usePointsTextFieldValues = usePointsTextFieldValues
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onAny = { focusManager.clearFocus() }
                        ),
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.normal_text),
                            textAlign = TextAlign.End,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = notoSanJpBold,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                RSText(
                    text = stringResource(id = R.string.pt),
                    fontSize = 10.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal,
                    style = RSTextStyle.Normal,
                    fontFamily = notoSanJpRegular
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Values in this row and the next are read from the view model at composition time. The
        // payment row differs only in passing an extra colour argument to RenderRowPoints.
        RenderRowPoints(
            stringResource(id = R.string.number_of_points_remaining),
            viewModel.pointRemain
        )
        Spacer(modifier = Modifier.height(20.dp))
        RenderRowPoints(
            stringResource(id = R.string.payment),
            viewModel.totalSettlement,
            colorResource(id = R.color.color_d8d8d8)
        )
    }
}
