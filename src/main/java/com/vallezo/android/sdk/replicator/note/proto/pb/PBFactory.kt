/*
 * Maps integer type codes to PBData subclasses and runs one of four stages (copy to DB, export to
 * DB, export to note, export to PB) over the types registered for that stage. Each stage creates a
 * fresh instance of every registered class by reflection and passes it the shared PBDataContext.
 * Stages run in registration order, because LinkedHashMap keeps insertion order. The plain methods
 * loop directly, and two of them optionally time each step into one log. The Observable variants
 * delegate to processEntriesObservable, which emits one progress value per finished entry.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.time.measureTimedValue

object PBFactory {
    /**
     * Lookup that every register call and getCustomFuncMap reads; a code missing here resolves to
     * DummyPBData instead of failing.
     */
    private var classByType : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()
    private var exportToPBMap : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()
    private var exportToDBMap : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()
    private var exportToNoteMap : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()
    private var copyToDBMap : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()

    /**
     * classByType must be filled before any register call, since each call reads it. Otherwise
     * every stage would hold DummyPBData. The order of the register calls below becomes each
     * stage's run order.
     */
    init {
        classByType[PBType.SHAPE] = ShapePBData::class
        classByType[PBType.RESOURCE] = ResourcePBData::class
        classByType[PBType.LINK] = LinkPBData::class
        classByType[PBType.TAG] = TagPBData::class
        classByType[PBType.NOTE_MODEL] = NoteModelPBData::class
        classByType[PBType.EXTRA_INFO] = ExtraInfoPBData::class
        classByType[PBType.VIRTUAL_PAGE] = VirtualPagePBData::class
        classByType[PBType.VIRTUAL_DOC] = VirtualDocPBData::class
        classByType[PBType.THUMBNAIL] = ThumbnailData::class
        classByType[PBType.TOC] = TocPBData::class
        classByType[PBType.BOOKMARK] = BookmarkPBData::class

        registerExportToPB(PBType.SHAPE)
        registerExportToPB(PBType.RESOURCE)
        registerExportToPB(PBType.LINK)
        registerExportToPB(PBType.TAG)
        registerExportToPB(PBType.VIRTUAL_PAGE)
        registerExportToPB(PBType.VIRTUAL_DOC)
        registerExportToPB(PBType.TOC)
        registerExportToPB(PBType.BOOKMARK)

        registerExportToDB(PBType.RESOURCE)
        registerExportToDB(PBType.LINK)
        registerExportToDB(PBType.VIRTUAL_PAGE)
        registerExportToDB(PBType.VIRTUAL_DOC)
        registerExportToDB(PBType.TOC)
        registerExportToDB(PBType.BOOKMARK)

        registerExportToNote(PBType.VIRTUAL_PAGE)
        registerExportToNote(PBType.VIRTUAL_DOC)
        registerExportToNote(PBType.SHAPE)
        registerExportToNote(PBType.RESOURCE)
        registerExportToNote(PBType.LINK)
        registerExportToNote(PBType.TAG)
        registerExportToNote(PBType.NOTE_MODEL)
        registerExportToNote(PBType.EXTRA_INFO)
        registerExportToNote(PBType.THUMBNAIL)
        registerExportToNote(PBType.TOC)
        registerExportToNote(PBType.BOOKMARK)

        registerCopyToDB(PBType.VIRTUAL_PAGE)
        registerCopyToDB(PBType.VIRTUAL_DOC)
        registerCopyToDB(PBType.RESOURCE)
        registerCopyToDB(PBType.LINK)
        registerCopyToDB(PBType.TAG)
        registerCopyToDB(PBType.SHAPE)
        registerCopyToDB(PBType.THUMBNAIL)
        registerCopyToDB(PBType.TOC)
        registerCopyToDB(PBType.BOOKMARK)

    }

    /**
     * An unknown code still registers, as DummyPBData. Registering a code again replaces its class
     * but keeps its original place in the order. These methods are public, so codes can be added
     * after init.
     */
    fun registerCopyToDB(type: Int) {
        val kc = classByType[type] ?: DummyPBData::class
        copyToDBMap[type] = kc
    }

    fun registerExportToNote(type: Int) {
        val kc = classByType[type] ?: DummyPBData::class
        exportToNoteMap[type] = kc
    }
    fun registerExportToPB(type : Int) {
        val kc = classByType[type] ?: DummyPBData::class
        exportToPBMap[type] = kc
    }
    fun registerExportToDB(type: Int) {
        val kc = classByType[type] ?: DummyPBData::class
        exportToDBMap[type] = kc
    }

    /**
     * createInstance needs a constructor callable without arguments. A throwing entry aborts the
     * remaining entries and the log write. With printLogToFile, one header line plus one
     * name:duration line per entry is collected.
     */
    fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val builder = StringBuilder()
        if (pbDataContext.printLogToFile) {
            builder.append("${pbDataContext.documentId} copyPBDataToDB\r\n")
        }
        copyToDBMap.forEach { (_, kclass) ->
            val data = kclass.createInstance()
            val result = measureTimedValue {
                data.copyPBDataToDB(pbDataContext)
            }
            if (pbDataContext.printLogToFile) {
                builder.append("${data.toSimpleNameString()}:${result.duration.toString()}\r\n")
            }
        }
        if (pbDataContext.printLogToFile) {
            // Written once at warn level, only after every entry has finished.
            LogUtils.wTag(PBFactory::class.java.simpleName, builder.toString())
        }
    }

    /**
     * Lazy: no entry runs until subscription, and the default trampoline scheduler runs the work
     * on the subscribing thread.
     */
    fun copyPBDataToDBObservable(
        pbDataContext: PBDataContext,
        scheduler: Scheduler = Schedulers.trampoline()
    ): Observable<ProgressInfo> {
        return processEntriesObservable(copyToDBMap, {
            it.value.createInstance().copyPBDataToDB(pbDataContext)
        }, scheduler)
    }

    /**
     * Untimed and unlogged; the first exception from an entry stops the loop.
     */
    @Throws(IOException::class)
    fun exportToDBFromPB(pbDataContext: PBDataContext) {
        exportToDBMap.forEach { (_, kclass) ->
            val data = kclass.createInstance()
            data.exportToDBFromPB(pbDataContext)
        }
    }

    fun exportToNote(pbDataContext: PBDataContext) {
        exportToNoteMap.forEach { (_, kclass) ->
            val data = kclass.createInstance()
            data.exportToNote(pbDataContext)
        }
    }

    /**
     * An empty funcMap falls back to the full exportToNoteMap. So getCustomFuncMap(intArrayOf())
     * runs every note export, not none.
     */
    fun exportToNoteObservable(
        pbDataContext: PBDataContext,
        funcMap: LinkedHashMap<Int, KClass<out PBData>> = exportToNoteMap,
        scheduler: Scheduler = Schedulers.trampoline()
    ): Observable<ProgressInfo> {
        return processEntriesObservable(if (funcMap.isEmpty()) {
            exportToNoteMap
        } else {
            funcMap
        }, {
            it.value.createInstance().exportToNote(pbDataContext)
        }, scheduler)
    }

    @Throws(IOException::class)
    fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val builder = StringBuilder()
        if (pbDataContext.printLogToFile) {
            builder.append("${pbDataContext.documentId} exportToPBFromDB\r\n")
        }
        exportToPBMap.forEach { (_, kclass) ->
            val data = kclass.createInstance()
            val result = measureTimedValue {
                data.exportToPBFromDB(pbDataContext)
            }
            if (pbDataContext.printLogToFile) {
                builder.append("${data.toSimpleNameString()}:${result.duration.toString()}\r\n")
            }
        }
        if (pbDataContext.printLogToFile) {
            LogUtils.wTag(PBFactory::class.java.simpleName, builder.toString())
        }
    }
    /**
     * Keeps array order and collapses duplicates to their first position. For example, [13, 99,
     * 13] gives {13: ThumbnailData, 99: DummyPBData}.
     */
    fun getCustomFuncMap(types : IntArray) : LinkedHashMap<Int, KClass<out PBData>> {
        val map : LinkedHashMap<Int, KClass<out PBData>> = LinkedHashMap()
        types.forEach { type ->
            map[type] = classByType[type] ?: DummyPBData::class
        }
        return map
    }

    /**
     * The counter lives in this call's closure, so each call starts counting from zero.
     */
    fun processEntriesObservable(
        actionMap: Map<Int, KClass<out PBData>>,
        action: (Map.Entry<Int, KClass<out PBData>>) -> Unit,
        scheduler: Scheduler = Schedulers.trampoline()
    ): Observable<ProgressInfo> {
        val total = actionMap.size
        var counter = 0
        return Observable.fromIterable(actionMap.entries)
            .observeOn(scheduler)
            .concatMap(ProgressMapper(action, { ++counter }, total))
    }
}
