/*
 * Fixed set of button colour schemes, each a singleton holding background, content and optional
 * border colour resource ids. Code that styles a button picks one case and resolves those ids to
 * colours.
 */
package com.zalsavel.user_app.models

import androidx.annotation.ColorRes
import com.zalsavel.user_app.R

/**
 * Sealed, so a `when` over styles can be exhaustive; only Secondary sets borderColor, and every
 * other case leaves it null.
 */
sealed class RSButtonStyle(
    @ColorRes
    val backgroundColor: Int,
    @ColorRes
    val contentColor: Int,
    @ColorRes
    val borderColor: Int? = null,
) {

    object Primary : RSButtonStyle(
        backgroundColor = R.color.primary,
        contentColor = R.color.secondary,
    )

    object Secondary : RSButtonStyle(
        backgroundColor = R.color.secondary,
        contentColor = R.color.primary,
        borderColor = R.color.primary,
    )
    object Special : RSButtonStyle(
        backgroundColor = R.color.special,
        contentColor = R.color.secondary,
    )

    object Inactive : RSButtonStyle(
        backgroundColor = R.color.inactive,
        contentColor = R.color.secondary,
    )

    /**
     * Background and content share one resource, so the content gets no colour distinct from the
     * background.
     */
    object Transparent : RSButtonStyle(
        backgroundColor = R.color.color_transparent,
        contentColor = R.color.color_transparent,
    )

    /**
     * Like Transparent, background and content use the same colour resource.
     */
    object Label : RSButtonStyle(
        backgroundColor = R.color.color_2F1C00,
        contentColor = R.color.color_2F1C00,
    )
}
