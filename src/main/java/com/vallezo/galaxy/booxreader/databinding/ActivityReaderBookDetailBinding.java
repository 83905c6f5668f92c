/*
 * Binds the activity_reader_book_detail layout, whose root is itself a FragmentContainerView. bind
 * rejects null and then exposes the same root view twice, as root and as navHost, so both fields
 * always refer to one object. inflate builds the tree and delegates to bind.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.galaxy.booxreader.R;

public final class ActivityReaderBookDetailBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView navHost;

  public ActivityReaderBookDetailBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView navHost) {
    this.root = root;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityReaderBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so its layout params apply. When attachToParent
    // is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_reader_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBookDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FragmentContainerView navHost = (FragmentContainerView) rootView;

    return new ActivityReaderBookDetailBinding((FragmentContainerView) rootView, navHost);
  }
}
