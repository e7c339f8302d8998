/*
 * Builds the home screen body: a welcome card and, for some tenants, a row of gift point buttons,
 * each chosen by AppState.envConfig.currentTenant, with their callbacks turned into navController
 * routes. For Seagaia, once notifications load, HomeContent keeps the popup notifications the user
 * has not hidden and passes them to NotificationHomeScreenCarouselDialog. That dialog shows one
 * notification at a time through NotificationHomeScreenItem and advances on each close tap. Two
 * flags gate the popup. The local shouldShowPopup is raised on resume and on first display, and
 * AppState.hasShowPopUpNotificationInHomeScreen is set when the carousel closes, which stops it
 * from returning. Hidden notification ids are stored and read through AppHelper.
 */
package com.zalsavel.user_app.ui.screens.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.GiftPointButtonsAction
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScrollBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.home.components.WelcomeCard
import com.zalsavel.user_app.ui.screens.home.components.WelcomeCardNansei
import com.zalsavel.user_app.ui.screens.home.components.WelcomeCardNishitetsu
import com.zalsavel.user_app.ui.screens.home.components.WelcomeCardSeagaia
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HomeHandleTriplaPointActionNansei
import com.zalsavel.user_app.utils.NotificationType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.openapitools.client.models.GetTriplaPoint200ResponsePayload
import org.openapitools.client.models.Information

/**
 * Lays out the tenant card and buttons in one rounded column, then, only for Seagaia with a
 * UiState.Success notification state, may overlay the popup carousel.
 */
