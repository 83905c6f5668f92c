/*
 * Binds the views of the more-settings container layout into typed, non-null fields so callers can
 * reach each icon, title and value text without repeated lookups. Either inflate overload inflates
 * the layout resource and passes its root to bind. bind looks up all thirty-four child views by id
 * in a fixed order and hands them, with the root, to the constructor. A binding is produced only
 * when every lookup succeeds; otherwise bind throws, naming the first id it could not find. The
 * fields are final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;

/**
 * The ViewBinding contract here is only getRoot(), typed as TintConstraintLayout; bind enforces
 * that type with a cast, so the layout's top element must be that class or a subclass.
 */
public final class LayoutReaderMoreSettingContainerBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; a root of any other class fails with
   * ClassCastException in bind, not with the missing-id error.
   */
  @NonNull
  public final TintConstraintLayout rootView;

  /**
   * This and every view field below holds the view bind found by id under rootView; each is
   * non-null because bind refuses to construct the binding if any lookup returns null.
   */
  @NonNull
  public final TintImageView ivAutoReading;

  @NonNull
  public final TintImageView ivChapterName;

  @NonNull
  public final TintImageView ivDictSetting;

  @NonNull
  public final TintImageView ivDualColumnMode;

  @NonNull
  public final TintImageView ivEyeMode;

  @NonNull
  public final TintImageView ivHideSystemBar;

  @NonNull
  public final TintImageView ivLeftHandMode;

  @NonNull
  public final TintImageView ivRotateScreen;

  @NonNull
  public final TintImageView ivScreenTimeout;

  @NonNull
  public final TintImageView ivShowPower;

  @NonNull
  public final TintImageView ivTurnPageMode;

  @NonNull
  public final TintImageView ivVolumeTurnPage;

  @NonNull
  public final TintConstraintLayout layoutReadingMode;

  @NonNull
  public final TintConstraintLayout layoutSetting;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  @NonNull
  public final TintLinearLayout tabLayout;

  @NonNull
  public final TintTextView titleAutoReading;

  @NonNull
  public final TintTextView titleChapterName;

  @NonNull
  public final TintTextView titleDictSetting;

  @NonNull
  public final TintTextView titleDualColumnMode;

  @NonNull
  public final TintTextView titleEyeMode;

  @NonNull
  public final TintTextView titleHideSystemBar;

  @NonNull
  public final TintTextView titleLeftHandMode;

  @NonNull
  public final TintTextView titlePageFlipMode;

  @NonNull
  public final TintTextView titleRotateScreen;

  @NonNull
  public final TintTextView titleScreenTimeout;

  @NonNull
  public final TintTextView titleShowPower;

  @NonNull
  public final TintTextView titleVolumeTurnPage;

  @NonNull
  public final TintTextView tvDictSetting;

  @NonNull
  public final TintTextView tvPageFlipMode;

  @NonNull
  public final TintTextView tvReadingMode;

  @NonNull
  public final TintTextView tvRotateScreen;

  @NonNull
  public final TintTextView tvScreenTimeout;

  @NonNull
  public final TintTextView tvTabSetting;

  public LayoutReaderMoreSettingContainerBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivAutoReading, @NonNull TintImageView ivChapterName,
      @NonNull TintImageView ivDictSetting, @NonNull TintImageView ivDualColumnMode,
      @NonNull TintImageView ivEyeMode, @NonNull TintImageView ivHideSystemBar,
      @NonNull TintImageView ivLeftHandMode, @NonNull TintImageView ivRotateScreen,
      @NonNull TintImageView ivScreenTimeout, @NonNull TintImageView ivShowPower,
      @NonNull TintImageView ivTurnPageMode, @NonNull TintImageView ivVolumeTurnPage,
      @NonNull TintConstraintLayout layoutReadingMode, @NonNull TintConstraintLayout layoutSetting,
      @NonNull TinNestedScrollView nestedScrollView, @NonNull TintLinearLayout tabLayout,
      @NonNull TintTextView titleAutoReading, @NonNull TintTextView titleChapterName,
      @NonNull TintTextView titleDictSetting, @NonNull TintTextView titleDualColumnMode,
      @NonNull TintTextView titleEyeMode, @NonNull TintTextView titleHideSystemBar,
      @NonNull TintTextView titleLeftHandMode, @NonNull TintTextView titlePageFlipMode,
      @NonNull TintTextView titleRotateScreen, @NonNull TintTextView titleScreenTimeout,
      @NonNull TintTextView titleShowPower, @NonNull TintTextView titleVolumeTurnPage,
      @NonNull TintTextView tvDictSetting, @NonNull TintTextView tvPageFlipMode,
      @NonNull TintTextView tvReadingMode, @NonNull TintTextView tvRotateScreen,
      @NonNull TintTextView tvScreenTimeout, @NonNull TintTextView tvTabSetting) {
    this.rootView = rootView;
    this.ivAutoReading = ivAutoReading;
    this.ivChapterName = ivChapterName;
    this.ivDictSetting = ivDictSetting;
    this.ivDualColumnMode = ivDualColumnMode;
    this.ivEyeMode = ivEyeMode;
    this.ivHideSystemBar = ivHideSystemBar;
    this.ivLeftHandMode = ivLeftHandMode;
    this.ivRotateScreen = ivRotateScreen;
    this.ivScreenTimeout = ivScreenTimeout;
    this.ivShowPower = ivShowPower;
    this.ivTurnPageMode = ivTurnPageMode;
    this.ivVolumeTurnPage = ivVolumeTurnPage;
    this.layoutReadingMode = layoutReadingMode;
    this.layoutSetting = layoutSetting;
    this.nestedScrollView = nestedScrollView;
    this.tabLayout = tabLayout;
    this.titleAutoReading = titleAutoReading;
    this.titleChapterName = titleChapterName;
    this.titleDictSetting = titleDictSetting;
    this.titleDualColumnMode = titleDualColumnMode;
    this.titleEyeMode = titleEyeMode;
    this.titleHideSystemBar = titleHideSystemBar;
    this.titleLeftHandMode = titleLeftHandMode;
    this.titlePageFlipMode = titlePageFlipMode;
    this.titleRotateScreen = titleRotateScreen;
    this.titleScreenTimeout = titleScreenTimeout;
    this.titleShowPower = titleShowPower;
    this.titleVolumeTurnPage = titleVolumeTurnPage;
    this.tvDictSetting = tvDictSetting;
    this.tvPageFlipMode = tvPageFlipMode;
    this.tvReadingMode = tvReadingMode;
    this.tvRotateScreen = tvRotateScreen;
    this.tvScreenTimeout = tvScreenTimeout;
    this.tvTabSetting = tvTabSetting;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    // Returns the stored root rather than querying again, so it is the same instance bind
    // received.
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and nothing is attached;
   * the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static LayoutReaderMoreSettingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies the root's
   * layout params, then adds the root by hand. With attachToRoot true, LayoutInflater would return
   * the parent instead of the layout root, and bind would search the wrong tree. Passing
   * attachToParent true with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static LayoutReaderMoreSettingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reader_more_setting_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Can be called on a view inflated elsewhere from this layout; it inflates nothing and only
   * looks up children under rootView.
   */
  @NonNull
  public static LayoutReaderMoreSettingContainerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed, which the code after the block turns into a name.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the first absent view in this
    // order ends the search and later ones are not checked. Example: if ivChapterName and
    // tvTabSetting are both absent, the break at the second step leaves id equal to
    // R.id.ivChapterName, and only that one is reported.
    missingId: {
      id = R.id.ivAutoReading;
      TintImageView ivAutoReading = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoReading == null) {
        break missingId;
      }

      id = R.id.ivChapterName;
      TintImageView ivChapterName = ViewBindings.findChildViewById(rootView, id);
      if (ivChapterName == null) {
        break missingId;
      }

      id = R.id.ivDictSetting;
      TintImageView ivDictSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDictSetting == null) {
        break missingId;
      }

      id = R.id.ivDualColumnMode;
      TintImageView ivDualColumnMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDualColumnMode == null) {
        break missingId;
      }

      id = R.id.ivEyeMode;
      TintImageView ivEyeMode = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeMode == null) {
        break missingId;
      }

      id = R.id.ivHideSystemBar;
      TintImageView ivHideSystemBar = ViewBindings.findChildViewById(rootView, id);
      if (ivHideSystemBar == null) {
        break missingId;
      }

      id = R.id.ivLeftHandMode;
      TintImageView ivLeftHandMode = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHandMode == null) {
        break missingId;
      }

      id = R.id.ivRotateScreen;
      TintImageView ivRotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateScreen == null) {
        break missingId;
      }

      id = R.id.ivScreenTimeout;
      TintImageView ivScreenTimeout = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenTimeout == null) {
        break missingId;
      }

      id = R.id.ivShowPower;
      TintImageView ivShowPower = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPower == null) {
        break missingId;
      }

      // The layout id here is iv_turn_page_mode while the field is ivTurnPageMode, so searches of
      // the layout file must use the underscored name.
      id = R.id.iv_turn_page_mode;
      TintImageView ivTurnPageMode = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnPageMode == null) {
        break missingId;
      }

      id = R.id.ivVolumeTurnPage;
      TintImageView ivVolumeTurnPage = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeTurnPage == null) {
        break missingId;
      }

      id = R.id.layoutReadingMode;
      TintConstraintLayout layoutReadingMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutReadingMode == null) {
        break missingId;
      }

      id = R.id.layoutSetting;
      TintConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The generic result is assigned to a TinNestedScrollView variable, so the element with this
      // id must be that class or a subclass; otherwise the implicit cast throws ClassCastException
      // here instead of reaching the missing-id path.
      TinNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Another underscored id, tab_layout, feeding the camelCase field tabLayout.
      id = R.id.tab_layout;
      TintLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleAutoReading;
      TintTextView titleAutoReading = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoReading == null) {
        break missingId;
      }

      id = R.id.titleChapterName;
      TintTextView titleChapterName = ViewBindings.findChildViewById(rootView, id);
      if (titleChapterName == null) {
        break missingId;
      }

      id = R.id.titleDictSetting;
      TintTextView titleDictSetting = ViewBindings.findChildViewById(rootView, id);
      if (titleDictSetting == null) {
        break missingId;
      }

      id = R.id.titleDualColumnMode;
      TintTextView titleDualColumnMode = ViewBindings.findChildViewById(rootView, id);
      if (titleDualColumnMode == null) {
        break missingId;
      }

      id = R.id.titleEyeMode;
      TintTextView titleEyeMode = ViewBindings.findChildViewById(rootView, id);
      if (titleEyeMode == null) {
        break missingId;
      }

      id = R.id.titleHideSystemBar;
      TintTextView titleHideSystemBar = ViewBindings.findChildViewById(rootView, id);
      if (titleHideSystemBar == null) {
        break missingId;
      }

      id = R.id.titleLeftHandMode;
      TintTextView titleLeftHandMode = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftHandMode == null) {
        break missingId;
      }

      id = R.id.titlePageFlipMode;
      TintTextView titlePageFlipMode = ViewBindings.findChildViewById(rootView, id);
      if (titlePageFlipMode == null) {
        break missingId;
      }

      id = R.id.titleRotateScreen;
      TintTextView titleRotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (titleRotateScreen == null) {
        break missingId;
      }

      id = R.id.titleScreenTimeout;
      TintTextView titleScreenTimeout = ViewBindings.findChildViewById(rootView, id);
      if (titleScreenTimeout == null) {
        break missingId;
      }

      id = R.id.titleShowPower;
      TintTextView titleShowPower = ViewBindings.findChildViewById(rootView, id);
      if (titleShowPower == null) {
        break missingId;
      }

      id = R.id.titleVolumeTurnPage;
      TintTextView titleVolumeTurnPage = ViewBindings.findChildViewById(rootView, id);
      if (titleVolumeTurnPage == null) {
        break missingId;
      }

      id = R.id.tvDictSetting;
      TintTextView tvDictSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDictSetting == null) {
        break missingId;
      }

      id = R.id.tvPageFlipMode;
      TintTextView tvPageFlipMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPageFlipMode == null) {
        break missingId;
      }

      id = R.id.tvReadingMode;
      TintTextView tvReadingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingMode == null) {
        break missingId;
      }

      id = R.id.tvRotateScreen;
      TintTextView tvRotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateScreen == null) {
        break missingId;
      }

      id = R.id.tvScreenTimeout;
      TintTextView tvScreenTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTimeout == null) {
        break missingId;
      }

      id = R.id.tvTabSetting;
      TintTextView tvTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSetting == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null; the cast of rootView is
      // unchecked before this point, so a root of another class fails here even though every child
      // was found.
      return new LayoutReaderMoreSettingContainerBinding((TintConstraintLayout) rootView,
          ivAutoReading, ivChapterName, ivDictSetting, ivDualColumnMode, ivEyeMode,
          ivHideSystemBar, ivLeftHandMode, ivRotateScreen, ivScreenTimeout, ivShowPower,
          ivTurnPageMode, ivVolumeTurnPage, layoutReadingMode, layoutSetting, nestedScrollView,
          tabLayout, titleAutoReading, titleChapterName, titleDictSetting, titleDualColumnMode,
          titleEyeMode, titleHideSystemBar, titleLeftHandMode, titlePageFlipMode, titleRotateScreen,
          titleScreenTimeout, titleShowPower, titleVolumeTurnPage, tvDictSetting, tvPageFlipMode,
          tvReadingMode, tvRotateScreen, tvScreenTimeout, tvTabSetting);
    }
    // getResourceName gives the full package:type/entry name, so the example above yields a name
    // ending in id/ivChapterName, which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, so
    // the @NonNull return of bind holds on every path that completes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
