package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

/**
 * Holds one shared lambda. It is an internal var, so any code in the module can replace it, and
 * every later reader gets the new one.
 */
internal object ComposableSingletonsRSBottomNavigationItemKt {

	internal var `lambda-1` : @Composable() () -> Unit = { 
		// A row of two navigation items, the first one selected
		Row(modifier = Modifier
			.fillMaxWidth()
			.height(64.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top){
			// Keep exactly one item with isSelected = true, here the home item. Both items pass
			// the same colour resources.
			RSBottomNavigationItem(selected = true,  // The selected state of the item
				              label = R.string.home_screen_title, // Label of the item
				              icon = R.drawable.home_ic, // Icon of the item
				              selectedColor = R.color.primary,
				              unSelectedColor = R.color.inactive,
				              onClick = {
				              	homeScreenClick()
				              })
			// Wrapping campaignScreenClick in a lambda means it runs on click, not when the row is
			// composed.
			RSBottomNavigationItem(selected = false,  // The selected state of the item
				              label = R.string.campaign_screen_title, // Label of the item
				              icon = R.drawable.campaign_ic, // Icon of the item
				              selectedColor = R.color.primary,
				              unSelectedColor = R.color.inactive,
				              onClick = {
				              	campaignScreenClick()
				              })
		}
	}
}

// The preview's items lead nowhere, so their clicks do nothing.
private fun homeScreenClick() {}

private fun campaignScreenClick() {}
