/*
 * Callback that receives an establishment's coordinates when its distance label is tapped.
 */
package club.dalvevan.pizzaday.view.establishment

interface DistanceClickListener {
    fun onDistanceClicked(latitude: Float, longitude: Float)
}
