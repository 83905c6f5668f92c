/*
 * Checks that RxCommonAction runs its work on the scheduler it is given and delivers the result on
 * the main thread. The main looper is pumped by hand until the result arrives.
 */
package com.vallezo.android.sdk.base.rx

import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxCommonActionTest {

    @Test
    fun actionRunsOnItsSchedulerAndResultArrivesOnMainThread() {
        // The named thread lets the test tell the worker apart from the main thread.
        val executor = Executors.newSingleThreadExecutor { Thread(it, "worker-under-test") }
        val mainThread = Thread.currentThread()
        var workThread: Thread? = null
        var resultThread: Thread? = null
        var result: String? = null

        RxCommonAction(Schedulers.from(executor)) {
            workThread = Thread.currentThread()
            "done"
        }.execute { value ->
            resultThread = Thread.currentThread()
            result = value
        }

        // Under Robolectric, results posted to the main looper run only when it is idled. The loop
        // idles it every 10 ms until the result is set, or gives up after 5 s.
        val deadline = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Shut down before the asserts so a failing assert does not leave the worker thread
        // running.
        executor.shutdown()

        assertEquals("done", result)
        assertEquals("worker-under-test", workThread?.name)
        assertNotEquals(mainThread, workThread)
        // The callback must run on the test's own thread, which is the main looper thread here.
        assertEquals(mainThread, resultThread)
    }
}
