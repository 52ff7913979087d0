/*
 * Holds the signed-in launch helper that other test files also use, and checks the news list
 * against the server. The first test loads a first page of 10 items, scrolls to the end to get 2
 * more, and checks that a further scroll loads nothing. It then compares the titles, in order,
 * with the server's own list and opens the first item's details. The second test starts the
 * activity with event extras and checks each event's title and action button.
 */
package club.dalvevan.pizzaday

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.main.NewsRecyclerViewAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Signs in before the activity is built, so MainActivity finds a token and does not send the user
 * to LoginActivity, as StartTest shows.
 */
internal fun signedInMain(intent: Intent = Intent()): MainActivity {
    storeToken(signInAtServer())
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The paged news list, the details screen and its action button. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    /**
     * Reads one item's title straight from the server, so expectations come from the served data
     * rather than from literals.
     */
    private fun title(id: Int) = JSONObject(StubServer.get("news/$id")).getJSONObject("description").getString("title")

    @Test
    fun listPagesOnScrollAndOpensDetails() {
        val activity = signedInMain()
        val rv = activity.shown<RecyclerView>(R.id.main_fragment_news_rv)
        val adapter = rv.adapter as NewsRecyclerViewAdapter
        waitUntil { adapter.news.size == 10 }
        rv.scrollToPosition(adapter.itemCount - 1)
        // Waiting for the loading flag to clear as well means the next scroll starts from an idle
        // adapter.
        waitUntil { adapter.news.size == 12 && !adapter.isLoading() }
        rv.scrollToPosition(adapter.itemCount - 1)
        // A condition that always holds idles the main looper once, so the third scroll gets its
        // chance to request a page. The next line then proves that no request started, because all
        // 12 items are in.
        waitUntil { true }
        assertFalse(adapter.isLoading())
        val items = JSONObject(StubServer.get("news?page_size=12")).getJSONArray("items")
        // Each id from the 12-item server page is turned into its title; for example, the 12
        // served ids map to 12 titles that must match the adapter's titles in the same order.
        assertEquals((0..11).map { title(items.getJSONObject(it).getInt("id")) }, adapter.news.map { it.description.title })
        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Item 0's details must show the Facebook label, which depends on the action of the first
        // served item.
        assertEquals(activity.getString(R.string.news_facebook), activity.shown<Button>(R.id.fragment_news_action_button).text)
        assertEquals(adapter.news[0].description.title, activity.shown<TextView>(R.id.fragment_news_title_tv).text)
    }

    @Test
    fun eventIdOpensNewsWithActionByValue() {
        // Maps each event id to its expected button label. An id of 0 stands for no label, so id 5
        // expects no visible button.
        for ((id, label) in mapOf(2 to R.string.news_instagram, 3 to R.string.news_tiktok, 4 to R.string.news_site,
            6 to R.string.news_call, 5 to 0)) {
            // Each pass builds a fresh signed-in activity, and the id goes in as a string extra,
            // not as an int.
            val activity = signedInMain(Intent().putExtra("type", "event").putExtra("event_id", "$id"))
            val button = activity.shown<Button>(R.id.fragment_news_action_button)
            assertEquals(title(id), activity.shown<TextView>(R.id.fragment_news_title_tv).text.toString())
            // A button that is not VISIBLE counts as empty text. For id 5 that gives "" == "", and
            // for the other ids the button must be visible and show the string.
            assertEquals(if (label == 0) "" else activity.getString(label), if (button.visibility == View.VISIBLE) button.text else "")
        }
    }
}
