package taltelin.mcardio;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class Parameters_ViewBinding implements Unbinder {
  private Parameters target;

  private View showMyDateView;

  private View radioLFView;

  private View radioKSView;

  private View mWeightView;

  private View mwWeightView;

  public Parameters_ViewBinding(Parameters target) {
    this(target, target.getWindow().getDecorView());
  }

  public Parameters_ViewBinding(final Parameters target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.showMyDate, "field 'showMyDate' and method 'onViewClicked'");
    target.showMyDate = Utils.castView(view, R.id.showMyDate, "field 'showMyDate'", EditText.class);
    showMyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioKS, "field 'radioKS' and method 'onViewClicked'");
    target.radioKS = Utils.castView(view, R.id.radioKS, "field 'radioKS'", RadioButton.class);
    radioKSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioLF, "field 'radioLF' and method 'onViewClicked'");
    target.radioLF = Utils.castView(view, R.id.radioLF, "field 'radioLF'", RadioButton.class);
    radioLFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.radioM = Utils.findRequiredViewAsType(source, R.id.radioM, "field 'radioM'", RadioButton.class);
    target.radioW = Utils.findRequiredViewAsType(source, R.id.radioW, "field 'radioW'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.mWeight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.mWeight, "field 'mWeight'", EditText.class);
    mWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mwWeight, "field 'mwWeight' and method 'onViewClicked'");
    target.mwWeight = Utils.castView(view, R.id.mwWeight, "field 'mwWeight'", EditText.class);
    mwWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWeightL = Utils.findRequiredViewAsType(source, R.id.mWeightL, "field 'mWeightL'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    Parameters target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMyDate = null;
    target.radioKS = null;
    target.radioLF = null;
    target.radioM = null;
    target.radioW = null;
    target.mWeight = null;
    target.mwWeight = null;
    target.mWeightL = null;

    showMyDateView.setOnClickListener(null);
    showMyDateView = null;
    radioLFView.setOnClickListener(null);
    radioLFView = null;
    radioKSView.setOnClickListener(null);
    radioKSView = null;
    mWeightView.setOnClickListener(null);
    mWeightView = null;
    mwWeightView.setOnClickListener(null);
    mwWeightView = null;
  }
}
