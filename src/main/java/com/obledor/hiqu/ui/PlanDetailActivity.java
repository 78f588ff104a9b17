/*
 * Displays one plan passed in the TITLE and CONTENTS extras, sent by TrainingPlanActivity or
 * directly by the home screen. The view is built in code as a padded TextView inside a ScrollView.
 * The up arrow just finishes the activity, returning to whatever started it.
 */
package com.obledor.hiqu.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows one plan: its title in the action bar and its contents as scrollable text. */
public class PlanDetailActivity extends AppCompatActivity {
    public static final String TITLE = "TITLE";
    public static final String CONTENTS = "CONTENTS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView contents = new TextView(this);
        // Pixels, not dp.
        contents.setPadding(32, 32, 32, 32);
        contents.setText(getIntent().getStringExtra(CONTENTS));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(contents);
        setContentView(scrollView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
