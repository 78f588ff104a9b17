/*
 * The mine tab, whose whole layout is one TextView, filled from MainActivity's static username and
 * userId each time the view is created.
 */
package com.obledor.hiqu.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obledor.hiqu.R;
import com.obledor.hiqu.ui.MainActivity;

/** Shows the user's name and id. */
public class MineFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root element of fragment_mine to be a TextView.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_mine, container, false);
        // AppTest matches this exact text.
        view.setText(MainActivity.username + "\nID: " + MainActivity.userId);
        return view;
    }
}
