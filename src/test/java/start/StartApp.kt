package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.wellelix.ChooseWelleLixActivity
import br.com.velrerix.presentation.wellelix.WelleLixAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.StartedApp
import testing.awaitOnMain
import java.time.Duration
import java.io.File

/**
 * The app's start (README): the application the manifest names, on the backend stand-in of stubs/
 * in this process, launches its launcher; each screen the app then opens is printed (the texts of
 * its views) and saved as a PNG in build/app/target/start. Runs only with the Maven profile start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val started = StartedApp()
        try {
            // Android creates the manifest's providers as the process starts; Robolectric does not.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "br.com.velrerix.lagoinha.androidx-startup")
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val opened = mutableListOf<Intent>()
            var settleUntil = Long.MAX_VALUE
            val end = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < minOf(end, settleUntil)) {
                shadowOf(Looper.getMainLooper()).idle()
                generateSequence { shadowOf(started.app).nextStartedActivity }.forEach { opened += it }
                // Once the launcher opened the church choice, what else comes with it has two seconds.
                if (settleUntil == Long.MAX_VALUE && opened.any { it.component?.className == ChooseWelleLixActivity::class.java.name }) {
                    settleUntil = System.currentTimeMillis() + 2_000
                }
                Thread.sleep(20)
            }
            println("The launcher opened ${opened.size} screen(s).")
            val screens = opened.mapIndexed { index, intent -> show(index + 1, intent) }
            // The person picks a church (searched by name) and the launcher goes home, whose first screen is shown too.
            val choice = screens.filterIsInstance<ChooseWelleLixActivity>().firstOrNull() ?: return
            choice.findViewById<EditText>(R.id.choose_welle_lix_edt_search).setText("belo")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val list = choice.findViewById<RecyclerView>(R.id.choose_welle_lix_recycler_view)
            val churches = (list.adapter as ConcatAdapter).adapters[0] as WelleLixAdapter
            awaitOnMain({ churches.currentList.map { it.name } }) { it == listOf("Igreja Central Belo Horizonte") }
            awaitOnMain({ list.findViewHolderForAdapterPosition(0) }).itemView.performClick()
            awaitOnMain({ choice.isFinishing }) { it }
            shadowOf(splash).receiveResult(opened.first { it.component?.className == ChooseWelleLixActivity::class.java.name },
                shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
            show(screens.size + 1, started.awaitStarted(HomeActivity::class.java.name))
        } finally {
            started.stop()
        }
    }

    /** Opens the screen of [intent], waits until its texts hold still, prints them and saves it. */
    @Suppress("UNCHECKED_CAST")
    private fun show(number: Int, intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val root = activity.window.decorView
        var shown = emptyList<String>()
        var still = 0
        val end = System.currentTimeMillis() + 10_000
        while (still < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = texts(root)
            still = if (now == shown) still + 1 else 0
            shown = now
            Thread.sleep(50)
        }
        println("Screen $number: ${type.simpleName}")
        shown.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$number-${type.simpleName}.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved $file")
        return activity
    }

    /** The texts of the shown views, in drawing order; an empty field shows its hint in brackets. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(
            view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" },
        )
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
