// Stand-in for EasyWindow (com.hjq.window, JitPack only, not served): shows a content view in its
// own window through the WindowManager, placed by gravity and offsets, optionally for a limited
// time, and tells its lifecycle listener when it is shown, cancelled and recycled. A window made
// from an Activity is recycled when that activity is destroyed; one made from the Application is an
// application overlay.
package com.hjq.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {

    /** Lifecycle callbacks; implement the ones needed. */
    public interface OnWindowLifecycle {
        default void onWindowShow(EasyWindow<?> easyWindow) {
        }

        default void onWindowCancel(EasyWindow<?> easyWindow) {
        }

        default void onWindowRecycle(EasyWindow<?> easyWindow) {
        }
    }

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mWindowParams;
    private final FrameLayout mDecorView;
    private Activity mActivity;
    private Application.ActivityLifecycleCallbacks mActivityCallbacks;
    private OnWindowLifecycle mLifecycle;
    private boolean mShowing;
    private int mDuration;
    private final Runnable mCancelRunnable = this::cancel;

    public EasyWindow(Activity activity) {
        this(activity, activity.getWindowManager(), WindowManager.LayoutParams.TYPE_APPLICATION);
        mActivity = activity;
        mActivityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == mActivity) {
                    recycle();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(mActivityCallbacks);
    }

    public EasyWindow(Application application) {
        this(application, (WindowManager) application.getSystemService(Context.WINDOW_SERVICE),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    private EasyWindow(Context context, WindowManager windowManager, int type) {
        mContext = context;
        mWindowManager = windowManager;
        mDecorView = new FrameLayout(context);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.type = type;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWindowParams.packageName = context.getPackageName();
    }

    public Context getContext() {
        return mContext;
    }

    /** The window's root view, which holds the content view. */
    public View getDecorView() {
        return mDecorView;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public X setContentView(View view) {
        mDecorView.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mDecorView.addView(view, lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        update();
        return (X) this;
    }

    public X setGravity(int gravity) {
        mWindowParams.gravity = gravity;
        update();
        return (X) this;
    }

    /** Horizontal offset in pixels from the gravity edge. */
    public X setXOffset(int px) {
        mWindowParams.x = px;
        update();
        return (X) this;
    }

    /** Vertical offset in pixels from the gravity edge. */
    public X setYOffset(int px) {
        mWindowParams.y = px;
        update();
        return (X) this;
    }

    /** How long the window stays once shown, in milliseconds; 0 keeps it until cancelled. */
    public X setDuration(int duration) {
        mDuration = duration;
        if (mShowing && duration > 0) {
            mDecorView.removeCallbacks(mCancelRunnable);
            mDecorView.postDelayed(mCancelRunnable, duration);
        }
        return (X) this;
    }

    public X setLayoutInDisplayCutoutMode(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWindowParams.layoutInDisplayCutoutMode = mode;
            update();
        }
        return (X) this;
    }

    public X addWindowFlags(int flags) {
        mWindowParams.flags |= flags;
        update();
        return (X) this;
    }

    public X setOnWindowLifecycle(OnWindowLifecycle lifecycle) {
        mLifecycle = lifecycle;
        return (X) this;
    }

    /** Relays out the window with the current parameters while it is shown. */
    public void update() {
        if (mShowing) {
            mWindowManager.updateViewLayout(mDecorView, mWindowParams);
        }
    }

    /** Adds the window (or relays it out when already shown) and starts the duration. */
    public void show() {
        if (mDecorView.getChildCount() == 0) {
            throw new IllegalArgumentException("WindowParams and view cannot be empty");
        }
        if (mShowing) {
            update();
            return;
        }
        mWindowManager.addView(mDecorView, mWindowParams);
        mShowing = true;
        if (mDuration > 0) {
            mDecorView.removeCallbacks(mCancelRunnable);
            mDecorView.postDelayed(mCancelRunnable, mDuration);
        }
        if (mLifecycle != null) {
            mLifecycle.onWindowShow(this);
        }
    }

    /** Removes the window; it can be shown again until recycled. */
    public void cancel() {
        if (!mShowing) {
            return;
        }
        mDecorView.removeCallbacks(mCancelRunnable);
        mWindowManager.removeViewImmediate(mDecorView);
        mShowing = false;
        if (mLifecycle != null) {
            mLifecycle.onWindowCancel(this);
        }
    }

    /** Cancels the window and lets go of its listener and activity. */
    public void recycle() {
        if (mShowing) {
            cancel();
        }
        if (mLifecycle != null) {
            mLifecycle.onWindowRecycle(this);
        }
        if (mActivity != null && mActivityCallbacks != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(mActivityCallbacks);
            mActivityCallbacks = null;
        }
        mLifecycle = null;
        mActivity = null;
    }
}
