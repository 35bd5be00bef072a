/*
 * Abstract binding for the fragment_web layout. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_web, and each bind overload ends in ViewDataBinding.bind, with
 * DataBindingUtil's default component filled in when none is given. ivBack and webView are final
 * and set once by the constructor, so they stay fixed for the binding's life.
 */
package cn.zaltador.big.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.big.R;

/**
 * Typed handles for the id'd views of fragment_web: the back icon and the web view.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentWebBindingImpl passes 0.
   */
  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload with the default component; when attachToParent is true,
    // the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root's layout_ attributes have no parent to
    // build layout params from.
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, null, false, component);
  }

  /**
   * The view should be the root of an inflated fragment_web layout.
   */
  public static FragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_web layout.
    return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
  }
}
