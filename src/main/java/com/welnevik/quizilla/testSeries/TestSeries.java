/*
 * Lists the available tests fetched from a web service, and when one is tapped, downloads its
 * questions, stores them in the local question table and opens the dashboard. TestSeriesAsync runs
 * first from onCreate and fills Testlist; its onPostExecute attaches the adapter and a click
 * listener, which records id and testName and starts QuestionDataAsync. QuestionDataAsync rebuilds
 * the table through TestDatabase, inserts one row per question, and passes the count and the test
 * name to DashboardActivity. Activity fields carry the state between these steps, so the list must
 * load before any tap.
 */
package com.welnevik.quizilla.testSeries;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnevik.quizilla.R;
import com.welnevik.quizilla.databse.TestDatabase;
import com.welnevik.quizilla.splash.Noconnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSeries extends AppCompatActivity {

    String TAG="TestSeries";
    String TestUrl="http://quizserver.example/quizup/quiz/webservices/gettestseries.php";
    String QuestionUrl="http://quizserver.example/quizup/quiz/webservices/getquestions.php";
    ListView listView;
    TestSeriesAdapter testSeriesAdapter;
    ArrayList<TestPOJO> Testlist;
    String id,testName;
    /**
     * Response text of the question download, held on the activity rather than on the task.
     */
    String result="";

    ArrayList<QuestionPOJO> questionlist;
    TestDatabase testDatabase;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Number of questions stored by the latest download and sent to the dashboard; it is not reset
     * between downloads.
     */
    int questionlistSize;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_test_series );
        listView=findViewById( R.id.lv );

        // Loads the test list off the main thread; the ListView has no adapter until the load
        // finishes.
        new TestSeriesAsync().execute();
        Log.e(TAG,"onCreate");
    }

    /**
     * Posts the chosen test id as form field "tid" and returns the response text. On a URL or I/O
     * error it returns what was read before the error, which may be nothing.
     */
    private class QuestionDataAsync extends AsyncTask<String, Void, String> {
        /**
         * A non-cancelable dialog that blocks the screen from onPreExecute until onPostExecute.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog( TestSeries.this);
            pd.setTitle("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first, so that text from an earlier tap is not appended to.
            result="";
            try {
                String testId=params[0];
                Log.e(TAG,"doInBackground  TestSeriesAsync");
            URL url = new URL(QuestionUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput( true);
            httpURLConnection.setDoInput(true);

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

            // The body is a single URL-encoded form pair, for example tid=7 for test id "7".
            String post_data = URLEncoder.encode("tid", "UTF-8")+"="+URLEncoder.encode(testId, "UTF-8");
            bufferedWriter.write(post_data);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            InputStream inputStream = httpURLConnection.getInputStream();
            // The text is decoded as ISO-8859-1 and the lines are joined without line breaks,
            // which JSON parsing does not need.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute( results );
            pd.dismiss();
            System.out.println("--------result data---"+results);
            try {
                // The response must be an array whose first object has "status" and "result";
                // "result" is read as text and parsed again as the question array. Any missing key
                // or bad JSON jumps to the catch, so no navigation happens.
                JSONArray jsonArray = new JSONArray( results );
                JSONObject jsonObject= jsonArray.getJSONObject( 0 );
                // The status only has to be present; its value is not checked.
                jsonObject.getString( "status" );
                String Result=jsonObject.getString("result");

                questionlist=new ArrayList<>();

                // A new helper is opened on every tap; getWritableDatabase runs
                // TestDatabase.onCreate only when the database file is new.
                testDatabase = new TestDatabase( TestSeries.this );
                sqLiteDatabase = testDatabase.getWritableDatabase();
                // The table is made again, so it holds only the chosen test's rows, with IDs
                // from 1.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TestDatabase.TABLENAME);
                testDatabase.onCreate(sqLiteDatabase);

                String qry="select * from " +TestDatabase.TABLENAME;
                Cursor cursor=sqLiteDatabase.rawQuery( qry,null );
                boolean flag=cursor.moveToFirst();
                cursor.close();
                // The questions are stored only while the table is still empty
                if (!flag)
                {
                    JSONArray jArr=new JSONArray( Result );
                    for (int j=0;j<jArr.length();j++)
                    {

                        JSONObject jArrJSONObject=jArr.getJSONObject( j );
                        String qId=jArrJSONObject.getString( "qid" );
                        String question=jArrJSONObject.getString( "question" );
                        String option1=jArrJSONObject.getString( "op1" );
                        String option2=jArrJSONObject.getString( "op2" );
                        String option3=jArrJSONObject.getString( "op3" );
                        String option4=jArrJSONObject.getString( "op4" );
                        String answer=jArrJSONObject.getString( "answer" );
                        String marks=jArrJSONObject.getString( "marks" );

                        QuestionPOJO c = new QuestionPOJO( qId,question,option1,option2,option3,option4,answer,marks );
                        // The list position equals j, so questionlist.get(j) below reads the
                        // object that was just built.
                        questionlist.add( j, c );
                        questionlistSize=questionlist.size();

                        ContentValues contentValues=new ContentValues(  );
                        contentValues.put( TestDatabase.COL_ID,questionlist.get( j).getQid());
                        contentValues.put( TestDatabase.COL_QUES,questionlist.get(j).getQuestion());
                        contentValues.put( TestDatabase.COL_OP1,questionlist.get(j).getOption1());
                        contentValues.put( TestDatabase.COL_OP2,questionlist.get(j).getOption2());
                        contentValues.put( TestDatabase.COL_OP3,questionlist.get(j).getOption3());
                        contentValues.put( TestDatabase.COL_OP4,questionlist.get(j).getOption4());
                        contentValues.put( TestDatabase.COL_ANSWER,questionlist.get(j).getAnswer());
                        contentValues.put( TestDatabase.COL_MARKS,questionlist.get(j).getMarks());

                        try {
                            // A failed insert does not stop the loop, so questionlistSize counts
                            // the parsed questions, not the stored rows.
                            sqLiteDatabase.insert(TestDatabase.TABLENAME,null,contentValues);
                        } catch (Exception e) {
                            Log.e( "Insertion",""+e );
                        }
                    }
                }
                // Closes the helper's database, including sqLiteDatabase, before the next screen
                // starts.
                testDatabase.close();

                System.out.println("QuestionList "+questionlistSize);
                Intent i = new Intent( getApplicationContext(), DashboardActivity. class);
                // For an empty question array, questionlistSize keeps its earlier value, which is
                // 0 on the first download.
                i.putExtra("questionCount",questionlistSize);
                i.putExtra("questionlistName", testName);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class TestSeriesAdapter extends BaseAdapter {
/**
 * The last known list size; it starts at 0 and keeps its value while Testlist is null.
 */
int count;
        @Override
        public int getCount() {
            // Testlist is null when the list download failed before the list was created; a toast
            // then asks the user to check the connection, and count stays at its last value (0 on
            // the first call), which gives an empty list.
            try {
                 count = Testlist.size();
            }catch (NullPointerException e)
            {
                Toast.makeText( TestSeries.this,"Please check the internet connection",Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Returns the test name, not the TestPOJO.
            return Testlist.get( i ).getTestName();
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view is ignored.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context. LAYOUT_INFLATER_SERVICE);
            View row;
            row=inflater.inflate(R.layout.test_list_name, viewGroup, false);
            TextView testItem=row.findViewById( R.id.testname );
            testItem.setText( Testlist.get( i ).getTestName() );
            return row;
        }
    }

    class TestSeriesAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog( TestSeries.this);
            pd.setTitle("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Log.e(TAG,"doInBackground  TestSeriesAsync");
                URL ur = new URL( TestUrl);
                HttpURLConnection hCon = (HttpURLConnection) ur.openConnection();
                hCon.setRequestMethod( "GET" );
                hCon.connect();

                InputStream is = hCon.getInputStream();
                InputStreamReader isr = new InputStreamReader( is );
                BufferedReader bfr = new BufferedReader( isr );
                // Only the first line of the response is read, so the whole JSON must come on one
                // line; decoding uses the platform's default charset.
                String s = bfr.readLine();
                System.out.println( "====URl==" + s );

                // The list is created only after a line was read, so a connection failure leaves
                // Testlist null, which getCount handles.
                Testlist=new ArrayList<>();
                JSONArray jsonArray = new JSONArray( s );
                JSONObject jsonObject= jsonArray.getJSONObject( 0 );
                jsonObject.getString( "status" );
                // This uses the same envelope as the question download: "result" holds the test
                // array as text, which is parsed again below.
                String Result=jsonObject.getString("result");
                System.out.println("==Result=="+Result);
                JSONArray jArr=new JSONArray( Result );
                System.out.println("==jArr=="+jArr);

                for (int j=0;j<jArr.length();j++)
                {

                    JSONObject jArrJSONObject=jArr.getJSONObject( j );
                    String Id=jArrJSONObject.getString( "tid" );
                    System.out.println("==tid=="+Id);
                    String TestName=jArrJSONObject.getString("testname");
                    System.out.println("==testName=="+TestName);
                    TestPOJO c1 = new TestPOJO( Id,TestName );
                    // Each entry keeps the server's tid as text along with its display name, and
                    // its list position matches its ListView row.
                    Testlist.add( j, c1 );

                }
            } catch (JSONException e) {
                // A JSON error keeps whatever tests were added before it, and onPostExecute still
                // shows them.
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Only an I/O failure leads to the no-connection screen; onPostExecute still runs
                // afterwards and dismisses the dialog again.
                pd.dismiss();
                startActivity(new Intent( TestSeries.this, Noconnection.class).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ));
                finish();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute( aVoid );
            pd.dismiss();
            // The adapter and the listener are attached only after the download, so a tap always
            // finds Testlist in its final state.
            testSeriesAdapter=new TestSeriesAdapter();
            listView.setAdapter( testSeriesAdapter );
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // id and testName are stored on the activity before the download starts, and
                    // QuestionDataAsync's onPostExecute reads testName from there.
                    id= Testlist.get( i).getId();
                    testName=Testlist.get( i ).getTestName();
                    // Each tap starts a separate download, and the progress dialog blocks further
                    // taps until it ends.
                    new QuestionDataAsync().execute(id);
                }
            });
        }
    }
}
