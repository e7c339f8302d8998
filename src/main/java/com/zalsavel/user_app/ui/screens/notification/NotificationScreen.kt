/*
 * Shows the notice list screen: on first composition it asks the view model to load notifications,
 * then draws the loading, error or success state read from the view model. On success with a
 * non-empty list, the current tenant picks one of three list composables. Each list gets a refresh
 * callback that reloads with getNotification(true) and a tap callback routed to onViewDetail,
 * which either navigates inside the app or opens an external URI depending on the notification's
 * kind. The tenant also sets the gap below the title.
 */
package com.zalsavel.user_app.ui.screens.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.notification.notificationList.NotificationList
import com.zalsavel.user_app.ui.screens.notification.notificationList.NotificationListNansei
import com.zalsavel.user_app.ui.screens.notification.notificationList.NotificationListSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.NotificationType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.NotificationViewModel

import org.openapitools.client.models.Information

@Composable
fun NotificationScreen(
    navController: NavHostController,
    viewModel: NotificationViewModel = viewModel(),
    selectedId: Int? = null
){
    val context = LocalUriHandler.current
    val uiState = viewModel.getNotificationUiState.value
    val tenant = AppState.envConfig.currentTenant

    // The Unit key runs the initial load once when the screen enters composition, not on every
    // recomposition; later reloads come only from the lists' refresh callbacks.
    LaunchedEffect(Unit) {
        viewModel.getNotification()
    }

    // This when has no else branch, so it must cover every Tenant; adding a tenant makes this and
    // the other tenant switches below fail to compile until they handle it.
    val isBackgroundImageEnable = when(tenant) {
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei, Tenant.Nishitetsu -> false
        Tenant.Seagaia -> true
    }

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.notice),
                onBackClick = {
                    navController.popBackStack()
                }
            )

            // For example, Miyako gets a 5dp gap under the title while Seagaia gets 20dp.
            Spacer(Modifier.height(
                when(AppState.envConfig.currentTenant) {
                    Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy ->  5.dp
                    Tenant.Seagaia, Tenant.Nishitetsu, Tenant.Nansei -> 20.dp
                }
            ))

            when(uiState) {
                is UiState.Error -> {
                    // Errors for which isCommonError() is true draw nothing here; other errors
                    // show an alert whose dismissal calls resetUiState.
                    if (!uiState.isCommonError()) { // common errorを出す必要がない場合
                        RSErrorAlert(uiState.errorMsg, { viewModel.resetUiState() })
                    }
                }
                // Any state other than Error, Loading or Success falls to the else branch and
                // draws nothing below the title.
                UiState.Loading -> {
                    RSLoadingView()
                }
                is UiState.Success -> {
                    val data = uiState.data
                    // A null or empty list draws nothing, with no empty-state message.
                    if (!data.isNullOrEmpty()) {
                        when (AppState.envConfig.currentTenant) {
                            Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nishitetsu -> {
                                NotificationList(data,
                                    { viewModel.getNotification(true) },
                                    { information ->
                                        onViewDetail(navController, context, information)
                                    }
                                )
                            }

                            Tenant.Seagaia -> {
                                // Only the Seagaia list receives selectedId from the screen's
                                // caller and the view model itself.
                                NotificationListSeagaia(data,
                                    { viewModel.getNotification(true) },
                                    { information ->
                                        onViewDetail(navController, context, information)
                                    },
                                    selectedId,
                                    viewModel
                                )
                            }

                            Tenant.Nansei -> {
                                NotificationListNansei(
                                    data,
                                    { viewModel.getNotification(true) },
                                    { information ->
                                        onViewDetail(navController, context, information)
                                    }
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Compares information.kind with each NotificationType value; a kind matching none of the three
 * does nothing on tap.
 */
private fun onViewDetail(
    navController: NavHostController,
    context: UriHandler,
    information: Information
) {
    when(information.kind){
        NotificationType.Coupon.value -> {
            // The !! requires coupon notifications to carry a couponCode; a null one throws
            // NullPointerException on tap, as homePageUrl does for website ones.
            navController.navigate(NavRoute.CouponDetail.withCouponCode(information.couponCode!!))
        }

        NotificationType.Website.value -> {
            context.openUri(information.homePageUrl!!)
        }

        NotificationType.Campaign.value -> {
            // Campaign notifications always go to the same fixed route, so no field of the
            // notification is used.
            navController.navigate(NavRoute.FriendIntroductionCampaign.path)
        }
    }
}
