/*
 * Checks particle motion and drawing by drawing into a Canvas subclass that records the last
 * circle or bitmap instead of painting. One test steps a falling particle until its y jumps back
 * up, checking how far each frame moves and how much it fades. The other checks that a bitmap
 * particle is drawn square and within the size range.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Canvas, Paint and Bitmap classes that the particle draws with.
 */
@RunWith(RobolectricTestRunner::class)
class ParticleTest {
    /** Records where the particle draws, how large and how opaque. */
    private class Recorder : Canvas() {
        var y = 0f; var size = 0f; var alpha = 0; var drawn: Bitmap? = null
        /**
         * Only the last call's values are kept, so each frame is read right after its draw.
         */
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { y = cy; size = radius; alpha = paint.alpha }
        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { drawn = bitmap; y = top }
    }

    // width 100, height 1000, alpha 200, angle 0 (straight down), size 10..30, speed 50, fading, looping
    private fun params(bitmap: Bitmap? = null) = Particle.ParticleParams(100, 1000, bitmap, 200, 201, 0, 10, 30, 50, 50, true, true)

    @Test
    fun fallsFadesAndRecyclesPastTheBottom() {
        val particle = Particle(Randomizer(), params())
        val canvas = Recorder()
        particle.draw(canvas)
        var y = canvas.y
        var size = canvas.size
        while (true) {
            particle.update()
            particle.draw(canvas)
            // A y smaller than the last one means the particle wrapped to the top, which ends the
            // loop.
            if (canvas.y < y) break
            assertEquals(y + 50, canvas.y, 0.001f)
            // Alpha falls linearly with depth from 200 at the top: at y 500 it is 200 * 500 / 1000
            // = 100.
            assertEquals((200 * (1000 - canvas.y) / 1000).toInt(), canvas.alpha)
            y = canvas.y
            size = canvas.size
        }
        // Past the bottom it restarts just above the top, at minus the size it fell with.
        assertTrue(y + 50 > 1000)
        assertEquals(-size, canvas.y, 0.001f)
    }

    @Test
    fun drawsTheScaledBitmapOfTheParams() {
        val source = BitmapKt.toBitmap(BitmapDrawable(RuntimeEnvironment.getApplication().resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        val canvas = Recorder()
        Particle(Randomizer(), params(source)).draw(canvas)
        val drawn = canvas.drawn!!
        assertEquals(drawn.width, drawn.height)
        // The 4 by 4 source still comes out between 10 and 30 wide, so the drawn size comes from
        // the params.
        assertTrue(drawn.width in 10..30)
        // A ColorDrawable holds no bitmap, and toBitmap rejects it.
        assertThrows(IllegalArgumentException::class.java) { BitmapKt.toBitmap(ColorDrawable()) }
    }
}
