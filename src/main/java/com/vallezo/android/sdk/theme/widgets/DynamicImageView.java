/*
 * An image view that remembers its source as a resource id and reloads the drawable through
 * ThemeUtils on each tint(), so the image can follow a theme change. The id comes from android:src
 * at construction or from setResourceId.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;

public class DynamicImageView extends AppCompatImageView implements Tintable {
    /**
     * -1 means no resource is tracked, so applyThemeDrawable does nothing and the image set by the
     * superclass stays.
     */
    public int resourceId = -1;

    public DynamicImageView(Context context) {
        this(context, null);
    }

    public DynamicImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void applyThemeDrawable() {
        if (resourceId == -1) {
            return;
        }
        setImageDrawable(ThemeUtils.getThemeDrawableById(getContext(), resourceId));
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicImageView);
        resourceId = typedArray.getResourceId(R.styleable.DynamicImageView_android_src, -1);
        applyThemeDrawable();
        typedArray.recycle();
    }

    /**
     * Setting the id here keeps it for later tint() calls, unlike a direct setImageDrawable call,
     * which this class does not track.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
        applyThemeDrawable();
    }

    @Override
    public void tint() {
        applyThemeDrawable();
    }
}
