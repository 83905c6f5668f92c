/*
 * Holds a typed reference to the single text view tvIcp of the include_icp_container layout; it
 * has no variables. The component overloads of inflate call ViewDataBinding.inflateInternal with
 * that layout id. The others supply DataBindingUtil.getDefaultComponent(). bind wraps a view that
 * is already inflated.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class IncludeIcpContainerBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView tvIcp;

  /**
   * Only the text view is stored here; the superclass keeps the component, the root and the
   * observer slot count.
   */
  public IncludeIcpContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView tvIcp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIcp = tvIcp;
  }

  @NonNull
  public static IncludeIcpContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; in either case root's params size the
    // layout's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeIcpContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeIcpContainerBinding>inflateInternal(inflater, R.layout.include_icp_container, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeIcpContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeIcpContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result unattached.
    return ViewDataBinding.<IncludeIcpContainerBinding>inflateInternal(inflater, R.layout.include_icp_container, null, false, component);
  }

  public static IncludeIcpContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeIcpContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from include_icp_container.
    return (IncludeIcpContainerBinding)bind(component, view, R.layout.include_icp_container);
  }
}
