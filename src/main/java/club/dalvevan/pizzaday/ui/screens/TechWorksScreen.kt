/*
 * Renders a full-screen maintenance notice: a centered illustration, a title, a description and a
 * retry button that asks the view model to reload its tech-works state. RoundedButton is a
 * full-width button whose colors swap while a finger is down. It is driven by raw touch events
 * instead of the button's own click handler, and it fires its callback on release. A preview shows
 * the screen inside the app theme with a newly built view model.
 */
package club.dalvevan.pizzaday.ui.screens

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.ui.theme.EateryappTheme
import club.dalvevan.pizzaday.viewmodel.TechWorksViewModel

/**
 * The screen reads no state from the view model; its only link to it is the retry button calling
 * loadTechWorksState.
 */
@ExperimentalComposeUiApi
@Composable
fun TechWorksScreen(techWorksViewModel: TechWorksViewModel) {
    // The box centers the column both ways, so the content sits in the middle of the screen with
    // 16dp kept clear on each side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same tech_works string serves as the image's content description and as the
            // title text below it.
            Image(
                painter = painterResource(id = R.drawable.ic_tech_works),
                contentDescription = stringResource(R.string.tech_works)
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.tech_works),
                color = colorResource(id = R.color.text),
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(22.dp))
            // Full width plus 12dp padding makes the text area the screen width minus 56dp in
            // total: 16dp from the box and 12dp here, on each side.
            Text(
                text = stringResource(R.string.tech_works_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                color = colorResource(id = R.color.textColorDisabled),
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(40.dp))
            RoundedButton(
                text = stringResource(R.string.tech_works_try_again), onClick = {
                techWorksViewModel.loadTechWorksState()
            })
        }
    }
}

@ExperimentalComposeUiApi
@Composable
fun RoundedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both color sets are rebuilt from the theme on every recomposition: resting uses primary and
    // secondary, pressed uses background and secondaryVariant.
    val buttonBackgroundColorResting = MaterialTheme.colors.primary
    val buttonContentColorResting = MaterialTheme.colors.secondary
    val buttonDefaultColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = buttonBackgroundColorResting,
        contentColor = buttonContentColorResting
    )
    val buttonBackgroundColorPressed = MaterialTheme.colors.background
    val buttonContentColorPressed = MaterialTheme.colors.secondaryVariant
    val buttonPressedColors = ButtonDefaults.buttonColors(
        backgroundColor = buttonBackgroundColorPressed,
        contentColor = buttonContentColorPressed
    )

    // Remembered state keeps the current color set across recompositions. Each write from the
    // touch handler triggers a recomposition that passes the new set to the Button.
    val buttonColors = remember { mutableStateOf(buttonDefaultColors) }

    // Clicks are handled through raw touch events so the colors can switch while pressed
    Button(
        onClick = { },
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .pointerInteropFilter(onTouchEvent = { ev ->
                when (ev.action) {
                    // The handler returns true for every event, so it consumes them all. The
                    // Button's own empty onClick therefore plays no part.
                    MotionEvent.ACTION_DOWN -> {
                        buttonColors.value = buttonPressedColors
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // A cancelled gesture restores the resting colors without invoking
                        // onClick.
                        buttonColors.value = buttonDefaultColors
                    }
                    MotionEvent.ACTION_UP -> {
                        // Resting colors are restored first, then the caller's callback runs once
                        // per release.
                        buttonColors.value = buttonDefaultColors
                        onClick()
                    }
                }
                true
            }),
        colors = buttonColors.value
    ) {
        Text(text = text)
    }
}

@ExperimentalComposeUiApi
@ExperimentalUnitApi
@Preview
@Composable
fun TechWorksScreenPreview() {
    // The theme wrapper makes the MaterialTheme colors and typography resolve in the preview the
    // way they do in the app.
    EateryappTheme {
        TechWorksScreen(TechWorksViewModel())
    }
}
