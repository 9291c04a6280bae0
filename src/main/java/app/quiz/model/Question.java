/*
 * Gson-mapped quiz question with four options, the answer value, an optional hint, and day and
 * question ids. QuizDao saves it field by field and rebuilds it from database rows, always
 * attaching a Hint object.
 */
package app.quiz.model;

import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("ques")
    public String ques;

    @SerializedName("option1")
    public String option1;

    @SerializedName("option2")
    public String option2;

    @SerializedName("option3")
    public String option3;

    @SerializedName("option4")
    public String option4;

    @SerializedName("hintObj")
    public Hint hint;

    @SerializedName("day_id")
    public int dayId;

    @SerializedName("q_id")
    public int qId;
    /**
     * Has no SerializedName, so Gson maps it under its field name and leaves it 0 when the JSON
     * omits it.
     */
    public int userAnswer;

    public String getOption1() {
        return option1;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public String getOption4() {
        return option4;
    }

    @SerializedName("quesAns")
    public int quesAns;

    public String getQuestion() {
        return ques;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public int getQId() {
        return qId;
    }
}
