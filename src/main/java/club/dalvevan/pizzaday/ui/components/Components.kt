/*
 * Shows a centered spinner in the accent color while a LiveData flag is true, and previews it with
 * the flag set.
 */
package club.dalvevan.pizzaday.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.R

@Composable
fun LoaderView(loaderState: LiveData<Boolean>) {
    // The initial true keeps the spinner visible until the LiveData emits a value, so a source
    // that never emits keeps it shown; false removes it.
    val state = loaderState.observeAsState(true)

    if(state.value) {
        Box(
            contentAlignment = Alignment.Center
        ){
            CircularProgressIndicator(
                color = colorResource(id = R.color.accent)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LoaderPreview() {
    LoaderView(
        loaderState = MutableLiveData<Boolean>(true)
    )
}
