package club.dalvevan.pizzaday.view.activity.interfaces

/**
 * Interface for enabling or disabling a on back pressed callback in and activity.
 */
interface OnBackPressedSelector {
    /**
     * Declared var, so every implementer must also provide a setter.
     */
    var isBackPressedEnabled: Boolean
}
