/*
 * Holds the four id'd views of dialog_app_agreement_alert as final fields, filled once by a
 * subclass through the protected constructor. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.dialog_app_agreement_alert. Each bind overload
 * reaches the base bind with that same id. The versions without a component pass DataBindingUtil's
 * default, while the deprecated ones take the component explicitly.
 */
package cn.zaltador.big.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

import com.google.android.material.button.MaterialButton;

/**
 * Typed handles for the id'd views of dialog_app_agreement_alert: title, content and the
 * refuse/agree buttons.
 */
public abstract class DialogAppAgreementAlertBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnRefuse;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Views are assigned as received, so subclasses must pass agree, refuse, content and title in
   * that order. The two buttons share a type, so swapping them would not fail any cast.
   */
  protected DialogAppAgreementAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAgree, MaterialButton btnRefuse,
      AppCompatTextView tvContent, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies the root's layout params, and attachToParent decides whether the
    // root is added to it too.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogAppAgreementAlertBinding>inflateInternal(inflater, R.layout.dialog_app_agreement_alert, parent, attachToParent, component);
  }

  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and not attached, so the caller decides where it goes.
    return ViewDataBinding.<DialogAppAgreementAlertBinding>inflateInternal(inflater, R.layout.dialog_app_agreement_alert, null, false, component);
  }

  /**
   * The view should be the root of an inflated dialog_app_agreement_alert layout.
   */
  public static DialogAppAgreementAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppAgreementAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind mapping this layout id to a subclass of this type.
    return (DialogAppAgreementAlertBinding)bind(component, view, R.layout.dialog_app_agreement_alert);
  }
}
