/*
 * Runs the launcher activity against the stub server twice, first with no token and then signed
 * in. For each run it prints the screen's visible texts and saves a PNG screenshot under target.
 */
package club.dalvevan.pizzaday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import club.dalvevan.pizzaday.view.activity.LoginActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app's launcher activity against the stubs server, first without a
 * token, then signed in; prints the screen's texts and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Without a token the launcher starts another activity, and the intent it started is used
        // to build the login screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity)
            .setup().get()
        show("login", login)
        storeToken(signInAtServer())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the signed-in main screen shows more than three texts.
        waitUntil { texts(main.window.decorView).size > 3 }
        show("main", main)
    }

    private fun show(name: String, activity: Activity) {
        waitUntil { true }
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} ===")
        texts(root).forEach { println("  $it") }
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects a zero
        // size, which a window without layout would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: target/screen-$name.png")
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE hides its whole
     * subtree, and only non-blank TextView texts are kept, including those of subclasses such as
     * EditText and Button.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
