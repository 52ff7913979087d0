/*
 * Base fragment that wires a toolbar back button to navigation and can fade its view in when it is
 * created. It also exposes a mutable flag for a transition in progress, which is reset to false
 * every time a view is created.
 */
package club.dalvevan.pizzaday.view.fragments

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import club.dalvevan.pizzaday.R

import dagger.android.support.DaggerFragment

import java.util.concurrent.atomic.AtomicBoolean

open class BaseNavigableFragment : DaggerFragment() {

    private val transitionInProcess = AtomicBoolean(false)

    fun isSomeTransitionInProcess(): AtomicBoolean = transitionInProcess

    open fun animateAsBottomNavChild(): Boolean = false

    @Suppress("DEPRECATION")
    open fun setupToolbar(view: View) {
        view.findViewById<View>(R.id.toolbar_back_btn)?.setOnClickListener {
            // navigateUp returns false at the start destination of the graph, so back then falls
            // through to the activity's own back handling.
            if (!findNavController().navigateUp()) {
                activity?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        transitionInProcess.set(false)
        if (animateAsBottomNavChild()) fadeIn(view)
    }
}

/**
 * Starts the view fully transparent and animates it to opaque over 200 ms. ContextFragment uses it
 * as well.
 */
internal fun fadeIn(view: View) {
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(200L).start()
}
