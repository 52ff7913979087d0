/*
 * Reuses the MainFragment screen with the fragment_main layout, inflating it itself and binding it
 * lazily. Its only change to the base class is the toolbar, which gets the news title string and
 * two fixed flag values.
 */
package club.dalvevan.pizzaday.view.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentMainBinding

class NewsFragment : MainFragment() {

    private val bind: FragmentMainBinding by viewBinding(FragmentMainBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun initToolbar(view: View) {
        initToolbar(
            appContext,
            bind.fragmentMainToolbar,
            view.context.getString(R.string.news),
            false,
            true
        )
    }
}
