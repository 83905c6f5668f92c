/*
 * View binding, without data binding, for the reader main layout: a TintLinearLayout root holding
 * a TintTabLayoutView and a ViewPager2. inflate always inflates without attaching and then adds
 * the view itself. bind looks up both children by id and throws with the resource name of the
 * first one it cannot find.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.galaxy.booxreader.R;

public final class FragmentReaderMainBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentReaderMainBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintTabLayoutView tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the result is always the inflated layout,
    // never parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reader_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentReaderMainBinding.bind(root);
  }

  @NonNull
  public static FragmentReaderMainBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.tab_layout;
      TintTabLayoutView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root of this layout to be a TintLinearLayout.
      return new FragmentReaderMainBinding((TintLinearLayout) rootView, tabLayout, viewPager);
    }
    // getResourceName gives the full package, type and entry name, which makes the error point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
