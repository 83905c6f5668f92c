/*
 * loadFromAttribute reads the thumb, the track, and their tints and modes from three styleables,
 * using the same clamped default style for each. applySwitch then pushes each non-zero resource to
 * the SwitchCompat through the TintManager, and tint() repeats applySwitch. Nothing here raises
 * mApplying. No method forgets a resource when a drawable is set from code, so the next tint()
 * puts the remembered resource back.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the thumb and track drawables of a SwitchCompat and their tint resources so that tint()
 * loads them again from the current theme. 0 means none.
 */
public class AppCompatSwitchHelper extends TintViewHelper<SwitchCompat> {

    @DrawableRes
    public int thumbResId;
    @DrawableRes
    public int trackResId;
    @ColorRes
    public int thumbTintResId;
    @ColorRes
    public int trackTintResId;
    public PorterDuff.Mode thumbTintMode;
    public PorterDuff.Mode trackTintMode;

    public AppCompatSwitchHelper(final SwitchCompat view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        // A negative defStyleAttr becomes 0, meaning no default style lookup, and all three reads
        // share this value.
        int defStyle = Math.max(defStyleAttr, 0);
        // Thumb, track and tints live in separate styleables; each array is recycled before the
        // next one is obtained.
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs, R.styleable.TintSwitchThumb, defStyle, 0);
        thumbResId = arr.getResourceId(R.styleable.TintSwitchThumb_android_thumb, 0);
        arr.recycle();
        arr = mView.getContext().obtainStyledAttributes(attrs, R.styleable.TintSwitchTrack, defStyle, 0);
        trackResId = arr.getResourceId(R.styleable.TintSwitchTrack_track, 0);
        arr.recycle();
        arr = mView.getContext().obtainStyledAttributes(attrs, R.styleable.TintSwitchHelper, defStyle, 0);
        thumbTintResId = arr.getResourceId(R.styleable.TintSwitchHelper_thumbTint, 0);
        thumbTintMode = DrawableUtils.parseTintMode(arr.getInt(R.styleable.TintSwitchHelper_thumbTintMode, -1), null);
        trackTintResId = arr.getResourceId(R.styleable.TintSwitchHelper_trackTint, 0);
        trackTintMode = DrawableUtils.parseTintMode(arr.getInt(R.styleable.TintSwitchHelper_trackTintMode, -1), null);
        arr.recycle();
        applySwitch();
    }

    public final void applySwitch() {
        // Each resource is applied only when non-zero, so a missing one leaves SwitchCompat's own
        // drawable or tint as it is.
        if (thumbResId != 0) {
            mView.setThumbDrawable(mTintManager.getDrawable(thumbResId));
        }
        if (trackResId != 0) {
            mView.setTrackDrawable(mTintManager.getDrawable(trackResId));
        }
        if (thumbTintResId != 0) {
            mView.setThumbTintList(mTintManager.getColorStateList(thumbTintResId));
            // A null mode keeps the switch's current thumb tint mode; the track mode below follows
            // the same rule.
            if (thumbTintMode != null) {
                mView.setThumbTintMode(thumbTintMode);
            }
        }
        if (trackTintResId != 0) {
            mView.setTrackTintList(mTintManager.getColorStateList(trackTintResId));
            if (trackTintMode != null) {
                mView.setTrackTintMode(trackTintMode);
            }
        }
    }

    @Override
    public void tint() {
        applySwitch();
    }
}
