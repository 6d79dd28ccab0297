/*
 * Each test starts a new server through the rule and launches TestSeries through QuizHost, waiting
 * until the list has an adapter. The tests cover the list's contents and order, the case where no
 * connection can be made, and what picking a row does: it fills TestDatabase with that test's
 * questions and starts DashboardActivity with the test name and question count. Stored questions
 * are read back straight from the database file that the activity wrote.
 */
package com.welnevik.quizilla.testSeries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnevik.quizilla.QuizHost;
import com.welnevik.quizilla.R;
import com.welnevik.quizilla.databse.TestDatabase;
import com.welnevik.quizilla.splash.Noconnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesTest {

    @Rule
    public final QuizHost.StandInServer server = new QuizHost.StandInServer();

    @Test
    public void listsTheServersTestsInItsOrder() throws Exception {
        ListView list = QuizHost.launch().findViewById(R.id.lv);
        // The latest dialog is the progress dialog shown while the list loads, and it must already
        // be dismissed once the adapter is set.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getTitle());
        assertFalse(wait.isShowing());
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no view to recycle, and read by its testname view.
            TextView row = adapter.getView(i, null, list).findViewById(R.id.testname);
            names.add(row.getText().toString());
        }
        assertEquals(Arrays.asList("General Knowledge", "Science"), names);
    }

    @Test
    public void withoutConnectionOpensNoconnection() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // app's requests through the proxy are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        QuizHost.proxyTo(closedPort);
        // launch returns only once the list has an adapter, so this test can pass only if
        // TestSeries sets one even when the download fails.
        TestSeries testSeries = QuizHost.launch();
        assertEquals(Noconnection.class.getName(), QuizHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(testSeries.isFinishing());
        assertEquals("Please check the internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingATestStoresItsQuestionsAndOpensTheDashboard() throws Exception {
        // Row 1 is Science, whose four questions have qids 201 to 204.
        Intent dashboard = QuizHost.pick(QuizHost.launch(), 1);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Science", dashboard.getStringExtra("questionlistName"));
        assertEquals(4, dashboard.getIntExtra("questionCount", -1));
        assertEquals(Arrays.asList("201", "202", "203", "204"), storedQids());
    }

    @Test
    public void aSecondPickReplacesTheStoredQuestions() throws Exception {
        // Both picks use the same activity. Only Science's qids remain, so the second pick
        // replaces the first test's rows instead of adding to them. The dashboard built from the
        // second intent shows Science's first question.
        TestSeries testSeries = QuizHost.launch();
        QuizHost.pick(testSeries, 0);
        Intent dashboard = QuizHost.pick(testSeries, 1);
        assertEquals(Arrays.asList("201", "202", "203", "204"), storedQids());
        TextView question = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get().findViewById(R.id.tvQuestion);
        assertEquals("Which gas do plants take in for photosynthesis?", question.getText().toString());
    }

    private static List<String> storedQids() {
        List<String> qids = new ArrayList<>();
        // A new helper on the same application context opens the same database file the activity
        // wrote. The fixed order makes the list comparison independent of insertion order, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = new TestDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select " + TestDatabase.COL_ID + " from " + TestDatabase.TABLENAME + " order by ID", null)) {
            while (cursor.moveToNext()) {
                qids.add(cursor.getString(0));
            }
        }
        return qids;
    }
}
