/*
 * Runs a timed multiple-choice quiz that reads questions one at a time from the TESTTABLE table of
 * TestDatabase, matching the numeric ID in quesNo and starting at 1. Each question fills a prompt
 * view and four option views. An option tap or a skip counts the result, moves quesNo forward and
 * calls showData to load the next row. When no row matches, showData calls resultIntent, which
 * sends the counters to ResultPieActivity and finishes the screen. A two-minute CountDownTimer
 * updates an mm:ss label. It stops in onPause and starts again in onResume from the time it had
 * left. When it runs out, a dialog offers a way to end the quiz.
 */
package com.welnevik.quizilla.testSeries;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnevik.quizilla.R;
import com.welnevik.quizilla.databse.TestDatabase;
import com.welnevik.quizilla.result.ResultPieActivity;

import java.util.Locale;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Sets up the screen and loads question 1. Views are bound first because startTimer,
     * updateCountDownText and the loading code below all write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        tvQuestion1 = findViewById(R.id.tvQuestion1);
        tvQuestion2 = findViewById(R.id.tvQuestion2);
        tvQuestion3 = findViewById(R.id.tvQuestion3);
        tvQuestion4 = findViewById(R.id.tvQuestion4);

        // This lookup must come before startTimer and updateCountDownText, since both write the
        // remaining time into this view.
        mTextViewCountDown= findViewById(R.id.text_view_countdown);
        testTitleName= findViewById(R.id.testname);

        // onResume runs right after onCreate and calls startTimer again. The cancel at the top of
        // startTimer stops this first countdown, so two never run side by side.
        startTimer();
        updateCountDownText();

        tvQuestion = findViewById(R.id.tvQuestion);
        tvMarks = findViewById(R.id.tvMarks);
        tvAns = findViewById(R.id.tvAns);

        // Both fonts are loaded from the app's assets folder by file name. createFromAsset throws
        // if the file is not there.
        typefaceRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        tvQuestion.setTypeface(typefaceRegular);

        typefaceBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        tvQuestion1.setTypeface(typefaceBold);
        tvQuestion2.setTypeface(typefaceBold);
        tvQuestion3.setTypeface(typefaceBold);
        tvQuestion4.setTypeface(typefaceBold);

