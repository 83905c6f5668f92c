/*
 * RecyclerView that can re-apply theme colours on demand and let outside code intercept touches.
 * Each constructor creates a background helper from the context's TintManager and loads background
 * settings from the layout attributes. tint() re-tints the background, then any extra Tintable
 * delegate, then refreshes through ThemeUtils, and finally rebinds the adapter's items.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

import java.util.Optional;

public class TintRecycleView extends RecyclerView implements Tintable {

    public AppCompatBackgroundHelper backgroundHelper;
    public Tintable tintable;
    /**
     * Checked before normal touch dispatch; null means touches are never intercepted.
     */
    public OnTouchListener dispatchTouchListener;

    public TintRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public TintRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TintManager tinterManager = TintManager.get(context);
        backgroundHelper = new AppCompatBackgroundHelper(this, tinterManager);
        backgroundHelper.loadFromAttribute(attrs, -1);
    }

    public TintRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TintManager tinterManager = TintManager.get(context);
        backgroundHelper = new AppCompatBackgroundHelper(this, tinterManager);
        backgroundHelper.loadFromAttribute(attrs, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (dispatchTouchListener != null) {
            // Returning true consumes the event, so RecyclerView's own scrolling and child
            // dispatch never see it; false falls through.
            if (dispatchTouchListener.onTouch(this, e)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public void setDispatchTouchListener(OnTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    @Override
    public void tint() {
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
        // Optional delegate tinted after the background; null is skipped.
        Optional.ofNullable(tintable).ifPresent(Tintable::tint);
        ThemeUtils.refreshRecyclerView(this);
        Adapter adapter = getAdapter();
        // Rebinding every item after the refresh redraws any colours the adapter applies while
        // binding; with no adapter there is nothing to rebind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
