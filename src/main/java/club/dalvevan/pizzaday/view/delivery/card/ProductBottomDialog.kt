/*
 * Shows one product in a bottom sheet, lets the user pick modifications and a quantity, and then
 * adds a new basket item or updates an existing one. In onCreate the fragment gets injected, takes
 * a DeliveryViewModel shared with the activity and its own ProductViewModel, and passes the
 * arguments to the latter. onCreateView inflates the layout and waits for
 * productViewModel.onCreated to fill the views and build one modification block per category. The
 * save button collects the selected ids from every ModificationAdapter built by then, sets the
 * quantity and sends the item to the delivery view model as an add or an update.
 */
package club.dalvevan.pizzaday.view.delivery.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.delivery.view.card.ModificationAdapter
import club.dalvevan.pizzaday.delivery.view.card.OnIngredientCheckListener
import club.dalvevan.pizzaday.delivery.view.card.SimpleInitiallyExpandedBottomSheetFragment
import club.dalvevan.pizzaday.delivery.view.displayWidthPixels
import club.dalvevan.pizzaday.delivery.viewmodel.ProductViewModel
import club.dalvevan.pizzaday.models.Modification
import club.dalvevan.pizzaday.models.ModificationCategory
import club.dalvevan.pizzaday.models.ModificationType
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.guestDependentFun
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.delivery.basket.ContainerAdapter
import club.dalvevan.pizzaday.view.delivery.basket.RecommendedAdapter
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The dialog must be opened with arguments built by getBundle, because onCreate calls
 * requireArguments and reads the position key from them.
 */
class ProductBottomDialog : SimpleInitiallyExpandedBottomSheetFragment() {

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity and outlives this
     * dialog; it receives the saved basket item and the itemUpdated event.
     */
    lateinit var deliveryViewModel: DeliveryViewModel
    /**
     * Scoped to this fragment's own viewModelStore, so it is discarded along with the dialog.
     */
    lateinit var productViewModel: ProductViewModel
    lateinit var ingredientLL: LinearLayoutCompat
    lateinit var incrDecrView: IncrDecrView
    lateinit var saveBtn: View
    /**
     * Read from the arguments in onCreate and sent back unchanged inside the itemUpdated Event, so
     * the caller can tell which entry changed.
     */
    var position = 0
    /**
     * Holds one adapter per rendered modification category; the save handler reads every adapter's
     * modificationIds from this list.
     */
    val modificationsAdapters = arrayListOf<ModificationAdapter>()
    /**
     * Set in onCreateView: true when a product was passed, which selects the "add" label and
     * preselects single-choice categories; false when editing a basket item.
     */
    var isCreate = true

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    companion object {

        val productKey = "productKey"
        val basketItemKey = "basketItemKey"
        val positionItemKey = "positionItemKey"
        val recommendedKey = "recommendedKey"

        /**
         * The position is read back in onCreate, and the whole bundle is handed to
         * productViewModel.onCreate.
         */
        fun getBundle(
            // Nullable: callers open either a product (no basket item) or a basket item (no product).
            productData: ProductData?,
            basketItem: BasketItem?,
            position: Int,
            isRecommended: Boolean = false
        ) = Bundle().apply {
            putParcelable(productKey, productData)
            putParcelable(basketItemKey, basketItem)
            putInt(positionItemKey, position)
            putBoolean(recommendedKey, isRecommended)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected factory and helpers are set before
        // the view models are created below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            DeliveryViewModel::class.java
        )

        productViewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory
        ).get(ProductViewModel::class.java)

        // requireArguments throws IllegalStateException if the dialog was shown without a bundle.
        productViewModel.onCreate(requireArguments(), deliveryViewModel.currentEstablishment)

        position = requireArguments().getInt(positionItemKey)

