package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import java.io.File

/**
 * Facts about installed packages from the PackageManager.
 */
object PackageUtils {

    private fun packageInfo(context: Context, packageName: String = context.packageName): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        Debug.w(javaClass, e)
        null
    }

    /** This app's version code; 0 when unknown. */
    @JvmStatic
    @JvmOverloads
    fun getAppVersionCode(context: Context = ResManager.appContext): Long {
        val info = packageInfo(context) ?: return 0L
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
        else @Suppress("DEPRECATION") info.versionCode.toLong()
    }

    val appVersionCode: Long
        @JvmName("appVersionCodeValue") get() = getAppVersionCode()

    /** This app's version name; "" when unknown. */
    @JvmStatic
    @JvmOverloads
    fun getAppVersionName(context: Context = ResManager.appContext): String = packageInfo(context)?.versionName ?: ""

    /** "name(code)". */
    @JvmStatic
    fun getAppVersionNameAndCode(): String = getAppVersionName() + "(" + getAppVersionCode() + ")"

    /** The installed APK of the package, or null when it is not installed. */
    @JvmStatic
    fun getApkFile(context: Context, packageName: String): File? = try {
        File(context.packageManager.getApplicationInfo(packageName, 0).sourceDir)
    } catch (e: Exception) {
        null
    }

    /** The package's label as the launcher shows it; the package name when unknown. */
    @JvmStatic
    fun getAppDisplayName(context: Context, packageName: String): String = try {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    } catch (e: Exception) {
        packageName
    }
}
