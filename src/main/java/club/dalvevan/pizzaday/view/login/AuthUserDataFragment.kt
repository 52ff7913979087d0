/*
 * Collects name, surname and e-mail and sends them, trimmed, to AuthUserDataViewModel. All three
 * fields share one watcher that revalidates on every change. Save is enabled when the name is
 * non-empty and the e-mail is either empty or well formed. Saving shows the loader. Success calls
 * startMainActivity, and every failure hides the loader, revalidates and passes server or internal
 * errors to errorHandler.
 */
package club.dalvevan.pizzaday.view.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentAuthUserDataBinding
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.view.profile.feedback.hideKeyboard
import club.dalvevan.pizzaday.view.profile.setTrimWhiteSpaceFilter
import club.dalvevan.pizzaday.viewmodel.AuthUserDataViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class AuthUserDataFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val bind by viewBinding(FragmentAuthUserDataBinding::bind)

    private lateinit var authUserDataViewModel: AuthUserDataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authUserDataViewModel = ViewModelProvider(this, viewModelFactory).get(AuthUserDataViewModel::class.java)

        with(authUserDataViewModel) {
            // startMainActivity clears the task, so the user cannot go back to this screen after a
            // successful save.
            userDataSavedEvent.observe(this@AuthUserDataFragment) { event ->
                event.getContentIfNotHandled()?.let {
                    hideLoader()
                    startMainActivity()
                }
            }
            // Every failure branch restores Save through updateSaveBtnStatus, undoing the disable
            // done on click. Server errors and internal errors go to separate errorHandler
            // methods.
            userDataSaveFailEvent.observe(this@AuthUserDataFragment,
                { hideLoader(); updateSaveBtnStatus() },
                { hideLoader(); updateSaveBtnStatus(); errorHandler.handleAllServerErrors(it) },
                { hideLoader(); updateSaveBtnStatus(); errorHandler.handleInternalError(it) }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth_user_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = this.bind

        // One watcher for all three fields, so editing any of them reruns validation, including
        // the surname, which the rule does not check.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = updateSaveBtnStatus()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        listOf(
            bind.fragmentAuthUserDataNameEt,
            bind.fragmentAuthUserDataSurnameEt,
            bind.fragmentAuthUserDataEmailEt
        ).forEach {
            it.setTrimWhiteSpaceFilter()
            it.addTextChangedListener(watcher)
        }
        // Runs once so Save starts disabled while the name is empty.
        updateSaveBtnStatus()

        bind.fragmentAuthUserDataSaveBtn.setOnClickListener {
            requireContext().hideKeyboard(view)
            // Disabled before the request so repeated taps send only one save.
            bind.fragmentAuthUserDataSaveBtn.isEnabled = false
            showLoader()
            // Values are trimmed again before sending, so they match what validation checked.
            authUserDataViewModel.onSaveClicked(
                bind.fragmentAuthUserDataNameEt.text.toString().trim(),
                bind.fragmentAuthUserDataSurnameEt.text.toString().trim(),
                bind.fragmentAuthUserDataEmailEt.text.toString().trim()
            )
        }
    }

    private fun updateSaveBtnStatus() {
        val name = bind.fragmentAuthUserDataNameEt.text.toString().trim()
        val email = bind.fragmentAuthUserDataEmailEt.text.toString().trim()
        val emailValid = email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // Setting null removes an earlier message once the address becomes valid.
        bind.fragmentAuthUserDataEmailEt.error =
            if (emailValid) null else getString(R.string.auth_user_data_email_invalid)
        // The surname is not required.
        bind.fragmentAuthUserDataSaveBtn.isEnabled = name.isNotEmpty() && emailValid
    }

    private fun showLoader() {
        bind.fragmentAuthUserDataProgress.root.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        bind.fragmentAuthUserDataProgress.root.visibility = View.GONE
    }
}
