/*
 * Checks the profile area against the stubs server. user() reads the server's test record of the
 * signed-in user, and open() signs in, launches MainActivity, waits for the user data and then
 * follows the given destinations. row() hands back a bound row of a list. The tests cover the
 * profile name and logout, stored feedback ratings and comment, the bonus card's number, QR code
 * and show counter, and one money box row matched with the server's saving.
 */
package club.dalvevan.pizzaday

import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.view.activity.LoginActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.viewmodel.user.FeedbackViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.willy.ratingbar.BaseRatingBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Profile, feedback, bonus card and money box against the stubs server. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    /**
     * %2B is the encoded +, so this is the same default phone that signInAtServer uses.
     */
    private fun user() = JSONObject(StubServer.get("__test__/user?phone=%2B380501234567"))

    private fun open(vararg destinations: Int): MainActivity {
        storeToken(signInAtServer())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigation starts only after the shared view model holds the user, so the screens open
        // with the profile data in place.
        waitUntil { activity.sharedViewModel.userData.value != null }
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        // Destinations are followed in order. An action id such as the profile-to-feedback one is
        // valid only from the profile screen, and NavController throws for an action the current
        // destination lacks.
        destinations.forEach { host.navController.navigate(it) }
        return activity
    }

    private fun MainActivity.row(listId: Int, row: Int): View {
        // The ?: 0 covers a list that is not inflated yet. The check > row needs at least row + 1
        // items, so row 3 needs four.
        waitUntil { (findViewById<RecyclerView>(listId)?.adapter?.itemCount ?: 0) > row }
        val list = findViewById<RecyclerView>(listId)
        // findViewHolderForAdapterPosition gives null for rows that are off screen, so the list
        // scrolls first and the test waits for the bind.
        list.scrollToPosition(row)
        waitUntil { list.findViewHolderForAdapterPosition(row) != null }
        return list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    @Test
    fun profileShowsServerUserAndLogoutReturnsToLogin() {
        val activity = open(R.id.to_fragmentProfile)
        waitUntil { activity.findViewById<TextView>(R.id.fragment_profile_name)?.text.toString() == "Olena Koval" }
        // Confirms the logout through the positive button of the latest AlertDialog. The activity
        // must then finish, start LoginActivity and leave an empty token.
        activity.findViewById<View>(R.id.fragment_profile_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("", activity.loginSharedPrefHelper.token)
    }

    @Test
    fun feedbackRatingsAndCommentAreStoredAtServer() {
        val activity = open(R.id.to_fragmentProfile, R.id.action_profileFragment_to_feedbackFragment)
        // Row 3 carries the comment field. Rows 0 to 2 carry the rating bars that the test later
        // reads back as food, service and speed.
        activity.row(R.id.feedbackRecycler, 3).findViewById<EditText>(R.id.feedback_et_review).setText("Hot and fast")
        for (i in 0..2) {
            // An ACTION_UP at x = 999, far past the bar's end, leaves each bar at its highest
            // value, which the test expects to be 5.
            activity.row(R.id.feedbackRecycler, i).findViewById<BaseRatingBar>(R.id.feedback_list_item_rating)
                .onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 999f, 1f, 0))
        }
        val send = activity.findViewById<View>(R.id.feedback_send)
        waitUntil { send.isEnabled }
        val feedback = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)!!
            .childFragmentManager.fragments[0])[FeedbackViewModel::class.java]
        waitUntil { feedback.activeRestaurant.value != null }
        val restaurant = feedback.activeRestaurant.value
        // Sends once with no active restaurant: that call must not throw. The restaurant is put
        // back afterwards so that the real send below can go out.
        feedback.activeRestaurant.value = null
        feedback.onFeedbackSendClicked()
        // Moves the looper clock one second ahead so that delayed main-thread work from that send
        // runs before the restore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        feedback.activeRestaurant.value = restaurant
        send.performClick()
        waitUntil { user().getJSONArray("_feedback").length() > 0 }
        val stored = user().getJSONArray("_feedback").getJSONObject(0)
        assertEquals("Hot and fast", stored.getString("comment"))
        assertEquals(listOf(5, 5, 5), listOf("food", "service", "speed").map { stored.getJSONObject("ratings").getInt(it) })
    }

    /**
     * Native graphics make drawToBitmap render real pixels, which the QR decoding below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bonusCardShowsCardNumberQrAndPingsServer() {
        // With the choreographer paused, frame callbacks run only as the looper clock moves, so
        // each pass of the wait moves it ahead 20 ms. Opening the card must raise the server's
        // show counter by exactly one.
        ShadowChoreographer.setPaused(true)
        val shows = user().getInt("_bonus_card_shows")
        val activity = open(R.id.to_bonusCard)
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (activity.findViewById<View>(R.id.cv_qrcode)?.width ?: 0) > 0 && user().getInt("_bonus_card_shows") == shows + 1
        }
        val qr = activity.findViewById<View>(R.id.cv_qrcode)
        assertEquals("1234 5678 9012", activity.findViewById<TextView>(R.id.fragment_bonus_card_number).text.toString())
        // Renders the view, copies its ARGB pixels row by row with a stride equal to the width,
        // binarizes them and decodes. decode throws when it finds no code.
        fun code(): String {
            val pixels = IntArray(qr.width * qr.height).also { qr.drawToBitmap().getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
            val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))
            return MultiFormatReader().decode(source).text
        }
        // The QR holds the card number without the spaces of the grouped text shown above it.
        assertEquals("123456789012", code())
        activity.sharedViewModel.userData.value = activity.sharedViewModel.userData.value!!.copy(cardNumber = "555555555555")
        // Changing the user's card number must redraw the QR. runCatching turns the throw from a
        // frame without a readable code into null, so the wait keeps going until the new number
        // decodes.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); runCatching { code() }.getOrNull() == "555555555555" }
    }

    @Test
    fun moneyBoxListsServerSavingsWithProgress() {
        val activity = open(R.id.to_fragmentProfile, R.id.action_profileFragment_to_moneyBoxFragment)
        // The second row is compared with the first saving the server returns for the token the
        // app stored.
        val row = activity.row(R.id.fragment_moneybox_rv, 1)
        assertEquals("Every 6th pizza is free", row.findViewById<TextView>(R.id.money_box_title).text.toString())
        val saving = org.json.JSONArray(StubServer.request("GET", "moneybox/savings", token = activity.loginSharedPrefHelper.token))
            .getJSONObject(0)
        assertEquals(saving.getString("bonus_amount"), row.findViewById<TextView>(R.id.money_box_bonus_amount).text.toString())
        assertEquals(saving.getInt("progress"), row.findViewById<ProgressBar>(R.id.money_box_progress_horizontal).progress)
    }
}
