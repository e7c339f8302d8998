/*
 * Reads a JSON array of Prefecture objects from a raw resource with Gson. Any exception while
 * opening or parsing is printed, and the method then returns an empty list. Because of this,
 * callers cannot tell a failed read from an empty array.
 */
package com.zalsavel.user_app.utils

import android.content.Context
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import org.openapitools.client.models.Prefecture
import java.io.InputStream
import java.io.InputStreamReader

object CountriesUtils {
    fun getCountryList(context: Context, rawResId: Int): List<Prefecture> {
        return try {
            val inputStream: InputStream = context.resources.openRawResource(rawResId)

            val isr = InputStreamReader(inputStream)
            // The TypeToken keeps the generic element type at runtime, so Gson builds Prefecture
            // objects instead of plain maps.
            val type = object : TypeToken<List<Prefecture>>() {}.type
            // use closes the reader, and with it the resource stream, even when parsing throws.
            val countries: List<Prefecture> = isr.use { Gson().fromJson<List<Prefecture>>(it, type) }

            countries
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }
}
