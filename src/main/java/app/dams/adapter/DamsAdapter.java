/*
 * Flattens the rivers into one row list for a RecyclerView, where a selected river's dams follow
 * it. toRows derives that list from groups, and the list is rebuilt whole on every tap. Each row's
 * view type comes from whether the row holds a RiverInfo. Each river holder keeps the river it
 * last bound, so its click flips the flag of the river it shows.
 */
package app.dams.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dams.model.RiverInfo;
import app.data.Dam;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.R;

/**
 * Rivers with their dams: one row per river, followed by its dams while the river is selected. A
 * tap on a river row opens or closes it.
 */
public class DamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RiverInfo> groups;
    public List<Object> rows;

    public DamsAdapter(List<RiverInfo> groups) {
        this.groups = groups;
        // rows must be built here because getItemCount and binding read only rows, never groups.
        this.rows = toRows(groups);
    }

    public List<Object> toRows(List<RiverInfo> groups) {
        List<Object> rows = new ArrayList<>();
        for (RiverInfo river : groups) {
            rows.add(river);
            // A selected river whose getDams() is null adds only its own row. For example, A
            // (selected, two dams) followed by B gives the rows A, dam, dam, B.
            if (river.selected && river.getDams() != null) {
                rows.addAll(river.getDams());
            }
        }
        return rows;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a river row and 1 a dam row. onCreateViewHolder branches on the same two
        // numbers.
        return rows.get(position) instanceof RiverInfo ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new RiverViewHolder(inflater.inflate(R.layout.row_dam_river, parent, false));
        }
        return new DamViewHolder(inflater.inflate(R.layout.row_dam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RiverViewHolder) {
            RiverViewHolder riverHolder = (RiverViewHolder) holder;
            // Holders are reused for other positions, so the bound river is stored on the holder.
            // onClick then toggles the river this row shows now.
            riverHolder.river = (RiverInfo) rows.get(position);
            riverHolder.nameView.setText(riverHolder.river.riverName);
        } else {
            Dam dam = (Dam) rows.get(position);
            ((DamViewHolder) holder).nameView.setText(dam.name);
            ((DamViewHolder) holder).locationView.setText(dam.location);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class RiverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public RiverInfo river;

        public RiverViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_river_row_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            river.selected = !river.selected;
            // After the flag flips, the row list is rebuilt from groups. The whole list is
            // refreshed because both the number of rows and their positions change.
            rows = toRows(groups);
            notifyDataSetChanged();
        }
    }

    public class DamViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView locationView;

        public DamViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_dam_name);
            locationView = itemView.findViewById(R.id.tv_dam_location);
        }
    }
}
