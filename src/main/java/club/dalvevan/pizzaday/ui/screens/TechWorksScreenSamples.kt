package club.dalvevan.pizzaday.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi

// Shared composable content for the tech works screen: a sample button with no click action.
object TechWorksScreenSamples {
    /**
     * Kept in a val so every use shares one lambda instance.
     */
    // RoundedButton needs the opt-in (RequiresOptIn level ERROR)
    @OptIn(ExperimentalComposeUiApi::class)
    internal val sampleButton: @Composable () -> Unit = {
        RoundedButton("Button", {})
    }
}
