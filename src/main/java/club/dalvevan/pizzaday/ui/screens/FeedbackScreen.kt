/*
 * Draws a restaurant picker: a tappable header showing the active restaurant with an arrow, and a
 * full-width drop-down listing every restaurant. It observes FeedbackViewModel's restaurants and
 * activeRestaurant LiveData, and picking a row writes back to activeRestaurant, which recomposes
 * the header and the highlight. The header and the rows share ItemContainerView and ItemTextView,
 * so a layout change there affects both.
 */
package club.dalvevan.pizzaday.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.viewmodel.user.FeedbackViewModel

@Composable
fun RestaurantPickerView(feedbackViewModel: FeedbackViewModel) {
    // Nothing is drawn until the restaurant list emits a non-empty value.
    val restaurants by feedbackViewModel.restaurants.observeAsState()
    restaurants?.takeIf { it.isNotEmpty() }?.let { list ->
        val activeItem by feedbackViewModel.activeRestaurant.observeAsState(initial = list.first())
        // The open flag starts false. It survives recomposition but resets when this call leaves
        // the composition.
        val dropDownState = remember { mutableStateOf(false) }

        //клик на кнопку открывает дроп даун
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.background))
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The same tap opens and closes the menu. With a null indication, no ripple is
                    // shown.
                    dropDownState.value = !dropDownState.value
                },
            contentAlignment = Alignment.TopStart
        ) {
            ActiveItemView(activeItem, dropDownState.value)
        }

        // Dismissing by tapping outside or pressing back always closes the menu, whatever its
        // state.
        DropdownMenu(
            expanded = dropDownState.value, onDismissRequest = {
                dropDownState.value = false
            }, modifier = Modifier.fillMaxWidth()
        ) {
            // Each click sets the LiveData on the main thread and then toggles the flag. Rows can
            // only be clicked while the menu is open, so the toggle turns true into false and
            // closes it.
            list.forEach { restaurant ->
                DropdownMenuItem(
                    onClick = {
                        feedbackViewModel.activeRestaurant.value = restaurant
                        dropDownState.value = !dropDownState.value
                    },
                    contentPadding = PaddingValues(horizontal = 0.dp)
                ) {
                    // The row is highlighted when the restaurant equals the active one by ==.
                    ListItemView(restaurant, restaurant == activeItem)
                }
            }
        }
    }
}

/**
 * The header row: the active restaurant's text followed by the arrow that shows whether the menu
 * is open.
 */
@Composable
fun ActiveItemView(item: EstablishmentDeliveryObject, dropDownState: Boolean) {
    ItemContainerView {
        // weight(1f) makes the text take the free width, which pushes the arrow to the end of the
        // row.
        ItemTextView(item = item, modifier = Modifier.weight(1f))
        // The arrow turns 180 degrees while the menu is open and back to 0 when it closes.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier.rotate(degrees = if (dropDownState) 180f else 0f),
            tint = colorResource(id = R.color.accent)
        )
    }
}

/**
 * A menu row. Only the selected row gets the background color; the other rows add none.
 */
@Composable
fun ListItemView(item: EstablishmentDeliveryObject, selected: Boolean) {
    ItemContainerView(
        modifier = if (selected) Modifier.background(colorResource(id = R.color.background)) else Modifier
    ) {
        ItemTextView(item = item, modifier = Modifier.weight(1f))
    }
}

/**
 * The caller's modifier comes before the padding, so a background passed in covers the 21 dp by 12
 * dp padded area as well.
 */
@Composable
fun ItemContainerView(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    //контейнер отображения ресторана
    Row(
        modifier = modifier
            .padding(
                horizontal = 21.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * The caller's modifier, usually weight(1f), decides this column's width inside the row.
 */
@Composable
fun ItemTextView(item: EstablishmentDeliveryObject, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        item.description.let {
            // An empty title or address is skipped, so a row can show one line or none.
            if (it.title.isNotEmpty()) Text(
                text = it.title,
                color = colorResource(id = R.color.text),
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily.SansSerif,
                letterSpacing = (-2 * 0.01).em,
            )
            // The address uses the disabled color at weight 400, while the title uses the text
            // color at weight 500. Both use -0.02 em of letter spacing.
            if (it.address.isNotEmpty()) Text(
                text = it.address,
                color = colorResource(id = R.color.disabled),
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily.SansSerif,
                letterSpacing = (-2 * 0.01).em
            )
        }
    }
}
