/*
 * Maps each deployment environment to its lowercase string value.
 */
package com.zalsavel.user_app.utils

enum class Environment(val value: String) {
    Dev("dev"),
    Stg("stg"),
    Prod("prod"),
}
