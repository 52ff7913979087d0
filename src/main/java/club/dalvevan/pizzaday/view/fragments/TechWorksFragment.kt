/*
 * Shows a Compose technical-works screen and navigates up once the view model reports that the
 * works are over. Back presses are turned off on the host activity when the view is created and
 * turned back on when it is destroyed, so the host activity must implement OnBackPressedSelector
 * or the casts throw.
 */
package club.dalvevan.pizzaday.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import club.dalvevan.pizzaday.ui.screens.TechWorksScreen
import club.dalvevan.pizzaday.ui.theme.EateryappTheme
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.pizzaday.viewmodel.TechWorksViewModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TechWorksFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily from the injected factory, so it must not be read before DaggerFragment has
     * injected the fragment.
     */
    private val techWorksViewModel: TechWorksViewModel by viewModels { viewModelFactory }

    @ExperimentalUnitApi
    @ExperimentalComposeUiApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as OnBackPressedSelector).isBackPressedEnabled = false
        return ComposeView(requireActivity()).apply {
            setContent { EateryappTheme { TechWorksScreen(techWorksViewModel) } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leave this screen as soon as the technical works are over
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to the view lifecycle and is cancelled when the view is
            // destroyed.
            techWorksViewModel.isTechWorks().collect {
                if (!it) findNavController().navigateUp()
            }
        }

        // Called after the collector is launched.
        techWorksViewModel.onCreate()
    }

    override fun onResume() {
        super.onResume()

        // Reads the current value directly, so this check does not wait for a new emission.
        if (!techWorksViewModel.isTechWorks().value) {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as OnBackPressedSelector).isBackPressedEnabled = true
    }
}
