/*
 * Renders a tappable list row: a leading image loaded by Coil from a URL, or a blank spacer when
 * there is none, then the name text, then an optional trailing drawable icon. ComInformationRow
 * hands the leading slot to LeftImageWidget. It draws a divider only when an icon is given, and it
 * places that divider according to whether the URL is present.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

/**
 * The whole outer Column, including its vertical padding and any full-width divider, is the click
 * target for onTap.
 */
@Composable
fun ComInformationRow(
    name: String, onTap: () -> Unit, @DrawableRes rightIcon: Int? = null, leftImageUrl: String? = null
) {
    Column(
        Modifier.fillMaxWidth()
            .clickable(onClick = onTap)
            .padding(vertical = 8.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            LeftImageWidget(leftImageUrl)

            // weight(1f) gives this column the width left after the leading image or spacer, so
            // SpaceBetween pushes the icon to the row's right edge.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    RSText(name, fontSize = 18.sp, style = RSTextStyle.Normal)
                    // rightIcon is a drawable resource id, and when it is null neither the icon
                    // nor any divider is drawn.
                    if (rightIcon != null) {
                        Icon(
                            painter = painterResource(id = rightIcon),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = colorResource(id = R.color.normal_text)
                        )
                    }
                }

                // Without a left image the divider starts under the text column
                if (rightIcon != null && leftImageUrl.isNullOrEmpty()) {
                    Divider(thickness = 1.dp, color = colorResource(id = R.color.divider))
                }
            }
        }

        // With a left image the divider spans the whole row
        if (rightIcon != null && leftImageUrl.isNotNullOrEmpty()) {
            Divider(thickness = 1.dp, color = colorResource(id = R.color.divider))
        }
    }
}

@Composable
fun LeftImageWidget(leftImageUrl: String?) {
    if (leftImageUrl.isNotNullOrEmpty()) {
        AsyncImage(
            model = "${leftImageUrl}",
            contentDescription = null, modifier = Modifier.size(40.dp)
        )
    } else {
        // Without an image the text starts 18dp in, compared with 40dp when the image is shown.
        Spacer(modifier = Modifier.size(18.dp))
    }
}
