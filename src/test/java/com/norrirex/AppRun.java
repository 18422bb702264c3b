/*
 * Test base that starts each test like a new app process. Before each test the cached widget
 * handler is cleared; serve fills the database from a local ContentServer; after each test the
 * server is stopped. Helpers launch the main activity, follow the activities it starts and poll
 * for asynchronous results.
 */
package com.norrirex;

import android.app.*;
import android.content.Intent;

import com.norrirex.common.CommonUtils;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.norrirex.service.DBRefreshService;
import com.norrirex.stubs.ContentServer;
import com.norrirex.ui.NorriRexMainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Runs the app under Robolectric, as a new process each time.
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final CommonUtils prefs = CommonUtils.getInstance();
    protected ContentServer server;

    @Before
    public void newProcess() {
        // Without this the singleton would keep the previous test's database helper.
        ReflectionHelpers.setStaticField(NorriRexWidgetHandler.class, "instance", null);
    }

    @After
    public void stopServer() {
        // Every test must call serve first, or server is null here.
        server.stop();
    }

    // Serves the data, points the app at it and runs the refresh as the system would.
    protected void serve(String data) throws Exception {
        server = new ContentServer(data);
        // The saved "server_url" overrides the resource default in CommonUtils.request.
        prefs.saveStringPrefData(app, "server_url", server.getUrl());
        // handleIntent runs the refresh synchronously, so the cache is full before a test launches
        // anything.
        Robolectric.buildIntentService(DBRefreshService.class).create().handleIntent();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so that
        // posted work such as onPostExecute can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(app.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected NorriRexMainActivity launch(Intent intent) throws InterruptedException {
        NorriRexMainActivity launcher = Robolectric.buildActivity(NorriRexMainActivity.class, intent).setup().get();
        // Waits until the latest dialog that the launch showed has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return launcher;
    }

    protected static <T extends Activity> T open(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
