/*
 * Builds the list of recognition resources to offer. It fetches the remote catalog, drops excluded
 * languages and optionally narrows the list to reserved ones. If nothing is left, it falls back to
 * locally downloaded files. It then marks which entries exist on the device and sorts by language.
 * The existence flags and the sort apply to whichever source supplied the entries.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.service.http.OnyxHWRResourceService
import com.vallezo.android.sdk.hwr.service.manager.MLModelManager
import com.vallezo.android.sdk.hwr.utils.MSResourceUtils
import onyx.org.apache.commons.io.FilenameUtils

class HWRResourceLoadRequest(bundle: HWRBundle) : HWRBaseRequest<MutableList<HWRResource>>(bundle) {

    companion object {
        /**
         * Languages that filterByLanguage removes regardless of what reservedResources contains.
         */
        val OFFSCREEN_RESOURCES = arrayOf(
                "ar",
                "fa_IR",
                "he_IL",
                "hi_IN",
                "th_TH",
                "ur_PK"
        )
    }

    /**
     * When this list is empty, no narrowing happens; otherwise only resources whose lang appears
     * here are kept.
     */
    var reservedResources: List<String> = ArrayList()

    override fun execute(): MutableList<HWRResource> {
        var networkResources = fetchRemoteResources()
        networkResources = filterByLanguage(networkResources);
        // The fallback runs only when filtering left no entries, so local files are never mixed
        // with remote ones.
        if (networkResources.isNullOrEmpty()) {
            networkResources = addDownloadedResources(networkResources)
        }
        markExistingResources(networkResources)
        sortResources(networkResources)
        return networkResources
    }

    private fun markExistingResources(resources: MutableList<HWRResource>) {
        resources.forEach {
            // Reset first, so entries of any engine type other than the two checked below end up
            // marked as absent.
            it.exist = false;
            if (it.engineType == "MyScript") {
                it.exist = MSResourceUtils.isMyscriptResourceExist(it.version, it.lang!!)
            }
            if (it.engineType == "GoogleML") {
                it.exist = MLModelManager.isModelDownloaded(MLModelManager.selectModel(it))
            }
        }
    }

    private fun filterByLanguage(resources: MutableList<HWRResource>): MutableList<HWRResource> {
        val reformedList : ArrayList<HWRResource> = ArrayList()
        resources.forEach {
            if (!OFFSCREEN_RESOURCES.contains(it.lang)) {
                reformedList.add(it)
            }
        }
        val filteredList = reformedList.toMutableList()
        // Example: with reservedResources ["en_US"], a catalog of ar, en_US and de_DE yields only
        // en_US, since ar was already dropped above.
        if (reservedResources.isEmpty()) {
            return filteredList
        }
        val result = java.util.ArrayList<HWRResource>()
        filteredList.forEach {
            if (reservedResources.contains(it.lang)) {
                result.add(it)
            }
        }
        return result
    }

    private fun addDownloadedResources(resources: MutableList<HWRResource>): MutableList<HWRResource> {
        val myscriptResources = MSResourceUtils.getDownloadResList()
        myscriptResources.forEach {
            val resource = HWRResource()
            resource.lang = FilenameUtils.getBaseName(it.absolutePath)
            resource.exist = true
            // Local entries get the same version string that fetchRemoteResources requests, and
            // each one is kept only if the existence check confirms it.
            resource.version = "2.1"
            if (MSResourceUtils.isResourceExist(resource)) {
                resources.add(resource)
            }
        }
        return resources
    }


    private fun fetchRemoteResources(): MutableList<HWRResource> {
        val url = bundle.clusterInfo.internationalCloudDataUrl
        val service = ServiceFactory.getSpecifyService(OnyxHWRResourceService::class.java, url)
        val response = RetrofitUtils.executeCall(service.getMyscriptResource("2.1"))
        // A null response body throws here and fails the whole request.
        return response.body()!!.toMutableList()
    }

    private fun sortResources(resources: MutableList<HWRResource>) {
        // Orders entries by lang in natural String order, which compares character codes and so is
        // case-sensitive.
        resources.sortWith(java.util.Comparator { o1, o2 -> o1.lang.compareTo(o2.lang) })
    }
}
