/*
 * View binding for the all-categories screen. inflate builds the layout and hands its root to
 * bind, which looks up four required children by id and returns a holder of final references. If
 * any child is missing, bind throws instead of returning a partial holder.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTabLayoutView;
import com.vallezo.galaxy.booxreader.R;

public final class FragmentCategoryAllBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivMore;

  @NonNull
  public final TintTabLayoutView tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentCategoryAllBinding(@NonNull TintLinearLayout rootView,
      @NonNull TintImageView ivBack, @NonNull TintImageView ivMore,
      @NonNull TintTabLayoutView tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand afterwards, so bind always receives the
    // layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryAllBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id that was not found.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.iv_back;
      TintImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      TintImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a TintLinearLayout.
      return new FragmentCategoryAllBinding((TintLinearLayout) rootView, ivBack, ivMore, tabLayout,
          viewPager);
    }
    // Turns the missing resource id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
