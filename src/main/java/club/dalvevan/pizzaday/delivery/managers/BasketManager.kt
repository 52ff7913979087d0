/*
 * Keeps the basket both in a list in memory and in the Room table, writing each change to both and
 * then passing a copy to listeners. The list loads lazily on first use, or eagerly through
 * initialize. Adding an item from another establishment empties the basket first. DAO calls run on
 * the calling thread because main thread queries are allowed.
 */
package club.dalvevan.pizzaday.delivery.managers

import android.content.Context
import androidx.room.Room
import club.dalvevan.pizzaday.delivery.model.BasketItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BasketManager @Inject constructor(appContext: Context) {

    private val dao: BasketDao = Room.databaseBuilder(appContext, BasketDatabase::class.java, "basket.db")
        .allowMainThreadQueries()
        .build()
        .basketDao()

    private val basket = ArrayList<BasketItem>()
    /**
     * LinkedHashSet calls listeners in registration order and ignores a second registration of the
     * same function object.
     */
    private val listeners = LinkedHashSet<(List<BasketItem>) -> Unit>()
    private var initialized = false

    val items: List<BasketItem>
        get() {
            ensureLoaded()
            return ArrayList(basket)
        }

    fun initialize() {
        basket.clear()
        basket.addAll(dao.getAll())
        initialized = true
        notifyChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun establishmentId(): Int? = items.firstOrNull()?.establishmentId

    /**
     * Sums quantities rather than counting rows: rows with quantities 2 and 3 give 5.
     */
    fun count(): Int = items.sumOf { it.quantity }

    fun sum(): Double = items.sumOf { it.totalPrice() }

    fun quantityOf(productId: Int): Int = items.filter { it.product.id == productId }.sumOf { it.quantity }

    fun add(item: BasketItem) {
        ensureLoaded()
        if (basket.isNotEmpty() && basket.first().establishmentId != item.establishmentId) {
            clearSilently()
        }
        // An item with equal content merges into the stored row, e.g. quantity 1 plus 2 becomes 3.
        // The passed object itself is then not kept.
        val same = basket.firstOrNull { it.isSameContent(item) }
        if (same != null) {
            same.quantity += item.quantity
            dao.update(same)
        } else {
            // Clearing id before insert stores a new row, and the key insert returns is written
            // back onto the item.
            item.id = null
            item.id = dao.insert(item).toInt()
            basket.add(item)
        }
        notifyChanged()
    }

    fun update(item: BasketItem) {
        ensureLoaded()
        if (item.quantity <= 0) {
            remove(item)
            return
        }
        // An item not found by id, including one whose id is null, falls through to add, which may
        // merge it.
        val index = basket.indexOfFirst { it.id != null && it.id == item.id }
        if (index < 0) {
            add(item)
            return
        }
        basket[index] = item
        dao.update(item)
        notifyChanged()
    }

    fun remove(item: BasketItem) {
        ensureLoaded()
        // An item with no id or an unknown id is ignored, and listeners are not notified.
        val stored = basket.firstOrNull { it.id != null && it.id == item.id } ?: return
        basket.remove(stored)
        dao.delete(stored)
        notifyChanged()
    }

    fun clear() {
        ensureLoaded()
        clearSilently()
        notifyChanged()
    }

    fun replaceAll(newItems: List<BasketItem>) {
        ensureLoaded()
        clearSilently()
        newItems.forEach {
            it.id = null
            it.id = dao.insert(it).toInt()
            basket.add(it)
        }
        notifyChanged()
    }

    fun addListener(listener: (List<BasketItem>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (List<BasketItem>) -> Unit) {
        listeners.remove(listener)
    }

    private fun clearSilently() {
        basket.clear()
        dao.deleteAll()
    }

    private fun ensureLoaded() {
        if (!initialized) {
            basket.clear()
            basket.addAll(dao.getAll())
            initialized = true
        }
    }

    private fun notifyChanged() {
        val snapshot = ArrayList(basket)
        // toList copies the set, so a listener that adds or removes listeners while running does
        // not disturb this loop.
        listeners.toList().forEach { it(snapshot) }
    }
}
