/*
 * Six slots each hold a drawable resource, a tint resource and a tint mode, stored at the same
 * index in three parallel arrays. loadFromAttribute fills the slots from XML. Every path ends in
 * applyCompoundDrawables, which builds four drawables through slotDrawable and sets them in a
 * single relative or absolute call. slotDrawable loads a slot through the TintManager and tints it
 * with ThemeUtils.tintDrawable, using either the slot's own tint or its counterpart's. mApplying
 * guards that call, so onCompoundDrawablesSet forgets resources only when drawables are set
 * elsewhere.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the compound drawable resources of a TextView and their tint resources, slot by slot, so
 * that tint() loads them again from the current theme. 0 means none. Drawables set from code are
 * kept but still tinted.
 */
public class AppCompatCompoundDrawableHelper extends TintViewHelper<TextView> {

    /**
     * Implemented by the Tint widgets whose compound drawable tints can be set by resource.
     */
    public interface CompoundDrawableExtensible {
        void setCompoundDrawableTintList(@ColorRes int startRes, @ColorRes int topRes,
                                         @ColorRes int endRes, @ColorRes int bottomRes);
    }

    /**
     * These are indexes into the three slot arrays below, and each array has one entry per
     * constant.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int START = 4;
    public static final int END = 5;

    /**
     * In these arrays, 0 means no resource for that slot and a null mode means none was given.
     */
    public final int[] drawableResIds = new int[6];
    public final int[] tintResIds = new int[6];
    public final PorterDuff.Mode[] tintModes = new PorterDuff.Mode[6];

