package club.dalvevan.pizzaday.view.activity.interfaces

/**
 * Interface for a fragments on back pressed callback.
 */
interface OnBackPressedFragment {
    /**
     * Called from activity on back pressed callback.
     */
    fun onBackPressed(): Boolean
}
