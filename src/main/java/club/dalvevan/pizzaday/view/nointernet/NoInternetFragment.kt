/*
 * Static screen that only inflates the no-internet layout. It keeps no binding reference and has
 * no logic of its own; Dagger injection comes from DaggerFragment.
 */
package club.dalvevan.pizzaday.view.nointernet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import club.dalvevan.pizzaday.databinding.FragmentNoInternetBinding
import dagger.android.support.DaggerFragment

class NoInternetFragment : DaggerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentNoInternetBinding.inflate(inflater, container, false).root
}
