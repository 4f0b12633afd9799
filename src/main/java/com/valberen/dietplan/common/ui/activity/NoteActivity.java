/*
 * Edits a free-text note for the id in the P_ID extra, stored in the private "CC_NOTE" preferences
 * file under that id. The text field starts from the stored note, or empty when there is none, and
 * every edit is copied into noteText. Nothing is written until the save action, which stores
 * noteText, confirms with a toast and goes back. Leaving by back or the arrow discards unsaved
 * edits.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.pro.ketodiet.R;

public class NoteActivity extends BaseActivity {

    private SharedPreferences.Editor prefsEditor;
    private String noteId;
    private String noteText;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.note_layout);

        noteId = getStringParam("P_ID");

        // Without an id there is no key to store the note under, so the screen closes.
        if(TextUtils.isEmpty(noteId)){
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.title_note_recipe);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        // The editor is created once here and reused by the save action.
        SharedPreferences prefs = getSharedPreferences("CC_NOTE", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        noteId = getStringParam("P_ID");

        EditText noteEdittext = findViewById(R.id.note);

        noteText = prefs.getString(noteId, "");
        noteEdittext.setText(noteText);

        noteEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Keeps the latest text in a field so the save action does not need the view.
                    noteText = editable.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem saveItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.label_save);
        saveItem.setIcon(R.drawable.ic_save_white_24dp);
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Empty text is stored as an empty string rather than removing the key. apply
                // writes asynchronously, so the toast and back navigation do not wait for the
                // disk.
                prefsEditor.putString(noteId, noteText);
                prefsEditor.apply();
                Toast.makeText(NoteActivity.this, "Save successfully!", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return true;
            }
        });
        return true;
    }
}
