/*
 * Checks the pieces the start depends on, without the stubs server. The tests parse the bundled
 * config, build bottom tabs from a hand-made config, form the auth header and turn Retrofit
 * responses into results or errors.
 */
package club.dalvevan.pizzaday

import androidx.test.core.app.ApplicationProvider
import club.dalvevan.pizzaday.config.ConfigHelper
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.BottomNavConfigHelper
import club.dalvevan.pizzaday.config.pojos.BottomNavConfig
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.config.pojos.general.Pages
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The rules the start rests on: config, tabs, the auth header and server answers. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {
    private val context = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun configTabsBecomeAtMostFiveItemsWithDefaultTitles() {
        // The bundled raw config must start with the news tab.
        val config = ConfigHelper().getConfig(context, R.raw.application_config).generalConfig
        assertEquals(NavTabsType.NEWS, config.pages.tabs.first().type)
        // The news title is a key with no string behind it, and every other tab type gets an empty
        // title. Five items come out, and the news item falls back to the news string.
        val tabs = listOf(BottomNavConfig(NavTabsType.NEWS, "no_such_string")) +
            NavTabsType.values().drop(1).map { BottomNavConfig(it, "") }
        val items = BottomNavConfigHelper(GeneralConfig(Pages(tabs)), context).createConfigFromFile()
        assertEquals(5, items.size)
        assertEquals(R.id.mainFragment, items[0].menuNavFragmentId)
        assertEquals(context.getString(R.string.news), items[0].title)
    }

    @Test
    fun tokenGoesInTheBearerHeader() = assertEquals("Bearer abc", tokenPattern("abc"))

    @Test
    fun serverAnswersBecomeResultsOrErrors() {
        // A successful response becomes a successful result that carries the body unchanged.
        val ok = DataSourceResponse<String>().convertToDataSource(Response.success("x"))
        assertTrue(ok.isSuccessful)
        assertEquals("x", ok.result)
        // A 401 with a JSON error body must keep the code 401 and be flagged as a server error.
        val failed = DataSourceResponse<String>().convertToDataSource(
            Response.error(401, "{\"code\":401,\"message\":\"no\"}".toResponseBody())
        )
        assertFalse(failed.isSuccessful)
        assertEquals(401, failed.error?.errorCode)
        assertTrue(failed.error!!.serverError)
    }
}
