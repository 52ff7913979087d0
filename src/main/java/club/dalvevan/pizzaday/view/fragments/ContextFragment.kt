/*
 * Base fragment offering an injected Context, a coroutine Job that lives until onDestroy and
 * navigation that logs instead of crashing. It also has the same fade-in and transition flag as
 * BaseNavigableFragment.
 */
package club.dalvevan.pizzaday.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.navigation.fragment.findNavController

import dagger.android.support.DaggerFragment

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.Job

import timber.log.Timber

open class ContextFragment : DaggerFragment() {

    @Inject
    lateinit var appContext: Context

    private val transitionInProcess = AtomicBoolean(false)

    private var fragmentJob: Job = Job()

    fun isSomeTransitionInProcess(): AtomicBoolean = transitionInProcess

    open fun animateAsBottomNavChild(): Boolean = false

    /**
     * Coroutines launched under a cancelled or finished job would be cancelled at once, so a fresh
     * job replaces it. Fetch it through this method each time rather than caching it.
     */
    open fun getJob(): Job {
        if (fragmentJob.isCancelled || fragmentJob.isCompleted) fragmentJob = Job()
        return fragmentJob
    }

    fun navigateTo(@IdRes id: Int, args: Bundle? = null) {
        val controller = findNavController()
        val current = controller.currentDestination
        // Accepts an action from the current destination or a destination id the graph can find.
        // Anything else is logged and skipped.
        val known = current?.getAction(id) != null || controller.graph.findNode(id) != null
        if (!known) {
            Timber.w("no route %d from %s", id, current)
            return
        }
        try {
            controller.navigate(id, args)
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        transitionInProcess.set(false)
        if (animateAsBottomNavChild()) fadeIn(view)
    }

    override fun onDestroy() {
        // Cancels every coroutine started under the job. getJob would hand out a new job if it
        // were called after this.
        fragmentJob.cancel()
        super.onDestroy()
    }
}
