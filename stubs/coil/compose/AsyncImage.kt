// Stand-in for coil's AsyncImage (coil is not served here): fetches the image of the URL (the model, or the data of an
// ImageRequest) with OkHttp off the Compose thread and shows it; until then, or when it can't be had, an empty box.
// Loaded images are kept in memory by URL unless the request disables the memory cache; there is no disk cache.
package coil.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import coil.request.CachePolicy
import coil.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.skia.Image as SkiaImage

private val httpClient by lazy { OkHttpClient() }
private val memoryCache = ConcurrentHashMap<String, ImageBitmap>()

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val request = model as? ImageRequest
    val url = (if (request != null) request.data else model)?.toString()
    val useMemoryCache = request?.memoryCachePolicy != CachePolicy.DISABLED
    val image by produceState(if (useMemoryCache && url != null) memoryCache[url] else null, url) {
        if (value == null && url != null) {
            value = withContext(Dispatchers.IO) { runCatching { load(url) }.getOrNull() }
                ?.also { if (useMemoryCache) memoryCache[url] = it }
        }
    }
    val bitmap = image
    if (bitmap != null) {
        Image(bitmap, contentDescription, modifier, alignment, contentScale)
    } else {
        Box(modifier)
    }
}

private fun load(url: String): ImageBitmap = httpClient.newCall(Request.Builder().url(url).build()).execute().use {
    check(it.isSuccessful) { "HTTP ${it.code} for $url" }
    SkiaImage.makeFromEncoded(it.body!!.bytes()).toComposeImageBitmap()
}
