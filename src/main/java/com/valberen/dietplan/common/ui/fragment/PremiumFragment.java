/*
 * Fills a list from the remote database as the children of the category's node arrive, and opens a
 * tapped book in RecipeOnlineActivity. setCategory must run before onCreateView, because the
 * database path is built there from category.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.valberen.dietplan.common.ui.activity.RecipeOnlineActivity;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.model.ListItem;
import com.valberen.dietplan.common.units.ChildEventAdapter;
import com.valberen.dietplan.common.units.DatabaseHelper;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * The cookbooks of one collection category, read from prd/database/premium/<category>: each
 * child's key is the book's asin, with its title, description and image.
 */
public class PremiumFragment extends Fragment {
    private String category;
    private SkuAdapter adapter;

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_sku, container, false);
        ListView listView = view.findViewById(R.id.list_view);
        adapter = new SkuAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, row, position, id) -> {
            // The row's ListItem carries the snapshot key as its key, and that key is sent as
            // P_ID. RecipeOnlineFragment reads P_TITLE and description from its activity's intent
            // to fill its header.
            ListItem book = adapter.getListItem(position);
            Intent intent = new Intent(getActivity(), RecipeOnlineActivity.class);
            intent.putExtra("P_ID", book.getKey());
            intent.putExtra("P_TITLE", book.getTitle());
            intent.putExtra("description", book.getSubtitle());
            getActivity().startActivity(intent);
        });

        // Firebase calls onChildAdded once for each child already stored and again for each child
        // added later, so the list fills after the view has been returned.
        DatabaseHelper.getReference("prd/database/premium").child(category).addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                // String.valueOf turns a missing field into the text "null"; createItem takes the
                // title, subtitle, image and key in that order.
                adapter.addItem(adapter.createItem(String.valueOf(dataSnapshot.child("title").getValue()),
                        String.valueOf(dataSnapshot.child("description").getValue()),
                        String.valueOf(dataSnapshot.child("image").getValue()), dataSnapshot.getKey()));
                adapter.refresh();
            }
        });
        return view;
    }
}
