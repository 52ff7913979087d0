/*
 * Turns the arguments Bundle of a product dialog into the BasketItem being edited, then publishes
 * it through onCreated or posts an error event through onCreateError. onCreate must run before
 * onQuantityChanged, because basketItem is lateinit and is only assigned there. The other methods
 * then work on that item and on productData, whose presence marks a fresh product rather than an
 * existing basket entry.
 */
package club.dalvevan.pizzaday.delivery.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.Modification
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.pizzaday.view.delivery.card.ProductBottomDialog
import javax.inject.Inject

class ProductViewModel @Inject constructor(
    val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    lateinit var basketItem: BasketItem
    var productData: ProductData? = null
    val onCreated = MutableLiveData<BasketItem>()
    val onCreateError: ResponseErrorLiveData = ResponseErrorLiveData()

    /**
     * Read once when the ViewModel is built, so a later login change is not reflected here.
     */
    val isGuest: Boolean= loginSharedPrefHelper.getIsGuest()

    fun onCreate(bundle: Bundle, establishmentDeliveryObject: EstablishmentDeliveryObject?) {
        productData = bundle.getParcelable<Parcelable>(ProductBottomDialog.productKey) as? ProductData
        if (establishmentDeliveryObject != null) {
            basketItem = if (productData == null) {

                // The cast is not safe, so this throws if the bundle holds neither a product nor a
                // basket item.
                bundle.getParcelable<Parcelable>(ProductBottomDialog.basketItemKey) as BasketItem
            } else {
                // A fresh product starts as a new item with quantity 1, tied to the
                // establishment's id, with an empty list.
                BasketItem(
                    null,
                    1,
                    establishmentDeliveryObject.id,
                    productData!!,
                    ArrayList(),
                    isRecommended = bundle.getBoolean(ProductBottomDialog.recommendedKey)
                )

            }
            onCreated.value = basketItem
        } else {
            if (productData == null) {
                basketItem = bundle.getParcelable<Parcelable>(ProductBottomDialog.basketItemKey) as BasketItem
                onCreated.value = basketItem
            } else {
                // A new product cannot get an establishment id here, so the code posts an error
                // event with code -1 instead, and basketItem stays unassigned.
                onCreateError.value = Event(DataSourceError(-1, false, Throwable()))
            }
        }
    }

    fun onModificationChecked(modification: Modification) {

    }

    /**
     * Passes true only when the dialog was opened for a new product, and false for an edited
     * basket entry.
     */
    fun onAddClicked(callback: (Boolean) -> Unit) = callback.invoke(productData != null)

    fun onQuantityChanged(quantity: Int) {
        // This changes the object already published by onCreated, so observers holding it see the
        // new quantity.
        basketItem.quantity = quantity
    }
}
