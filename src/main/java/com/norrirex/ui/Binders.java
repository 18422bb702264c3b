/*
 * Data binding adapter for the locationItems attribute: it turns a map of location lists into a
 * LocationListAdapter and attaches it to the RecyclerView with a vertical linear layout.
 */
package com.norrirex.ui;

import android.databinding.BindingAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrirex.domain.Location;
import com.norrirex.ui.adapter.LocationListAdapter;

import java.util.List;
import java.util.Map;

public class Binders {

    @BindingAdapter(value = {"locationItems"})
    public static void setLocationItems(RecyclerView view, Map<String, List<Location>> locations) {

        // A null map leaves the view as it is; each non-null value builds a fresh adapter and
        // replaces the layout manager and animator too.
        if (locations != null) {
            //Setup adapter
            LocationListAdapter adapter = new LocationListAdapter(locations);

            //Setup recycler view
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            view.setLayoutManager(linearLayoutManager);
            view.setItemAnimator(new DefaultItemAnimator());
            view.setAdapter(adapter);
        }
    }

}
