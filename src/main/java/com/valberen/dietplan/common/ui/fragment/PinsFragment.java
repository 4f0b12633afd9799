/*
 * Fills two image columns with recipe pins read from prd/database/pins. setupViews builds 40 image
 * slots and must run before refresh, because refresh reads scrollView and images. Each refresh
 * clears the slots and listens to a random index window. Each child it receives becomes a
 * WebRecipe that addRecipe loads into the next slot with Picasso and stores as that slot's tag,
 * which onClick reads. queryRef and pinsListener are kept so that the next refresh or
 * onDestroyView can detach the old listener.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.units.ChildEventAdapter;
import com.valberen.dietplan.common.units.DatabaseHelper;
import com.valberen.dietplan.common.web.models.WebRecipe;
import com.valberen.dietplan.pro.ketodiet.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a random range of recipe pins from the database in two image columns.
 */
public class PinsFragment extends Fragment implements View.OnClickListener {
    private Picasso picasso;
    private DatabaseReference databaseRef;
    /**
     * Pins received since the last refresh, in arrival order; the list's size picks the next image
     * slot.
     */
    private List<WebRecipe> recipes;
    private List<ImageView> images;
    private ScrollView scrollView;
    private Query queryRef;
    private ChildEventListener pinsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pins_layout, container, false);

        recipes = new ArrayList<>();

        databaseRef = DatabaseHelper.getReference("prd/database/pins");
        picasso = Picasso.with(getContext());

        setupViews(view);

        refresh();
        return view;
    }

    public void refresh() {
        Toast.makeText(getContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
        scrollView.scrollTo(0, 0);
        recipes.clear();
        // Math.random() is in [0, 1), so startIndex runs from 1 to 5750; a draw of 0.5 gives (int)
        // 2876.0 = 2876.
        int startIndex = (int) (5750 * Math.random() + 1);
        for (int i = 0; i < images.size(); i++) {
            // Each slot goes back to the placeholder and loses its tag, so tapping it does nothing
            // until a new pin fills it.
            images.get(i).setImageResource(R.mipmap.placeholder);
            images.get(i).setTag(null);
        }

        // The last refresh's pins alone fill the images.
        if (queryRef != null) {
            queryRef.removeEventListener(pinsListener);
        }
        // startAt and endAt are both inclusive, so a window starting at 2876 matches index 2876
        // through 2916: up to 41 pins for 40 slots.
        queryRef = databaseRef.orderByChild("index").startAt(startIndex).endAt(startIndex + 40);
        pinsListener = queryRef.addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                try {
                    // A child with no image or link_source gives a null value, so toString throws
                    // and the catch skips that pin.
                    String image = dataSnapshot.child("image").getValue().toString();
                    String link = dataSnapshot.child("link_source").getValue().toString();
                    WebRecipe item = new WebRecipe();
                    item.setImage(image);
                    item.setUrl(link);

                    addRecipe(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addRecipe(WebRecipe item) {
        recipes.add(item);
        // Up to 40 pins, each pin's slot is its own position, so the third pin goes to slot 2.
        // From the 41st pin on, list is images, so index stays 39 and the last slot is
        // overwritten.
        List<?> list = recipes.size() > images.size() ? images : recipes;
        int index = list.size() - 1;

        picasso.load(Uri.parse(item.getImage()))
                .placeholder(R.mipmap.placeholder)
                .into(images.get(index));
        images.get(index).setTag(item);
        images.get(index).setVisibility(View.VISIBLE);

        // Slots after the newest one are hidden, so only filled slots show: after the first pin,
        // slots 1 to 39 are invisible.
        for (int i = index + 1; i < images.size(); i++) {
            images.get(i).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The refresh in onCreateView sets queryRef, so it is non-null here; detaching stops pins
        // from arriving after the views are gone.
        queryRef.removeEventListener(pinsListener);
        super.onDestroyView();
    }

    private void setupViews(View view) {
        scrollView = view.findViewById(R.id.container);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);

        images = new ArrayList<>();

        ViewGroup col1 = view.findViewById(R.id.col1);
        ViewGroup col2 = view.findViewById(R.id.col2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 16, 16, 16);

        for (int i = 0; i < 40; i++) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(R.mipmap.placeholder);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setAdjustViewBounds(true);
            image.setLayoutParams(params);
            image.setOnClickListener(this);

            // Even slots go to col1 and odd slots to col2, so the images list alternates columns:
            // slot 0 is left, slot 1 is right.
            if (i % 2 == 0) {
                col1.addView(image);
            } else {
                col2.addView(image);
            }

            images.add(image);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_refresh == v.getId()) {
            refresh();
        } else if (v.getTag() instanceof WebRecipe) {
            WebRecipe item = (WebRecipe) v.getTag();
            Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("P_TITLE", item.getTitle());
            intent.putExtra("P_IMAGE", item.getImage());
            getActivity().startActivity(intent);
        }
    }
}
