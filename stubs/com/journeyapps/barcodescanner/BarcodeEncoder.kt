// Stand-in for journeyapps' BarcodeEncoder (zxing-android-embedded, not served here): zxing core encodes, and the
// BitMatrix becomes an Android Bitmap, black on white.
package com.journeyapps.barcodescanner

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

class BarcodeEncoder {
    @Throws(WriterException::class)
    fun encodeBitmap(contents: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        val matrix = try {
            MultiFormatWriter().encode(contents, format, width, height)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
