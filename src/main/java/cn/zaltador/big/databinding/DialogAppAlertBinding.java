/*
 * Holds typed references to the views of the dialog_app_alert layout and the static entry points
 * that produce them. The inflate overloads build a new view tree from that layout, and bind wraps
 * a tree that already exists. The shorter overloads fill in DataBindingUtil.getDefaultComponent()
 * and pass through to the deprecated forms that take a component explicitly. Each factory gives
 * the layout id to ViewDataBinding, which picks the concrete binding and hands the found views to
 * the constructor here.
 */
package cn.zaltador.big.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

import com.google.android.material.button.MaterialButton;

public abstract class DialogAppAlertBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vgBottom;

  /**
   * A subclass calls this with views it has already located, and each final field is set once
   * here. The count goes to ViewDataBinding as its number of observed local fields.
   */
  protected DialogAppAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLeft, MaterialButton btnRight, TextView tvContent, TextView tvTitle,
      ConstraintLayout vgBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vgBottom = vgBottom;
  }

  @NonNull
  public static DialogAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogAppAlertBinding>inflateInternal(inflater, R.layout.dialog_app_alert, parent, attachToParent, component);
  }

  @NonNull
  public static DialogAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAppAlertBinding>inflateInternal(inflater, R.layout.dialog_app_alert, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from dialog_app_alert. The result is cast because
   * ViewDataBinding.bind returns the base type.
   */
  public static DialogAppAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAppAlertBinding)bind(component, view, R.layout.dialog_app_alert);
  }
}
