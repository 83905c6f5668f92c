/*
 * Declares the data-binding holder for the table-of-contents container: tab text views, a tab row,
 * divider and background views, a bottom-sheet ConstraintLayout and a ViewPager2, all kept as
 * final fields. The static inflate and bind overloads route to ViewDataBinding with the
 * layout_reader_toc_container resource, use DataBindingUtil's default component when none is
 * given, and cast the result to this type. The views themselves are supplied by a subclass through
 * the constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public abstract class LayoutReaderTocContainerBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView ivAnnotation;

  @NonNull
  public final TintTextView ivBookmarks;

  @NonNull
  public final TintTextView ivContents;

  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final TintLinearLayout tabLayout;

  @NonNull
  public final TintTextView tvBookName;

  @NonNull
  public final TintView vContent;

  @NonNull
  public final TintView vRvLine;

  @NonNull
  public final TintView vTop;

  @NonNull
  public final TintView vTopLine;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments arrive in the order the subclass reads them from its bindings array, and
   * _localFieldCount is forwarded untouched to the base class.
   */
  public LayoutReaderTocContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintTextView ivAnnotation, TintTextView ivBookmarks,
      TintTextView ivContents, ConstraintLayout layoutBottomSheet, TintLinearLayout tabLayout,
      TintTextView tvBookName, TintView vContent, TintView vRvLine, TintView vTop,
      TintView vTopLine, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnnotation = ivAnnotation;
    this.ivBookmarks = ivBookmarks;
    this.ivContents = ivContents;
    this.layoutBottomSheet = layoutBottomSheet;
    this.tabLayout = tabLayout;
    this.tvBookName = tvBookName;
    this.vContent = vContent;
    this.vRvLine = vRvLine;
    this.vTop = vTop;
    this.vTopLine = vTopLine;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutReaderTocContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload with the default component, so there is no parent
    // and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutReaderTocContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReaderTocContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, into root when attachToRoot is true, and returns the
    // binding created for the inflated view.
    return ViewDataBinding.<LayoutReaderTocContainerBinding>inflateInternal(inflater, R.layout.layout_reader_toc_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutReaderTocContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutReaderTocContainerBinding>inflateInternal(inflater, R.layout.layout_reader_toc_container, null, false, component);
  }

  public static LayoutReaderTocContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReaderTocContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view and casts the result to this type, which holds when the view
    // came from layout_reader_toc_container.
    return (LayoutReaderTocContainerBinding)bind(component, view, R.layout.layout_reader_toc_container);
  }
}
