package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * AppCompatImageView whose image, image tint and background go through AppCompatImageHelper and
 * AppCompatBackgroundHelper so that tint() can reapply them from the theme.
 */
public class TintImageView extends AppCompatImageView implements Tintable, AppCompatBackgroundHelper.BackgroundExtensible {

    public AppCompatBackgroundHelper backgroundHelper;
    public AppCompatImageHelper imageHelper;

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no helper is created; every override then falls back to plain
        // View behaviour or does nothing.
        if (isInEditMode()) {
            return;
        }
        TintManager tintManager = TintManager.get(context);
        backgroundHelper = new AppCompatBackgroundHelper(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
        imageHelper = new AppCompatImageHelper(this, tintManager);
        imageHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        if (imageHelper != null) {
            imageHelper.setImageResId(resId);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // The ImageView constructor reaches this before imageHelper is assigned.
        super.setImageDrawable(drawable);
        if (imageHelper != null) {
            imageHelper.onSetImageDrawable();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (imageHelper != null) {
            imageHelper.onSetImageDrawable();
        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        if (imageHelper != null) {
            imageHelper.onSetImageDrawable();
        }
    }

    /**
     * Tints the image with a colour resource, which later tint() calls resolve again.
     */
    public void setImageTintList(@ColorRes int tintResId) {
        if (imageHelper != null) {
            imageHelper.setImageTintList(tintResId, null);
        } else {
            super.setImageTintList(getContext().getColorStateList(tintResId));
        }
    }

    @Override
    public void setImageTintList(@Nullable ColorStateList tint) {
        super.setImageTintList(tint);
        if (imageHelper != null) {
            imageHelper.onSetImageTintList();
        }
    }

    @Override
    public void setBackgroundTintList(@ColorRes int resId) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(resId, null);
        }
    }

    @Override
    public void setBackgroundTintList(@ColorRes int resId, PorterDuff.Mode mode) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(resId, mode);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The View constructor reaches this before backgroundHelper is assigned.
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // With a helper the resource is applied only through it, so the themed drawable takes
        // the place of the plain one.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void tint() {
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
        if (imageHelper != null) {
            imageHelper.tint();
        }
    }
}
