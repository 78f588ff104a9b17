/*
 * Builds the home screen: it inflates the layout, sets dark status-bar icons, shows this week's
 * total distance from DataManager, and wires buttons that open the training plan, a diet plan
 * detail page, or a web page for two recommendation cards. The BindView fields are filled by
 * ButterKnife.bind, so click listeners on them can only be attached after that call.
 */
package com.obledor.hiqu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.hiqu.R;
import com.obledor.hiqu.common.data.DataManager;
import com.obledor.hiqu.ui.PlanDetailActivity;
import com.obledor.hiqu.ui.TrainingPlanActivity;
import com.obledor.hiqu.ui.WebActivity;

import java.util.List;

public class HomeFragment extends Fragment {

    View info1, info2, info3, info4;
    DataManager dataManager;
    /**
     * Fixed addresses that the first and third recommendation views open through gotoWeb.
     */
    String url1 = "https://zhinan.sogou.com/guide/detail/?id=316513860388";
    String url3 = "https://jf.99.com.cn/ysjf/689753.htm";

    @BindView(R.id.trainingPlan)
    ImageButton trainingPlan;
    @BindView(R.id.textView2)
    TextView sumNUmber;
    @BindView(R.id.dietStrategy)
    ImageButton dietStrategy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Dark status-bar icons keep them readable over a light background; the controller can be
        // null, and then the status bar is left unchanged.
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getActivity().getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        dataManager = new DataManager(getActivity());
        dataManager.clearRecordListCache();
        List weekRecordList = dataManager.queryWeekRecordList();

        // Weekly distance in KM, rounded to two decimals
        TextView view1 = view.findViewById(R.id.sumNUmber);
        // For example, a sum of 12345 becomes 12.345, then 1234.5, rounds to 1235, and is shown as
        // "12.35KM".
        view1.setText(Math.round(dataManager.querySumDistance(weekRecordList) / 1000.0 * 100) / 100.0 + "KM");
        // This must run before the trainingPlan and dietStrategy listeners are attached, since
        // those fields stay null until it fills them.
        ButterKnife.bind(this, view);
        Activity activity = getActivity();

        trainingPlan.setOnClickListener(v -> {
            startActivity(new Intent(activity, TrainingPlanActivity.class));
        });
        dietStrategy.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PlanDetailActivity.class);
            // The title and body travel as extras under PlanDetailActivity's keys, and the body
            // text comes from a string resource.
            intent.putExtra(PlanDetailActivity.TITLE, "减肥攻略");
            intent.putExtra(PlanDetailActivity.CONTENTS, getResources().getString(R.string.diet_plan));
            startActivity(intent);
        });

        info1 = view.findViewById(R.id.reco1);
        info3 = view.findViewById(R.id.reco3);

        info1.setOnClickListener(v -> gotoWeb(url1));
        info3.setOnClickListener(v -> gotoWeb(url3));
        return view;
    }

    /**
     * Opens WebActivity with the given address stored under the extra key "url".
     */
    void gotoWeb(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
