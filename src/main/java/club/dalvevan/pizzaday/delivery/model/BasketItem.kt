/*
 * A basket line stored in the basket_items Room table and passed between components as a
 * Parcelable. Prices come from the product and the chosen modification ids. The parcel fields are
 * written and read in one fixed order: id, quantity, establishment, product, modification ids,
 * recommended flag.
 */
package club.dalvevan.pizzaday.delivery.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import club.dalvevan.pizzaday.models.ProductData

@Entity(tableName = "basket_items")
class BasketItem(
    @PrimaryKey(autoGenerate = true)
    var id: Int?,
    var quantity: Int,
    var establishmentId: Int,
    var product: ProductData,
    var modificationIds: ArrayList<Int>,
    var isRecommended: Boolean = false
) : Parcelable {

    fun unitPrice(): Double = product.priceWith(modificationIds)

    /**
     * Example: a unit price of 4.5 with quantity 3 gives 13.5.
     */
    fun totalPrice(): Double = unitPrice() * quantity

    /**
     * Order and repeats of modification ids are ignored, so [3, 1] matches [1, 3, 3]; quantity,
     * establishment and id are not compared.
     */
    fun isSameContent(other: BasketItem): Boolean =
        product.id == other.product.id && modificationIds.toSet() == other.modificationIds.toSet()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue carries the null id of an item that has not been saved yet.
        parcel.writeValue(id)
        parcel.writeInt(quantity)
        parcel.writeInt(establishmentId)
        parcel.writeParcelable(product, flags)
        parcel.writeList(modificationIds)
        // Written as 1 or 0 and read back by comparing with 1.
        parcel.writeInt(if (isRecommended) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BasketItem> {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BasketItem {
            val loader = BasketItem::class.java.classLoader
            val id = parcel.readValue(loader) as Int?
            val quantity = parcel.readInt()
            val establishmentId = parcel.readInt()
            // A missing product throws here instead of yielding an item.
            val product = parcel.readParcelable<ProductData>(ProductData::class.java.classLoader)!!
            val ids = ArrayList<Int>()
            // The unchecked cast lets readList fill the Int list through its untyped signature.
            parcel.readList(ids as MutableList<Any?>, loader)
            return BasketItem(id, quantity, establishmentId, product, ids, parcel.readInt() == 1)
        }

        override fun newArray(size: Int): Array<BasketItem?> = arrayOfNulls(size)
    }
}
