/*
 * Builds the home page and adapts its layout and data loading to AppState.envConfig.currentTenant.
 * HomeScreen reads HomeViewModel state values at the top, so any change to them recomposes the
 * screen. One-shot effects then start navigation, observable collection and the tenant's data
 * load. The screen's callbacks pass user actions back to the view model, and its state-driven
 * blocks show loading dialogs and alerts, open URIs and write AppState flags, resetting each state
 * once it is handled. AppState is shared throughout: it holds the tenant, the current parent
 * route, the coupon and notification observables and the golf drawer flag.
 */
package com.zalsavel.user_app.ui.screens.home

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.HomeArguments
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextButton
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.HomeHandleTriplaPointActionNansei
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.HomeViewModel

/**
 * Reading each view model `.value` during composition subscribes this function to those states.
 * Every emission reruns the whole body, including the result handlers near the end.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    model: HomeViewModel = viewModel(),
    arguments: HomeArguments? = null
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    // Converts the configured screen size from dp to whole pixels for the loaders that take width
    // and height. For example, 360dp at density 2.0 gives 720px; roundToPx rounds fractional
    // results.
    val screenWidthPx = with(density) { config.screenWidthDp.dp.roundToPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.roundToPx() }
    val progressUserDataUiState = model.progressUserDataUiSate.value
    val needShowChoiceAnniversaryDialogState = model.needShowChoiceAnniversaryDialog.value
    // Plain remember does not survive configuration changes. While the view model state is
    // Success, the block near the end of the function rewrites this value on every recomposition
    // anyway.
    val isShowChoiceAnniversaryDialog = remember { mutableStateOf(false) }
    // rememberSaveable keeps the flag across recreation, so a dismissed notice stays dismissed.
    // When arguments is null the value is null, and the `== true` check treats that the same as
    // false.
    val shouldShowNoticeFirstTimeLoginWithKintetsu = rememberSaveable {
        mutableStateOf(arguments?.shouldShowNoticeFirstTimeLoginWithKintetsu)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val triplaSSOTokenState = model.getTriplaSSOTokenState.value
    val golfInfoUiState = model.getGolfInfoUiState.value
    val uriHandler = LocalUriHandler.current
    val shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount = rememberSaveable {
        mutableStateOf(arguments?.shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount)
    }
    val triplaSSOTokenNanseiState = model.getTriplaSSOTokenNanseiState.value
    val triplaPointState = model.getTriplaPointState.value
    // Records which point action the user chose, so the result handler for the Nansei SSO token
    // knows which branch to take. It defaults to ShowPointHistory.
    val homeHandleTriplaPointActionNansei = remember {
        mutableStateOf(HomeHandleTriplaPointActionNansei.ShowPointHistory)
    }
    val shouldOpenFavoriteScreen = rememberSaveable {
        mutableStateOf(arguments?.shouldOpenFavoriteScreen)
    }

    // Keyed on lifecycleOwner, so both observers move to a new owner if it changes. onDispose
    // removes both, so they do not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // A newly added lifecycle observer receives the events up to the owner's current
                // state. If the owner is already resumed, the refresh therefore runs on
                // registration and again on each later resume.
                model.notificationRefresh()
            }
        }
        val anniversaryChoiceObserver = AnniversaryChoiceObserver(model)
        lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleOwner.lifecycle.addObserver(anniversaryChoiceObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            lifecycleOwner.lifecycle.removeObserver(anniversaryChoiceObserver)
        }
    }

    val notificationUiState = model.getNotificationUiState.value

    // Navigate to Favorite Hotel List Screen if requested by the arguments
    LaunchedEffect(Unit) {
        if (shouldOpenFavoriteScreen.value == true) {
            val route = NavRoute.HotelList.path
            navController.navigate(route)
            // Clearing the saved flag stops a later rerun of this effect from navigating to
            // HotelList again. Such a rerun happens when Home re-enters composition with its saved
            // state.
            shouldOpenFavoriteScreen.value = false
        }
    }

    LaunchedEffect(Unit) {
        // Runs each time Home enters composition, so the parent route is set again whenever the
        // user comes back here.
        AppState.setCurrentParentRoute(NavRoute.Home.path)
        if (AppState.envConfig.currentTenant != Tenant.Nansei) {
            val activity = context as Activity
            // A default of 0 means the extra is absent, so the value 0 is treated as no
            // notification launch.
            val notificationID = activity.intent.getIntExtra("bdash_launch_notification", 0)
            if (notificationID != 0) {
                val route = NavRoute.Notification.path
                navController.navigate(route)
                // Removing the extra prevents a later run of this effect on the same activity
                // intent from opening Notification a second time.
                activity.intent.removeExtra("bdash_launch_notification")
            }
        } else {
            // collect suspends for as long as the effect lives, so every coupon id emitted while
            // Home is composed opens the Nansei coupon screen on that coupon.
            AppState.couponIdNeedTransitionObservable.collect(NanseiCouponCollector(navController))
        }
    }

    if (AppState.envConfig.currentTenant == Tenant.Nansei) {
        // This has to be a separate effect because the collect call above suspends for the life of
        // its coroutine. A second collect placed after it would never start.
        LaunchedEffect(Unit) {
            AppState.transitionToNotificationScreenObservable.collect(NotificationTransitionCollector(navController))
        }
    }

    // Picks the loader for the tenant. Granvista, Nishitetsu and Nansei also receive the screen
    // size in pixels. Nansei loads only when AppHelper.hasLogin() returns true, and then it also
    // requests points. Any other tenant falls through to the empty else branch.
    LaunchedEffect(Unit) {
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako -> model.progressUserDataForMiyako(context)
            Tenant.Granvista -> model.progressUserDataForGranvista(
                context = context,
                width = screenWidthPx,
                height = screenHeightPx
            )

            Tenant.Seagaia -> model.progressUserDataForSeagaia(context = context)
            Tenant.Nishitetsu -> model.progressUserDataForNishitetsu(
                context = context,
                width = screenWidthPx,
                height = screenHeightPx
            )

            Tenant.Nansei -> if (AppHelper.hasLogin()) {
                model.progressUserDataForNansei(
                    context = context,
                    width = screenWidthPx,
                    height = screenHeightPx
                )
                model.getTriplaPoints()
            }
            else -> {

            }
        }
    }
    RSScreenWithBackground(contentPadding = PaddingValues(0.dp))
    {
        // Gives the height in dp for the fixed banner heights. With 800dp, Seagaia gets 352dp and
        // Nishitetsu gets 400dp.
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp

        val scrollState = rememberScrollState()

        // This when has no else, so it has to name every Tenant entry; adding a tenant causes a
        // compile error here. Only Seagaia and Nishitetsu scroll. A weighted child cannot share
        // space inside a verticalScroll column, which is why those two tenants use fixed banner
        // heights below.
        val homeContentModifier = when (AppState.envConfig.currentTenant) {
            Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei ->
                Modifier.fillMaxSize()

            Tenant.Seagaia -> Modifier.fillMaxSize().verticalScroll(state = scrollState)
            Tenant.Nishitetsu -> Modifier.fillMaxWidth().verticalScroll(state = scrollState)
        }

        // Crop keeps the image's aspect ratio and cuts off the overflow inside the weighted area.
        // FillBounds stretches the image to exactly fill the fixed-height box.
        val contentScale = when (AppState.envConfig.currentTenant) {
            Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei ->
                ContentScale.Crop

            Tenant.Seagaia, Tenant.Nishitetsu -> ContentScale.FillBounds
        }

        Column (modifier = homeContentModifier) {
            val homeBannerModifier = when (AppState.envConfig.currentTenant) {
                // weight(1f) gives the banner whatever height is left after HomeContent is
                // measured, so the banner shrinks as the content grows.
                Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei -> Modifier
                    .fillMaxWidth()
                    .weight(1f)

                Tenant.Seagaia -> Modifier
                    .fillMaxWidth()
                    .height(screenHeight * 0.44f)

                Tenant.Nishitetsu -> Modifier
                    .fillMaxWidth()
                    .height(screenHeight * 0.5f)
            }

            when(AppState.envConfig.currentTenant) {
                Tenant.Seagaia, Tenant.Miyako, Tenant.Nansei -> {
                    // Both disk and memory caching are turned off, so Coil fetches the banner from
                    // the network every time it executes this request.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data("https://cdn.example/home/home_banner.jpg")
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .build(),
                        contentDescription = null,
                        modifier = homeBannerModifier,
                        alignment = Alignment.BottomStart,
                        contentScale = contentScale
                    )
                }
                else -> {
                    Image(painter = painterResource(id = R.drawable.home_banner),
                        contentDescription = null,
                        modifier = homeBannerModifier,
                        alignment = Alignment.BottomStart,
                        contentScale = contentScale
                    )
                }
            }

            val homeContentOffsetModifier = when (AppState.envConfig.currentTenant) {
                // offset moves HomeContent up 10dp over the bottom of the banner without changing
                // its measured size. The Column layout is therefore unaffected.
                Tenant.Nansei -> Modifier.offset(y = (-10).dp)
                else -> Modifier
            }

            Box(
                modifier = homeContentOffsetModifier,
                contentAlignment = Alignment.TopStart
            ) {
                // openTriplaPointNansei stores the chosen action before it requests the token.
                // When the token state changes, the handler reads that stored action.
                HomeContent(
                    navController = navController,
                    getNotificationUiState = notificationUiState,
                    onResetNotificationUiState = ResetUiStateAction(model),
                    onOpenTriplaSSO = RequestTriplaSsoTokenAction(model),
                    openTriplaPointNansei = { action ->
                        homeHandleTriplaPointActionNansei.value = action
                        model.getTriplaSSOTokenNansei()
                    },
                    getTriplaPointUiState = triplaPointState,
                    onResetGetTriplaUiState = ResetTriplaPointStateAction(model)
                )
            }
        }

        if (isShowChoiceAnniversaryDialog.value) {
            // Both buttons reset the view model flag and close the local dialog. Only OK goes on
            // to ChoiceAnniversary.
            SettingChoiceAnniversaryDialog(
                onCancelPress = {
                    model.resetNeedShowChoiceAnniversaryDialogState()
                    isShowChoiceAnniversaryDialog.value = false
                },
                onOKPress = {
                    model.resetNeedShowChoiceAnniversaryDialogState()
                    isShowChoiceAnniversaryDialog.value = false
                    // Navigate to the anniversary month screen
                    navController.navigate(NavRoute.ChoiceAnniversary.path)
                }
            )
        }

        if (shouldShowNoticeFirstTimeLoginWithKintetsu.value == true) {
            RSConfirmDialog({
                RSText(
                    text = "登録されたメールアドレスに確認メールをお送りしますので、そちらに記載されたお手続きに従ってください。",
                    style = RSTextStyle.ConfirmDialogDefaultContent,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }) {
                RSTextButton(
                    title = "確認メールを再送信する",
                    modifier = Modifier.padding(top = 8.dp),
                    drawUnderLine = true
                ) {
                    // The flag is cleared before navigating so the notice does not reappear.
                    // popUpTo with inclusive removes the current destination, Home, from the back
                    // stack, so pressing back does not return to it.
                    shouldShowNoticeFirstTimeLoginWithKintetsu.value = false
                    navController.navigate(NavRoute.KintetsuMembershipEnterMiyakoNumber.path) {
                        this.popUpTo(navController.currentDestination!!.id) {
                            inclusive = true
                        }
                    }
                }
            }
        }

        if (shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount.value == true) {
            RSConfirmDialog({
                RSText(
                    text = "ホテルマイページを利用している場合、近鉄連携後は再度ログインが必要になります。",
                    style = RSTextStyle.ConfirmDialogDefaultContent,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }) {
                RSTextButton(
                    title = stringResource(id = R.string.close),
                    modifier = Modifier.padding(top = 8.dp),
                    drawUnderLine = false
                ) {
                    // Closing only clears the saved flag; there is no navigation. Because the flag
                    // is saveable, the notice stays hidden after recreation.
                    shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount.value = false
                }
            }
        }
    }

    if(progressUserDataUiState is UiState.Error) {
        // Errors whose isCommonError() is true get no alert here. The alert's dismiss calls
        // resetUiState so the error is handled once.
        if (!progressUserDataUiState.isCommonError()) {
            RSErrorAlert(message = progressUserDataUiState.errorMsg) {
                model.resetUiState()
            }
        }
    } else if(progressUserDataUiState == UiState.Loading) {
        RSLoadingDialog()
    }

    if (needShowChoiceAnniversaryDialogState is UiState.Success) {
        // A null payload counts as false, which hides the dialog.
        isShowChoiceAnniversaryDialog.value = needShowChoiceAnniversaryDialogState.data ?: false
    }

    // Default means no token request is pending, so this whole block does nothing until a request
    // starts.
    if (triplaSSOTokenState != UiState.Default) {
        if (triplaSSOTokenState is UiState.Error) {
            if (!triplaSSOTokenState.isCommonError()) {
                // Open URL
                val uriForMyPage = ""
                if (uriForMyPage.isNotEmpty()) {
                    uriHandler.openUri(uriForMyPage)
                }
                model.resetTriplaSSOState()
            }
        } else if (triplaSSOTokenState == UiState.Loading) {
            RSLoadingDialog()
        } else if (triplaSSOTokenState is UiState.Success) {
            // The state is reset before the URI is opened, and the token is read from the captured
            // local value. The next recomposition then sees Default and does not open the URI
            // again.
            model.resetTriplaSSOState()
            val oneTimeAccessToken = triplaSSOTokenState.data
                ?.oneTimeAccessToken
            if(oneTimeAccessToken.isNotNullOrEmpty()) {
                uriHandler.openUri("&one_time_access_token=" + oneTimeAccessToken)
            }
        }
    }

    if (triplaSSOTokenNanseiState != UiState.Default) {
        // This follows the same pattern as the token handler above, but it branches on the action
        // stored by openTriplaPointNansei. Every non-common error and every success resets the
        // state.
        if (triplaSSOTokenNanseiState is UiState.Error) {
            if (!triplaSSOTokenNanseiState.isCommonError()) {
                // Open URL
                when (homeHandleTriplaPointActionNansei.value) {
                    HomeHandleTriplaPointActionNansei.ShowPointHistory -> {
                        val uriForPointHistory = ""
                        if (uriForPointHistory.isNotEmpty()) {
                            uriHandler.openUri(uriForPointHistory)
                        }
                        model.resetTriplaSSONanseiState()
                    }
                    HomeHandleTriplaPointActionNansei.UsePointsForBooking -> {
                        val uriForBooking = ""
                        if (uriForBooking.isNotEmpty()) {
                            uriHandler.openUri(uriForBooking)
                        }
                        model.resetTriplaSSONanseiState()
                    }
                }
            }
        } else if (triplaSSOTokenNanseiState == UiState.Loading) {
            RSLoadingDialog()
        } else if (triplaSSOTokenNanseiState is UiState.Success) {
            model.resetTriplaSSONanseiState()
            when (homeHandleTriplaPointActionNansei.value) {
                HomeHandleTriplaPointActionNansei.ShowPointHistory -> {
                    val oneTimeAccessToken =
                        triplaSSOTokenNanseiState.data
                            ?.oneTimeAccessToken
                    if(oneTimeAccessToken.isNotNullOrEmpty()) {
                        uriHandler.openUri("&one_time_access_token=" + oneTimeAccessToken)
                    }
                }
                HomeHandleTriplaPointActionNansei.UsePointsForBooking -> {
                    val oneTimeAccessToken =
                        triplaSSOTokenNanseiState.data
                            ?.oneTimeAccessToken
                    if(oneTimeAccessToken.isNotNullOrEmpty()) {
                        uriHandler.openUri("&one_time_access_token=" + oneTimeAccessToken)
                    }
                }
            }
        }
    }

    when (golfInfoUiState) {
        is UiStateCheckInOut.Error -> {
            if (!golfInfoUiState.isCommonError()) {
                RSAlertDialog(
                    message = golfInfoUiState.errorMsg,
                    onConfirm = {
                        model.resetGolfMemberInfoState()
                    }
                )
            }
        }
        // Show loading
        is UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }
        // On success
        is UiStateCheckInOut.Success -> {
            val userSession = AppState.userSession
            // Runs on each recomposition while the state is Success, overwriting the AppState
            // drawer flag each time. When userSession is null, a null badge list is passed.
            AppState.showAnnualGolfInDrawer = model.shouldActivateGolfMembership(
            userBadgeList = userSession?.userBadges, golfInfo = golfInfoUiState.data)
        }
        else -> {}
    }
}

/**
 * Shows a two-button prompt whose callbacks belong to the caller. The empty onDismissRequest means
 * back presses and outside taps are ignored, so the dialog closes only through the buttons.
 * usePlatformDefaultWidth = false lets it span the window minus the 24dp side padding.
 */
