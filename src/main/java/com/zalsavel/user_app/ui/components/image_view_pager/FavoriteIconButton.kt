/*
 * Draws a favorite icon button whose drawable is chosen from isFavorite: selected when true,
 * unselected when false. A click only calls onClick and changes no state here, so the icon
 * switches only when the caller passes a new isFavorite.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.compose.foundation.Image
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zalsavel.user_app.R

import kotlin.Unit

@Composable
fun FavoriteIconButton(modifier: Modifier, isFavorite: Boolean, onClick: () -> Unit){
    val favoriteIcon = if (isFavorite) {
        painterResource(R.drawable.favorite_selected_ic)
    } else {
        painterResource(R.drawable.favorite_unselected_ic)
    }
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Image(
            painter = favoriteIcon,
            contentDescription = null
        )
    }
}
