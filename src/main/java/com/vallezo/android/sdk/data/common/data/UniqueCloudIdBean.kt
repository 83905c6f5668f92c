/*
 * Carries a cloud id together with a user id and an integer fetch source. Each setter returns
 * this, so calls chain, as in UniqueCloudIdBean().setUserId(u).setCloudId(c).
 */
package com.vallezo.android.sdk.data.common.data

class UniqueCloudIdBean {
    /**
     * Fields start at 0 and empty strings until a setter runs.
     */
    private var fetchSource: Int = 0
    private var userId: String = ""
    private var cloudId: String = ""

    fun getCloudId(): String {
        return cloudId
    }

    fun getFetchSource(): Int {
        return fetchSource
    }
    fun getUserId(): String {
        return userId
    }

    fun setCloudId(cloudId: String): UniqueCloudIdBean {
        this.cloudId = cloudId
        return this
    }

    fun setFetchSource(fetchSource: Int): UniqueCloudIdBean {
        this.fetchSource = fetchSource
        return this
    }

    fun setUserId(userId: String): UniqueCloudIdBean {
        this.userId = userId
        return this
    }

}