@Composable
fun SettingChoiceAnniversaryDialog(
    onCancelPress: () -> Unit,
    onOKPress: () -> Unit
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(color = colorResource(id = R.color.primary_bg))
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.setting_choice_anniversary_dialog_content),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.normal_text),
                    fontSize = 16.sp,
                    fontFamily = notoSanJpRegular,
                    lineHeight = 28.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.divider),
                thickness = 1.dp
            )

            // IntrinsicSize.Min fixes the row height to the taller label. The vertical divider's
            // fillMaxHeight then matches the labels instead of expanding to fill the dialog.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // padding is placed before clickable, so the 16dp vertical padding lies outside
                // the click area and only the inner text region responds. remember keyed on the
                // callback returns the caller's lambda and picks up a new one if the caller passes
                // a different one.
                RSText(
                    text = stringResource(id = R.string.close),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 16.dp)
                        .clickable(onClick = remember(onCancelPress){onCancelPress}),
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal
                )

                // A 1dp vertical line that splits the row into two equal halves, one for each
                // weighted button.
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp),
                    color = colorResource(id = R.color.divider)
                )

                // The right-hand button uses the Special text style to set it apart from Close.
                // Its modifier order and remember key behave exactly as they do on the Close
                // button.
                RSText(
                    text = stringResource(id = R.string.goto_settings_screen),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 16.dp)
                        .clickable(onClick = remember(onOKPress){onOKPress}),
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Special
                )
            }
        }
    }
}
