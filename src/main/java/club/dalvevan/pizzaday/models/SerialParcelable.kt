/*
 * Makes a class Parcelable by writing the whole object as one Java-serialized value. Each
 * implementer also needs a static CREATOR built with serialCreator so that it can be read back.
 */
package club.dalvevan.pizzaday.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

interface SerialParcelable : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * The flags are ignored: the full object graph is serialized each time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }
}

inline fun <reified T : Serializable> serialCreator(): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        // The deserialized value is cast to T without a check; a parcel holding another type fails
        // at the cast.
        override fun createFromParcel(source: Parcel): T = source.readSerializable() as T

        // T is reified so that newArray can create an array of the real element class at runtime.
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(T::class.java, size) as Array<T?>
    }
