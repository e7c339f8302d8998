/*
 * Shows a full-screen, non-dismissable dialog laid out as a membership card. The raw membership
 * number becomes a CODE_128 barcode through ZXing and AppHelper.createBitmap, which is then turned
 * 90 degrees. The formatted number is drawn into a text bitmap and turned the same way, so both
 * read vertically side by side. A rotated logo sits on the right, and the dialog closes only
 * through the button, which calls onClose and leaves removal to the caller.
 */
package com.zalsavel.user_app.ui.screens.membership_stage_details.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

@Composable
fun BarcodeDialog(
    membershipNumber: String,
    onClose: () -> Unit
) {

    val context = LocalContext.current
    val density = LocalDensity.current

    // displayMetrics gives physical pixels, so the width is converted to dp through the current
    // density before any dp arithmetic.
    val screenWidth = context.resources.displayMetrics.widthPixels
    val screenWidthDp = with(density) { screenWidth.toDp() }

    val padding = 16.dp
    // Example: on a 392dp-wide screen this gives 360dp, so the bordered row below is 360 * 2 / 3 -
    // 16 = 224dp wide and the logo is 360 / 3 - 16 = 104dp tall.
    val cardWidth =
        remember {
            (screenWidthDp - (padding * 2))
        }

    // Built on the first composition and kept across recompositions, so the encoding and rotation
    // do not rerun each frame.
    val barcodeBitmap = remember {
        try {
            val writer = MultiFormatWriter()
            // The matrix is encoded 1000 wide by 250 tall, and the rotation below uses those same
            // dimensions.
            val bitMatrix: BitMatrix = writer.encode(
                membershipNumber,
                BarcodeFormat.CODE_128,
                1000,
                250
            )
            val original = AppHelper.createBitmap(bitMatrix)
            // The pivot is the centre of the 1000x250 matrix.
            val matrix = android.graphics.Matrix().apply {
                // Rotate 90 degrees around the centre of the barcode
                setRotate(90f, 500f, 125f)
            }
            // Bitmap.createBitmap shifts the rotated result back to the origin, so the output is
            // 250 wide by 1000 tall, and filter = true smooths the turned pixels.
            Bitmap.createBitmap(original, 0, 0, 1000, 250, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // An empty onDismissRequest together with both dismiss flags off means back presses and
    // outside taps do nothing; usePlatformDefaultWidth = false lets the content use the full
    // screen width.
    Dialog(
        {},
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier.padding(start = 14.dp, end = 14.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.9f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier
                        .border(1.dp, Color.Black, RoundedCornerShape(8.dp))
                        .width(cardWidth * 2 / 3 - padding)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // This runs on every recomposition of the Row, because unlike the barcode it
                    // is not remembered.
                    val bitmap = createTextBitmap(
                        context,
                        membershipNumber.toMembershipNumberFormat()
                    )
                    // A 90-degree turn swaps the bitmap's width and height, so the number runs top
                    // to bottom beside the barcode.
                    val rotatedBitmap = rotateBitmap(bitmap, 90f) // Adjust angle as needed

                    Image(
                        bitmap = rotatedBitmap.asImageBitmap(),
                        contentDescription = "",
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    barcodeBitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                Spacer(modifier = Modifier.width(10.dp))
                // graphicsLayer rotation changes only drawing, not layout, so the logo is still
                // measured cardWidth wide and 104dp tall before it is turned; offset then pushes
                // it a third of the card to the right.
                Image(
                    painter = painterResource(R.drawable.tenant_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(cardWidth)
                        .height(cardWidth * 1 / 3 - padding)
                        .align(Alignment.CenterEnd)
                        .offset(x = cardWidth / 3)
                        .graphicsLayer(rotationZ = 90f),
                    contentScale = ContentScale.Fit
                )
            }

            Button(
                onClick = onClose,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(
                    horizontal = 10.dp
                ),
                content = lambda1
            )
        }
    }
}

/**
 * Sizes the bitmap to the measured text. Width comes from measureText, and height spans ascent to
 * descent. The width must be at least one pixel for Bitmap.createBitmap to succeed.
 */
private fun createTextBitmap(context: Context, text: String): Bitmap {
    val paint = android.graphics.Paint()
    paint.isAntiAlias = true
    paint.color = context.getColor(R.color.normal_text)
    paint.textSize = 80f // Adjust text size as needed

    val width = paint.measureText(text).toInt()
    val height = (paint.descent() - paint.ascent()).toInt()

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    // ascent is negative, so drawing the baseline at -ascent places the tallest glyph tops at y =
    // 0 and keeps descenders inside the bitmap.
    canvas.drawText(text, 0f, -paint.ascent(), paint)

    return bitmap
}

/**
 * postRotate turns the bitmap about its top-left corner. createBitmap then translates the result
 * into positive space, so the new bitmap's size equals the rotated bounds.
 */
private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
    val matrix = android.graphics.Matrix()
    matrix.postRotate(degrees)
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
