/*
 * Gson-mapped hint text and image URL attached to a question.
 */
package app.quiz.model;

import com.google.gson.annotations.SerializedName;

public class Hint {
    @SerializedName("text")
    public String text;
    @SerializedName("imgUrl")
    public String imgUrl;
}
