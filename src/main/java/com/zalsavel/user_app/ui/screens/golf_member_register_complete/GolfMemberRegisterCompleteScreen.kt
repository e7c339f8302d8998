/*
 * Shows a registration-complete screen with a message and a check icon between two equal-weight
 * spacers, and one button pinned near the bottom. Back presses are ignored, so the button is the
 * only way out. Pressing it pops the navigation stack back to the home route. The button label
 * comes from the shared lambda in the singletons object.
 */
package com.zalsavel.user_app.ui.screens.golf_member_register_complete

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute

@Composable
fun GolfMemberRegisterCompleteScreen(navController: NavController) {
  // Swallow the system back press on this screen
  BackHandler { }
  Column(modifier = Modifier
      .fillMaxSize()
      .background(Color.White), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
    // Paired with the equal-weight spacer below, this splits the leftover height evenly, so the
    // message and icon sit centered above the button area.
    Spacer(modifier = Modifier.weight(1.0f))
    RSText(text = stringResource(R.string.golf_member_register_completed_des), fontSize = 20.sp, lineHeight = 28.sp, textAlign = TextAlign.Left, modifier = Modifier
      .padding(start = 32.dp, end = 32.dp, bottom = 45.dp), style = RSTextStyle.Normal)
    // The empty content description marks the icon as decorative for accessibility services.
    Image(painter = painterResource(R.drawable.circle_check), contentDescription = "")
    Spacer(modifier = Modifier.weight(1.0f))
    Box(modifier = Modifier.padding(bottom = 30.dp), contentAlignment = Alignment.BottomCenter) {
      // With inclusive = false, the home destination stays on the stack and only the screens above
      // it are removed. If home is not on the back stack, popBackStack returns false and nothing
      // is popped.
      RSButton(onClick = { navController.popBackStack(NavRoute.Home.path, inclusive = false) }, modifier = Modifier
        .padding(start = 64.dp, end = 64.dp)
        .height(50.dp)
        .fillMaxWidth(), style = RSButtonStyle.Primary
      , content = ComposableSingletonsGolfMemberRegisterCompleteScreenKt.getLambda1())
    }
  }
}
