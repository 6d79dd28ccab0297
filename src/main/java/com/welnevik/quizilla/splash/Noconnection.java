package com.welnevik.quizilla.splash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welnevik.quizilla.R;

/**
 * Shown by TestSeries when the test list can't be downloaded: says that there is no internet
 * connection.
 */
public class Noconnection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noconnection);
    }
}