@Composable
fun HomeContent(
    navController: NavHostController,
    getNotificationUiState: UiState<List<Information>>,
    onResetNotificationUiState: () -> Unit,
    onOpenTriplaSSO: () -> Unit,
    openTriplaPointNansei: (HomeHandleTriplaPointActionNansei) -> Unit,
    getTriplaPointUiState: UiState<GetTriplaPoint200ResponsePayload?>,
    onResetGetTriplaUiState: () -> Unit
) {
    // Saved across configuration changes and starts false. It is raised by the resume observer
    // below and by the LaunchedEffect, and lowered only by the carousel's onClose.
    var shouldShowPopup by rememberSaveable { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so a new owner gets the observer moved to it and the old
    // registration is removed on dispose. Adding an observer to a lifecycle that is already
    // resumed replays ON_RESUME at once, so the flag is raised on entry as well as on every later
    // return to the foreground.
    DisposableEffect(lifecycleOwner) {
        val popupLifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                shouldShowPopup = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(popupLifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(popupLifecycleObserver)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.welcome_card_bg))
    ) {
        // Picks the welcome card per tenant. Miyako, Indeterminacy and Granvista share WelcomeCard
        // with the same two routes, and any other tenant gets no card.
        when (AppState.envConfig.currentTenant) {
            Tenant.Seagaia -> {
                WelcomeCardSeagaia(
                    getNotificationUiState = getNotificationUiState,
                    onBreakdownOfPointsHeld = {
                        navController.navigate(
                            NavRoute.BreakdownOfPointsHeld.path
                        )
                    },
                    onHistoryOfPointsHeld = { navController.navigate(NavRoute.PointHistory.path) },
                    onCheckInOut = { navController.navigate(NavRoute.CheckInAndCheckOut.path) },
                    openTriplaSSO = {
                        onOpenTriplaSSO()
                    },
                    onResetNotificationUiState = onResetNotificationUiState,
                    onGotoRegisterCreditCard = {
                        navController.navigate(
                            NavRoute.EnterCreditCardInformationForMemberLogin.path
                        )
                    },
                    onItemNotificationTap = {
                        navController.navigate(
                            NavRoute.NotificationWithArgs.withItemSelectedId(it)
                        ) {
                            // Keeps a second notification screen from being stacked when that
                            // destination is already on top of the back stack.
                            launchSingleTop = true
                        }
                    },
                    openReferral = {
                        navController.navigate(NavRoute.FriendIntroductionCampaign.path)
                    },
                )
            }

            Tenant.Miyako, Tenant.Indeterminacy -> {
                WelcomeCard(
                    onBreakdownOfPointsHeld = {
                        navController.navigate(
                            NavRoute.BreakdownOfPointsHeld.path
                        )
                    },
                    onChoiceAnniversaryDoublePoints = {
                        navController.navigate(NavRoute.ChoiceAnniversary.path)
                    }
                )
            }

            Tenant.Nishitetsu -> {
                WelcomeCardNishitetsu(
                    onBreakdownOfPointsHeld = {
                        navController.navigate(
                            NavRoute.BreakdownOfPointsHeld.path
                        )
                    },
                    onCheckInOut = {
                        navController.navigate(
                            NavRoute.CheckInAndCheckOutViaWebView.path
                        )
                    },
                    openTriplaSSO = {
                        onOpenTriplaSSO()
                    }
                )
            }

            Tenant.Nansei -> {
                WelcomeCardNansei(
                    navController = navController,
                    openTriplaPointNansei = {
                        openTriplaPointNansei(it)
                    },
                    getTriplaPointUiState = getTriplaPointUiState,
                    onResetGetTriplaUiState = onResetGetTriplaUiState
                )
            }

            Tenant.Granvista -> {
                WelcomeCard(
                    onBreakdownOfPointsHeld = {
                        navController.navigate(
                            NavRoute.BreakdownOfPointsHeld.path
                        )
                    },
                    onChoiceAnniversaryDoublePoints = {
                        navController.navigate(NavRoute.ChoiceAnniversary.path)
                    }
                )
            }

            else -> {}
        }

        // A second tenant switch for the area under the card. Only Granvista, Seagaia and Miyako
        // render anything here.
        when (AppState.envConfig.currentTenant) {
            Tenant.Granvista -> {
                // `let {}` returns Unit, which is non-null, so the Elvis branch runs only when
                // bookingInformation is null. For example, with no booking the spacer adds 28dp of
                // bottom space, and with a booking nothing is drawn.
                AppState.bookingInformation?.let {}
                    ?: Spacer(modifier = Modifier.height(28.dp))
            }

            // Seagaia and Miyako map the three gift point actions to the same three routes.
            Tenant.Seagaia -> {
                GiftsPointButtonsView(
                    onAction = {
                        when (it) {
                            is GiftPointButtonsAction.OnGiftPointsAccepted -> {
                                navController.navigate(NavRoute.GiftPointsAccepted.path)
                            }

                            is GiftPointButtonsAction.OnGiftPointsReturned -> {
                                navController.navigate(NavRoute.GiftPointsReturned.path)
                            }

                            is GiftPointButtonsAction.OnGotGiftPoints -> {
                                navController.navigate(NavRoute.ReceiveGiftPoints.path)
                            }
                        }
                    }
                )
            }

            Tenant.Miyako -> {
                GiftsPointButtonsView(
                    onAction = {
                        when (it) {
                            is GiftPointButtonsAction.OnGiftPointsAccepted -> {
                                navController.navigate(NavRoute.GiftPointsAccepted.path)
                            }

                            is GiftPointButtonsAction.OnGiftPointsReturned -> {
                                navController.navigate(NavRoute.GiftPointsReturned.path)
                            }

                            is GiftPointButtonsAction.OnGotGiftPoints -> {
                                navController.navigate(NavRoute.ReceiveGiftPoints.path)
                            }
                        }
                    }
                )
            }

            else -> {}
        }
    }

    // The `is` check smart-casts the state so `.data` can be read below. Other tenants and loading
    // or error states never reach the popup logic.
    if (AppState.envConfig.currentTenant == Tenant.Seagaia && getNotificationUiState is UiState.Success) {
        val context = LocalContext.current
        // Keyed on the loaded data, so the list is rebuilt only when new data arrives. Ticking "do
        // not show again" inside the dialog therefore does not shrink the list that is already
        // open.
        val notifications = remember(getNotificationUiState.data) {
            (getNotificationUiState.data?.filter {
                it.isPopup ?: false
            } ?: emptyList()).filter {
                !AppHelper.isPopupNotificationHidden(context = context, notificationId = it.id)
            }
        }

        // Runs once each time this branch enters composition, so the popup can open even if no
        // resume event reached the observer.
        LaunchedEffect(Unit) {
            shouldShowPopup = true
        }

        // All four must hold: raised flag, carousel not yet closed, a logged-in session, and at
        // least one notification. The non-empty check is what lets the dialog index into the list.
        if (shouldShowPopup
            && AppState.hasShowPopUpNotificationInHomeScreen == false
            && AppState.userSession != null
            && notifications.isNotEmpty()
        ) {
            // onClose lowers the local flag and sets the AppState flag, so later ON_RESUME events
            // raise shouldShowPopup but the dialog stays hidden.
            NotificationHomeScreenCarouselDialog(
                notifications = notifications,
                onClose = {
                    shouldShowPopup = false
                    AppState.hasShowPopUpNotificationInHomeScreen = true
                },
                navController = navController
            )
        }
    }
}

