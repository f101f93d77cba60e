/*
 * Boots MainActivity under Robolectric on a fixed 400×800 dp xhdpi screen with native graphics,
 * runs the main looper for two seconds, then walks the decor view to print each visible text and
 * draws the view into a PNG.
 */
package com.github.kr328.clash

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): opens MainActivity as a phone would, prints the screen's texts
 * and writes a screenshot to target/main.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class MainLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper for two seconds so that work posted after setup lands before the
        // screen is read.
        idleFor(2000)
        val root = activity.window.decorView
        // Walks the tree depth-first in child order. A hidden TextView gives nothing, and so does
        // every TextView under a hidden group, because isShown also checks ancestors.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).filter { it.isNotEmpty() }.forEach { println("screen: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Throws if the target folder does not exist, and the quality argument has no effect on
        // lossless PNG.
        File("target/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/main.png")
    }
}
