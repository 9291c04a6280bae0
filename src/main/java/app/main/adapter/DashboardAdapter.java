/*
 * Shows dashboard items as rows of title and icon in a RecyclerView; a row click reports its bound
 * position to the shared itemClickListener with 0 as the third argument.
 */
package app.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quiz.model.DashboardItem;
import app.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.R;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DashboardItem> items = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public void setItems(List<DashboardItem> items) {
        // Null becomes an empty list so getItemCount returns 0 instead of failing; a non-null list
        // is kept by reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_items, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates DashboardViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DashboardViewHolder) holder).bind(items.get(position), position);
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView iconView;
        /**
         * Position is captured at bind time, so a click reports the index from the most recent
         * bind.
         */
        public int position;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_row_dashboard_item);
            iconView = itemView.findViewById(R.id.iv_row_dash_board_item);
            itemView.setOnClickListener(this);
        }

        public void bind(DashboardItem item, int position) {
            titleView.setText(item.title);
            iconView.setImageResource(item.imageResId);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // itemClickListener must be set before rows are clicked, since it is read here without
            // a null check.
            itemClickListener.onItemClick(v, position, 0);
        }
    }
}
