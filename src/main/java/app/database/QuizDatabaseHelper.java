/*
 * Local SQLite store, QUIZ.db, with four tables: quiz questions, one-time game sends, payment
 * types and streaks. Questions are written whole by insertQuestion, rewritten by question id
 * through updateQuestion, and have their answer columns set through updateAnswer. Streaks are one
 * row per insertStreak call, and getStreakCount counts them. The sum queries return their result
 * as a string and also leave it in the result field, which every one of them overwrites. Some
 * methods close the database after use and others leave it open.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaretix.quiz.model.QuestionModel;

public class QuizDatabaseHelper extends SQLiteOpenHelper {
    public QuizDatabaseHelper(Context context) {

        // Schema version 1; raising it makes the helper run onUpgrade on existing installs, which
        // discards all stored data.
        super(context, "QUIZ.db", null, 1);
    }

//Table function & Query's[Responsible for all table relevant work]

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the integer row key with AUTOINCREMENT, yet insertQuestion writes it
        // explicitly and updateAnswer selects rows by it; every other column is TEXT.
        db.execSQL("CREATE TABLE QuizQuations(user_id INTEGER PRIMARY KEY AUTOINCREMENT ,qust_id TEXT,qustion TEXT,option1 TEXT,option2 TEXT ,option3 TEXT ," +
                "option4 TEXT ,ans TEXT ,catgory_id TEXT ,qustion_type TEXT ,qustion_status TEXT ,add_date TEXT ," +
                "ansr_id TEXT ,qustion_id TEXT ,answer TEXT ,correc_answer TEXT )") ;
        db.execSQL("CREATE TABLE Onetimesending(Userid TEXT ,game_type TEXT,game_name TEXT,date_time TEXT,game_satrting_time TEXT ," +
                "game_end_time TEXT ,total_lifeline TEXT ,using_lifeline TEXT ,streack TEXT )") ;
        db.execSQL("CREATE TABLE payment_type(game_cast_id TEXT ,game_table_id TEXT,game_name TEXT,noof_games TEXT )") ;
        // Each insertStreak call adds one row here, so the row count is the streak length.
        db.execSQL("CREATE TABLE streak_table(streak_id INTEGER PRIMARY KEY AUTOINCREMENT ,streak_value TEXT )") ;
    }

    /**
     * Every table is dropped and made again by onCreate, so streak_table loses its rows too.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int version_old, int current_version) {
        // Clear older data
        String query ;
        String query2 ;
        String query3 ;
        query=" DELETE FROM  QuizQuations" ;
        query2=" DELETE FROM  Onetimesending" ;
        query3=" DELETE FROM  payment_type" ;
        db.execSQL(query);
        db.execSQL(query2);
        db.execSQL(query3);
        // IF EXISTS keeps each drop from failing when its table is missing.
        db.execSQL("DROP TABLE IF EXISTS QuizQuations");
        db.execSQL("DROP TABLE IF EXISTS Onetimesending");
        db.execSQL("DROP TABLE IF EXISTS payment_type");
        db.execSQL("DROP TABLE IF EXISTS streak_table");
        // Create tables again
        onCreate(db);

    }

//Controlling Table functions ends here...
    public void clearQuestions()
    {
        // A failed delete is ignored, and the database stays open afterwards.
        try
        {    SQLiteDatabase db = this.getWritableDatabase();
            db.delete("QuizQuations", null,null);
        }
        catch (SQLException e) {}

    }

    /**
     * Every value is built as "" + getter, so a null field is stored as the text "null", not SQL
     * NULL.
     */
    public boolean insertQuestion(QuestionModel model) {
        ContentValues values = new ContentValues();
        System.out.println("values" + model.getUser_id() + model.getQustion_type() + model.getQust_id());

        values.put("user_id", "" + model.getUser_id());
        values.put("qust_id", "" + model.getQust_id());
        values.put("qustion", "" + model.getQustion());
        values.put("option1", "" + model.getOption1());
        values.put("option2", "" + model.getOption2());
        values.put("option3", "" + model.getOption3());
        values.put("option4", "" + model.getOption4());
        values.put("ans", "" + model.getAns());
        values.put("catgory_id", "" + model.getCatgory_id());
        values.put("qustion_type", "" + model.getQustion_type());
        values.put("qustion_status", "" + model.getQustion_status());
        values.put("add_date", "" + model.getAdd_date());
        values.put("ansr_id", "" + model.getAnsr_id());
        values.put("qustion_id", "" + model.getQustion_id());
        values.put("answer", "" + model.getAnswer());
        // the correc_answer column holds the model's time/date
        values.put("correc_answer", "" + model.getTime_date());

        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id, or -1 when the row is not added; the value is only
        // printed, and the method returns true either way.
        long inserted = db.insert("QuizQuations", null, values);
        System.out.println("count_inserted" + inserted);
        db.close();
        return true;
    }

    /**
     * Sets the answer columns of the row whose key equals user_id. The parameters land in
     * differently named columns: time goes to correc_answer, catgry to qustion_id and qucation to
     * answer. It returns true even when no row matches.
     */
    public  boolean updateAnswer(String user_id,String ansr,String catgry,String qucation,String add_dat,String time){

        System.out.println("update_time_points"+user_id+" , "+ansr+" , "+catgry+" , "+qucation);
        SQLiteDatabase db=this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("correc_answer",time );
        values.put("add_date", add_dat);
        values.put("ansr_id", "" + ansr);
        values.put("qustion_id", "" + catgry);
        values.put("answer", "" + qucation);
        // selection criteria
        db.update("QuizQuations", values, "user_id= ?", new String[]{"" + user_id});


        return true;

    }
