/*
 * Gson-mapped quiz summary with answer counts and its question list. Equality and hash code use
 * only quizId, so two objects with the same id count as one in sets and as map keys.
 */
package app.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Quiz {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Quiz && ((Quiz) obj).quizId == this.quizId;
    }

    @Override
    public int hashCode() {
        return quizId;
    }

    @SerializedName("id")
    public int quizId;

    @SerializedName("title")
    public String title;

    @SerializedName("totalQuestion")
    public int totalQuestion;
    @SerializedName("totalQuestionTried")
    public int totalQuestionsTried;

    @SerializedName("correctlySolvedQuestions")
    public int correctlySolvedQuestions;

    /**
     * Gson reads this key exactly as spelled here, so changing it stops existing JSON from filling
     * the field.
     */
    @SerializedName("worngSolvedQuestions")
    public int wronglySolvedQuestions;

    public int getTotalQuestion() {
        return totalQuestion;
    }


    @SerializedName("questionList")
    public List<Question> questions;


}