/**
 * Carousel over a non-empty notification list. The close button moves to the next item, and on the
 * last item it calls onClose. Tapping an item's detail button calls onClose directly.
 */
@Composable
fun NotificationHomeScreenCarouselDialog(
    notifications: List<Information>,
    onClose: () -> Unit,
    navController: NavHostController
) {
    val tenant = AppState.envConfig.currentTenant
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Position in notifications, starting at 0. It uses plain remember, so it resets if the dialog
    // leaves and re-enters composition.
    val index = remember { mutableStateOf(0) }
    val isAnimating = remember { mutableStateOf(false) }

    val closeIconTintColor = when (tenant) {
        Tenant.Seagaia -> colorResource(R.color.normal_text)
        else -> colorResource(R.color.primary)
    }

    // When items remain, it hides the dialog, waits 300ms, advances the index, and waits 50ms
    // before showing the dialog again, so each item appears in a freshly created dialog. With
    // three notifications, taps go 0→1, 1→2, and the third tap calls onClose.
    val handleClose: () -> Unit = {
        if (index.value < notifications.size - 1) {
            isAnimating.value = true
            scope.launch {
                delay(300)
                index.value += 1
                delay(50)
                isAnimating.value = false
            }
        } else {
            onClose()
        }
    }

    // Returning early removes the Dialog from composition while isAnimating is true, producing the
    // gap between items.
    if (isAnimating.value) return

    // Back press and outside taps are disabled, so the carousel ends only through the close button
    // on the last item or a detail button. usePlatformDefaultWidth = false lets the content fill
    // the screen width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Stays in range because handleClose increments only while index is below size - 1.
        val notification = notifications[index.value]
        // A detail button is offered for a coupon only with a non-empty code, for a website only
        // with a non-empty URL, and for a campaign always. Every other kind gets none.
        val showDetailButton = when {
            notification.kind == NotificationType.Coupon.value && !notification.couponCode.isNullOrEmpty() -> true
            notification.kind == NotificationType.Website.value && !notification.homePageUrl.isNullOrEmpty() -> true
            notification.kind == NotificationType.Campaign.value -> true
            else -> false
        }

        // The bottom padding is 10% of the screen height. For example, an 800dp-tall screen leaves
        // 80dp below the close button, above the navigation bar inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(
                    start = 14.dp,
                    end = 14.dp,
                    top = 12.dp,
                    bottom = LocalConfiguration.current.screenHeightDp.dp * 0.1f
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the card all the height the close button and spacer leave free.
            RSPrimaryCard(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(colorResource(R.color.secondary)),
                contentPadding = PaddingValues(0.dp),
                content = {
                    NotificationHomeScreenItem(
                        notification = notification,
                        context = context,
                        showDetailButton = showDetailButton,
                        uriHandler = uriHandler,
                        navController = navController,
                        onNavigateToDetail = { onClose() }
                    )
                },
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Transparent button holding only the close icon. It advances the carousel or closes
            // it via handleClose.
            Button(
                onClick = handleClose,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(horizontal = 10.dp),
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = closeIconTintColor
                    )
                }
            )
        }
    }
}

