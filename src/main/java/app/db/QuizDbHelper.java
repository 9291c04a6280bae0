/*
 * Defines the quiz database schema and rebuilds it on a version change. An upgrade drops both
 * tables and recreates them, so stored questions, answers and quiz summaries are lost.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuizDbHelper extends SQLiteOpenHelper {
    public QuizDbHelper(Context context) {
        // Raising this version number makes the next open run onUpgrade.
        super(context, "maps.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The unique day and qId pair is the conflict key for QuizDao's replace inserts. The
        // userAns default of -1 applies only to inserts that omit that column.
        sqLiteDatabase.execSQL("CREATE TABLE questionTable ( " +
                "quesKeyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "qId INTEGER , " +
                "quizDayId INTEGER , " +
                "question TEXT, " +
                "option1 TEXT, " +
                "option2 TEXT, " +
                "option3 TEXT, " +
                "option4 TEXT, " +
                "quesAns INTEGER, " +
                "userAns INTEGER DEFAULT -1," +
                "hintText TEXT, " +
                "hintImgUrl TEXT,  unique(quizDayId,qId));");

        // quizId is unique, so replace inserts keep at most one summary row per quiz.
        sqLiteDatabase.execSQL("CREATE TABLE quizTable ( " +
                "quizKeyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "quizId INTEGER UNIQUE, " +
                "quizTitle TEXT, " +
                "totalQues INTEGER, " +
                "triedQues INTEGER, " +
                "wronglyAnswered INTEGER, " +
                "correctlyAnswered INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "questionTable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "quizTable");
        // Recreating through onCreate keeps the schema defined in one place.
        onCreate(sqLiteDatabase);
    }
}
