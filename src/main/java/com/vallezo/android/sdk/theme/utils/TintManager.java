package com.vallezo.android.sdk.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Resolves colour and drawable resources against the current theme for the views of one context.
 * Every Tint widget takes the manager of its context and hands it to its helpers, so that a
 * theme change resolves the same resource ids to the new theme's values.
 */
public class TintManager {
    /**
     * One manager per context. The map holds contexts weakly, and each manager keeps only a weak
     * reference back, so a finished activity is not kept alive.
     */
    private static final WeakHashMap<Context, TintManager> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Context> contextRef;

    private TintManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static TintManager get(Context context) {
        synchronized (INSTANCES) {
            TintManager manager = INSTANCES.get(context);
            if (manager == null) {
                manager = new TintManager(context);
                INSTANCES.put(context, manager);
            }
            return manager;
        }
    }

    @Nullable
    public Context getContext() {
        return contextRef.get();
    }

    /**
     * The themed colour state list of a colour resource, or null for 0 or a context that is gone.
     */
    @Nullable
    public ColorStateList getColorStateList(@ColorRes int resId) {
        Context context = getContext();
        if (resId == 0 || context == null) {
            return null;
        }
        return ThemeUtils.getThemeColorStateList(context, resId);
    }

    /**
     * The themed drawable of a drawable or colour resource, or null for 0 or a context that is
     * gone.
     */
    @Nullable
    public Drawable getDrawable(@DrawableRes int resId) {
        Context context = getContext();
        if (resId == 0 || context == null) {
            return null;
        }
        return ThemeUtils.getThemeDrawableById(context, resId);
    }
}