//Fetch Data From Intent

         Intent intent=getIntent();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none. The questionCount read here is replaced a few lines below by the row count of
        // TESTTABLE.
        Bundle bundle=intent.getExtras();
        questionCount= bundle.getInt("questionCount");
        questionlistName= bundle.getString("questionlistName");
        testTitleName.setText(questionlistName);



        //Open the database and count the questions

        testDatabase = new TestDatabase(this);
        // The open connection stays in sqLiteDatabase for the life of the screen, and showData and
        // cursorCount use it for every later query.
        sqLiteDatabase = testDatabase.getWritableDatabase();

        questionCount = 0;
        // count(*) returns exactly one row, so questionCount becomes the number of questions in
        // the table. resultIntent later reports it as the total and uses it to work out how many
        // were not attempted.
        String sqlCount = "select count(*) from TESTTABLE";
        Cursor cursorCount = sqLiteDatabase.rawQuery(sqlCount, null);

        if (cursorCount.getCount() > 0) {
            cursorCount.moveToFirst();
            questionCount = cursorCount.getInt(0);
        }
        cursorCount.close();

        // quesNo still has its initial value of 1 here, so this selects the row whose ID is 1.
        String selectQry = "select * from TESTTABLE where ID = '" + quesNo + "'";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQry, null);


        // The reads rely on the table's column order: ID, question id, question text, four
        // options, answer text, then mark.
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
            qid = cursor.getString(1);
            ques = cursor.getString(2);
            op1 = cursor.getString(3);
            op2 = cursor.getString(4);
            op3 = cursor.getString(5);
            op4 = cursor.getString(6);
            ans = cursor.getString(7);
            mark = cursor.getString(8);
            // The mark column must hold integer text, or parseInt throws. marks adds up the marks
            // of every question loaded.
            int marksInt=Integer.parseInt(mark);
            marks+=marksInt;

            // The first question counts as loaded. showData adds one for each later row it finds.
            totalQuestion++;

            System.out.println("from Cursor Output==>"+qid+"\n"+ques+"\n"+op1+"\n"+op2+"\n"+op3+"\n"+op4+"\n"+ans+"\n"+mark);

        } else {
            System.out.println("Data is not Available");

        }
        cursor.close();

        tvQuestion.setText(ques);

        tvQuestion1.setText(op1);
        tvQuestion2.setText(op2);
        tvQuestion3.setText(op3);
        tvQuestion4.setText(op4);
        // tvAns holds the answer text for the current question. The click handler and
        // correct_result compare the options against this view, not against the ans field.
        tvAns.setText(ans);

        // The same listener serves all four options. It detaches itself after an answer, and
        // showData attaches it again.
        tvQuestion1.setOnClickListener(MyClicklistener);
        tvQuestion2.setOnClickListener(MyClicklistener);
        tvQuestion3.setOnClickListener(MyClicklistener);
        tvQuestion4.setOnClickListener(MyClicklistener);

        // These keep the trimmed option texts and the answer as they appear on screen after
        // loading.
        selectedQuestion1 = tvQuestion1.getText().toString().trim();
        selectedQuestion2 = tvQuestion2.getText().toString().trim();
        selectedQuestion3 = tvQuestion3.getText().toString().trim();
        selectedQuestion4 = tvQuestion4.getText().toString().trim();

        correctAns = tvAns.getText().toString().trim();

    }

    /**
     * The helper and connection are opened once in onCreate and shared by every query in this
     * screen.
     */
    TestDatabase testDatabase;
    SQLiteDatabase sqLiteDatabase;
    String id,qid,ques,op1,op2,op3,op4,ans,mark;
    String questionlistName,selectedQuestion1,selectedQuestion2,selectedQuestion3,selectedQuestion4,correctAns;
    /**
     * ID of the row on screen. Each answer or skip adds exactly one, so questions need consecutive
     * IDs starting at 1, and the quiz ends at the first missing ID.
     */
    int quesNo = 1;
    int marks=0;
    /**
     * totalRight, totalWrong and totalSkip each go up once per question dealt with. Their sum is
     * subtracted from questionCount to get the not-attempted figure.
     */
    int totalTime,totalQuestion,totalNotAttempt,totalSkip,totalWrong,totalRight,questionCount;
    private int corect_result = 0;
    /**
     * Handles the bottom navigation items. Returning true lets the tapped item show as selected,
     * and returning false leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.share:

                    // Builds a plain-text share: the question, its four options separated by blank
                    // lines, and a store link made from this app's package name.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Quizilla");

                    String sAux = "*Quizilla*\n\n";

                    sAux = sAux + ques + "\n";

                    sAux = sAux + "\n" + op1 + "\n\n" + op2 + "\n\n" + op3 + "\n\n" + op4 + "\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The chooser lets the user pick the receiving app each time, with the given
                    // title.
                    startActivity(Intent.createChooser(i, "Send your Question"));

                    return true;

                case R.id.skip:
                    // In the 500 ms pause after an answer the options have no listeners and the
                    // next question is already on its way, so a skip then does nothing.
                    if (!tvQuestion1.hasOnClickListeners()) {
                        return false;
                    }

                    // Puts the plain shape background back on all four options before the next
                    // question is drawn.
                    tvQuestion1.setBackgroundResource(0);
                    tvQuestion2.setBackgroundResource(0);
                    tvQuestion3.setBackgroundResource(0);
                    tvQuestion4.setBackgroundResource(0);

                    tvQuestion1.setBackgroundResource(R.drawable.shape);
                    tvQuestion2.setBackgroundResource(R.drawable.shape);
                    tvQuestion3.setBackgroundResource(R.drawable.shape);
                    tvQuestion4.setBackgroundResource(R.drawable.shape);

                    // A skip moves to the next ID at once, with no 500 ms pause, and counts toward
                    // totalSkip.
                    quesNo = quesNo + 1;
                    totalSkip++;
                    showData();
                    return true;

                case R.id.stop:
                    // The dialog cannot be cancelled, so only its two buttons close it. OK ends
                    // the quiz through resultIntent, and Cancel dismisses the dialog and goes on
                    // with the quiz.
                    final AlertDialog.Builder ab = new AlertDialog.Builder(DashboardActivity.this).setCancelable(false);
                    View view1 = getLayoutInflater().inflate(R.layout.alertstop, null);
                    Button btnAlert = view1.findViewById(R.id.buttonOk);
                    Button btnCancel = view1.findViewById(R.id.buttonCancel);
                    btnAlert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resultIntent();
                        }
                    });

                    ab.setView(view1);
                    final AlertDialog dd = ab.create();
                    if (view1 != null) {
                        dd.show();
                    }

                    // Setting the Cancel listener after show works, because a click can only be
                    // handled after this method returns on the main thread.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dd.dismiss();
                        }
                    });
                    return true;

            }
            return false;
        }

    };
    /**
     * Scores a tap on one of the four options. All four cases follow the same steps and differ
     * only in which view is checked and coloured. For example, if the second option is tapped and
     * is wrong, it turns red, totalWrong goes up and quesNo moves on. correct_result then turns
     * the right option green, and after 500 ms all backgrounds reset and showData loads the next
     * question.
     */
    View.OnClickListener MyClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.tvQuestion1:
                    // The match ignores case and surrounding spaces, so an answer of "Paris "
                    // matches an option showing "paris".
                    String correct_ans1 = tvAns.getText().toString().trim();
                    if (correct_ans1.equalsIgnoreCase(tvQuestion1.getText().toString().trim())) {

                        tvQuestion1.setBackgroundResource(R.drawable.correct_answer);

                        totalRight++;
                        quesNo = quesNo + 1;
                        // Removing every listener blocks further taps during the pause, and it
                        // also makes the skip item do nothing until showData attaches them again.
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        // Created on the main thread, so this Handler posts the runnable back to
                        // the UI thread, where it may change the views.
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                // If the quiz has already finished, for example after Stop,
                                // showData returns at once because of its isFinishing check.
                                showData();
                            }
                        }, time);

                    } else {
                        // A wrong pick gets the same pause and reset as a right one, after its own
                        // background is set to the wrong-answer drawable.
                        totalWrong++;
                        quesNo = quesNo + 1;
                        tvQuestion1.setBackgroundResource(R.drawable.wrong_answer);
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);

                    }
                    System.out.println("ans " + correct_ans1);
                    // Runs right away, inside the same tap, so the right option is shown green
                    // during the 500 ms pause next to any red wrong pick.
                    correct_result(correct_ans1);
                    break;
                case R.id.tvQuestion2:
                    String correct_ans2 = tvAns.getText().toString().trim();
                    // Same steps as the first option, checked against the second view.
                    if (correct_ans2.equalsIgnoreCase(tvQuestion2.getText().toString().trim())) {

                        tvQuestion2.setBackgroundResource(R.drawable.correct_answer);

                        totalRight++;

                        quesNo = quesNo + 1;

                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);

                    } else {
                        // Wrong pick on the second option: red background, count it, then the same
                        // delayed reset and load.
                        System.out.println("wrong");
                        totalWrong++;

                        quesNo = quesNo + 1;
                        tvQuestion2.setBackgroundResource(R.drawable.wrong_answer);
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);

                    }
                    correct_result(correct_ans2);

                    break;
                case R.id.tvQuestion3:
                    String correct_ans3 = tvAns.getText().toString().trim();
                    // Same steps as the first option, checked against the third view.
                    if (correct_ans3.equalsIgnoreCase(tvQuestion3.getText().toString().trim())) {
                        System.out.println("correct");

                        tvQuestion3.setBackgroundResource(R.drawable.correct_answer);

                        totalRight++;

                        quesNo = quesNo + 1;
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);


                    } else {
                        System.out.println("wrong");
                        totalWrong++;

                        quesNo = quesNo + 1;
                        // Wrong pick on the third option gets the red background before the shared
                        // pause.
                        tvQuestion3.setBackgroundResource(R.drawable.wrong_answer);
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();

                            }
                        }, time);

                    }
                    correct_result(correct_ans3);
                    break;
                case R.id.tvQuestion4:
                    String correct_ans4 = tvAns.getText().toString().trim();
                    // Same steps as the first option, checked against the fourth view.
                    if (correct_ans4.equalsIgnoreCase(tvQuestion4.getText().toString().trim())) {
                        System.out.println("correct");

                        tvQuestion4.setBackgroundResource(R.drawable.correct_answer);

                        totalRight++;

                        quesNo = quesNo + 1;
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);


                    } else {
                        System.out.println("wrong");
                        totalWrong++;

                        quesNo = quesNo + 1;
                        // Wrong pick on the fourth option gets the red background before the
                        // shared pause.
                        tvQuestion4.setBackgroundResource(R.drawable.wrong_answer);
                        tvQuestion1.setOnClickListener(null);
                        tvQuestion2.setOnClickListener(null);
                        tvQuestion3.setOnClickListener(null);
                        tvQuestion4.setOnClickListener(null);
                        Handler h = new Handler();
                        int time = 500;
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion1.setBackgroundResource(R.drawable.shape);
                                tvQuestion2.setBackgroundResource(R.drawable.shape);
                                tvQuestion3.setBackgroundResource(R.drawable.shape);
                                tvQuestion4.setBackgroundResource(R.drawable.shape);
                                showData();
                            }
                        }, time);


                    }
                    // Shows the right option in green for the fourth-option tap, whether or not
                    // the pick was right.
                    correct_result(correct_ans4);
                    break;

            }


        }
    };

    /**
     * Colours the first option whose trimmed text equals the answer, ignoring case. If two options
     * share that text, only the earlier one is coloured. If none match, nothing changes.
     */
    public void correct_result(String correctAns) {
        if (correctAns.equalsIgnoreCase(tvQuestion1.getText().toString().trim())) {
            tvQuestion1.setBackgroundResource(R.drawable.correct_answer);
        } else if (correctAns.equalsIgnoreCase(tvQuestion2.getText().toString().trim())) {
            tvQuestion2.setBackgroundResource(R.drawable.correct_answer);
        } else if (correctAns.equalsIgnoreCase(tvQuestion3.getText().toString().trim())) {
            tvQuestion3.setBackgroundResource(R.drawable.correct_answer);
        } else if (correctAns.equalsIgnoreCase(tvQuestion4.getText().toString().trim())) {
            tvQuestion4.setBackgroundResource(R.drawable.correct_answer);
        }
    }

    /**
     * Loads the row for the current quesNo into the fields and views. If there is no such row, the
     * quiz ends through resultIntent. Once the screen is finishing, it does nothing.
     */
    public void showData() {
        // Delayed runnables and the skip item can call this after resultIntent has finished the
        // screen. This return keeps them from querying or starting the result screen a second
        // time.
        if (isFinishing()) {
            return;
        }
        // These record the texts of the options now on screen, taken before they are replaced by
        // the next row.
        selectedQuestion1 = tvQuestion1.getText().toString().trim();
        selectedQuestion2 = tvQuestion2.getText().toString().trim();
        selectedQuestion3 = tvQuestion3.getText().toString().trim();
        selectedQuestion4 = tvQuestion4.getText().toString().trim();

        // quesNo has already been moved forward by the tap or skip that led here.
        String selectQry = "select * from TESTTABLE where ID = '" + quesNo + "'";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQry, null);

        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
            qid = cursor.getString(1);
            ques = cursor.getString(2);
            op1 = cursor.getString(3);
            op2 = cursor.getString(4);
            op3 = cursor.getString(5);
            op4 = cursor.getString(6);
            ans = cursor.getString(7);
            mark = cursor.getString(8);
            // As in onCreate, the mark column must parse as an integer, and each loaded row adds
            // its mark to marks.
            int marksInt=Integer.parseInt(mark);
            marks+=marksInt;
            // tvAns is updated before the listeners go back on, so the next tap is compared
            // against this row's answer.
            tvAns.setText(ans);
            correctAns = tvAns.getText().toString().trim();

            totalQuestion = totalQuestion + 1;
        } else {
            System.out.println("Data is not available");
            // resultIntent opens the result screen and finishes this one. The fields still hold
            // the last question, so the lines below draw it again while the screen closes.
            resultIntent();
        }
        cursor.close();
        tvQuestion.setText(ques);
        tvQuestion1.setText(op1);
        tvQuestion2.setText(op2);
        tvQuestion3.setText(op3);
        tvQuestion4.setText(op4);

        // Putting the listeners back turns on option taps again, and with them the skip item.
        tvQuestion1.setOnClickListener(MyClicklistener);
        tvQuestion2.setOnClickListener(MyClicklistener);
        tvQuestion3.setOnClickListener(MyClicklistener);
        tvQuestion4.setOnClickListener(MyClicklistener);

    }



    //Timer

    private TextView mTextViewCountDown;
     TextView testTitleName;
    private CountDownTimer mCountDownTimer;
    private boolean mTimeRunning;
    /**
     * Remaining countdown time. Each tick updates it, so a restart after onPause carries on from
     * where it stopped. The constant it reads is a compile-time static final, so it has its value
     * even though it is declared below.
     */
    private long mTimeLeftInMillis = Start_Time_In_Millis;
    /**
     * 120000 ms is two minutes, shown as 02:00.
     */
    private static final long Start_Time_In_Millis = 120000;

    String timeLeftFormatted;
    private void startTimer()
    {
        // Only one countdown may run at a time
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Counts down from the time still left and ticks once a second. Each tick stores the
        // remaining milliseconds and redraws the label.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish()
            {
                // When time runs out, a dialog that cannot be cancelled appears, and its only
                // button ends the quiz through resultIntent.
                final AlertDialog.Builder ab = new AlertDialog.Builder(DashboardActivity.this)
                        .setCancelable(false);
                View view1 = getLayoutInflater().inflate(R.layout.alert, null);
                Button btnAlert = view1.findViewById(R.id.button2);
                btnAlert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultIntent();
                    }
                });

                ab.setView(view1);
                final AlertDialog dd = ab.create();
                // Showing a dialog for an activity whose window is gone throws. The catch prints
                // the stack trace instead of crashing.
                try {
                    dd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        mTimeRunning = true;

    }

    /**
     * Needs a timer to exist. onPause always follows onResume, which has started one, so
     * mCountDownTimer is set when this runs.
     */
    private void pauseTimer()
    {
        mCountDownTimer.cancel();
        mTimeRunning = false;
    }

    /**
     * Puts the full two minutes back and redraws the label. onDestroy calls it.
     */
    private void resetTimer()
    {
        mTimeLeftInMillis = Start_Time_In_Millis;
        updateCountDownText();
    }

    private void updateCountDownText()
    {


        // Integer division drops the leftover milliseconds. For example, 95400 ms becomes 95 s,
        // which gives 1 minute and 35 seconds, shown as 01:35. Any value under 1000 ms shows
        // 00:00.
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        // timeLeftFormatted keeps the latest label text, and resultIntent passes it on as
        // totalTime.
        timeLeftFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);

        mTextViewCountDown.setText(timeLeftFormatted);
    }




    /**
     * Runs the same count query as onCreate and returns the number of rows in TESTTABLE, or 0 if
     * the query gives no row.
     */
    public int cursorCount() {
        int questionCount = 0;
        String sqlCount = "select count(*) from TESTTABLE";
        Cursor cursorCount = sqLiteDatabase.rawQuery(sqlCount, null);

        if (cursorCount.getCount() > 0) {
            cursorCount.moveToFirst();
            questionCount = cursorCount.getInt(0);
        }
        cursorCount.close();
        return questionCount;
    }

    Typeface typefaceRegular, typefaceBold;
    TextView tvQuestion, tvQuestion1, tvQuestion2, tvQuestion3, tvQuestion4, tvMarks,tvAns;


    /**
     * Starts a new countdown from mTimeLeftInMillis, so time spent while paused is not taken off
     * the clock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
        updateCountDownText();
    }

    /**
     * Stopping the timer leaves mTimeLeftInMillis at its last tick value, ready for onResume.
     */
    @Override
    protected void onPause() {

        super.onPause();
        System.out.println("OnPause");
        pauseTimer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("OnDestroy");

        resetTimer();
    }

    /**
     * Builds the totals for the result screen. For example, with questionCount 10, 4 right, 3
     * wrong and 1 skip, res is 8 and totalNotAttempt is 2.
     */
    public void resultIntent() {

        int res = totalRight + totalWrong + totalSkip;
         totalNotAttempt = questionCount - res;


        Intent intent = new Intent(this, ResultPieActivity.class);
        intent.putExtra("totalQuestion", questionCount);
        intent.putExtra("totalTime", timeLeftFormatted);
        intent.putExtra("totalRight", totalRight);
        intent.putExtra("totalWrong", totalWrong);
        intent.putExtra("totalNotAttempt",totalNotAttempt);
        intent.putExtra("totalSkip", totalSkip);
        startActivity(intent);
        // Finishing removes this screen from the back stack. isFinishing then turns true, which
        // stops any showData call still pending.
        finish();
    }
}
