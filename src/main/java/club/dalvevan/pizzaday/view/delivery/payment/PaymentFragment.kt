/*
 * Shows a card-payment page in a WebView and watches each page it starts loading to decide whether
 * the payment failed or succeeded. The order passed in the arguments supplies the first page and
 * its own success and failure prefixes, which are checked alongside the fixed ones. A failure
 * offers to retry the payment page or return to checkout. A success marks the order complete in
 * the activity-scoped view model and sends the user to their orders. The toolbar action and the
 * back key both open a confirm dialog that clears the order and pops the back stack.
 */
package club.dalvevan.pizzaday.view.delivery.payment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentPaymentBinding
import club.dalvevan.pizzaday.models.OrderResponseObject
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedFragment
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import timber.log.Timber

class PaymentFragment : DaggerFragment(), Toolbar, OnBackPressedFragment {
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper
    @Inject lateinit var appContext: Context

    /**
     * Scoped to the activity, so the calls to createOrderComplete and onClearClicked change state
     * that other fragments of the same activity share.
     */
    private val deliveryViewModel by activityViewModels<DeliveryViewModel> { viewModelFactory }

    private val bind by viewBinding(FragmentPaymentBinding::bind)

    /**
     * Any loaded URL that starts with one of these counts as success or failure, along with the
     * order's own URLs.
     */
    val successUrl = "https://order.vendor.example/shop?paid=true"
    val failureUrl = "https://order.vendor.example/shop?paid=false"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(bind) {
            initToolbar(
                appContext,
                fragmentPaymentToolbar,
                resources.getString(R.string.confirm_card), false, true,
                action = {
                    showCancelPaymentDialog()
                }
            )

            // Null when the argument is missing, and then no page loads and only the fixed
            // prefixes can match.
            val link = arguments?.getParcelable<OrderResponseObject>(linkKey)
            webView.settings.javaScriptEnabled = true

            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(webView, url, favicon)
                    // Page events can arrive after the fragment is detached or its state is saved,
                    // so these checks stop dialogs from being shown or navigation from running at
                    // that point.
                    if (fragmentManager == null)
                        return

                    if (parentFragmentManager.isStateSaved)
                        return

                    curvesLoader?.visibility = View.VISIBLE

                    url?.let {
                        curvesLoader?.visibility = View.GONE
                        Timber.i("webview current link: %s", url)
                        if (isRedirectTo(it, failureUrl) or isRedirectTo(it, link?.payment?.failureUrl)) {
                            Timber.i("webview fail: %s", url)
                            if (parentFragmentManager.isStateSaved)
                                return

                            // Retry reloads the payment page in this same WebView. Exit goes back
                            // to checkout.
                            templateBeautyDialogHelper.getOrderErrorDialog(
                                requireActivity(),
                                onCorrectBtnAction = {
                                    link?.payment?.paymentRef?.let { paymentRef ->
                                        webView?.loadUrl(paymentRef)
                                    }
                                },
                                onExitBtnAction = {
                                    findNavController().navigate(R.id.to_checkoutFragment)
                                }
                            ).show(parentFragmentManager, "CheckoutErrorDialog")
                        } else if (isRedirectTo(it, successUrl) or isRedirectTo(it, link?.payment?.successUrl)) {
                            Timber.i("webview success: %s", url)
                            // Stop reacting to further page loads once the payment has succeeded
                            webView?.webViewClient = object : WebViewClient() {}

                            // This runs before the saved-state check, so the order is marked
                            // complete even when the dialog cannot be shown.
                            deliveryViewModel.createOrderComplete()

                            if (parentFragmentManager.isStateSaved)
                                return

                            // The second navigate starts from the profile destination, so its
                            // action must be valid there.
                            templateBeautyDialogHelper.getOrderConfirmDialog(
                                requireActivity(),
                                onConfirmAction = {
                                    findNavController().navigate(R.id.to_fragmentProfile)
                                    findNavController().navigate(R.id.action_profileFragment_to_ordersFragment)
                                }
                            ).show(parentFragmentManager, "CheckoutSuccessDialog")
                        }
                    }
                }

                // Loading the URL here and returning true keeps every link inside this WebView,
                // and each such load passes through onPageStarted again.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    Timber.i("webview shouldOverrideUrlLoading: %s", url)
                    url?.let {
                        view.loadUrl(it)
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    curvesLoader.visibility = View.GONE
                }
            }

            // Starts the payment flow. Without a paymentRef the WebView stays empty.
            link?.payment?.paymentRef?.let { ref -> webView.loadUrl(ref) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind.curvesLoader.progress = 0
    }

    /**
     * Returning true consumes the back press, so the user can leave only by confirming the cancel
     * dialog.
     */
    override fun onBackPressed(): Boolean {
        showCancelPaymentDialog()
        return true
    }

    private fun showCancelPaymentDialog() {
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .dialog
            .title(requireContext().getString(R.string.payment_cancel))
            .description(requireContext().getString(R.string.payment_cancel_message))
            .onOkBtnText(requireContext().getString(R.string.ok))
            .onCloseBtnText(requireContext().getString(R.string.cancel))
            .onOkBtnClickAction {
                cancelPayment()
            }
            .build()
            .show((context as MainActivity).supportFragmentManager, "CallDialog")
    }

    /**
     * A null or empty target never matches, because startsWith("") would be true for every URL.
     */
    private fun isRedirectTo(url: String, target: String?): Boolean =
        !target.isNullOrEmpty() && url.startsWith(target)

    /**
     * Clears the order, then pops back to the first destination found on the stack, in this order:
     * catalog, catalog loader, order details. popBackStack returns false when a destination is not
     * on the stack, and the next one is then tried.
     */
    private fun cancelPayment() {
        deliveryViewModel.onClearClicked()

        val navController = findNavController()
        if (navController.popBackStack(R.id.catalogFragment, false)) {
            return
        }

        if (navController.popBackStack(R.id.catalogLoaderFragment, false)) {
            return
        }

        navController.popBackStack(R.id.orderDetailsFragment, false)
    }

    companion object {
        /**
         * The argument key under which the OrderResponseObject parcelable is read.
         */
        const val linkKey = "linkKey"
    }
}
