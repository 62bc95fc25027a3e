/*
 * Wires AboutActivityNew's views. The constructor looks up each view by id under a root view,
 * casts it and writes it into the activity's fields. For the four clickable rows it also installs
 * a listener that forwards to onViewClicked. Those row views are kept in fields so unbind can
 * later detach the listeners. unbind may run only once; it clears the activity's fields and drops
 * every reference this binding set.
 */
package com.obdelia.huiread.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdelia.huiread.R;

public class AboutActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private AboutActivityNew target;

  /**
   * Each row view is held only so unbind can remove its click listener.
   */
  private View rlBackView;

  private View rlUserAgreementView;

  private View rlSecrecyView;

  private View rlToEvaluationView;

  @UiThread
  public AboutActivityNew_ViewBinding(AboutActivityNew target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivityNew_ViewBinding(final AboutActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent or the view has the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the re-enable posted by the first click, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rlUserAgreement' and method 'onViewClicked'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    rlUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSecrecy = Utils.findRequiredViewAsType(source, R.id.tv_secrecy, "field 'tvSecrecy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_secrecy, "field 'rlSecrecy' and method 'onViewClicked'");
    target.rlSecrecy = Utils.castView(view, R.id.rl_secrecy, "field 'rlSecrecy'", RelativeLayout.class);
    rlSecrecyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_to_evaluation, "field 'tvToEvaluation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_to_evaluation, "field 'rlToEvaluation' and method 'onViewClicked'");
    target.rlToEvaluation = Utils.castView(view, R.id.rl_to_evaluation, "field 'rlToEvaluation'", RelativeLayout.class);
    rlToEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivityNew target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.ivLogo = null;
    target.tvVersion = null;
    target.tvUserAgreement = null;
    target.rlUserAgreement = null;
    target.tvSecrecy = null;
    target.rlSecrecy = null;
    target.tvToEvaluation = null;
    target.rlToEvaluation = null;
    target.tv_title = null;

    // Removing the listeners stops the rows from calling back into the activity after its fields
    // are cleared.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;
    rlSecrecyView.setOnClickListener(null);
    rlSecrecyView = null;
    rlToEvaluationView.setOnClickListener(null);
    rlToEvaluationView = null;
  }
}
