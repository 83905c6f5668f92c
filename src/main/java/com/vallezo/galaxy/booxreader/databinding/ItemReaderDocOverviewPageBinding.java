/*
 * Abstract data-binding type for the item_reader_doc_overview_page layout, exposing its single
 * ImageView. The short inflate and bind overloads fetch DataBindingUtil's default component and
 * forward to the deprecated overloads. Those pass the layout id to ViewDataBinding's
 * inflateInternal or bind, which create the concrete binding for that layout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public abstract class ItemReaderDocOverviewPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  public ItemReaderDocOverviewPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
    // _localFieldCount sets how many observable slots the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ItemReaderDocOverviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call, so a component set later through DataBindingUtil
    // is picked up by the next inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReaderDocOverviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReaderDocOverviewPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReaderDocOverviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so when it is true the inflater attaches the layout
    // to root itself.
    return ViewDataBinding.<ItemReaderDocOverviewPageBinding>inflateInternal(inflater, R.layout.item_reader_doc_overview_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemReaderDocOverviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the result is a detached root that the caller must add to a
    // container.
    return ViewDataBinding.<ItemReaderDocOverviewPageBinding>inflateInternal(inflater, R.layout.item_reader_doc_overview_page, null, false, component);
  }

  @Deprecated
  public static ItemReaderDocOverviewPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding type to create for view; the result is then
    // cast to this type.
    return (ItemReaderDocOverviewPageBinding)bind(component, view, R.layout.item_reader_doc_overview_page);
  }
}
