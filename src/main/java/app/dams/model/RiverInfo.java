package app.dams.model;

import app.dams.adapter.item.ExpandableItem;
import app.data.Dam;

import java.util.List;

/**
 * Returns the parsed list itself, so callers share the same list.
 */
public class RiverInfo implements ExpandableItem<Dam> {

    @b.d.b.b0.b_2("riverName")
    public String riverName;

    @b.d.b.b0.b_2("dams")
    public List<Dam> dams;

    public boolean selected;

    @Override
    public List<Dam> getDams() {
        return dams;
    }
}
