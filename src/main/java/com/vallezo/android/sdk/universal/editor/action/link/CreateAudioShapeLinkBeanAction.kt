/*
 * Wraps an AudioInfoBean into a ShapeLinkBean keyed AUDIO. Its value is the bean serialized to
 * JSON, and its doc bean names the open note document by unique id and title. The observable emits
 * one bean and sets no scheduler, so the work runs on the subscribing thread.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable

class CreateAudioShapeLinkBeanAction(editorBundle: EditorBundle, val audioInfoBean: AudioInfoBean) : RxBaseAppAction<ShapeLinkBean>(editorBundle) {

    override fun create(): Observable<ShapeLinkBean> {
        return Observable.just(this)
                .map { createShapeLinkBean() }
    }

    private fun createShapeLinkBean(): ShapeLinkBean {
        return editorBundle.noteBundle().noteDoc.run {
            val linkDoc = LinkDocBean().apply {
                documentId = documentUniqueId
                title = noteModel.title
            }
            // The remark repeats the audio title, and the display style is fixed to ICON_TITLE_BOX
            // for every bean built here.
            ShapeLinkBean().apply {
                setKey("AUDIO")
                setValue(JSONUtils.toJson(audioInfoBean))
                setDocBean(linkDoc)
                setRemark(audioInfoBean.title)
                setDisplayStyle(ShapeLinkBean.DisplayStyle.ICON_TITLE_BOX)
            }
        }
    }

}
