/*
 * Collects a phone number for login. A masked input field keeps the Next button enabled only while
 * validatePhoneNumber accepts its text. A click shows a progress overlay and passes the field's
 * text to AuthPhoneViewModel.onContinueClicked. The view model replies through loginEvent, which
 * navigates to AuthCodeFragment, or through loginFailEvent, whose three handlers hide the overlay
 * and reset the button. The close button stays unclickable until a delayed task shows the
 * keyboard. The agreement line opens a privacy-policy dialog.
 */
package club.dalvevan.pizzaday.view.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.CountrySettings
import club.dalvevan.pizzaday.databinding.FragmentEnterNumberBinding
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.usecases.library.base.util.validatePhoneNumber
import club.dalvevan.pizzaday.usecases.library.basicextensions.secToMs
import club.dalvevan.pizzaday.view.fragments.ConfigurableFragment
import club.dalvevan.pizzaday.view.profile.feedback.hideKeyboard
import club.dalvevan.pizzaday.viewmodel.AuthPhoneViewModel
import javax.inject.Inject

class AuthPhoneFragment : ConfigurableFragment() {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var countrySettings: CountrySettings

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * The binding comes from a delegate over the fragment's view, so it can be read only between
     * onViewCreated and view destruction.
     */
    private val bind by viewBinding(FragmentEnterNumberBinding::bind)

    /**
     * Both getters read countrySettings on every access, so they can only be used after injection
     * has filled that field.
     */
    private val phoneInputMask get() = countrySettings.clearPhoneMask

    private val phoneCountryCode get() = countrySettings.countryCode

    private lateinit var authPhoneViewModel: AuthPhoneViewModel

    private val privacyPolicyDialog = PrivacyPolicyDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)

        super.onCreate(savedInstanceState)

        // viewModelFactory must already be injected here, and the view model is scoped to this
        // fragment rather than to the activity.
        authPhoneViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthPhoneViewModel::class.java)

        with(authPhoneViewModel) {
            loginEvent.observe(this@AuthPhoneFragment) {
                hideLoader()
                // The pair goes to getBundle with its second element as the first argument and its
                // first element as the second.
                findNavController().navigate(
                    R.id.action_authPhoneFragment_to_authCodeFragment,
                    AuthCodeFragment.getBundle(it.second, it.first)
                )
            }
            // Only the first handler forces the button on; the other two recompute it from the
            // current text and hand the error to ErrorHandler.
            loginFailEvent.observe(this@AuthPhoneFragment,
                {
                    hideLoader()
                    // Each branch re-enables the Next button that startLoading disabled.
                    bind.fragmentEnterNumberNextBtn.isEnabled = true
                },
                { hideLoader(); updateNextBtnStatus(); errorHandler.handleAllServerErrors(it) },
                { hideLoader(); updateNextBtnStatus(); errorHandler.handleInternalError(it) }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated by hand, and the bind delegate later binds to this returned view.
        return inflater.inflate(R.layout.fragment_enter_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is captured once so delayed callbacks keep using it
        val bind = this.bind

        // With code "+7" and clear mask "(###) ###-##-##", the mask is 18 characters (2 + 1 + 15),
        // and that is the length cap set below.
        bind.fragmentEnterNumberEt.apply {
            // The mask is the country code followed by the country's clearPhoneMask (# placeholders).
            mask = "$phoneCountryCode $phoneInputMask" // Можно указывать через #
            // Long-press handling is turned off on the field.
            setOnLongClickListener { false }
            isLongClickable = false
            // Input length is capped at the length of the display mask above.
            filters = arrayOf(InputFilter.LengthFilter(mask.length))
            requestFocus()
        }

        bind.fragmentEnterNumberCloseTop.root.setOnClickListener {
            // The button is made unclickable at once, so repeated taps during the 0.2 s delay
            // cannot queue more back presses.
            it.isClickable = false
            // The no-argument Handler posts to the current thread's looper, which is the main
            // thread inside a click listener.
            Handler().postDelayed({
                activity?.onBackPressed()
            }, 0.2f.secToMs)
            val imm: InputMethodManager? =
                appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        bind.fragmentEnterNumberNextBtn.setOnOneClickListener {
            appContext.hideKeyboard(view)
            startLoading()
            // The text still contains the country code and mask characters; the view model
            // receives it unparsed.
            authPhoneViewModel.onContinueClicked(bind.fragmentEnterNumberEt.text.toString())
        }

        bind.fragmentEnterNumberEt.apply {

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Validity is recomputed after every edit, including edits made by the mask
                    // itself.
                    updateNextBtnStatus()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        // Closing stays blocked until the delayed task below re-enables it 0.35 s later.
        bind.fragmentEnterNumberCloseTop.root.isClickable = false
        bind.fragmentEnterDataAgreement.text = createPersonalInfoText()
        bind.fragmentEnterDataAgreement.setOnClickListener {
            privacyPolicyDialog.open(countrySettings.privacyPolicyUrl)
        }

        Handler().postDelayed({
            val imm: InputMethodManager? =
                appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(bind.fragmentEnterNumberEt, InputMethodManager.SHOW_IMPLICIT)
            bind.fragmentEnterNumberCloseTop.root.isClickable = true
        }, 0.35f.secToMs)
    }

    private fun createPersonalInfoText(): Spannable {
        val stringToSpan = resources.getString(R.string.personal_data_agreement)
        val stringToStyle = resources.getString(R.string.personal_data_title_attributed)
        val accentColor = ContextCompat.getColor(appContext, R.color.accent)

        val startIndex = stringToSpan.indexOf(stringToStyle)
        val endIndex = stringToSpan.length

        val spannable = SpannableString(stringToSpan)
        spannable.setSpan(
            ForegroundColorSpan(accentColor),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun updateNextBtnStatus() {
        // Validation uses the clear mask without the country code, not the full mask set on the
        // field.
        bind.fragmentEnterNumberNextBtn.isEnabled =
            validatePhoneNumber(
                bind.fragmentEnterNumberEt,
                phoneInputMask
            )
    }

    /**
     * Shows the overlay and disables Next; only a loginFailEvent handler turns the button back on.
     */
    private fun startLoading() {
        showLoader()
        bind.fragmentEnterNumberNextBtn.isEnabled = false
    }

    private fun hideLoader() {
        // GONE removes the overlay from layout, not just from view.
        bind.fragmentEnterNumberProgress.root.visibility = View.GONE
    }

    private fun showLoader() {
        bind.fragmentEnterNumberProgress.root.visibility = View.VISIBLE
    }
}
