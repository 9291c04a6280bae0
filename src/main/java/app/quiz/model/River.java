/*
 * Gson-mapped river record whose fields, length included, are all strings. The tributaries field
 * reads the JSON key exactly as spelled in its annotation.
 */
package app.quiz.model;

import com.google.gson.annotations.SerializedName;

public class River {

    @SerializedName("name")
    public String name;

    @SerializedName("length")
    public String length;

    @SerializedName("origin")
    public String origin;

    @SerializedName("tributries")
    public String tributaries;

    @SerializedName("dams")
    public String dams;

    @SerializedName("states")
    public String states;

}
