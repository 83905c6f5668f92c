/*
 * Ignores the emitted bundle and switches to the enabled-provider stream, so each provider list
 * emitted by the cloud storage manager flows on to task building.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ProviderLoader : Function<AutoBackupBundle, ObservableSource<out List<Provider>>> {
    override fun apply(bundle: AutoBackupBundle) =
        AutoBackupBundle.getEnableAutoBackupProvider()
}
