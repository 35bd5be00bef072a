/*
 * Gives typed access to the views of the dialog_app_updatet layout: a cover image, title and
 * content text, and an agree/refuse button pair in a bottom container. The inflate overloads
 * create a new tree, and bind attaches to an inflated one. The short forms supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated variants. Each path passes
 * R.layout.dialog_app_updatet to ViewDataBinding, which returns the concrete binding whose
 * constructor stores these views.
 */
package cn.zaltador.big.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

import com.google.android.material.button.MaterialButton;

public abstract class DialogAppUpdatetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnRefuse;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat vgBottom;

  /**
   * tvContent and tvTitle share a type, as do the two buttons. Swapping either pair would still
   * compile but would connect each field to the wrong view.
   */
  protected DialogAppUpdatetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAgree, MaterialButton btnRefuse, AppCompatImageView ivCover,
      AppCompatTextView tvContent, AppCompatTextView tvTitle, LinearLayoutCompat vgBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vgBottom = vgBottom;
  }

  @NonNull
  public static DialogAppUpdatetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdatetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogAppUpdatetBinding>inflateInternal(inflater, R.layout.dialog_app_updatet, parent, attachToParent, component);
  }

  /**
   * With no parent, the root is neither attached nor given layout parameters from a container, so
   * the caller must place it.
   */
  @NonNull
  public static DialogAppUpdatetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdatetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAppUpdatetBinding>inflateInternal(inflater, R.layout.dialog_app_updatet, null, false, component);
  }

  /**
   * The view must be the root of a dialog_app_updatet tree, and the result is cast down from
   * ViewDataBinding.
   */
  public static DialogAppUpdatetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppUpdatetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAppUpdatetBinding)bind(component, view, R.layout.dialog_app_updatet);
  }
}
