/*
 * Plays the second test (row 1, four questions) for ten seconds of looper time, answering two
 * questions, then ends it through the stop dialog. It builds ResultPieActivity from the intent the
 * dashboard started and checks each total label, then checks that back opens TestSeries and
 * finishes the results screen.
 */
package com.welnevik.quizilla.result;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welnevik.quizilla.QuizHost;
import com.welnevik.quizilla.R;
import com.welnevik.quizilla.testSeries.DashboardActivity;
import com.welnevik.quizilla.testSeries.TestSeries;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultPieActivityTest {

    @Rule
    public final QuizHost.StandInServer server = new QuizHost.StandInServer();

    @Test
    public void showsTheQuizTotalsAndBackReturnsToTheTestSeries() throws Exception {
        DashboardActivity dashboard = QuizHost.openDashboard(1).get();
        dashboard.findViewById(R.id.tvQuestion4).performClick();
        // A new question appears 500 ms after an answer, so this wait brings up the second
        // question before option 2 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dashboard.findViewById(R.id.tvQuestion2).performClick();
        // The two idles add up to 10 s, so the countdown, which starts at 01:59, stands at 01:49,
        // the bonus time shown. The totals also add up: 1 right + 1 wrong + 2 not attempted + 0
        // skipped = 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        dashboard.findViewById(R.id.stop).performClick();
        // The latest dialog is the stop confirmation, and its OK starts the results activity that
        // nextStartedActivity picks up next.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        ResultPieActivity results = Robolectric.buildActivity(ResultPieActivity.class, QuizHost.nextStartedActivity()).setup().get();
        assertEquals("Total : 4", text(results, R.id.tvTotal));
        assertEquals("Bonus Time : 01:49", text(results, R.id.tvTotalTime));
        assertEquals("Right : 1", text(results, R.id.tvRight));
        assertEquals("Wrong : 1", text(results, R.id.tvWrong));
        assertEquals("Not Attempt : 2", text(results, R.id.tvNotAttempt));
        assertEquals("Skip : 0", text(results, R.id.tvSkip));

        // onBackPressed is expected to start TestSeries itself and to finish the results screen,
        // not just fall back to an earlier activity.
        results.onBackPressed();
        Intent back = QuizHost.nextStartedActivity();
        assertEquals(TestSeries.class.getName(), back.getComponent().getClassName());
        assertTrue(results.isFinishing());
    }

    private static String text(ResultPieActivity results, int id) {
        return ((TextView) results.findViewById(id)).getText().toString();
    }
}
