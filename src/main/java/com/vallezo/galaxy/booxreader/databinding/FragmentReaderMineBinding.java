/*
 * Abstract data binding for the reader "mine" layout. It exposes that layout's image, text,
 * container, scroll and spacing views as final fields, plus a bindable AccountCenterViewModel. The
 * model lives in mViewModel and is read through getViewModel. It can be changed only through
 * setViewModel, which a subclass supplies along with the expressions that use it. The inflate and
 * bind methods route into ViewDataBinding with R.layout.fragment_reader_mine, passing the default
 * component when none is given.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentReaderMineBinding extends ViewDataBinding {

  @NonNull public final TintImageView ivAboutReader;

  @NonNull public final TintImageView ivFeedback;

  @NonNull public final TintImageView ivSettings;

  /**
   * CircleImageView is the avatar view from the hdodenhof library, which draws its image clipped
   * to a circle.
   */
  @NonNull public final CircleImageView ivUserAvatar;

  @NonNull public final TintConstraintLayout layoutDataContainer;

  @NonNull public final TintLinearLayout layoutSettings;

  @NonNull public final TintConstraintLayout layoutUserContainer;

  @NonNull public final Space middleSpace;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final TintRelativeLayout toAboutReader;

  @NonNull public final TintRelativeLayout toFeedback;

  @NonNull public final TintLinearLayout toNote;

  @NonNull public final TintRelativeLayout toSetting;

  @NonNull public final TintLinearLayout toStatistics;

  @NonNull public final TintTextView tvLoginInfo;

  @NonNull public final TintTextView tvNoteCount;

  @NonNull public final TintTextView tvReadTime;

  @NonNull public final TintTextView tvUserName;

  @Bindable protected AccountCenterViewModel mViewModel;

  /**
   * Views are taken in alphabetical field order, and a subclass must pass them in exactly that
   * order, since each is stored as given.
   */
  public FragmentReaderMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivAboutReader, TintImageView ivFeedback, TintImageView ivSettings,
      CircleImageView ivUserAvatar, TintConstraintLayout layoutDataContainer,
      TintLinearLayout layoutSettings, TintConstraintLayout layoutUserContainer,
      Space middleSpace, NestedScrollView scrollView, TintRelativeLayout toAboutReader,
      TintRelativeLayout toFeedback, TintLinearLayout toNote, TintRelativeLayout toSetting,
      TintLinearLayout toStatistics, TintTextView tvLoginInfo, TintTextView tvNoteCount,
      TintTextView tvReadTime, TintTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAboutReader = ivAboutReader;
    this.ivFeedback = ivFeedback;
    this.ivSettings = ivSettings;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutDataContainer = layoutDataContainer;
    this.layoutSettings = layoutSettings;
    this.layoutUserContainer = layoutUserContainer;
    this.middleSpace = middleSpace;
    this.scrollView = scrollView;
    this.toAboutReader = toAboutReader;
    this.toFeedback = toFeedback;
    this.toNote = toNote;
    this.toSetting = toSetting;
    this.toStatistics = toStatistics;
    this.tvLoginInfo = tvLoginInfo;
    this.tvNoteCount = tvNoteCount;
    this.tvReadTime = tvReadTime;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract: storing the model and scheduling a rebind are left to the subclass; null is allowed.
   */
  public abstract void setViewModel(@Nullable AccountCenterViewModel viewModel);

  @Nullable
  public AccountCenterViewModel getViewModel() {
    // Returns whatever was last stored, or null before any model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentReaderMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root, which also supplies the
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here determines which binding class comes back; component is passed
    // through untyped.
    return ViewDataBinding.<FragmentReaderMineBinding>inflateInternal(inflater, R.layout.fragment_reader_mine, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<FragmentReaderMineBinding>inflateInternal(inflater, R.layout.fragment_reader_mine, null, false, component);
  }

  public static FragmentReaderMineBinding bind(@NonNull View view) {
    // Wraps a view of this layout that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id maps to this binding type.
    return (FragmentReaderMineBinding)bind(component, view, R.layout.fragment_reader_mine);
  }
}
