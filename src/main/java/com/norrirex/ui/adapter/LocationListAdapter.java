/*
 * Shows grouped locations as one flat list: each map key becomes a heading row followed by its
 * locations, and every row uses the same plain text layout. Row order follows the map's iteration
 * order, so a LinkedHashMap keeps the groups as inserted.
 */
package com.norrirex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirex.domain.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> rows = new ArrayList<>();

    public LocationListAdapter(Map<String, List<Location>> locations) {
        // For {"North": [Gate, Bar], "South": [Stage]} the rows become North, Gate, Bar, South,
        // Stage, five in all.
        for (Map.Entry<String, List<Location>> entry : locations.entrySet()) {
            rows.add(entry.getKey());
            rows.addAll(entry.getValue());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Anything that is not a Location is a heading string.
        Object row = rows.get(position);
        ((TextView) holder.itemView).setText(row instanceof Location ? ((Location) row).getName() : (String) row);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
