/*
 * Shows a menu of four keto guides: three open a fixed video page in WebActivity, and one opens a
 * bundled book in FolioReader. ButterKnife.bind attaches the four @OnClick methods through the
 * generated binding, and each choice logs an analytics event.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.folioreader.FolioReader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.ui.activity.WebActivity;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.pro.ketodiet.R;

public class VideoKetoFragment extends Fragment {
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_course_layout, container, false);
        // Binding must come after the inflate, because the click targets are looked up in the new
        // view.
        ButterKnife.bind(this, view);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Only the four section titles get the slab typeface; all other text keeps the layout's
        // font.
        FontManager.applySlabTypeface(view.findViewById(R.id.keto_guide_title));
        FontManager.applySlabTypeface(view.findViewById(R.id.keto_lchf_title));
        FontManager.applySlabTypeface(view.findViewById(R.id.keto_eat_title));
        FontManager.applySlabTypeface(view.findViewById(R.id.keto_begin_title));

        return view;
    }

    @OnClick(R.id.layout_keto_begin)
    public void clickBegin() {
        openWebPage("http://recipes.example/video_keto_for_bignner.html");
    }

    @OnClick(R.id.layout_keto_eat)
    public void clickKetoEat() {
        openWebPage("http://recipes.example/video_eating_keto.html");
    }

    @OnClick(R.id.layout_keto_lchf)
    public void clicklchf() {
        openWebPage("http://recipes.example/video_5_lchf.html");
    }

    @OnClick(R.id.layout_keto_guide)
    public void clickGuide() {
        FolioReader.get().openBook(R.raw.keto_clarity);

        AnalyticsLogger.logEvent(analytics, "keto_guide", "keto_clarify");
    }

    private void openWebPage(String url) {
        // Each page's URL is logged as the event value before WebActivity starts, so the logs can
        // tell the videos apart.
        AnalyticsLogger.logEvent(analytics, "keto_video", url);

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }
}
