/*
 * Login entry screen with one button, which navigates along
 * action_authFragment_to_authPhoneFragment in the navigation graph.
 */
package club.dalvevan.pizzaday.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentAuthBinding
import dagger.android.support.DaggerFragment

class AuthFragment : DaggerFragment() {

    private val bind by viewBinding(FragmentAuthBinding::bind)

    /**
     * The layout is inflated here, and the viewBinding delegate binds to the resulting view later,
     * so bind can only be used from onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.fragmentAuthLoginBtn.setOnClickListener {
            findNavController().navigate(R.id.action_authFragment_to_authPhoneFragment)
        }
    }
}
