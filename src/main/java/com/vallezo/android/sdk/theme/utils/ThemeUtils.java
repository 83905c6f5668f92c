package com.vallezo.android.sdk.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.base.utils.ResManager;
import com.vallezo.android.sdk.theme.widgets.Tintable;

/**
 * The theme rule of the app. A colour or drawable resource of the default skin is swapped for the
 * current skin's resource through the maps ThemeSwitchColor loads from the ThemeResource given to
 * init; a resource no map names stays as it is. A plug theme (theme 3) looks names up in the
 * plug-in's resources first. Views re-apply the rule when refreshView calls tint() on them.
 */
public class ThemeUtils {

    /**
     * What the theme rule needs from a skin: ThemeSwitchColor implements it over ThemeResource.
     */
    public interface SwitchColor {
        void init(Context context);

        void reloadResource(Context context);

        @ColorInt
        int replaceColor(Context context, @ColorInt int color);

        @ColorInt
        int replaceColorById(Context context, int themeType, @ColorRes int colorId);

        @DrawableRes
        int replaceDrawableRes(int themeType, @DrawableRes int idRes);

        String getColorResNameById(@ColorRes int idRes);

        String getDrawableNameById(@DrawableRes int idRes);
    }

    private static final ThemeSwitchColor switchColor = ThemeSwitchColor.getInstance();

    private static Context appContext;

    private static final String COLOR_TYPE = "color";

    public static void init(Context context, ThemeResource themeResource) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        switchColor.setThemeResource(themeResource);
        switchColor.init(appContext);
    }

    /**
     * Before init the SDK's application context stands in.
     */
    private static Context context() {
        return appContext != null ? appContext : ResManager.INSTANCE.getAppContext();
    }

    // ---------------------------------------------------------------- theme type

    /**
     * The stored skin, or null when the stored type is no SkinType (a plug theme).
     */
    public static SkinType getTheme() {
        return SkinType.Companion.getThemeByType(ThemeHelper.getTheme());
    }

    public static void setTheme(int themeType) {
        ThemeHelper.setTheme(themeType);
    }

    /**
     * The theme code web pages read: 1 for a night skin, 0 otherwise.
     */
    public static int getThemeTypeForWeb() {
        SkinType skinType = getTheme();
        return skinType != null && skinType.isNight() ? 1 : 0;
    }

    private static boolean isPlugTheme(int themeType) {
        return themeType == ThemeConst.CARD_PLUGIN && ResourceManager.getInstance().resources != null;
    }

    /**
     * Drops the plug-in's resources and forgets the saved plug theme.
     */
    public static void releasePlugTheme() {
        ResourceManager.getInstance().setPluginResource(null, null);
        ThemeHelper.releasePluginTheme();
    }

    // ---------------------------------------------------------------- colours

    @ColorInt
    public static int getColorById(@ColorRes int colorId) {
        return getColorById(ThemeHelper.getTheme(), colorId);
    }

    @ColorInt
    public static int getColorById(int themeType, @ColorRes int colorId) {
        if (isPlugTheme(themeType)) {
            String name = switchColor.getColorResNameById(colorId);
            if (!name.isEmpty()) {
                try {
                    return ResourceManager.getInstance().getColor(name);
                } catch (Resources.NotFoundException e) {
                    // the plug-in lacks this colour: the app's own applies
                }
            }
        }
        return switchColor.replaceColorById(context(), themeType, colorId);
    }

    /**
     * The colour resource the given skin uses in place of colorId.
     */
    @ColorRes
    public static int getColorResById(int themeType, @ColorRes int colorId) {
        return switchColor.getReplaceColorRes(themeType, colorId);
    }

    @ColorInt
    public static int getThemePrimaryColor() {
        return getColorById(com.vallezo.android.sdk.skin.R.color.theme_primary_color_01);
    }

    /**
     * The current skin's colour state list for a colour (or colour selector) resource.
     */
    public static ColorStateList getThemeColorStateList(Context context, @ColorRes int colorId) {
        int themeType = ThemeHelper.getTheme();
        if (isPlugTheme(themeType)) {
            String name = switchColor.getColorResNameById(colorId);
            if (!name.isEmpty()) {
                ColorStateList plugList = ResourceManager.getInstance().getColorStateList(name);
                if (plugList != null) {
                    return plugList;
                }
            }
        }
        return context.getColorStateList(switchColor.getReplaceColorRes(themeType, colorId));
    }

    // ---------------------------------------------------------------- drawables

    @Nullable
    public static Drawable getThemeDrawable(@DrawableRes int drawableId) {
        return getThemeDrawableById(context(), drawableId);
    }

    /**
     * The current skin's drawable for a drawable resource. A colour resource gives a ColorDrawable
     * of its themed colour.
     */
    @Nullable
    public static Drawable getThemeDrawableById(Context context, @DrawableRes int drawableId) {
        if (COLOR_TYPE.equals(context.getResources().getResourceTypeName(drawableId))) {
            return new ColorDrawable(getColorById(drawableId));
        }
        int themeType = ThemeHelper.getTheme();
        if (isPlugTheme(themeType)) {
            String name = switchColor.getDrawableNameById(drawableId);
            if (!name.isEmpty()) {
                Drawable plugDrawable = ResourceManager.getInstance().getDrawableByName(name);
                if (plugDrawable != null) {
                    return plugDrawable;
                }
            }
        }
        return context.getDrawable(switchColor.replaceDrawableRes(themeType, drawableId));
    }

    /**
     * Tints a mutated wrapper of the drawable; a null mode keeps the drawable's own mode.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tintList, @Nullable PorterDuff.Mode mode) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tintList);
        if (mode != null) {
            DrawableCompat.setTintMode(wrapped, mode);
        }
        return wrapped;
    }

    // ---------------------------------------------------------------- refreshing views

    public static void refreshUI(Activity activity) {
        if (activity.getWindow() != null) {
            refreshView(activity.getWindow().getDecorView());
        }
    }

    /**
     * Calls tint() on the view and every Tintable below it. A RecyclerView's items are refreshed
     * through refreshRecyclerView (a TintRecycleView does that itself in tint()).
     */
    public static void refreshView(@Nullable View view) {
        if (view == null) {
            return;
        }
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
        }
        if (view instanceof RecyclerView) {
            if (!(view instanceof Tintable)) {
                refreshRecyclerView((RecyclerView) view);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshView(group.getChildAt(i));
            }
        }
    }

    /**
     * Tints the attached items and empties the pool of recycled ones, whose views still carry the
     * old theme, so that later items are created afresh.
     */
    public static void refreshRecyclerView(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            refreshView(recyclerView.getChildAt(i));
        }
        recyclerView.getRecycledViewPool().clear();
        recyclerView.invalidateItemDecorations();
    }
}
