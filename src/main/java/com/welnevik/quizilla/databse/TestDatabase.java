/*
 * Defines the SQLite store for one test's questions: a single table with an autoincrement ID and
 * eight text columns, created through SQLiteOpenHelper and rebuilt empty on a version change. The
 * column name constants are shared with the code that inserts and reads rows.
 */
package com.welnevik.quizilla.databse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class TestDatabase extends SQLiteOpenHelper {

    public static final String DBNAME="TEST";
    public static final String TABLENAME="TESTTABLE";
    /**
     * SQLiteOpenHelper compares this with the version stored on the device; raising it runs
     * onUpgrade, which drops all stored questions.
     */
    public static final int VERSION=1;

    public static final String COL_ID="QID";
    public static final String COL_QUES="QUESTION";
    public static final String COL_OP1="OPTION1";
    public static final String COL_OP2="OPTION2";
    public static final String COL_OP3="OPTION3";
    public static final String COL_OP4="OPTION4";
    public static final String COL_ANSWER="ANSWER";
    public static final String COL_MARKS="MARKS";
    public static final String ID="ID";
    Context context;

    public TestDatabase( Context context) {
        super( context, DBNAME,null, VERSION );
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // QID holds the server's question id as text, separate from the local ID key. A
            // failure here, such as the table already existing, is only logged, so callers carry
            // on.
            String qry="create table "+" "+TABLENAME+" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+COL_ID+" TEXT,"+COL_QUES+" TEXT,"+COL_OP1+" TEXT,"+COL_OP2+" TEXT,"+COL_OP3+" TEXT,"+COL_OP4+" TEXT,"+COL_ANSWER+" TEXT,"+COL_MARKS+" TEXT"+")";
            sqLiteDatabase.execSQL( qry );
        } catch (Exception e) {
            Log.e( "Table exception",""+e );
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        Toast.makeText( context,"Table Updated",Toast.LENGTH_SHORT).show();
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
        onCreate(sqLiteDatabase);
    }
}
