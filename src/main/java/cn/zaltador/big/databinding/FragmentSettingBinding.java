/*
 * Holds seven id'd views of fragment_setting as final fields. A subclass fills them once through
 * the protected constructor after finding them in the inflated tree. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.fragment_setting. Both bind overloads reach the
 * base bind with the same id. The overloads without a component pass DataBindingUtil's default,
 * and callers read the fields directly.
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

/**
 * Typed handles for the id'd views of fragment_setting: the back icon, the version text and five
 * row groups.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final LinearLayoutCompat vgDownloadBusApk;

  @NonNull
  public final LinearLayoutCompat vgPermission;

  @NonNull
  public final LinearLayoutCompat vgPrivacy;

  @NonNull
  public final LinearLayoutCompat vgRecommend;

  @NonNull
  public final LinearLayoutCompat vgVersion;

  /**
   * Five parameters share LinearLayoutCompat, so only their order, not their types, keeps each
   * group under the right field. _localFieldCount goes to the base class.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatTextView tvVersion, LinearLayoutCompat vgDownloadBusApk,
      LinearLayoutCompat vgPermission, LinearLayoutCompat vgPrivacy, LinearLayoutCompat vgRecommend,
      LinearLayoutCompat vgVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvVersion = tvVersion;
    this.vgDownloadBusApk = vgDownloadBusApk;
    this.vgPermission = vgPermission;
    this.vgPrivacy = vgPrivacy;
    this.vgRecommend = vgRecommend;
    this.vgVersion = vgVersion;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent supplies the root's layout params, and attachToParent decides whether the root is
    // added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root unattached, for the caller to place.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * The view should be the root of an inflated fragment_setting layout.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    // Takes the same path as the other short forms: the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind mapping this layout id to a subclass of this type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
