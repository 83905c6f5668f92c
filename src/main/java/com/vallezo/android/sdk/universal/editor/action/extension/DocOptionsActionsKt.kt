/*
 * Resolves and edits the editor's per-document view options: layout type, pages per screen,
 * continuous paging, adaptive stroke width and scroller gravity. EditorBundle getters delegate to
 * WorkBundle. WorkBundle takes each value from the document's options only while the fetch policy
 * enables document config, and from GlobalDocSettings otherwise. The setters write straight into
 * docOptions whatever the policy, so a stored value reaches the resolved getters only once
 * document config is enabled. toggleDocFetchPolicy flips that policy and posts an event, while the
 * first-apply-margin flag is read and written on the core scheduler and delivered on the main
 * thread.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocOptions
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.events.app.UpdateDocFetchPolicyEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

val EditorBundle.isEnabledDocConfig: Boolean
    get() = workBundle.isEnabledDocConfig

val EditorBundle.isEnabledContinuousPage: Boolean
    get() = workBundle.isEnabledContinuousPage

val EditorBundle.isEnabledAdaptiveStrokeWidth: Boolean
    get() = workBundle.isEnabledAdaptiveStrokeWidth

val EditorBundle.layoutType: Int
    get() = workBundle.layoutType

val EditorBundle.pagePerScreen: Int
    get() = workBundle.pagePerScreen

/**
 * Gravity is picked from the resolved layout type, so it follows the same doc-or-global choice as
 * layoutType.
 */
val EditorBundle.scrollerGravity: Int
    get() = getScrollerGravity(layoutType)

fun EditorBundle.setOptionFetchPolicy(fetchPolicy: Int) {
    // This only stores the policy; unlike toggleDocFetchPolicy, it posts no
    // UpdateDocFetchPolicyEvent.
    workBundle.docOptions.fetchPolicy = fetchPolicy
}

fun EditorBundle.isVerticalLayoutType(): Boolean {
    // Only exactly 1 counts as vertical here, whereas the scroller gravity lookups send any
    // non-zero layout type to the vertical gravity.
    return layoutType == 1
}

fun EditorBundle.isEnabledPageMultiScreen(): Boolean {
    return pagePerScreen > 1
}

val WorkBundle.displayPagePerScreen: Int
    get() {
        // When dual pages are turned off app-wide, the display is forced to one page even if the
        // resolved pagePerScreen is 2.
        return if (AppConfig.isEnableDualPagesPerScreen) {
            pagePerScreen
        } else {
            PagePerScreen.SINGLE.count
        }
    }

val WorkBundle.isEnabledDocConfig: Boolean
    get() {
        return VirtualDocOptions.isFetchFromDoc(docOptions.fetchPolicy)
    }

// The document's own options apply only when its fetch policy says so; otherwise the global settings are used.
val WorkBundle.layoutType: Int
    get() {
        val layoutType = (if (isEnabledDocConfig) docOptions.layoutType else null)
            .getOrElse { GlobalDocSettings.layoutType }
        return layoutType
    }

val WorkBundle.pagePerScreen: Int
    get() {
        val pagePerScreen = (if (isEnabledDocConfig) docOptions.pageColumnCount else null)
            .getOrElse { GlobalDocSettings.pagePerScreen }
        return pagePerScreen
    }

val WorkBundle.isEnabledContinuousPage: Boolean
    get() {
        val enabled = (if (isEnabledDocConfig) docOptions.enabledContinuousPage else null)
            .getOrElse { GlobalDocSettings.isEnabledContinuousPage }
        return enabled
    }

val WorkBundle.isEnabledAdaptiveStrokeWidth: Boolean
    get() {
        val enabled = (if (isEnabledDocConfig) docOptions.enabledAdaptiveStrokeWidth else null)
            .getOrElse { GlobalDocSettings.isEnabledAdaptiveStrokeWidth }
        return enabled
    }

val EditorBundle.scrollerHorizontalGravity: Int
    get() {
        return workBundle.docOptions.scrollerHorizontalGravity
    }

val EditorBundle.scrollerVerticalGravity: Int
    get() {
        return workBundle.docOptions.scrollerVerticalGravity
    }


fun EditorBundle.getScrollerGravity(layoutType: Int): Int {
    // For example, with doc config enabled and layout type 0, the document's horizontal gravity is
    // used; with it disabled and layout type 1, the global vertical gravity is used.
    val gravity = if (isEnabledDocConfig) {
        if (layoutType == 0) scrollerHorizontalGravity else scrollerVerticalGravity
    } else {
        getGlobalScrollerGravity(layoutType)
    }
    return gravity
}

// Layout type 0 is horizontal; any other value uses the vertical gravity.
fun getGlobalScrollerGravity(layoutType: Int): Int {
    return if (layoutType == 0) {
        GlobalDocSettings.scrollerHorizontalGravity
    } else {
        GlobalDocSettings.scrollerVerticalGravity
    }
}


fun EditorBundle.setEnabledContinuousPage(continuousPage: Boolean) {
    workBundle.docOptions.enabledContinuousPage = continuousPage
}

fun EditorBundle.setEnabledAdaptiveStrokeWidth(adaptiveStrokeWidth: Boolean) {
    workBundle.docOptions.enabledAdaptiveStrokeWidth = adaptiveStrokeWidth
}


fun EditorBundle.setLayoutType(layoutType: Int) {
    workBundle.docOptions.layoutType = layoutType
}

fun EditorBundle.setPagePerScreen(pagePerScreen: Int) {
    workBundle.docOptions.pageColumnCount = pagePerScreen
}

fun EditorBundle.setScrollerHorizontalGravity(gravity: Int) {
    workBundle.docOptions.scrollerHorizontalGravity = gravity
}

fun EditorBundle.setScrollerVerticalGravity(gravity: Int) {
    workBundle.docOptions.scrollerVerticalGravity = gravity
}

fun EditorBundle.isFirstApplyMargin(): Observable<Boolean> {
    // Nothing is read until subscription; the read runs on the core scheduler and the value is
    // emitted on the main thread.
    return Observable.just(this)
        .observeOn(coreScheduler())
        .map { workBundle.docOptions.firstApplyMargin }
        .observeOn(AndroidSchedulers.mainThread())
}

fun EditorBundle.setFirstApplyMargin(applyMargin: Boolean): Observable<*> {
    return Observable.just(this)
        .observeOn(coreScheduler())
        .map { workBundle.docOptions.firstApplyMargin = applyMargin }
        .observeOn(AndroidSchedulers.mainThread())
}

fun EditorBundle.toggleDocFetchPolicy() {
    // The new policy is chosen from the current one and written before the event is posted, so a
    // handler reading the bundle sees the new value.
    val fetchPolicy = if (isEnabledDocConfig) 0 else 1
    setOptionFetchPolicy(fetchPolicy)
    postEvent(UpdateDocFetchPolicyEvent(fetchPolicy))
}