/**
 * Renders one notification as an image, the publish date, scrollable content, an optional detail
 * button, and a "do not show again" checkbox stacked in one column.
 */
@Composable
fun NotificationHomeScreenItem(
    notification: Information,
    context: Context,
    showDetailButton: Boolean,
    uriHandler: UriHandler,
    navController: NavHostController,
    onNavigateToDetail: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxHeight()) {
        // Keeps a 1.6:1 width-to-height frame with a placeholder background, so layout holds while
        // the image loads or when it is absent. The image is cropped to fill the frame.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .background(colorResource(R.color.no_image_background))
        ) {
            val imageRequest = ImageRequest.Builder(context = context)
                .apply {
                    data(notification.imageUrl)
                }
                .build()

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 21.dp, top = 10.dp, end = 22.dp, bottom = 0.dp)
        ) {
            // Shows only the date part of publishAt, formatted by dateOnly.
            RSText(
                text = notification.publishAt.dateOnly(),
                fontSize = 28.sp,
                textStyle = RSTextStyle.Normal,
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        val scrollState = rememberScrollState()
        // weight(1f) makes the content take the height left between the date and the bottom
        // controls. The text scrolls inside that space with an always-visible scrollbar drawn over
        // its 12dp end padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 21.dp, end = 22.dp)
        ) {
            RSText(
                text = notification.content,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textStyle = RSTextStyle.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 12.dp)
                    .verticalScroll(scrollState),
            )
            RSScrollBar(
                scrollState = scrollState,
                isAlwaysShowScrollBar = true
            )
        }

        if (showDetailButton) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 21.dp, top = 13.dp, end = 22.dp, bottom = 0.dp)
            ) {
                // onNavigateToDetail runs first, and the caller maps it to onClose, which closes
                // the carousel and marks it shown before the app navigates or opens the URL. A
                // kind outside the three cases only closes the dialog.
                RSButton(
                    onClick = {
                        onNavigateToDetail(notification.kind)
                        when (notification.kind) {
                            NotificationType.Coupon.value -> {
                                // The coupon code is non-empty here because showDetailButton is
                                // true for coupons only when couponCode is non-empty.
                                navController.navigate(
                                    NavRoute.CouponDetail.withCouponCode(
                                        notification.couponCode!!
                                    )
                                )
                            }

                            NotificationType.Website.value -> {
                                // Same reasoning as the coupon case: the button only exists for
                                // website notifications with a non-empty homePageUrl. The URL
                                // opens through the platform URI handler.
                                uriHandler.openUri(notification.homePageUrl!!)
                            }

                            NotificationType.Campaign.value -> {
                                navController.navigate(NavRoute.FriendIntroductionCampaign.path)
                            }
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text(text = stringResource(R.string.home_description_button)) }
                )
            }
        }

        // Re-read from storage whenever the notification id changes, so each item shows its own
        // stored hidden state.
        val isNotificationHidden = remember(notification.id) {
            mutableStateOf(
                AppHelper.isPopupNotificationHidden(context, notification.id)
            )
        }
        // The top gap shrinks from 12dp to 6dp when there is no detail button above it.
        Box(
            modifier = Modifier
                .padding(horizontal = 37.dp)
                .padding(top = if (showDetailButton) 12.dp else 6.dp, bottom = 12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
            content = {
                RSCheckbox(
                    text = stringResource(R.string.do_not_show_again),
                    checked = isNotificationHidden.value,
                    textStyle = RSTextStyle.Normal,
                    onCheckedChange = {
                        isNotificationHidden.value = !isNotificationHidden.value
                        if (isNotificationHidden.value) {
                            // The change is persisted so that the HomeContent filter skips this
                            // notification the next time notification data loads.
                            AppHelper.addHiddenPopupNotificationId(
                                context = context,
                                notificationId = notification.id
                            )
                        } else {
                            // Unticking removes the id, so this notification can pop up again on a
                            // later load.
                            AppHelper.removeHiddenPopupNotificationId(
                                context = context,
                                notificationId = notification.id
                            )
                        }
                    }
                )
            }
        )
    }
}
