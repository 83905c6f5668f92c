/*
 * Binds the views of the layout_reader_tts_container layout resource to typed, final fields, so
 * callers reach each child without doing their own lookups. The two inflate overloads inflate that
 * resource and pass the root to bind; callers that already hold a view inflated from the layout
 * can call bind directly. bind looks up every required child ID beneath the root and builds the
 * binding through the constructor only once all of them are found; otherwise it throws and names
 * the first ID it could not find. The fields hold the same view instances as the hierarchy, so
 * changes made through them show on screen.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.DynamicImageView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsMoreLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsSeekBarLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsSpeedLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsTimerLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsVoiceLayout;

/**
 * Every field is final and set once by the constructor, so a binding never switches to different
 * views; a new hierarchy needs a new binding from bind or inflate.
 */
public final class LayoutReaderTtsContainerBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's top element has to be a
   * TintConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivBackwardSeconds;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintImageView ivCover;

  @NonNull
  public final TintImageView ivForwardSeconds;

  @NonNull
  public final TintImageView ivMoreSetting;

  @NonNull
  public final TintImageView ivPlay;

  @NonNull
  public final TintImageView ivSeekToNext;

  @NonNull
  public final TintImageView ivSeekToPrev;

  @NonNull
  public final DynamicImageView ivSoundWave;

  @NonNull
  public final TintConstraintLayout layoutController;

  @NonNull
  public final ConstraintLayout layoutCover;

  @NonNull
  public final ReaderTtsMoreLayout layoutMoreSetting;

  @NonNull
  public final TintConstraintLayout layoutPlayController;

  @NonNull
  public final ReaderTtsSeekBarLayout layoutProgressSeekBar;

  @NonNull
  public final ReaderTtsSpeedLayout layoutSpeedSetting;

  @NonNull
  public final ReaderTtsTimerLayout layoutTimerSetting;

  @NonNull
  public final TintConstraintLayout layoutTtsSetting;

  @NonNull
  public final ReaderTtsVoiceLayout layoutVoiceSetting;

  @NonNull
  public final TintView line1;

  @NonNull
  public final TintView line2;

  @NonNull
  public final TintTextView ttsLocate;

  @NonNull
  public final TintTextView ttsSpeaker;

  @NonNull
  public final TintTextView ttsSpeed;

  @NonNull
  public final TintTextView ttsTimer;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TintTextView tvPlayingContent;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * The three Guideline fields are ConstraintLayout helpers that anchor constraints and are not
   * drawn, but they are required like any other child: removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline vLine1;

  @NonNull
  public final Guideline vLine2;

  @NonNull
  public final Guideline vLine3;

  @NonNull
  public final TintView vStatusBar;

  public LayoutReaderTtsContainerBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivBackwardSeconds, @NonNull TintImageView ivClose,
      @NonNull TintImageView ivCover, @NonNull TintImageView ivForwardSeconds,
      @NonNull TintImageView ivMoreSetting, @NonNull TintImageView ivPlay,
      @NonNull TintImageView ivSeekToNext, @NonNull TintImageView ivSeekToPrev,
      @NonNull DynamicImageView ivSoundWave, @NonNull TintConstraintLayout layoutController,
      @NonNull ConstraintLayout layoutCover, @NonNull ReaderTtsMoreLayout layoutMoreSetting,
      @NonNull TintConstraintLayout layoutPlayController,
      @NonNull ReaderTtsSeekBarLayout layoutProgressSeekBar,
      @NonNull ReaderTtsSpeedLayout layoutSpeedSetting,
      @NonNull ReaderTtsTimerLayout layoutTimerSetting,
      @NonNull TintConstraintLayout layoutTtsSetting,
      @NonNull ReaderTtsVoiceLayout layoutVoiceSetting, @NonNull TintView line1,
      @NonNull TintView line2, @NonNull TintTextView ttsLocate, @NonNull TintTextView ttsSpeaker,
      @NonNull TintTextView ttsSpeed, @NonNull TintTextView ttsTimer,
      @NonNull TintTextView tvAuthor, @NonNull TintTextView tvPlayingContent,
      @NonNull TintTextView tvTitle, @NonNull Guideline vLine1, @NonNull Guideline vLine2,
      @NonNull Guideline vLine3, @NonNull TintView vStatusBar) {
    this.rootView = rootView;
    this.ivBackwardSeconds = ivBackwardSeconds;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivForwardSeconds = ivForwardSeconds;
    this.ivMoreSetting = ivMoreSetting;
    this.ivPlay = ivPlay;
    this.ivSeekToNext = ivSeekToNext;
    this.ivSeekToPrev = ivSeekToPrev;
    this.ivSoundWave = ivSoundWave;
    this.layoutController = layoutController;
    this.layoutCover = layoutCover;
    this.layoutMoreSetting = layoutMoreSetting;
    this.layoutPlayController = layoutPlayController;
    this.layoutProgressSeekBar = layoutProgressSeekBar;
    this.layoutSpeedSetting = layoutSpeedSetting;
    this.layoutTimerSetting = layoutTimerSetting;
    this.layoutTtsSetting = layoutTtsSetting;
    this.layoutVoiceSetting = layoutVoiceSetting;
    this.line1 = line1;
    this.line2 = line2;
    this.ttsLocate = ttsLocate;
    this.ttsSpeaker = ttsSpeaker;
    this.ttsSpeed = ttsSpeed;
    this.ttsTimer = ttsTimer;
    this.tvAuthor = tvAuthor;
    this.tvPlayingContent = tvPlayingContent;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vStatusBar = vStatusBar;
  }

  /**
   * Narrows the ViewBinding return type through a covariant override, so callers get the
   * TintConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes from the XML; use the
   * three-argument form when those should take effect.
   */
  @NonNull
  public static LayoutReaderTtsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderTtsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_reader_tts_container, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the field declarations, and each stores its resource ID in id
   * before searching, so after a failure id still holds exactly the ID that was not found.
   */
  @NonNull
  public static LayoutReaderTtsContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Labeled block: each failed lookup breaks out, skips the return and falls through to the
    // exception below. Example: if ivBackwardSeconds is found but ivClose is not, the break
    // happens with id = R.id.ivClose and none of the later lookups run.
    missingId: {
      id = R.id.iv_backward_seconds;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing, which makes these null checks the only path to the missing-view
      // failure.
      TintImageView ivBackwardSeconds = ViewBindings.findChildViewById(rootView, id);
      if (ivBackwardSeconds == null) {
        break missingId;
      }

      id = R.id.ivClose;
      TintImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      TintImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // IDs mix snake_case and camelCase, for example iv_forward_seconds next to ivCover; each R
      // constant must match the layout XML exactly, or the lookup returns null.
      id = R.id.iv_forward_seconds;
      TintImageView ivForwardSeconds = ViewBindings.findChildViewById(rootView, id);
      if (ivForwardSeconds == null) {
        break missingId;
      }

      id = R.id.ivMoreSetting;
      TintImageView ivMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSetting == null) {
        break missingId;
      }

      id = R.id.iv_play;
      TintImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_seek_to_next;
      TintImageView ivSeekToNext = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekToNext == null) {
        break missingId;
      }

      id = R.id.iv_seek_to_prev;
      TintImageView ivSeekToPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekToPrev == null) {
        break missingId;
      }

      id = R.id.ivSoundWave;
      // The generic lookup casts its result to the declared type, so an ID whose XML class is not
      // a DynamicImageView fails here with ClassCastException rather than taking the null branch.
      DynamicImageView ivSoundWave = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundWave == null) {
        break missingId;
      }

      id = R.id.layoutController;
      TintConstraintLayout layoutController = ViewBindings.findChildViewById(rootView, id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      ConstraintLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutMoreSetting;
      ReaderTtsMoreLayout layoutMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreSetting == null) {
        break missingId;
      }

      id = R.id.layoutPlayController;
      TintConstraintLayout layoutPlayController = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayController == null) {
        break missingId;
      }

      id = R.id.layoutProgressSeekBar;
      ReaderTtsSeekBarLayout layoutProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.layoutSpeedSetting;
      ReaderTtsSpeedLayout layoutSpeedSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedSetting == null) {
        break missingId;
      }

      id = R.id.layoutTimerSetting;
      ReaderTtsTimerLayout layoutTimerSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimerSetting == null) {
        break missingId;
      }

      id = R.id.layoutTtsSetting;
      TintConstraintLayout layoutTtsSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsSetting == null) {
        break missingId;
      }

      id = R.id.layoutVoiceSetting;
      ReaderTtsVoiceLayout layoutVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceSetting == null) {
        break missingId;
      }

      id = R.id.line1;
      TintView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TintView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ttsLocate;
      TintTextView ttsLocate = ViewBindings.findChildViewById(rootView, id);
      if (ttsLocate == null) {
        break missingId;
      }

      id = R.id.ttsSpeaker;
      TintTextView ttsSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeaker == null) {
        break missingId;
      }

      id = R.id.ttsSpeed;
      TintTextView ttsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeed == null) {
        break missingId;
      }

      id = R.id.ttsTimer;
      TintTextView ttsTimer = ViewBindings.findChildViewById(rootView, id);
      if (ttsTimer == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TintTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvPlayingContent;
      TintTextView tvPlayingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TintTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line1;
      Guideline vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      Guideline vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      Guideline vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      TintView vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a layout that has both the
      // wrong root type and a missing child reports the missing child first.
      return new LayoutReaderTtsContainerBinding((TintConstraintLayout) rootView, ivBackwardSeconds,
          ivClose, ivCover, ivForwardSeconds, ivMoreSetting, ivPlay, ivSeekToNext, ivSeekToPrev,
          ivSoundWave, layoutController, layoutCover, layoutMoreSetting, layoutPlayController,
          layoutProgressSeekBar, layoutSpeedSetting, layoutTimerSetting, layoutTtsSetting,
          layoutVoiceSetting, line1, line2, ttsLocate, ttsSpeaker, ttsSpeed, ttsTimer, tvAuthor,
          tvPlayingContent, tvTitle, vLine1, vLine2, vLine3, vStatusBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/ivClose, so the message shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
