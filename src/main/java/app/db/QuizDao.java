/*
 * Stores quiz summaries and their questions in the two SQLite tables that QuizDbHelper defines,
 * and reads them back. init creates one shared instance from the application context, and its
 * constructor opens the writable database. The read methods reopen the database if the handle is
 * null. Saving questions also writes the table's row count to app preferences and then notifies
 * the listener. Both save methods use replace-on-conflict inserts, so a row with an existing
 * unique key replaces the old one.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import android.util.Log;

import app.gk.GkFragment;
import app.prefs.PrefsEditor;
import app.quiz.contract.QuizCallback;
import app.quiz.model.Hint;
import app.quiz.model.Question;
import app.quiz.model.Quiz;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.App;

public class QuizDao extends DatabaseAccess {

    /**
     * Set only by init, and null until init has run.
     */
    public static QuizDao instance;
    /**
     * The same helper that is passed to the base constructor; every method after the constructor
     * reaches the database through this field.
     */
    public QuizDbHelper dbHelper;
    /**
     * Notified after each saveQuestions call, which casts it to GkFragment.
     */
    public QuizCallback listener;

    /**
     * Opening the writable database here can run QuizDbHelper's onCreate or onUpgrade during
     * construction.
     */
    public QuizDao(QuizDbHelper helper) {
        super(helper);
        this.dbHelper = helper;
        this.database = super.helper.getWritableDatabase();

    }

    /**
     * Keyed by the unique quizId, so saving quiz 5 twice leaves one row holding the latest counts,
     * under a new quizKeyId.
     */
    public void saveQuiz(final Quiz data) {
        ContentValues values = new ContentValues();
        values.put("quizId", data.quizId);
        values.put("quizTitle", data.title);
        values.put("totalQues", data.getTotalQuestion());
        values.put("triedQues", data.totalQuestionsTried);
        values.put("correctlyAnswered", data.correctlySolvedQuestions);
        values.put("wronglyAnswered", data.wronglySolvedQuestions);

        dbHelper.getWritableDatabase().insertWithOnConflict("quizTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Required by DatabaseErrorHandler; the body takes no action.
     */
    @Override
    public void onCorruption(SQLiteDatabase sqLiteDatabase) {

    }


    /**
     * With no matching row the cursor is empty and the first getInt throws
     * CursorIndexOutOfBoundsException, which is reported and logged. The caller then gets a blank
     * Quiz with quizId 0 and a null title.
     */
    public Quiz getQuiz(int quizId) {
        Quiz quiz = new Quiz();

        if (database == null)
            database = this.dbHelper.getWritableDatabase();

        // quizId is unique, so at most one row matches and the sort order does not change the
        // result.
        Cursor cursor = database.query("quizTable", null,
                "quizId = " + quizId, null, null, null, "quizId DESC");

        if (cursor != null) {

            cursor.moveToFirst();

            quiz = new Quiz();
            try {
                quiz.quizId = cursor.getInt(cursor.getColumnIndexOrThrow("quizId"));
                quiz.title = cursor.getString(cursor.getColumnIndexOrThrow("quizTitle"));
                quiz.totalQuestion = cursor.getInt(cursor.getColumnIndexOrThrow("totalQues"));
                quiz.totalQuestionsTried = cursor.getInt(cursor.getColumnIndexOrThrow("triedQues"));
                quiz.correctlySolvedQuestions = cursor.getInt(cursor.getColumnIndexOrThrow("correctlyAnswered"));
                quiz.wronglySolvedQuestions = cursor.getInt(cursor.getColumnIndexOrThrow("wronglyAnswered"));
            } catch (CursorIndexOutOfBoundsException e) {
                App.instance.reportError(e);
                Log.e("DatabaseWrapper", e.getMessage());
            }
            // Reached even when a read fails, because the exception is caught above.
            cursor.close();
        }
        return quiz;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads from both building it. The helper receives the application context rather than the
     * caller's.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (QuizDao.class) {
                if (instance == null) {
                    instance = new QuizDao(
                            new QuizDbHelper(
                                    context.getApplicationContext()
                            ));
                }
            }
        }
    }

    /**
     * Each row is keyed by its day and qId pair. Re-saving a question replaces the stored row,
     * including userAns, with the object's current values. A null list throws from the loop.
     */
    public void saveQuestions(List<Question> quesList) {

        for (Question question : quesList) {
            ContentValues values = new ContentValues();

            values.put("question", question.getQuestion());
            values.put("option1", question.getOption1());
            values.put("option2", question.getOption2());
            values.put("option3", question.getOption3());
            values.put("option4", question.getOption4());
            values.put("quesAns", question.quesAns);
            values.put("userAns", question.userAnswer);
            values.put("qId", question.getQId());
            values.put("quizDayId", question.dayId);

            // Without a hint, both hint columns stay null in the new row.
            if (question.hint != null) {
                values.put("hintText", question.hint.text);
                values.put("hintImgUrl", question.hint.imgUrl);
            }

            // Returns the new row id, or -1 on failure; the stored total is the table's row count,
            // so saving the same questions again leaves it unchanged.
            long val = dbHelper.getWritableDatabase().insertWithOnConflict("questionTable", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);

            // The table is recounted after every successful insert, so saving 3 new questions into
            // an empty table stores 1, then 2, then 3.
            if (val != -1) {
                PrefsEditor prefs = AppPrefs.instance;
                prefs.edit();
                prefs.editor.putInt("totalQuestions", (int) DatabaseUtils.queryNumEntries(dbHelper.getWritableDatabase(), "questionTable"));
                prefs.save();
            }
        }


        // Runs once even for an empty list; a listener that is not a GkFragment makes the cast
        // throw ClassCastException.
        if (listener != null)
            ((GkFragment) listener).onQuestionsSaved();
    }

    /**
     * Returns every question for the day, or an empty list when none match. Every question gets a
     * Hint object, even when both hint columns are null.
     */
    public List<Question> getQuestions(int dayId) {

        List<Question> questions = new ArrayList<>();

        if (database == null)
            database = this.dbHelper.getWritableDatabase();

        Cursor cursor = database.query("questionTable", null,
                "quizDayId = " + dayId, null, null, null, null);

        // On an empty result isAfterLast is already true, so the loop never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Question question = new Question();
            Hint hint = new Hint();
            question.ques = cursor.getString(cursor.getColumnIndex("question"));
            question.option1 = cursor.getString(cursor.getColumnIndex("option1"));
            question.option2 = cursor.getString(cursor.getColumnIndex("option2"));
            question.option3 = cursor.getString(cursor.getColumnIndex("option3"));
            question.option4 = cursor.getString(cursor.getColumnIndex("option4"));
            question.qId = cursor.getInt(cursor.getColumnIndex("qId"));
            question.setDayId(cursor.getInt(cursor.getColumnIndex("quizDayId")));
            question.quesAns = cursor.getInt(cursor.getColumnIndex("quesAns"));
            question.userAnswer = cursor.getInt(cursor.getColumnIndex("userAns"));
            hint.text = cursor.getString(cursor.getColumnIndex("hintText"));
            hint.imgUrl = cursor.getString(cursor.getColumnIndex("hintImgUrl"));
            question.hint = hint;

            questions.add(question);
            cursor.moveToNext();
        }
        cursor.close();
        return questions;
    }

    /**
     * The filter uses qId alone, so every row with this qId is updated, whatever its day; with no
     * match, nothing changes.
     */
    public void updateUserAnswer(int qId, int userAnswer) {
        ContentValues values = new ContentValues();
        values.put("userAns", userAnswer);
        dbHelper.getWritableDatabase().update("questionTable", values, "qId = " + qId, null);
    }
}
