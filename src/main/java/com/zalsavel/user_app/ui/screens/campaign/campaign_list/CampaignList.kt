/*
 * Shows campaigns in a full-screen scrolling column, opens a campaign's detail from its item, and
 * requests more campaigns through the scroll state shared with the bottom check.
 */
package com.zalsavel.user_app.ui.screens.campaign.campaign_list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.ui.components.extentions.OnBottomReached
import org.openapitools.client.models.Campaign

@Composable
fun CampaignList(campaignList: List<Campaign>, onShowDetail: (Campaign) -> Unit, onLoadMore: () -> Unit){
    // Remembered across recompositions, so scrolling survives list updates.
    val state = rememberLazyListState()
    LazyColumn (
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 5.dp),
        state = state
    ){

        // Keys must be unique campaign ids, letting Compose keep each item's state when pages are
        // appended.
        items(campaignList, key = {campaign-> campaign.id}){ campaign ->
            CampaignItem(campaign, {onShowDetail(campaign)})
        }

    }
    state.OnBottomReached { onLoadMore() }
}
