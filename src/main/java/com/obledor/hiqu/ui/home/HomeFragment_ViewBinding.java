/*
 * Fills HomeFragment's three annotated view fields from a root view and clears them again on
 * unbind. The constructor looks up each id with its expected type, and unbind nulls the same
 * fields.
 */
package com.obledor.hiqu.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.hiqu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, and the quoted field name
    // appears in that error.
    target.trainingPlan = Utils.findRequiredViewAsType(source, R.id.trainingPlan, "field 'trainingPlan'", ImageButton.class);
    target.sumNUmber = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'sumNUmber'", TextView.class);
    target.dietStrategy = Utils.findRequiredViewAsType(source, R.id.dietStrategy, "field 'dietStrategy'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is nulled just below, a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingPlan = null;
    target.sumNUmber = null;
    target.dietStrategy = null;
  }
}
