/*
 * Wraps a WebView around an HTML string handed in by setData. Each onCreateView builds a new
 * WebView from the stored string.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the given HTML content; setData must be called before the view is created.
 */
public class GuideWebFragment extends Fragment {
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The asset base URL lets relative paths in the HTML load files from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
        return webView;
    }
}
