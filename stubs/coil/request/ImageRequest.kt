// Stand-in for coil's ImageRequest and CachePolicy (coil is not served here): what to load and which caches to use.
package coil.request

import android.content.Context

enum class CachePolicy { ENABLED, DISABLED }

class ImageRequest private constructor(
    val context: Context,
    val data: Any?,
    val diskCachePolicy: CachePolicy,
    val memoryCachePolicy: CachePolicy,
) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var diskCachePolicy = CachePolicy.ENABLED
        private var memoryCachePolicy = CachePolicy.ENABLED

        fun data(data: Any?) = apply { this.data = data }

        fun diskCachePolicy(policy: CachePolicy) = apply { diskCachePolicy = policy }

        fun memoryCachePolicy(policy: CachePolicy) = apply { memoryCachePolicy = policy }

        fun build() = ImageRequest(context, data, diskCachePolicy, memoryCachePolicy)
    }
}
