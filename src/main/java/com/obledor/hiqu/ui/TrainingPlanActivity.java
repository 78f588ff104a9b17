/*
 * Lists plan titles from the plan_titles array. On a tap it sends that title, with the same-index
 * entry of plan_contents, to PlanDetailActivity; the two arrays are parallel and matched only by
 * position.
 */
package com.obledor.hiqu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obledor.hiqu.R;

/** Lists the training plans; a tap opens the plan in PlanDetailActivity. */
public class TrainingPlanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("训练计划");
        String[] titles = getResources().getStringArray(R.array.plan_titles);
        // Must be at least as long as plan_titles, or a tap past its end throws
        // ArrayIndexOutOfBoundsException.
        String[] contents = getResources().getStringArray(R.array.plan_contents);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, PlanDetailActivity.class).putExtra(PlanDetailActivity.TITLE, titles[position])
                    .putExtra(PlanDetailActivity.CONTENTS, contents[position]));
        });
        setContentView(listView);
    }
}
