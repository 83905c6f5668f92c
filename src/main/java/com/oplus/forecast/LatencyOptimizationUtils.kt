/*
 * Cuts display latency in two ways: it sends a VSync offset request to a vendor VRR system service
 * over a raw binder transaction, and it switches a Surface into or out of a fast composition mode
 * through setFrameRate. requestVrrVsyncOffset first calls fetchVrrServiceBinder, which finds the
 * service by reflecting on the hidden ServiceManager. Failures at either step are logged, not
 * thrown. The surface methods share no state and do nothing below API 30.
 */
package com.oplus.forecast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import androidx.annotation.RequiresApi
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object LatencyOptimizationUtils {
    const val TAG = "Forecast:LatencyOptimization"

    @RequiresApi(Build.VERSION_CODES.Q)
    fun requestVrrVsyncOffset(context: Context, status: Int, appOffsetMs: Float, sfOffsetMs: Float) {
        val oPlusVrrServiceBinder = fetchVrrServiceBinder()
        if (oPlusVrrServiceBinder != null) {
            val parcel = Parcel.obtain()
            val reply = Parcel.obtain()
            parcel.writeInterfaceToken("com.oplus.vrr.IOPlusRefreshRate")
            parcel.writeInt(status)
            parcel.writeFloat(appOffsetMs)
            parcel.writeFloat(sfOffsetMs)
            parcel.writeString(context.opPackageName)
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the service and
                // reply is never read; the success log means only that the transaction was sent.
                oPlusVrrServiceBinder.transact(9, parcel, reply, 1)
                Log.w(
                    TAG,
                    "transact oplus_vrr_service service success."
                )
            } catch (e: RemoteException) {
                e.printStackTrace()
                Log.w(
                    TAG,
                    "transact oplus_vrr_service service error: $e"
                )
            }

        } else {
            Log.w(
                TAG,
                "can not get oplus_vrr_service service!"
            )
        }
    }

    @SuppressLint("PrivateApi")
    fun fetchVrrServiceBinder(): IBinder? {
        return try {
            val method: Method = Class.forName(
                "android.os.ServiceManager"
            ).getMethod("getService", String::class.java)
            // The receiver is null because ServiceManager.getService is static.
            val returnValue = method.invoke(null, "oplus_vrr_service") as IBinder?
            if (returnValue != null) {
                Log.i(
                    TAG,
                    "reflect ServiceManager method success."
                )
            }
            returnValue
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "reflect ServiceManager method error: $e"
            )
            null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "reflect ServiceManager method error: $e"
            )
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "reflect ServiceManager method error: $e"
            )
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            Log.w(
                TAG,
                "reflect ServiceManager method error: $e"
            )
            null
        }
    }


    fun enableFastCompositionMode(surface: Surface?) {
        // Surface.setFrameRate exists only from API 30, and a released or invalid surface is
        // skipped rather than passed on.
        if (Build.VERSION.SDK_INT < 30 || surface == null || !surface.isValid) {
            return
        }
        surface.setFrameRate(FRAME_RATE_FAST_COMPOSITION_MODE, FRAME_RATE_COMPATIBILITY_DEFAULT)
    }

    fun disableFastCompositionMode(surface: Surface?) {
        if (Build.VERSION.SDK_INT < 30 || surface == null || !surface.isValid) {
            return
        }
        surface.setFrameRate(FRAME_RATE_DISABLE_FAST_COMPOSITION_MODE, FRAME_RATE_COMPATIBILITY_DEFAULT)
    }

    /**
     * Equals Surface.FRAME_RATE_COMPATIBILITY_DEFAULT.
     */
    private const val FRAME_RATE_COMPATIBILITY_DEFAULT = 0
    /**
     * Passed as the frameRate argument: this value by disableFastCompositionMode, the next one by
     * enableFastCompositionMode.
     */
    private const val FRAME_RATE_DISABLE_FAST_COMPOSITION_MODE = 1472f
    private const val FRAME_RATE_FAST_COMPOSITION_MODE = 1473f
}
