package app.dams.adapter.item;

import java.util.List;

/**
 * A group row that opens to show its children.
 */
public interface ExpandableItem<T> {
    List<T> getDams();
}
