/*
 * Shows the basket in a RecyclerView and lets the user edit it. Data comes from a
 * DeliveryViewModel scoped to the activity and is observed through LiveData. The basketChanged
 * observer refreshes the rows, the total cost and the recommended products, and it closes the
 * screen once the basket is empty. A non-empty productsDetails list adds a recommendations section
 * after the basket rows through a ConcatAdapter, and an empty list removes it. Row actions and the
 * toolbar trash icon open confirmation dialogs, a product dialog, or checkout.
 */
package club.dalvevan.pizzaday.view.delivery.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.delivery.view.displayWidthPixels
import club.dalvevan.pizzaday.delivery.view.getDivider
import club.dalvevan.pizzaday.delivery.view.basket.BasketAdapter
import club.dalvevan.pizzaday.delivery.view.basket.BasketItemListener
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IIncrDecrView
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.delivery.card.ProductBottomDialog
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import javax.inject.Inject

class BasketFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Scoped to the activity in onCreate, so other fragments of the same activity see the same
     * basket state.
     */
    lateinit var deliveryViewModel: DeliveryViewModel
    lateinit var adapter: BasketAdapter
    lateinit var basketRV: RecyclerView
    /**
     * Null means the RecyclerView holds only the basket adapter, and non-null means the combined
     * adapter is attached.
     */
    var recommendedAdapter: RecommendedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )
            .get(DeliveryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_basket, container, false)

        basketRV = rootView.findViewById<RecyclerView>(R.id.fragment_basket_rv)
        basketRV.layoutManager = LinearLayoutManager(appContext)
        basketRV.addItemDecoration(basketRV.context.getDivider(R.drawable.default_list_divider))

        adapter = BasketAdapter(appContext, arrayListOf(), formatHelper, object : BasketItemListener {
            // Opens the product dialog for an existing basket item, passing no product and the row
            // position.
            override fun onBasketItemClicked(position: Int, basketItem: BasketItem) {
                findNavController().navigate(
                    R.id.to_productBottomDialog,
                    ProductBottomDialog.getBundle(null, basketItem, position)
                )
            }

            override fun onQuantityChagned(quantity: Int, basketItem: BasketItem) {
                // The quantity is changed on the item object itself before the view model is asked
                // to update it.
                basketItem.quantity = quantity
                deliveryViewModel.onUpdateClicked(basketItem)
            }

            override fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView) {
                DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                    .title(getString(R.string.order_remove_product))
                    .onOkBtnText(getString(R.string.order_clear_button_title))
                    .isClosable(false)
                    .onOkBtnClickAction {
                        deliveryViewModel.onDeleteClicked(basketItem)
                    }
                    .onCloseBtnText(getString(R.string.cancel))
                    .onCloseBtnClickAction {
                        // Cancelling keeps the item in the basket and sets its counter view to 1.
                        incrDecr.setCurrentNumber(1)
                    }
                    .build()
                    .show(parentFragmentManager, "BasketItemDeleteDialog")
            }
        })
        // onCreateView can run again with a new RecyclerView, so an adapter kept from an earlier
        // view is dropped here. The first non-empty product list then builds a fresh combined
        // adapter for this view.
        recommendedAdapter = null
        basketRV.adapter = adapter

        deliveryViewModel.basketLoaded.observe(viewLifecycleOwner) { basket ->
            adapter.update(basket)
        }

        // Clears any product list left from earlier before observing, so the first value delivered
        // is empty and the recommendations section starts out removed.
        deliveryViewModel.productsDetails.value = emptyList()

        deliveryViewModel.productsDetails.observe(viewLifecycleOwner) { products ->
            if (products.isNotEmpty()) {
                updateRecommendedProducts(products)
            } else {
                removeRecommendedProducts()
            }
        }

        deliveryViewModel.basketChanged()
        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) { basket ->
            // An emptied basket closes the screen
            if (basket.isEmpty()) {
                // Observers are detached first so that later emissions during the exit cannot call
                // navigateUp a second time.
                deliveryViewModel.basketChanged.removeObservers(viewLifecycleOwner)
                findNavController().navigateUp()
                return@observe
            }
            adapter.update(basket)
            // Each basket change asks for new recommendations, and the result comes back through
            // the productsDetails observer above.
            deliveryViewModel.updateRecommendedProductsDetails(basket)
            rootView.findViewById<AppCompatTextView>(R.id.fragment_basket_delivery_block_cost).text =
                formatHelper.formatPrice(deliveryViewModel.sum)
        }

        deliveryViewModel.itemUpdated.observe(viewLifecycleOwner) { event ->
            val position = event.contentIfNotHandled
            // contentIfNotHandled is read once per event, so a re-attached observer does not
            // notify the same row again.
            position?.let {
                adapter.notifyItemChanged(position)
            }
        }

        val checkoutBtn: ConstraintLayout = rootView.findViewById(R.id.fragment_basket_btn)
        checkoutBtn.setOnOneClickListener {
            findNavController().navigate(R.id.action_basketFragment_to_checkoutFragment)
        }

        // Only the server-error and internal-error callbacks do any work, and both go to
        // errorHandler. The first callback is empty.
        deliveryViewModel.basketItemError.observe(
            viewLifecycleOwner,
            { },
            { error -> errorHandler.handleAllServerErrors(error) },
            { error -> errorHandler.handleInternalError(error) })

        // The toolbar trash icon asks for confirmation and then clears the whole basket.
        // Cancelling just closes the dialog.
        initToolbar(
            context = appContext,
            rootView = rootView,
            title = getString(R.string.order_cart),
            imageDrawable = R.drawable.ic_trash_delivery,
            onImageClick = {
                DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                    .title(getString(R.string.order_clear_cart))
                    .onOkBtnText(getString(R.string.delivery_remove))
                    .isClosable(false)
                    .onOkBtnClickAction {
                        deliveryViewModel.onClearClicked {}
                    }
                    .onCloseBtnText(getString(R.string.cancel))
                    .build()
                    .show(parentFragmentManager, "ClearBasketDialog")
            })

        return rootView
    }

    /**
     * The first non-empty list builds and attaches the combined adapter. Later lists only update
     * the existing recommended adapter in place.
     */
    private fun updateRecommendedProducts(products: List<ProductData>) {
        val recommendedAdapter = this.recommendedAdapter

        if (recommendedAdapter == null) {
            addRecommendedAdapter(products)
        } else {
            recommendedAdapter.updateProducts(products)
        }
    }

    private fun removeRecommendedProducts() {
        // Putting back the plain basket adapter removes the recommendations section and its title.
        basketRV.adapter = adapter
        recommendedAdapter = null
    }

    private fun addRecommendedAdapter(products: List<ProductData>) {
        val recommendedAdapter = createRecommendedAdapter(products)
        basketRV.adapter = createCombineAdapter(recommendedAdapter)
        this.recommendedAdapter = recommendedAdapter
    }

    /**
     * Basket rows come first, then a container holding the recommendations under a title string.
     */
    private fun createCombineAdapter(recommendedAdapter: RecommendedAdapter): ConcatAdapter = ConcatAdapter(
        adapter,
        ContainerAdapter(appContext, recommendedAdapter, getString(R.string.confirm_recommended_title))
    )

    private fun createRecommendedAdapter(items: List<ProductData>): RecommendedAdapter =
        RecommendedAdapter(appContext, items, displayWidthPixels(0.7), formatHelper, object : RecommendedItemClickListener {
            // Opens the same product dialog as a basket row, passing the product instead of a
            // basket item and an extra true flag.
            override fun onItemClicked(position: Int, product: ProductData) {
                findNavController().navigate(
                    R.id.to_productBottomDialog,
                    ProductBottomDialog.getBundle(product, null, position, true)
                )
            }
        },)

}
