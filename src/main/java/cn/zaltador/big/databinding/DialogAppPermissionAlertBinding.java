/*
 * Provides typed access to the views of the dialog_app_permission_alert layout: an icon, title,
 * subtitle and content text, and an agree/refuse button pair inside a bottom container. Callers
 * inflate a new tree or bind an existing one. The short overloads add the default component and
 * call the deprecated variants. All paths pass R.layout.dialog_app_permission_alert to
 * ViewDataBinding, which returns the concrete binding whose constructor fills these fields.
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

public abstract class DialogAppPermissionAlertBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnRefuse;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat vgBottom;

  /**
   * Three AppCompatTextView parameters appear in a row, as do two MaterialButton ones. Reordering
   * them would still compile but would assign, for example, the subtitle view to tvContent.
   */
  protected DialogAppPermissionAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAgree, MaterialButton btnRefuse,
      AppCompatImageView ivIcon, AppCompatTextView tvContent, AppCompatTextView tvSubtitle,
      AppCompatTextView tvTitle, LinearLayoutCompat vgBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vgBottom = vgBottom;
  }

  /**
   * With attachToParent false, parent still provides layout parameters for the root, but the root
   * is not added to it.
   */
  @NonNull
  public static DialogAppPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogAppPermissionAlertBinding>inflateInternal(inflater, R.layout.dialog_app_permission_alert, parent, attachToParent, component);
  }

  @NonNull
  public static DialogAppPermissionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAppPermissionAlertBinding>inflateInternal(inflater, R.layout.dialog_app_permission_alert, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from dialog_app_permission_alert. The cast is
   * needed because ViewDataBinding.bind returns the base type.
   */
  public static DialogAppPermissionAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppPermissionAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogAppPermissionAlertBinding)bind(component, view, R.layout.dialog_app_permission_alert);
  }
}
