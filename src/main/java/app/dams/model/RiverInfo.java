/*
 * A river entry read from JSON, holding its name and its dams, which it exposes to expandable-list
 * code through getDams, plus a selected flag.
 */
package app.dams.model;

import com.google.gson.annotations.SerializedName;

import app.dams.adapter.item.ExpandableItem;
import app.data.Dam;

import java.util.List;

public class RiverInfo implements ExpandableItem<Dam> {

    @SerializedName("riverName")
    public String riverName;

    @SerializedName("dams")
    public List<Dam> dams;

    public boolean selected;

    @Override
    public List<Dam> getDams() {
        return dams;
    }
}
