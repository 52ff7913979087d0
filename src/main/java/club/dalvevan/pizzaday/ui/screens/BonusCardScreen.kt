/*
 * Shows a card number as a QR code on a rounded card and sweeps an animated scanner line over it.
 * QueryCodeView builds the QR bitmap through getQueryCode and places it in an inner layout. It
 * drives two scanner pieces from one shared vertical bias and one shared rotation angle.
 * ScannerOuterView draws the solid bar outside the card, while ScannerInnerView draws the fading
 * glow inside it, so only the glow is clipped by the rounded corners. The two preview functions
 * render each scanner piece alone at a fixed size.
 */
package club.dalvevan.pizzaday.ui.screens

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import club.dalvevan.pizzaday.R
import java.util.EnumMap
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker

@Composable
fun QueryCodeView(cardNumber: String) {
    val qrSize = dimensionResource(id = R.dimen.bonus_card_qr_code_width_height)
    ConstraintLayout {
        val (card, scanner) = createRefs()
        val transition = rememberInfiniteTransition()
        // Vertical bias 0 is the parent's top and 1 its bottom, so running from 2 to -1 carries
        // the scanner past both edges. Each leg takes 3600 ms, 2000 ms of delay plus 1600 ms of
        // travel, and Reverse then sends it back from -1 to 2.
        val bias by transition.animateFloat(
            initialValue = 2f,
            targetValue = -1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1600, delayMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
        // Turning by 180 puts the bar and glow upside down, so the glow keeps trailing the bar
        // after the sweep changes direction.
        var angle by remember { mutableStateOf(0f) }
        // The 3600 ms period equals one leg of the bias animation, 2000 + 1600 ms, so each flip
        // falls at a turn in direction.
        val ticker = remember { ticker(delayMillis = 3600L, initialDelayMillis = 3600L) }
        // Flips the scanner frame once per animation cycle
        LaunchedEffect(ticker) {
            ticker.consumeEach {
                angle = if (angle == 0f) 180f else 0f
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(card) { centerTo(parent) }
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(id = R.color.primary))
                .fillMaxHeight()
        ) {
            val (qr, innerScanner) = createRefs()
            // The code is encoded at 600 px square and then drawn scaled to qrSize.
            Image(
                bitmap = getQueryCode(cardNumber, 600),
                contentDescription = "qr code",
                modifier = Modifier
                    .size(qrSize)
                    .constrainAs(qr) { centerTo(parent) }
            )
            // Uses the same bias and angle as the outer scanner so the glow moves and flips
            // together with the bar. Because it lives inside the clipped card, its glow is cut off
            // at the rounded corners.
            ScannerInnerView(
                modifier = Modifier
                    .constrainAs(innerScanner) {
                        centerHorizontallyTo(parent)
                        linkTo(parent.top, parent.bottom, bias = bias)
                    }
                    .rotate(angle),
                width = qrSize,
                height = 43.dp
            )
        }
        // Placed in the outer layout rather than the card, so the bar is not clipped and, being 20
        // dp wider than the code, overhangs it on both sides.
        ScannerOuterView(
            modifier = Modifier
                .constrainAs(scanner) {
                    centerHorizontallyTo(parent)
                    linkTo(parent.top, parent.bottom, bias = bias)
                }
                .rotate(angle),
            width = qrSize,
            height = 43.dp
        )
    }
}

@Composable
fun ScannerInnerView(modifier: Modifier, width: Dp, height: Dp) = Column(
    modifier = modifier
        .width(width)
        .height(height),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top
) {
    // The 4 dp gap is half the outer bar's 8 dp height, so the glow starts below the top of the
    // column.
    Spacer(modifier = Modifier
        .height(4.dp))
    // At a height of 43 dp the weighted box gets the remaining 39 dp. It fades from half-opacity
    // accent at its top to transparent.
    Box(modifier = Modifier
        .weight(1f)
        .width(width)
        .background(Brush.verticalGradient(
            colors = listOf(
                colorResource(id = R.color.accent).copy(alpha = 0.5f),
                Color.Transparent
            )
        ))
    )
}

@Composable
fun ScannerOuterView(modifier: Modifier, width: Dp, height: Dp) = Column(
    modifier = modifier
        .width(width + 20.dp)
        .height(height),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top
) {
    Box(modifier = Modifier
        .height(8.dp)
        .fillMaxWidth()
        .background(color = colorResource(id = R.color.accent), shape = RoundedCornerShape(8.dp))
    )
    // The weighted spacer keeps the rest of the column empty, so the column stays as tall as the
    // inner view and the 180 degree turn moves the bar to its bottom.
    Spacer(modifier = Modifier
        .weight(1f))
}

@Preview
@Composable
fun ScannerInnerPreview() {
    ScannerInnerView(modifier = Modifier, width = 100.dp, height = 43.dp)
}

@Preview
@Composable
fun ScannerOuterPreview() {
    ScannerOuterView(modifier = Modifier, width = 100.dp, height = 43.dp)
}

/**
 * Encodes query with ZXing into an areaSize by areaSize bit matrix with a quiet-zone margin of 3,
 * then converts it through an Android Bitmap into a Compose ImageBitmap. No exception is caught,
 * so any encoding error reaches the caller.
 */
private fun getQueryCode(query: String, areaSize: Int): ImageBitmap {
    val hintMap: MutableMap<EncodeHintType, Any?> = EnumMap(
        EncodeHintType::class.java)
    hintMap[EncodeHintType.MARGIN] = 3
    val matrix = MultiFormatWriter().encode(query, BarcodeFormat.QR_CODE, areaSize, areaSize, hintMap)
    return BarcodeEncoder().createBitmap(matrix).asImageBitmap()
}
