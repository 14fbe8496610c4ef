/*
 * Checks what happens when the application starts under Robolectric. The boot broadcast must
 * already have been sent. A throwable left uncaught on a worker thread goes through the Cockroach
 * stub's default handler to the handler installed at start-up. It is logged under the
 * SuborVRLauncher tag only after the main looper runs, which shows that the logging is posted to
 * the main thread rather than done on the worker.
 */
package com.telvavo.vr.app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSendsBootAndLogsUncaughtThrowablesOnTheMainThread() throws Exception {
        // Robolectric records every broadcast in the order it was sent, so nothing may be sent
        // ahead of the boot action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.telvavo.vr.launcher.system.BOOT.ACTION", sent.get(0).getAction());

        // Throwable does not override equals, so the final assertion holds only for this very
        // object.
        final RuntimeException thrown = new RuntimeException("worker failed");
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw thrown;
            }
        });
        worker.start();
        // join returns after the worker has died, by which time its throwable has reached the
        // default handler.
        worker.join();
        assertTrue(ShadowLog.getLogsForTag("SuborVRLauncher").isEmpty());

        // Running the queued main-thread tasks is what writes the log line.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SuborVRLauncher");
        assertEquals(1, logs.size());
        assertEquals(thrown, logs.get(0).throwable);
    }
}
