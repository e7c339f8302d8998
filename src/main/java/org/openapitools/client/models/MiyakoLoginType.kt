/*
 * Login types paired with their wire strings, plus a lenient lookup.
 */
package org.openapitools.client.models

/**
 * ログインタイプ
 */
enum class MiyakoLoginType(val value: String) {
    KintetsuID("kintetsu"),

    MiyakoPlus("miyako");

    companion object {
        /**
         * Null, empty or unmatched values such as "other" all yield MiyakoPlus.
         */
        fun getMiyakoLoginTypeFromValue(value: String?) = if (value.isNullOrEmpty()) {
            MiyakoPlus
        } else {
            values().firstOrNull { it.value == value } ?: MiyakoPlus
        }
    }
}