/**
 * Rewrites every column, the row key included, of each row whose qust_id matches, so duplicate
 * qust_id rows all receive the same values. It returns true whatever the number of rows changed.
 */
public boolean updateQuestion(String user_id,String qust_id,String qustion,String option1,String option2
        ,String option3,String option4,String ans
        ,String catgory_id,String qustion_type,String qustion_status,
                              String add_date,String ansr_id,String qustion_id,String answer,String correc_answer){

    ContentValues values = new ContentValues();

    values.put("user_id", "" + user_id);
    values.put("qust_id", "" + qust_id);
    values.put("qustion", "" + qustion);
    values.put("option1", "" + option1);
    values.put("option2", "" + option2);
    values.put("option3", "" + option3);
    values.put("option4", "" + option4);
    values.put("ans", "" + ans);
    values.put("catgory_id", "" + catgory_id);
    values.put("qustion_type", "" + qustion_type);
    values.put("qustion_status", "" + qustion_status);
    values.put("add_date", "" + add_date);
    values.put("ansr_id", "" + ansr_id);
    values.put("qustion_id", "" + qustion_id);
    values.put("answer", "" + answer);
    values.put("correc_answer", "" + correc_answer);

    SQLiteDatabase db = this.getWritableDatabase();
    String strFilter = "qust_id =?";

    db.update("QuizQuations", values, strFilter, new String[]{"" + qust_id});
    return true;
}
    /**
     * Shared by getWinnerScoreSum, getStreakCount and getQuestionIdSum, each of which overwrites
     * it.
     */
    public String result ="";


/**
 * Adds qustion_id times two over answered rows (answer=1) with key 3 or 6. For example, matching
 * rows with qustion_id "5" and "7" give 10 + 14, which is returned as "24".
 */
public String getWinnerScoreSum(){
    SQLiteDatabase db = this.getReadableDatabase();
    String countQuery ="SELECT  sum(qustion_id*2) FROM QuizQuations WHERE (user_id=3 and answer=1) or (user_id=6 and answer=1)";
    Cursor cursor = db.rawQuery(countQuery,null);
    result="0";
    // An aggregate query always returns one row, so this branch always runs. When no rows match,
    // SUM yields NULL and the method returns null rather than the "0" set above.
    if (cursor.moveToFirst()){
        result="0";
         result = cursor.getString(0);
    }
    cursor.close();
    db.close();
    return  result;
}


    /**
     * Each call adds one streak row whatever the value, and the value is stored as text.
     */
    public  boolean insertStreak(String streakValue){
        ContentValues values = new ContentValues();
        values.put("streak_value", ""+streakValue);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("streak_table", null, values);
        System.out.println("STREAK_TABLE"+streakValue);
        db.close();
        return true;
    }

    /**
     * Returns id itself when some row has that qust_id, or "" when none does, so it works as an
     * existence check. This method does not close the database.
     */
    public String findQustId(String id){
        String qustId="";
        String strSQL = "SELECT qust_id FROM 'QuizQuations' WHERE qust_id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(strSQL, new String[]{"" + id});
        while(cursor.moveToNext())
        {
            qustId = "" + cursor.getString(0);   // get the first collumn value
        }
        cursor.close();
        return  qustId;
    }
    public void clearStreaks()
    {
        try
        {    SQLiteDatabase db = this.getWritableDatabase();
            db.delete("streak_table", null,null);
        }
        catch (SQLException e) {}

    }

    /**
     * COUNT(*) always returns a row, so an empty table gives "0" rather than "".
     */
    public String getStreakCount()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String  countQuery ="SELECT count(*) FROM streak_table ";
        Cursor cursor = db.rawQuery(countQuery,null);
        result="";
        if (cursor.moveToFirst()){
            result =  cursor.getString(0);
        }
        cursor.close();
        db.close();
        return  result;
    }
    /**
     * With no questions SUM is NULL, so "" + result returns the text "null".
     */
    public String getQuestionIdSum()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String  countQuery ="SELECT  sum(qustion_id) FROM QuizQuations ";
        Cursor cursor = db.rawQuery(countQuery,null);
        result="";
        if (cursor.moveToFirst()){
            result =  cursor.getString(0);
        }
        cursor.close();
        db.close();
        return "" + result;
    }

}
