package com.welnevik.quizilla;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.welnevik.quizilla.testSeries.DashboardActivity;
import com.welnevik.quizilla.testSeries.TestSeries;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.Supplier;

import quizserver.QuizServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the app's URLs reach a server on this machine through the JDK's
 * proxy settings, and the app's background work comes back to the main looper while it is idled.
 */
public final class QuizHost {

    private QuizHost() {
    }

    /** Runs the stand-in quiz server from stubs/ around each test, with the app's URLs proxied to it. */
    public static class StandInServer extends ExternalResource {
        private HttpServer server;

        @Override
        protected void before() throws IOException {
            server = QuizServer.start(0, QuizServer.DATA);
            proxyTo(server.getAddress().getPort());
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Idles the main looper until what gives a value, for ten seconds at the most. */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = what.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(value);
        return value;
    }

    /** Starts TestSeries as the launcher does and waits until its list has loaded. */
    public static TestSeries launch() throws InterruptedException {
        TestSeries testSeries = Robolectric.buildActivity(TestSeries.class).setup().get();
        ListView list = testSeries.findViewById(R.id.lv);
        await(list::getAdapter);
        return testSeries;
    }

    /** Taps a row of the list and returns the activity that TestSeries then starts. */
    public static Intent pick(TestSeries testSeries, int row) throws InterruptedException {
        shadowOf((ListView) testSeries.findViewById(R.id.lv)).performItemClick(row);
        return await(QuizHost::nextStartedActivity);
    }

    /** Picks a row and opens DashboardActivity as TestSeries starts it. */
    public static ActivityController<DashboardActivity> openDashboard(int row) throws InterruptedException {
        return Robolectric.buildActivity(DashboardActivity.class, pick(launch(), row)).setup();
    }

    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }
}
