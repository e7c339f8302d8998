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
internal object `ComposableSingletons$RSBottomNavigationItemKt` {

	internal var `lambda-1` : @Composable() () -> Unit = { 
		// A row of two navigation items, the first one selected
		Row(modifier = Modifier
			.fillMaxWidth()
			.height(64.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top){
			// Keep exactly one item with isSelected = true, here the home item. Both items pass
			// the same colour resources.
			RSBottomNavigationItem(isSelected = true,  // The selected state of the item
				              contentText = R.string.home_screen_title, // Label of the item
				              content = R.drawable.home_ic, // Icon of the item
				              primaryColor = R.color.primary,
				              inactiveColor = R.color.inactive,
				              onClick = {
				              	homeScreenClick()
				              })
			// Wrapping campaignScreenClick in a lambda means it runs on click, not when the row is
			// composed.
			RSBottomNavigationItem(isSelected = false,  // The selected state of the item
				              contentText = R.string.campaign_screen_title, // Label of the item
				              content = R.drawable.campaign_ic, // Icon of the item
				              primaryColor = R.color.primary,
				              inactiveColor = R.color.inactive,
				              onClick = {
				              	campaignScreenClick()
				              })
		}
	}
}
