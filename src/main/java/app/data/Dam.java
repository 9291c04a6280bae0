package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * One dam of a river in dams_info.json: its name and where it stands.
 */
public class Dam {

    @SerializedName("name")
    public String name;

    @SerializedName("location")
    public String location;
}
