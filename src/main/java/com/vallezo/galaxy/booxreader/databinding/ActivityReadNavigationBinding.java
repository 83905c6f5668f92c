/*
 * Binds the activity_read_navigation layout: a FrameLayout root holding an image view with ID
 * ivCover and a fragment container with ID nav_host_fragment_main. inflate creates the tree, and
 * bind resolves both children. If either lookup returns null, bind fails with the missing view's
 * resource name.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.galaxy.booxreader.R;

public final class ActivityReadNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final FragmentContainerView navHostFragmentMain;

  public ActivityReadNavigationBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull AppCompatImageView ivCover, @NonNull FragmentContainerView navHostFragmentMain) {
    this.root = root;
    this.container = container;
    this.ivCover = ivCover;
    this.navHostFragmentMain = navHostFragmentMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityReadNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root view itself cast to FrameLayout, so root and container
      // refer to the same object.
      FrameLayout container = (FrameLayout) rootView;
      // id is updated before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.ivCover;
      AppCompatImageView ivCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.nav_host_fragment_main;
      FragmentContainerView navHostFragmentMain = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentMain == null) {
        break missingId;
      }

      return new ActivityReadNavigationBinding((FrameLayout) rootView, container, ivCover,
          navHostFragmentMain);
    }
    // Example: if ivCover resolves but nav_host_fragment_main does not, id still holds
    // R.id.nav_host_fragment_main, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
