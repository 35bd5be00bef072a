/*
 * Binds the fragment_app_info layout. It exposes a back icon, version and ICP text views, a title
 * bar, and eight LinearLayoutCompat rows, including feedback, privacy, permission and update. The
 * inflate overloads build a new tree, and bind attaches to an existing one. The short forms supply
 * the default component and delegate to the deprecated overloads. Each path hands
 * R.layout.fragment_app_info to ViewDataBinding, which returns the concrete binding and passes the
 * located views to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

public abstract class FragmentAppInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvICP;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final LinearLayoutCompat vgFeedback;

  @NonNull
  public final LinearLayoutCompat vgICP;

  @NonNull
  public final LinearLayoutCompat vgPermission;

  @NonNull
  public final LinearLayoutCompat vgPersonalInfo;

  @NonNull
  public final LinearLayoutCompat vgPrivacy;

  @NonNull
  public final LinearLayoutCompat vgRecommend;

  @NonNull
  public final LinearLayoutCompat vgSdkInfo;

  @NonNull
  public final ConstraintLayout vgTitle;

  @NonNull
  public final LinearLayoutCompat vgUpdate;

  /**
   * Eight parameters share the type LinearLayoutCompat. Because the compiler cannot catch a swap,
   * the order here must match exactly what the subclass passes, or a field such as vgPrivacy will
   * point at another row.
   */
  protected FragmentAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatTextView tvICP, AppCompatTextView tvVersion,
      LinearLayoutCompat vgFeedback, LinearLayoutCompat vgICP, LinearLayoutCompat vgPermission,
      LinearLayoutCompat vgPersonalInfo, LinearLayoutCompat vgPrivacy,
      LinearLayoutCompat vgRecommend, LinearLayoutCompat vgSdkInfo, ConstraintLayout vgTitle,
      LinearLayoutCompat vgUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvICP = tvICP;
    this.tvVersion = tvVersion;
    this.vgFeedback = vgFeedback;
    this.vgICP = vgICP;
    this.vgPermission = vgPermission;
    this.vgPersonalInfo = vgPersonalInfo;
    this.vgPrivacy = vgPrivacy;
    this.vgRecommend = vgRecommend;
    this.vgSdkInfo = vgSdkInfo;
    this.vgTitle = vgTitle;
    this.vgUpdate = vgUpdate;
  }

  /**
   * With attachToParent false, parent still sets the root's layout parameters, but the root is not
   * added. This matters when a caller supplies the container but adds the view later.
   */
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, R.layout.fragment_app_info, parent, attachToParent, component);
  }

  /**
   * With no parent, the root gets no layout parameters and stays detached.
   */
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, R.layout.fragment_app_info, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_app_info. ViewDataBinding.bind
   * returns the base type, so its result is cast here.
   */
  public static FragmentAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAppInfoBinding)bind(component, view, R.layout.fragment_app_info);
  }
}
