/*
 * Binds the activity_reader_main layout: a TintConstraintLayout root containing a
 * FragmentContainerView with ID container_content. inflate builds the tree and passes it to bind,
 * which looks up the child and throws NullPointerException naming the resource if it is absent.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.galaxy.booxreader.R;

public final class ActivityReaderMainBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final FragmentContainerView containerContent;

  public ActivityReaderMainBinding(@NonNull TintConstraintLayout root,
      @NonNull FragmentContainerView containerContent) {
    this.root = root;
    this.containerContent = containerContent;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityReaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the view is added to parent at most once, below. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reader_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup fall through to one shared error path. id holds the
    // ID being searched when the break happens.
    missingId: {
      id = R.id.container_content;
      FragmentContainerView containerContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so a missing child is reported before
      // any type mismatch.
      return new ActivityReaderMainBinding((TintConstraintLayout) rootView, containerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
