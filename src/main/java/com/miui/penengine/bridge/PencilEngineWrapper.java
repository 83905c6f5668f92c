/*
 * Loads an engine manager class through a supplied PathClassLoader and drives it by reflection, so
 * the caller needs no compile-time link to that class. loadMethods must run first: it fills static
 * Class, Constructor and Method handles that every wrapper shares, and each wrapper constructor
 * then builds one manager instance from them. init hands the manager an inner Observer, and that
 * observer's update forwards a Boolean auth result to the listener init stored, until destroy
 * clears it. Each public call checks its handle and the manager for null, then logs and returns
 * instead of throwing, and reflective failures are reported through ErrorLogger.
 */
package com.miui.penengine.bridge;

import android.content.Context;

import com.miui.penengine.auth.MiuiAuthHelper;
import com.miui.penengine.event.ErrorLogger;
import com.miui.penengine.geometry.PenLog;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

public class PencilEngineWrapper {

    private static final String TAG = PencilEngineWrapper.class.getSimpleName();
    private static final String MANAGER_CLASS_NAME = "com.miui.penengine.impl.manager.PencilEngineManager";
    /**
     * Only loadMethods writes these static handles, and every instance reads them; a partly failed
     * load can leave some set and others null, which the per-call null checks cover.
     */
    private static Class<?> managerClass;
    private static Constructor<?> managerConstructor;
    private static Method initMethod;
    private static Method destroyMethod;
    private static Method runAuthMethod;
    private static Method setLogLevelMethod;
    private Object manager;
    private AuthObserver authObserver;
    private MiuiAuthHelper.AuthResultListener authListener;

    /**
     * 通过反射加载PencilEngineManager类及其方法，并赋值给静态变量
     * @return 成功返回0，失败返回-1
     */
    public static int loadMethods(PathClassLoader classLoader) {
        // A failure before the method lookups falls to the outer catch and yields -1, for example
        // when the class is not found or has no no-argument constructor.
        try {
            managerClass = classLoader.loadClass(MANAGER_CLASS_NAME);
            managerConstructor = managerClass.getDeclaredConstructor();
            try {
                // getDeclaredMethod finds pencilEngineInit only if these parameter types match it
                // exactly and in this order.
                Class<?>[] paramTypes = new Class[]{Context.class, String.class,
                        long.class, Observer.class, boolean.class};
                initMethod = managerClass.getDeclaredMethod("pencilEngineInit", paramTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method pencilEngineInit does not exist, " + e.getMessage());
                return -1;
            }
            try {
                destroyMethod = managerClass.getDeclaredMethod("pencilEngineDestroy");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method pencilEngineDestroy does not exist, " + e.getMessage());
                return -1;
            }
            try {
                runAuthMethod = managerClass.getDeclaredMethod("runAuthConnect");
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method runAuthConnect does not exist, " + e.getMessage());
                return -1;
            }
            try {
                Class<?>[] paramTypes = new Class[]{int.class};
                setLogLevelMethod = managerClass.getDeclaredMethod("setLogLevel", paramTypes);
            } catch (NoSuchMethodException e) {
                PenLog.error(TAG, "Method setLogLevel does not exist, " + e.getMessage());
                return -1;
            }
            // Returns 0 only after all four methods resolve; the first missing one returns -1 at
            // once and leaves the earlier handles set.
            return 0;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Pencil engine manager class or constructor is unavailable, "), TAG);
        }
        return -1;
    }

    /**
     * 创建PencilEngineManager对象
     */
    public PencilEngineWrapper() {
        // If loadMethods has not succeeded, neither the observer nor the manager is created, so
        // every later call logs and returns.
        if (managerConstructor == null) {
            PenLog.error(TAG, "Construct system pencil engine manager fail, sPencilManagerConstructor is null!");
            return;
        }
        authObserver = new AuthObserver();
        try {
            // On failure manager stays null, and init, destroy, runAuthConnect and setLogLevel
            // each check for that.
            manager = managerConstructor.newInstance();
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("pencil engine manager object is unavailable, "), TAG);
        }
    }

    public boolean init(Context c, MiuiAuthHelper.AuthResultListener authListener) {
        if (initMethod == null || manager == null || authListener == null || c == null) {
            PenLog.error(TAG, "Method init error, sPencilEngineInit is null!");
            return false;
        }
        this.authListener = authListener;
        String pkgName = c.getPackageName();
        try {
            // Arguments follow the paramTypes order: the context, its package name, 0 for the
            // long, this wrapper's observer, and false.
            initMethod.invoke(manager, c, pkgName, 0, authObserver, false);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Init fail, "), TAG);
            return false;
        }
        return true;
    }

    public void destroy() {
        if (destroyMethod == null || manager == null) {
            PenLog.error(TAG, "destroy init error, sPencilEngineDestroy is null!");
            return;
        }
        // The listener is cleared before the remote destroy, so any later observer update finds no
        // listener and is ignored.
        authListener = null;
        try {
            destroyMethod.invoke(manager);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Destroy fail, "), TAG);
        }
    }

    public void runAuthConnect() {
        if (runAuthMethod == null || manager == null) {
            PenLog.error(TAG, "Run auth connect error, sRunAuthConnect is null!");
            return;
        }
        try {
            runAuthMethod.invoke(manager);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Run auth connect fail, "), TAG);
        }
    }

    public void setLogLevel(int log) {
        if (setLogLevelMethod == null || manager == null) {
            PenLog.error(TAG, "Set log level, sSetLogLevel is null!");
            return;
        }
        try {
            setLogLevelMethod.invoke(manager, log);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Set log level fail, "), TAG);
        }
    }

    private static MiuiAuthHelper.AuthResultListener getAuthListener(PencilEngineWrapper self) {
        return self.authListener;
    }

    class AuthObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Any argument that is not a Boolean, null included, is reported as a failed auth.
            boolean result = false;
            if (arg instanceof Boolean) {
                result = (boolean) arg;
            }
            if (getAuthListener(PencilEngineWrapper.this) != null) {
                authListener.onAuthComplete(result);
            }
        }
    }
}
