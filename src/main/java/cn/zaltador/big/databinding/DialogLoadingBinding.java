/*
 * Gives typed access to the loading text of dialog_loading through a single final field set by a
 * subclass constructor. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.dialog_loading. Each bind overload reaches the base bind with that id. The short forms
 * fill in DataBindingUtil's default component.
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

/**
 * Typed handles for the id'd view of dialog_loading: the loading text (id tv_Loading).
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvLoading;

  /**
   * There is only one view to store, and _localFieldCount passes straight to the base class.
   */
  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and attachToParent decides whether the root is
    // added as well.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent, leaving placement to the caller.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
  }

  /**
   * The view should be the root of an inflated dialog_loading layout.
   */
  public static DialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the base bind maps this layout id to a subclass of this type.
    return (DialogLoadingBinding)bind(component, view, R.layout.dialog_loading);
  }
}
