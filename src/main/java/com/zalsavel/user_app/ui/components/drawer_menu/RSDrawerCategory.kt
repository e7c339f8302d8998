/*
 * Renders one drawer category as a column: a tenant-specific header, then one RSDrawerItem per
 * item, all sharing onItemClicked. The tenant from AppState.envConfig picks both the header
 * composable and the font passed to the items.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.DrawerAction
import com.zalsavel.user_app.models.DrawerCategory
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun RSDrawerCategory(
    category: DrawerCategory,
    onItemClicked: (DrawerAction) -> Unit,
    alwaysShowDivider: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 23.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Seagaia gets its own header composable; the other four named tenants share
        // RSDrawerHeaderItem, and any other tenant shows no header at all.
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako,
            Tenant.Granvista,
            Tenant.Nansei,
            Tenant.Nishitetsu -> { RSDrawerHeaderItem(icon = category.header.iconRes, title = category.header.titleRes) }
            Tenant.Seagaia -> { RSDrawerHeaderItemSeagaia(icon = category.header.iconRes, title = category.header.titleRes) }
            else -> Unit
        }

        val fontFamily = when(AppState.envConfig.currentTenant) {
            Tenant.Miyako,
            Tenant.Granvista,
            Tenant.Nansei,
            Tenant.Nishitetsu -> null
            Tenant.Seagaia -> notoSanJpRegular
            Tenant.Indeterminacy -> null
        }

        // Every item except the last gets a divider, unless alwaysShowDivider forces one on all:
        // items A, B, C with the default false divide A and B only. Any item equal to the last
        // also loses its divider, and an empty list never calls last().
        category.items.forEach { item ->
            RSDrawerItem(
                item = item,
                onSelected = onItemClicked,
                isShowDivider = alwaysShowDivider || category.items.last() != item,
                fontFamily = fontFamily,
            )
        }
    }
}
