/*
 * Launches a signed-in MainActivity with delivery_review extras, where the text extra carries the
 * delivery time. The first test checks the restaurant name and the reformatted date, and checks
 * that sending stays disabled until a rating is set. It then rates, comments, sends and checks the
 * last entry the server recorded. The second test passes a date that cannot be parsed and expects
 * the news tab instead.
 */
package club.dalvevan.pizzaday

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A delivery_review notification opens the rating screen and the rating reaches the server. */
@RunWith(RobolectricTestRunner::class)
class RateDeliveryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    @Test
    fun deliveryReviewRatingIsPosted() {
        val activity = signedInMain(Intent().putExtra("type", "delivery_review").putExtra("order_id", "1")
            .putExtra("restaurant_name", "Slice House Lviv").putExtra("text", "2026-01-02 12:30:00"))
        assertEquals("Slice House Lviv", activity.shown<TextView>(R.id.fragment_rate_delivery_restaurant).text)
        val date = activity.shown<TextView>(R.id.fragment_rate_delivery_date).text.toString()
        // The date string doubles as the failure message. "2026-01-02 12:30:00" must show as
        // day.month.year, "02.01.2026", with the time "12:30".
        assertTrue(date, date.contains("02.01.2026") && date.contains("12:30"))
        val send = activity.shown<View>(R.id.fragment_rate_delivery_send_btn)
        assertFalse(send.isEnabled)
        activity.shown<RatingBar>(R.id.fragment_rate_delivery_rating).rating = 4f
        activity.shown<EditText>(R.id.fragment_rate_delivery_comment_et).setText("Hot and fast")
        send.performClick()
        waitUntil { activity.shown<View>(R.id.fragment_rate_delivery_success).isShown }
        // Takes the last entry, since the one server started per JVM may already hold feedback
        // posted by other tests.
        val posted = JSONArray(StubServer.get("__test__/push_feedback")).let { it.getJSONObject(it.length() - 1) }
        // Joins order, rate and text into one string, so one assertion checks all three; the
        // rating 4f must arrive as 4.
        assertEquals("1/4/Hot and fast", "${posted["order_id"]}/${posted["rate"]}/${posted["text"]}")
    }

    @Test
    fun unreadableReviewDateStaysOnTheNewsTab() {
        // The shown call is the whole check: it fails with an AssertionError if the news list does
        // not appear within the wait's timeout.
        signedInMain(Intent().putExtra("type", "delivery_review").putExtra("order_id", "1")
            .putExtra("restaurant_name", "R").putExtra("text", "soon")).shown<View>(R.id.main_fragment_news_rv)
    }
}
