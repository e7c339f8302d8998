// Stand-in for se.warting.signaturepad's SignaturePadView and SignaturePadAdapter (not served here): a pad that keeps
// the strokes drawn on it by pointer input, shows them, and hands them on as an Android Bitmap (black on white).
package se.warting.signaturepad

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/** One pointer position of a stroke; a stroke starts with [startsStroke]. */
class Event(val x: Float, val y: Float, val startsStroke: Boolean)

class Signature(val events: List<Event>)

class SignaturePadAdapter internal constructor(private val onChanged: () -> Unit) {
    internal val events = mutableStateListOf<Event>()
    internal var size = IntSize.Zero
    internal var strokeWidth = 1f

    val signature: Signature? get() = Signature(events.toList())

    val signatureBitmap: Bitmap
        get() {
            val bitmap = Bitmap.createBitmap(maxOf(size.width, 1), maxOf(size.height, 1), Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bitmap)
            canvas.drawColor(android.graphics.Color.WHITE)
            val paint = android.graphics.Paint().apply {
                color = android.graphics.Color.BLACK
                style = android.graphics.Paint.Style.STROKE
                strokeWidth = this@SignaturePadAdapter.strokeWidth
                strokeCap = android.graphics.Paint.Cap.ROUND
                isAntiAlias = true
            }
            val path = android.graphics.Path()
            events.forEach { if (it.startsStroke) path.moveTo(it.x, it.y) else path.lineTo(it.x, it.y) }
            canvas.drawPath(path, paint)
            return bitmap
        }

    fun clear() {
        events.clear()
        onChanged()
    }
}

@Composable
fun SignaturePadView(
    modifier: Modifier = Modifier,
    onSignaturePadReady: (SignaturePadAdapter) -> Unit = {},
    onSignatureChanged: () -> Unit = {},
) {
    val onChanged = rememberUpdatedState(onSignatureChanged)
    val adapter = remember { SignaturePadAdapter { onChanged.value() } }
    SideEffect { onSignaturePadReady(adapter) }
    Canvas(
        modifier
            .onSizeChanged { adapter.size = it }
            .pointerInput(adapter) {
                detectDragGestures(
                    onDragStart = { adapter.events += Event(it.x, it.y, startsStroke = true) },
                    onDragEnd = { onChanged.value() },
                ) { change, _ -> adapter.events += Event(change.position.x, change.position.y, startsStroke = false) }
            }
    ) {
        // The stroke width here is fixed at 2 dp and every stroke is drawn as straight segments,
        // unlike the real signature pad, which takes pen minimum and maximum widths as parameters
        // and varies the line width with drawing speed along smoothed curves.
        adapter.strokeWidth = 2.dp.toPx()
        val path = Path()
        adapter.events.forEach { if (it.startsStroke) path.moveTo(it.x, it.y) else path.lineTo(it.x, it.y) }
        drawPath(path, Color.Black, style = Stroke(width = adapter.strokeWidth))
    }
}
