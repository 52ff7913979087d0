/*
 * Signs in at the stubs server, stores the token and opens MainActivity on the restaurants screen.
 * It waits for the city in the toolbar and three establishments, opens the first one, opens its
 * review dialog, types a comment and confirms. It then reads the server's test view of posted
 * feedback to check the comment, establishment id and rating.
 */
package club.dalvevan.pizzaday

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.view.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Establishments of the saved city, their details and a review posted to the server. */
@RunWith(RobolectricTestRunner::class)
class EstablishmentsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    @Test
    fun listShowsTheCityEstablishmentsAndAReviewReachesTheServer() {
        storeToken(signInAtServer())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val nav = (fm.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController
        nav.navigate(R.id.to_restaurantsFragment)
        // Set inside the wait: the && chain reaches it only once the city shows, and childCount >
        // 0 keeps the click below from running before a row is laid out.
        lateinit var rv: RecyclerView
        waitUntil {
            activity.findViewById<TextView>(R.id.fragmen_restaurants_toolbar_city)?.text == "Kyiv" &&
                activity.findViewById<RecyclerView>(R.id.fragment_restaurants_rv).also { rv = it }.adapter?.itemCount == 3 &&
                rv.childCount > 0
        }
        rv.getChildAt(0).performClick()
        waitUntil { activity.findViewById<View>(R.id.fragment_establishment_details_review_btn) != null }
        activity.findViewById<View>(R.id.fragment_establishment_details_review_btn).performClick()
        // A fragment transaction on the main looper adds the dialog, so its view exists only after
        // some idling.
        waitUntil { fm.findFragmentByTag("FeedbackDialog")?.view != null }
        val dialog = fm.findFragmentByTag("FeedbackDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.dialog_feedback_et).setText("Crispy crust")
        dialog.findViewById<View>(R.id.dialog_feedback_okbtn).performClick()
        waitUntil { StubServer.get("__test__/establishment_feedback").contains("Crispy crust") }
        // The test sets no rating, so 5 is what the dialog sends untouched. The substring match
        // needs the server to write exactly this spacing.
        assertTrue(StubServer.get("__test__/establishment_feedback").contains("\"establishment_id\": 1, \"rating\": 5"))
    }
}
