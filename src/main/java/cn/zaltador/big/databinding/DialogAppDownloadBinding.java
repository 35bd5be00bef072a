/*
 * Exposes the views of the dialog_app_download layout, including a ProgressBar and a progress text
 * view beside the title and two buttons. The inflate overloads create a new tree from that layout,
 * and bind attaches to an inflated one. The two-argument forms supply the default component and
 * delegate to the deprecated overloads. In every path ViewDataBinding receives
 * R.layout.dialog_app_download and returns the matching binding, whose constructor stores the
 * located views.
 */
package cn.zaltador.big.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

import com.google.android.material.button.MaterialButton;

public abstract class DialogAppDownloadBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vgBottom;

  /**
   * The arguments must arrive in this order. btnLeft and btnRight share a type, so swapping them
   * would still compile but would connect each field to the other button.
   */
  protected DialogAppDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLeft, MaterialButton btnRight, ProgressBar progressBar,
      AppCompatTextView tvProgress, TextView tvTitle, ConstraintLayout vgBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vgBottom = vgBottom;
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogAppDownloadBinding>inflateInternal(inflater, R.layout.dialog_app_download, parent, attachToParent, component);
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached. The
   * caller must add it to a dialog or container itself.
   */
  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAppDownloadBinding>inflateInternal(inflater, R.layout.dialog_app_download, null, false, component);
  }

  /**
   * The view must be the root of a dialog_app_download tree, and the cast narrows
   * ViewDataBinding's return type.
   */
  public static DialogAppDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAppDownloadBinding)bind(component, view, R.layout.dialog_app_download);
  }
}