    public AppCompatCompoundDrawableHelper(final TextView view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintCompoundDrawableHelper, Math.max(defStyleAttr, 0), 0);
        drawableResIds[LEFT] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableLeft, 0);
        drawableResIds[TOP] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableTop, 0);
        drawableResIds[RIGHT] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableRight, 0);
        drawableResIds[BOTTOM] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableBottom, 0);
        drawableResIds[START] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableStart, 0);
        drawableResIds[END] = arr.getResourceId(R.styleable.TintCompoundDrawableHelper_android_drawableEnd, 0);
        // Tints are read for all six slots, even slots with no drawable resource, because
        // slotDrawable also tints a drawable the view already shows.
        readTint(arr, LEFT, R.styleable.TintCompoundDrawableHelper_drawableLeftTint,
                R.styleable.TintCompoundDrawableHelper_drawableLeftTintMode);
        readTint(arr, TOP, R.styleable.TintCompoundDrawableHelper_drawableTopTint,
                R.styleable.TintCompoundDrawableHelper_drawableTopTintMode);
        readTint(arr, RIGHT, R.styleable.TintCompoundDrawableHelper_drawableRightTint,
                R.styleable.TintCompoundDrawableHelper_drawableRightTintMode);
        readTint(arr, BOTTOM, R.styleable.TintCompoundDrawableHelper_drawableBottomTint,
                R.styleable.TintCompoundDrawableHelper_drawableBottomTintMode);
        readTint(arr, START, R.styleable.TintCompoundDrawableHelper_drawableStartTint,
                R.styleable.TintCompoundDrawableHelper_drawableStartTintMode);
        readTint(arr, END, R.styleable.TintCompoundDrawableHelper_drawableEndTint,
                R.styleable.TintCompoundDrawableHelper_drawableEndTintMode);
        arr.recycle();
        // Passing true keeps whatever the view already shows in slots that have no resource, so
        // only the remembered slots change.
        applyCompoundDrawables(true);
    }

    private void readTint(TypedArray arr, int slot, int tintIndex, int modeIndex) {
        tintResIds[slot] = arr.getResourceId(tintIndex, 0);
        tintModes[slot] = DrawableUtils.parseTintMode(arr.getInt(modeIndex, -1), null);
    }

    /**
     * Returns true as soon as one entry is non-zero, and false for an all-zero array.
     */
    private boolean hasAny(int[] ids) {
        for (int id : ids) {
            if (id != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any start or end resource switches the whole set to the relative API, and then the LEFT and
     * RIGHT drawable resources are not used.
     */
    private boolean isRelative() {
        return drawableResIds[START] != 0 || drawableResIds[END] != 0;
    }

    /**
     * A slot without its own tint takes the tint of its relative or absolute counterpart.
     */
    private int tintSlot(int slot) {
        if (tintResIds[slot] != 0) {
            return slot;
        }
        switch (slot) {
            case LEFT:
                return START;
            case RIGHT:
                return END;
            case START:
                return LEFT;
            case END:
                return RIGHT;
            default:
                return slot;
        }
    }

    private Drawable slotDrawable(int slot, Drawable current, boolean keepCurrent) {
        // A remembered resource always wins; otherwise keepCurrent chooses between the view's
        // current drawable and none.
        Drawable drawable = drawableResIds[slot] != 0
                ? mTintManager.getDrawable(drawableResIds[slot])
                : (keepCurrent ? current : null);
        int tintSlot = tintSlot(slot);
        // An empty slot stays null. Tinting uses the mode of the chosen tint slot, which is null
        // when no mode was given.
        if (drawable != null && tintResIds[tintSlot] != 0) {
            ColorStateList tint = mTintManager.getColorStateList(tintResIds[tintSlot]);
            drawable = ThemeUtils.tintDrawable(drawable, tint, tintModes[tintSlot]);
        }
        return drawable;
    }

    /**
     * Loads every remembered slot from the theme. Slots without a resource keep their current
     * drawable when keepCurrent is true and are cleared otherwise.
     */
    public final void applyCompoundDrawables(boolean keepCurrent) {
        // With nothing remembered and keepCurrent set, no slot would change, so the view is not
        // touched.
        if (keepCurrent && !hasAny(drawableResIds) && !hasAny(tintResIds)) {
            return;
        }
        mApplying = true;
        try {
            if (isRelative()) {
                // getCompoundDrawablesRelative returns start, top, end and bottom in that order,
                // so current[0..3] match the slots passed below.
                Drawable[] current = mView.getCompoundDrawablesRelative();
                mView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        slotDrawable(START, current[0], keepCurrent),
                        slotDrawable(TOP, current[1], keepCurrent),
                        slotDrawable(END, current[2], keepCurrent),
                        slotDrawable(BOTTOM, current[3], keepCurrent));
            } else {
                // getCompoundDrawables returns left, top, right and bottom in that order.
                Drawable[] current = mView.getCompoundDrawables();
                mView.setCompoundDrawablesWithIntrinsicBounds(
                        slotDrawable(LEFT, current[0], keepCurrent),
                        slotDrawable(TOP, current[1], keepCurrent),
                        slotDrawable(RIGHT, current[2], keepCurrent),
                        slotDrawable(BOTTOM, current[3], keepCurrent));
            }
        } finally {
            mApplying = false;
        }
    }

    /**
     * Every slot is replaced, so passing 0 clears it. keepCurrent is false, so drawables the view
     * showed before are dropped, not kept.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom,
                                                        int start, int end) {
        drawableResIds[LEFT] = left;
        drawableResIds[TOP] = top;
        drawableResIds[RIGHT] = right;
        drawableResIds[BOTTOM] = bottom;
        drawableResIds[START] = start;
        drawableResIds[END] = end;
        applyCompoundDrawables(false);
    }

    /**
     * The start tint also covers the left slot and the end tint the right one.
     */
    public void setCompoundDrawablesTintList(@ColorRes int startRes, @ColorRes int topRes,
                                             @ColorRes int endRes, @ColorRes int bottomRes) {
        // LEFT and RIGHT take the same tints as START and END, so the tint applies whichever
        // layout applyCompoundDrawables picks.
        tintResIds[START] = startRes;
        tintResIds[LEFT] = startRes;
        tintResIds[TOP] = topRes;
        tintResIds[END] = endRes;
        tintResIds[RIGHT] = endRes;
        tintResIds[BOTTOM] = bottomRes;
        applyCompoundDrawables(true);
    }

    /**
     * Called after compound drawables were set from outside: their resources are forgotten.
     */
    public void onCompoundDrawablesSet() {
        // The method returns at once during applyCompoundDrawables, so the helper's own set call
        // does not wipe the resources it just applied. Tint resources are never cleared here, so
        // later calls still tint drawables set from code.
        if (mApplying) {
            return;
        }
        for (int i = 0; i < drawableResIds.length; i++) {
            drawableResIds[i] = 0;
        }
    }

    @Override
    public void tint() {
        // keepCurrent is true, so drawables set from code survive a theme change and take the
        // current tints.
        applyCompoundDrawables(true);
    }
}
