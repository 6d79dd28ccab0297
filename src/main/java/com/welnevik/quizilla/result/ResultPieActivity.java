/*
 * Shows the score summary of a finished test as six labels and a donut pie chart, built from
 * counts passed in the launching Intent's extras. All of the work happens in onCreate, and the
 * back button returns to the test list.
 */
package com.welnevik.quizilla.result;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.welnevik.quizilla.R;
import com.welnevik.quizilla.testSeries.TestSeries;

import java.util.ArrayList;

public class ResultPieActivity extends AppCompatActivity {
    PieChart pieChart;
    Typeface typefaceBold;
    TextView tvTotal,tvTotalTime,tvRight,tvWrong,tvNotAttempt,tvSkip;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_result_pie );

        pieChart = findViewById(R.id.chart1);
        tvTotal=findViewById( R.id.tvTotal );
        tvTotalTime=findViewById( R.id.tvTotalTime);
        tvRight=findViewById( R.id.tvRight);
        tvWrong=findViewById( R.id.tvWrong );
        tvNotAttempt=findViewById( R.id.tvNotAttempt);
        tvSkip=findViewById( R.id.tvSkip );

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // A missing int extra reads as 0, and a missing totalTime string reads as null, which the
        // label then shows as text.
        int total= bundle.getInt( "totalQuestion" );
        String totaltime= bundle.getString("totalTime");
        int right= bundle.getInt( "totalRight" );
        int wrong= bundle.getInt( "totalWrong" );
        int notAttempt= bundle.getInt( "totalNotAttempt" );
        int totalSkip= bundle.getInt( "totalSkip" );


        typefaceBold = Typeface.createFromAsset( getAssets(), "Roboto-Bold.ttf");

        tvTotal.setTypeface( typefaceBold );
        tvTotalTime.setTypeface( typefaceBold );
        tvRight.setTypeface( typefaceBold);
        tvWrong.setTypeface( typefaceBold);
        tvNotAttempt.setTypeface( typefaceBold);
        tvSkip.setTypeface( typefaceBold);
        tvTotal.setText( "Total : "+total );
        tvTotalTime.setText( "Bonus Time : "+totaltime);
        tvRight.setText( "Right : "+right );
        tvWrong.setText( "Wrong : "+wrong );
        tvNotAttempt.setText( "Not Attempt : "+notAttempt);
        tvSkip.setText( "Skip : "+totalSkip );

        // Slices show the raw counts, not percentages: for right 6, wrong 2, skip 1 and not
        // attempted 1, the slices span 60, 20, 10 and 10 percent of the circle but are labelled 6,
        // 2, 1 and 1.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets( 5, 10, 5, 5);

        // A coefficient of 0 stops the spin as soon as a drag ends.
        pieChart.setDragDecelerationFrictionCoef( 0f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationEnabled(true);
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        pieChart.setCenterTextSize(20);
        pieChart.setCenterText("Results");
        // The library reads this as 61 percent of the chart radius, which puts a faint ring just
        // outside the hole.
        pieChart.setTransparentCircleRadius(61f);

        ArrayList<PieEntry> YValues = new ArrayList<>();

        // The order of the entries fixes the order of the slices, and with it which
        // MATERIAL_COLORS entry each slice takes, since colours are assigned in list order.
        YValues.add(new PieEntry(right, "Right"));
        YValues.add(new PieEntry(wrong, "Wrong"));
        YValues.add(new PieEntry(totalSkip, "Skip"));
        YValues.add(new PieEntry(notAttempt, "Not Attempt"));

        PieDataSet dataSet = new PieDataSet(YValues, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(20f);

        pieChart.setData(data);
        // The chart draws in over 1600 ms.
        pieChart.animateY(1600);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the activities above an existing test list, so back returns there
        // instead of to the question screens.
        startActivity(new Intent(this, TestSeries.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
