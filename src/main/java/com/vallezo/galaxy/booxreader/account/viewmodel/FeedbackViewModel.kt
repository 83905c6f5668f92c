/*
 * Holds the feedback form state as LiveData and submits it. `checkEmail` and `checkMemo` validate
 * the input, `removePicture` edits the attachments, and `submit` takes a snapshot of the current
 * values into a `SubmitFeedbackContext` for the action.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.galaxy.booxreader.account.data.SubmitFeedbackContext
import com.vallezo.galaxy.booxreader.common.action.SubmitFeedbackAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle

import io.reactivex.rxjava3.core.Observable

class FeedbackViewModel : BaseViewModel() {
    val bundle = AppBundle.docCollectionBundle
    val pictureList = MutableLiveData<List<Uri>>(mutableListOf())
    val type = MutableLiveData(0)
    val memo = MutableLiveData("")
    val email = MutableLiveData("")

    /**
     * Requires a non-blank value that contains "@"; "a@b" passes and "ab" fails.
     */
    fun checkEmail(): Boolean {
        return email.value.isNotBlank() && email.value!!.contains("@")
    }

    fun checkMemo(): Boolean {
        return memo.value.isNotBlank()
    }

    /**
     * Resets pictures, type and memo but keeps the email, so it is already filled in for the next
     * submission.
     */
    fun cleanSubmitData() {
        pictureList.value = mutableListOf()
        type.value = 0
        memo.value = ""
    }

    /**
     * Builds a new list rather than editing the current one, so the assignment gives observers a
     * new value. Removing a URI that is not in the list still emits an unchanged copy.
     */
    fun removePicture(uri : Uri) {
        val newList = mutableListOf<Uri>()
        newList.addAll(pictureList.value!!)
        newList.remove(uri)
        pictureList.value = newList
    }
    /**
     * Missing LiveData values fall back to 0 or empty, and the picture list is copied, so later
     * form edits do not change the request.
     */
    fun submit(context: Context): Observable<Boolean> {
        return SubmitFeedbackAction(
            bundle, context,
            SubmitFeedbackContext(
                type.value ?: 0,
                memo.value ?: "",
                pictureList.value?.toMutableList() ?: mutableListOf(),
                email.value ?: ""
            )
        ).build()
    }
}
