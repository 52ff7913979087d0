/*
 * Lets the user type the code for the phone number passed in the arguments and submit it to
 * AuthCodeViewModel, or ask for a new code. getBundle supplies the phone and expected code length.
 * onCreate subscribes once to the view model's events, and onViewCreated wires the input and
 * buttons. Next is enabled only for an all-digit code of exactly codeLength characters. Every
 * request shows the loader and every result hides it. A successful login goes to the user data
 * screen when more data is needed, and otherwise restarts MainActivity as a fresh task.
 */
package club.dalvevan.pizzaday.view.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentAuthCodeBinding
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.profile.feedback.hideKeyboard
import club.dalvevan.pizzaday.viewmodel.AuthCodeViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * NEW_TASK with CLEAR_TASK discards the whole existing task, so MainActivity becomes its only
 * activity. The current activity is then finished. Without an attached activity this does nothing.
 */
internal fun Fragment.startMainActivity() {
    val activity = activity ?: return
    val intent = Intent(activity, MainActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    activity.finish()
}

class AuthCodeFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val bind by viewBinding(FragmentAuthCodeBinding::bind)

    private lateinit var authCodeViewModel: AuthCodeViewModel

    /**
     * Read on every use and empty when the key is absent. requireArguments throws if the fragment
     * has no arguments at all.
     */
    private val phone: String get() = requireArguments().getString(PHONE_KEY, "")

    /**
     * Starts at 4 until onCreate reads the argument. A resend result can change it later.
     */
    private var codeLength = DEFAULT_CODE_LENGTH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeLength = requireArguments().getInt(CODE_LENGTH_KEY, DEFAULT_CODE_LENGTH)
        authCodeViewModel = ViewModelProvider(this, viewModelFactory).get(AuthCodeViewModel::class.java)

        with(authCodeViewModel) {
            // Subscribed in onCreate with the fragment as owner, so there is one subscription for
            // the fragment's lifetime rather than one per created view.
            loginSuccessEvent.observe(this@AuthCodeFragment) { event ->
                event.getContentIfNotHandled()?.let { needFillData ->
                    hideLoader()
                    // true opens the user data screen, and false finishes login immediately.
                    if (needFillData) {
                        findNavController().navigate(R.id.to_AuthUserData)
                    } else {
                        startMainActivity()
                    }
                }
            }
            codeResentEvent.observe(this@AuthCodeFragment) { event ->
                event.getContentIfNotHandled()?.let {
                    hideLoader()
                    // The resend result carries the new code length, for example 6 instead of 4.
                    // The filter and the Next check follow it, and clearing the text fires the
                    // watcher, which disables Next.
                    codeLength = it
                    bind.fragmentAuthCodeEt.filters = arrayOf(InputFilter.LengthFilter(codeLength))
                    bind.fragmentAuthCodeEt.setText("")
                }
            }
            // Every failure branch hides the loader and reruns the Next check, which re-enables
            // the button the click disabled when the code is still valid. The last two also hand
            // the error to errorHandler.
            loginFailEvent.observe(this@AuthCodeFragment,
                { hideLoader(); updateNextBtnStatus() },
                { hideLoader(); updateNextBtnStatus(); errorHandler.handleAllServerErrors(it) },
                { hideLoader(); updateNextBtnStatus(); errorHandler.handleInternalError(it) }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = this.bind

        bind.fragmentAuthCodeSubtitle.text = getString(R.string.auth_code_sent_to, phone)
        bind.fragmentAuthCodeBack.setOnClickListener { findNavController().navigateUp() }

        bind.fragmentAuthCodeEt.apply {
            // The length filter blocks input past codeLength, so the Next check only has to test
            // for equality.
            filters = arrayOf(InputFilter.LengthFilter(codeLength))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = updateNextBtnStatus()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            requestFocus()
        }
        // Initial check so Next starts disabled while the field is empty.
        updateNextBtnStatus()

        bind.fragmentAuthCodeNextBtn.setOnClickListener {
            requireContext().hideKeyboard(view)
            // Disabled immediately so a double tap cannot submit twice. A failure event turns it
            // back on through updateNextBtnStatus.
            bind.fragmentAuthCodeNextBtn.isEnabled = false
            showLoader()
            authCodeViewModel.onCodeEntered(phone, bind.fragmentAuthCodeEt.text.toString())
        }

        bind.fragmentAuthCodeResend.setOnClickListener {
            showLoader()
            authCodeViewModel.onResendClicked(phone)
        }
    }

    private fun updateNextBtnStatus() {
        val code = bind.fragmentAuthCodeEt.text?.toString().orEmpty()
        // With codeLength 4, "1234" enables Next, while "123" and "12a4" do not.
        bind.fragmentAuthCodeNextBtn.isEnabled = code.length == codeLength && code.all { it.isDigit() }
    }

    private fun showLoader() {
        bind.fragmentAuthCodeProgress.root.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        bind.fragmentAuthCodeProgress.root.visibility = View.GONE
    }

    companion object {
        private const val PHONE_KEY = "phone"
        private const val CODE_LENGTH_KEY = "code_length"
        private const val DEFAULT_CODE_LENGTH = 4

        fun getBundle(phone: String, codeLength: Int): Bundle = Bundle().apply {
            putString(PHONE_KEY, phone)
            putInt(CODE_LENGTH_KEY, codeLength)
        }
    }
}