        // setStyle is called in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(
            STYLE_NORMAL,
            R.style.ProductBottomSheetDialogTheme
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_card, null)
        ingredientLL = view.findViewById(R.id.dialog_card_bottomsheet_modification_ll)
        saveBtn = view.findViewById(R.id.dialog_card_bottomsheet_container_btn)
        incrDecrView = view.findViewById(R.id.item_catalog_content_block_quantity)
        incrDecrView.isFocusableInTouchMode = true

        // A product in the arguments means a new item; otherwise the dialog edits the passed
        // basket item.
        isCreate = productViewModel.productData != null

        view.findViewById<AppCompatTextView>(R.id.dialog_card_bottomsheet_container_btn_tv).text = if (isCreate) {
            context?.getString(R.string.order_add)
        } else {
            context?.getString(R.string.update)
        }

        // If the view model cannot set up the product, the dialog closes by navigating back.
        productViewModel.onCreateError.observe(this) {
            findNavController().navigateUp()
        }

        // Everything that depends on the loaded product is filled here, including the modification
        // blocks that the save handler later reads.
        productViewModel.onCreated.observe(this) {
            createModificationView(
                view.findViewById(R.id.dialog_card_bottomsheet_modification_ll),
                it.product.modifications
            )

            view.findViewById<AppCompatImageView>(R.id.dialog_card_bottomsheet_iv).run {
                // Clipping to the outline makes the loaded image follow the shape of the view's
                // background.
                clipToOutline = true
            }

            Glide.with(appContext)
                .load(it.product.image)
                .placeholder(App.generalIcons.placeholderId)
                .into(view.findViewById<AppCompatImageView>(R.id.dialog_card_bottomsheet_iv))

            view.findViewById<AppCompatTextView>(R.id.item_catalog_content_block_title).text = it.product.description.title
            // For example, netto 300 and unit "g" display as "300 g".
            view.findViewById<AppCompatTextView>(R.id.item_catalog_content_block_netto).text = "${it.product.netto} ${it.product.unit}"
            view.findViewById<AppCompatTextView>(R.id.item_catalog_content_block_price).text = formatHelper.formatPrice(it.product.price)
            view.findViewById<AppCompatTextView>(R.id.item_catalog_content_block_desc).text =  it.product.description.subtitle

            // The quantity starts at the view model's value and is held between 1 and 100.
            incrDecrView.run {
                currentNumber = it.quantity
                minNumber = 1
                maxNumber = 100
            }

        }


        saveBtn.setOnClickListener {
            // guestDependentFun receives the guest flag and two lambdas: the first opens the auth
            // dialog, and the second saves the item and dismisses.
            guestDependentFun(productViewModel.isGuest, {
                showAuthDialog(templateBeautyDialogHelper)
            }) {
                productViewModel.onAddClicked {

                    // The event carries the position passed in the arguments and is posted before
                    // the basket item is filled in.
                    deliveryViewModel.itemUpdated.value = Event(position)

                    // Selections from all categories are merged and duplicates removed, for
                    // example [3, 5] and [5, 7] become [3, 5, 7], since toSet keeps the order of
                    // first appearance.
                    val allChoiceModifIds = arrayListOf<Int>()
                    modificationsAdapters.forEach {
                        allChoiceModifIds.addAll(it.modificationIds)
                    }

                    productViewModel.basketItem.modificationIds = arrayListOf<Int>().apply {
                        addAll(allChoiceModifIds.toSet())
                    }

                    productViewModel.basketItem.quantity = incrDecrView.currnentNumber

                    // The flag passed back by onAddClicked picks between adding a new basket entry
                    // and updating an existing one.
                    if (it) {
                        deliveryViewModel.onAddProductClicked(productViewModel.basketItem)
                    } else {
                        deliveryViewModel.onUpdateClicked(productViewModel.basketItem)
                    }
                }
                // Only the save branch dismisses; in the guest branch the sheet stays open behind
                // the auth dialog.
                dismiss()
            }
        }

        (if (deliveryViewModel.isViewOnly) View.GONE else View.VISIBLE).let {
            // In view-only mode the save container and the quantity control are hidden, but the
            // product details are still shown.
            view.findViewById<ConstraintLayout>(R.id.dialog_card_bottomsheet_container).run {
                visibility = it
            }
            view.findViewById<IncrDecrView>(R.id.item_catalog_content_block_quantity).run {
                visibility = it
            }
        }

        return view
    }


    private fun createModificationView(
        ll: LinearLayoutCompat,
        modifCategories: ArrayList<ModificationCategory>
    ) {
        if (modifCategories.isEmpty()) return

        modifCategories.forEach {
            // Categories without modifications are skipped so that no empty titled block appears.
            if (it.modifications.isEmpty()) {
                return@forEach
            }

            // The block is inflated with attachToRoot false and added to ll by hand once its
            // adapter and title are set.
            LayoutInflater.from(requireContext()).inflate(
                R.layout.block_modifications,
                ll,
                false
            ).apply {
                val rv = findViewById<RecyclerView>(R.id.block_modifications_list)
                rv.layoutManager = LinearLayoutManager(requireContext())

                // For a new product, each single-choice category starts with its first
                // modification selected; in every other case the adapter starts from the basket
                // item's saved ids.
                val adapter = ModificationAdapter(
                    appContext,
                    it.modifications,
                    if (isCreate && it.type == ModificationType.single) {
                        arrayListOf(it.modifications.first().id)
                    } else {
                        productViewModel.basketItem.modificationIds
                    },
                    it.type,
                    formatHelper,
                    object :
                        OnIngredientCheckListener {
                        // Selections are read from the adapters' modificationIds when saving, not
                        // collected through this callback.
                        override fun onCheckChanged(modification: Modification, checked: Boolean) {

                        }
                    }
                )

                // The adapter must be registered here, or its selections would be left out when
                // saving.
                modificationsAdapters.add(adapter)
                rv.adapter = adapter

                findViewById<AppCompatTextView>(R.id.block_modifications_title).text =
                    it.description.title

                ll.addView(this)
            }
        }
    }

    /**
     * Reuses the modification block layout to show a list of recommended products in viewGroup and
     * gives the container the background color.
     */
    private fun createRecommendedItems(viewGroup: ViewGroup, items: List<ProductData>) {

        if (items.isEmpty()) return

        LayoutInflater.from(requireContext()).inflate(
            R.layout.block_modifications,
            viewGroup,
            false
        ).apply {

            val recyclerView = findViewById<RecyclerView>(R.id.block_modifications_list)

            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = createRecommendedAdapter(items)
            }

            viewGroup.run {
                setBackgroundResource(R.color.background)
                addView(this@apply)
            }
        }
    }

    private fun createRecommendedAdapter(items: List<ProductData>): RecyclerView.Adapter<*> {
        // Passes 0.7 to displayWidthPixels and hands the result to RecommendedAdapter as the item
        // width.
        val width = displayWidthPixels(0.7)

        // ContainerAdapter wraps the recommended list with the confirm title string and three
        // dimension resources.
        return ContainerAdapter(
            requireContext(),
            RecommendedAdapter(appContext, items, width, formatHelper, null),
            getString(R.string.confirm_recommended_title),
            R.dimen.default_margin_padding,
            R.dimen.default_padding,
            R.dimen.default_padding
        )
    }
    /**
     * Casts context to MainActivity, so this throws ClassCastException if the dialog is hosted by
     * any other activity.
     */
    fun showAuthDialog(templateBeautyDialogHelper: TemplateBeautyDialogHelper) {
        templateBeautyDialogHelper.getAuthDialog(context as MainActivity).show((context as MainActivity).supportFragmentManager, "AuthDialog")
    }
}
