/*
 * While this fragment is resumed, the window resizes for the soft keyboard. The window's previous
 * mode is restored on pause.
 */
package club.dalvevan.pizzaday.view.fragments

import android.view.WindowManager

import dagger.android.support.DaggerFragment

open class ConfigurableFragment : DaggerFragment() {

    private var previousSoftInputMode: Int? = null

    override fun onResume() {
        super.onResume()
        activity?.window?.let { window ->
            previousSoftInputMode = window.attributes.softInputMode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onPause() {
        // Null means onResume found no window, so nothing is restored. Clearing the field stops a
        // later pause from reapplying an outdated mode.
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        previousSoftInputMode = null
        super.onPause()
    }
}
