/*
 * Full profile returned by the profile endpoints, and also a Room entity keyed by id. Embedded
 * flattens the nested Level into the same table, so level fields become columns of this row.
 */
package club.dalvevan.pizzaday.model.network.dtos

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity
data class UserDataObjectResponse(
    @PrimaryKey
    val id: String,
    val name: String?,
    @SerializedName("cup_balance")
    val cupBalance: Int,
    val surname: String?,
    @SerializedName("middle_name")
    val middleName: String?,
    val birthday: Date?,
    val sex: Int,
    @SerializedName("card_number")
    val cardNumber: String?,
    val balance: Double,
    val email: String?,
    val phone: String?,
    @SerializedName("city_id")
    val cityId: String?,
    @SerializedName("send_notifications")
    val sendNotifications: Int,
    val image: String?,
    @SerializedName("loyalty_system")
    val loyaltySystem: String?,
    @Embedded
    val level: Level?
) {
    /**
     * Non-null view of cardNumber: a missing card number reads as an empty string.
     */
    val safeCardNumber: String
        get() = cardNumber ?: ""
}
