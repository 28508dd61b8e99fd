/*
 * Checks library helpers and two app classes on the plain JVM: the UTF-8 validator and the fade
 * calculation of MergedImplementation, the bounded ObjectPool, card expiry checks, and the Kalman
 * filter on simulated signal strength. Each test builds its own objects, so no state passes
 * between tests.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evmero.blescanner.KalmanFilter;
import com.evmero.blescanner.utils.Validations;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Random;

import fade.AlphaResult;
import pool.PooledObject;

public class LibraryCodeTest {

    /**
     * Validates the whole array, from offset 0 to its full length.
     */
    static boolean utf8(byte... bytes) {
        return MergedImplementation.isValidUtf8(bytes, 0, bytes.length);
    }

    @Test
    public void glideFilesCheckUtf8FadeAndPool() {
        // The string covers one-, two-, three- and four-byte sequences, the last from the
        // surrogate pair, so all encoded lengths must pass.
        assertTrue(utf8("a é € \uD834\uDD1E".getBytes(StandardCharsets.UTF_8)));
        assertFalse(utf8((byte) 0xC0, (byte) 0x80));                           // overlong
        assertFalse(utf8((byte) 0xED, (byte) 0xA0, (byte) 0x80));              // surrogate
        assertFalse(utf8((byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80)); // above U+10FFFF
        assertFalse(utf8((byte) 'a', (byte) 0xE2, (byte) 0x82));               // cut off

        // In mode 28 at progress 0.5 the end image sits on top at half opacity; half of 255 is
        // 127.5 and the expected 127 shows the value is rounded down.
        AlphaResult fadeIn = new MergedImplementation(28).evaluate(0.5f, 0f, 1f);
        assertEquals(255, fadeIn.startAlpha);
        assertEquals(127, fadeIn.endAlpha);
        assertTrue(fadeIn.endOnTop);
        // Mode 0 with a window of 0.5 to 1: at 0.25 the window has not begun, so only the start
        // image shows.
        AlphaResult before = new MergedImplementation(0).evaluate(0.25f, 0.5f, 1f);
        assertEquals(255, before.startAlpha);
        assertEquals(0, before.endAlpha);
        // 0.75 is halfway through the 0.5 to 1 window, so both images get 127 and the start image
        // stays on top.
        AlphaResult cross = new MergedImplementation(0).evaluate(0.75f, 0.5f, 1f);
        assertEquals(127, cross.startAlpha);
        assertEquals(127, cross.endAlpha);
        assertFalse(cross.endOnTop);

        // An object handed back is the next one obtained; once the queue is empty again, obtain
        // makes a new object.
        ObjectPool pool = new ObjectPool(0, 0);
        PooledObject first = pool.obtain();
        pool.offer(first);
        assertSame(first, pool.obtain());
        assertNotSame(first, pool.obtain());
        for (int i = 0; i < 12; i++) {
            pool.offer(new PooledObject());
        }
        // Twelve offers leave ten queued, so with these arguments the pool keeps at most ten and
        // extra objects are dropped.
        assertEquals(10, pool.queue.size());
        // The one-argument constructor fills the queue up front with that many objects.
        assertEquals(3, new ObjectPool(3).queue.size());
    }

    @Test
    public void cardExpiryTakesTheYearAsGiven() {
        // The years are built from the current calendar year, so the test gives the same result
        // whenever it runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertFalse(Validations.isCardValidDate1("01", "2019"));
        assertFalse(Validations.isCardValidDate1("12", String.valueOf(year - 1)));
        assertTrue(Validations.isCardValidDate1("01", String.valueOf(year + 1)));
    }

    @Test
    public void kalmanFilterSmoothsNoisyRssi() {
        // readings with a large measurement noise, of a level that barely moves (small process noise)
        KalmanFilter filter = new KalmanFilter(4, 0.008);
        // A fixed seed makes the noise, and therefore the assertion, repeat on every run.
        Random noise = new Random(7);
        // The first reading comes back unchanged, with no earlier estimate to blend it with.
        assertEquals(-60, filter.applyFilter(-60), 0);
        double rawError = 0;
        double filteredError = 0;
        for (int i = 0; i < 200; i++) {
            double reading = -60 + noise.nextGaussian() * 4;
            double estimate = filter.applyFilter(reading);
            // Only the second hundred readings are scored, after the filter has had time to
            // settle.
            if (i >= 100) {
                rawError += Math.abs(reading + 60);
                filteredError += Math.abs(estimate + 60);
            }
        }
        // Once settled, the estimates stay far closer to the true level than the readings do
        assertTrue(filteredError < rawError / 3);
    }
}
