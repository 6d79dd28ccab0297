/*
 * Each test opens row 0, the three-question General Knowledge test, on a new server and activity.
 * It drives the screen by clicking views and by moving the main looper's clock by exact amounts.
 * Option colours are read back as the resource id each background was inflated from. Outcomes are
 * read from the intent the dashboard starts next, so each test checks its extras and whether the
 * dashboard is finishing.
 */
package com.welnevik.quizilla.testSeries;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welnevik.quizilla.QuizHost;
import com.welnevik.quizilla.R;
import com.welnevik.quizilla.result.ResultPieActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Rule
    public final QuizHost.StandInServer server = new QuizHost.StandInServer();

    /**
     * Kept so the countdown test can pause and resume the activity's lifecycle.
     */
    ActivityController<DashboardActivity> controller;
    DashboardActivity dashboard;

    @Before
    public void openGeneralKnowledge() throws Exception {
        controller = QuizHost.openDashboard(0);
        dashboard = controller.get();
    }

    @Test
    public void answersAreMarkedCountedAndFollowedByTheNextQuestion() throws Exception {
        assertEquals("General Knowledge", text(R.id.testname));
        assertEquals("Which is the largest ocean on Earth?", text(R.id.tvQuestion));
        assertEquals("Atlantic Indian Pacific Arctic", options());

        // The first tap picks Pacific, the correct answer, and marks it correct. The second tap,
        // on Atlantic, leaves that option at its plain shape, so only the first tap on a question
        // counts.
        tap(R.id.tvQuestion3);
        tap(R.id.tvQuestion1);
        assertEquals(R.drawable.correct_answer, background(R.id.tvQuestion3));
        assertEquals(R.drawable.shape, background(R.id.tvQuestion1));
        // The next question is posted 500 ms after an answer: at 499 ms the old one remains, and
        // at 500 ms it has changed and the marks are reset.
        idle(499);
        assertEquals("Which is the largest ocean on Earth?", text(R.id.tvQuestion));
        idle(1);
        assertEquals("How many continents are there?", text(R.id.tvQuestion));
        assertEquals(R.drawable.shape, background(R.id.tvQuestion3));

        // A wrong answer is marked wrong, and the right option, still the third, is shown as
        // correct next to it.
        tap(R.id.tvQuestion1);
        assertEquals(R.drawable.wrong_answer, background(R.id.tvQuestion1));
        assertEquals(R.drawable.correct_answer, background(R.id.tvQuestion3));
        idle(500);
        assertEquals("Which city is the capital of Japan?", text(R.id.tvQuestion));

        // Answering the last question opens the results 500 ms later instead of a fourth question:
        // 3 questions, 2 right and 1 wrong, with the dashboard finishing.
        tap(R.id.tvQuestion2);
        idle(500);
        Intent results = QuizHost.nextStartedActivity();
        assertEquals(ResultPieActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(3, results.getIntExtra("totalQuestion", -1));
        assertEquals(2, results.getIntExtra("totalRight", -1));
        assertEquals(1, results.getIntExtra("totalWrong", -1));
        assertEquals(0, results.getIntExtra("totalSkip", -1));
        assertEquals(0, results.getIntExtra("totalNotAttempt", -1));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void skipShowsTheNextQuestionAndIsCounted() throws Exception {
        // Skip advances at once with no 500 ms delay; navigate idles for zero time only to run
        // tasks that are already due.
        navigate(R.id.skip);
        assertEquals("How many continents are there?", text(R.id.tvQuestion));
        assertEquals("Five Six Seven Eight", options());
        navigate(R.id.skip);
        // A skip on the last question opens the results, with all three counted as skipped.
        navigate(R.id.skip);
        Intent results = QuizHost.nextStartedActivity();
        assertEquals(3, results.getIntExtra("totalSkip", -1));
        assertEquals(0, results.getIntExtra("totalRight", -1));
    }

    @Test
    public void shareSendsTheQuestionWithItsOptionsAndTheStoreLink() throws Exception {
        // The shared text is the app name between asterisks, the question and the four options
        // separated by blank lines, and the store link at the end.
        navigate(R.id.share);
        Intent chooser = QuizHost.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send your Question", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*Quizilla*\n\nWhich is the largest ocean on Earth?\n\nAtlantic\n\nIndian\n\nPacific\n\nArctic\n\n"
                + "https://play.google.com/store/apps/details?id=com.welnevik.quizilla", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void stopAsksFirstThenCancelGoesOnAndOkOpensTheResults() throws Exception {
        // The dialog can't be dismissed by back or an outside touch. Cancel closes it, and nothing
        // is started, so nextStartedActivity gives null.
        navigate(R.id.stop);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
        assertNull(QuizHost.nextStartedActivity());

        // Stopping before any answer counts all three questions as not attempted.
        navigate(R.id.stop);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Intent results = QuizHost.nextStartedActivity();
        assertEquals(ResultPieActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(3, results.getIntExtra("totalNotAttempt", -1));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void countdownTicksStopsWhilePausedAndEndsInTheResultsDialog() throws Exception {
        // While paused the countdown holds at 01:58 through 5 s of clock time, and after resume it
        // goes on to 01:57, not 01:52.
        assertEquals("01:59", text(R.id.text_view_countdown));
        idle(1000);
        assertEquals("01:58", text(R.id.text_view_countdown));
        controller.pause();
        idle(5000);
        assertEquals("01:58", text(R.id.text_view_countdown));
        controller.resume();
        idle(1000);
        assertEquals("01:57", text(R.id.text_view_countdown));

        // With 117 s left, idling 120 s runs the countdown to its end, which shows a dialog that
        // can't be cancelled, and its button2 opens the results.
        idle(120000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.button2).performClick();
        assertEquals(ResultPieActivity.class.getName(), QuizHost.nextStartedActivity().getComponent().getClassName());
    }

    private void tap(int option) {
        dashboard.findViewById(option).performClick();
    }

    /**
     * Used for skip, share and stop. Option taps go through tap alone so that a test can watch the
     * 500 ms delay itself.
     */
    private void navigate(int item) {
        tap(item);
        idle(0);
    }

    private String options() {
        return text(R.id.tvQuestion1) + " " + text(R.id.tvQuestion2) + " " + text(R.id.tvQuestion3) + " " + text(R.id.tvQuestion4);
    }

    /**
     * getCreatedFromResId gives the drawable resource the background was inflated from, so marks
     * compare by resource id.
     */
    private int background(int option) {
        return shadowOf(dashboard.findViewById(option).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /**
     * idleFor moves the main looper's clock forward and runs only the tasks that come due within
     * that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
