/*
 * Note-editor settings are stored in MMKV, with constants naming the keys and accessor methods
 * that either wrap a key in a typed option object (IntOption, StringOption, BooleanOption,
 * JSONObjectOption) or read and write MMKV primitives directly. Some keys are joined to a user id,
 * so each account keeps its own lock, template, cover and revision values, while pen, shape,
 * quick-note and touch-mode keys are shared by all users. Each JSON-backed option receives a
 * lambda that builds its default object. Touch-mode methods persist EditorTouchMode constant names
 * as strings, and the reading toggle parks the previous mode under a second key so that leaving
 * reading mode can restore it.
 */
package com.vallezo.android.sdk.universal.editor.extension

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.IntOption
import com.vallezo.android.sdk.data.utils.JSONObjectOption
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.note.common.data.shape.ExcerptType
import com.vallezo.android.sdk.note.common.data.shape.LaserShapeAttr
import com.vallezo.android.sdk.note.common.data.shape.UniversalShapeAttr
import com.vallezo.android.sdk.note.common.data.text.TextInputConfig
import com.vallezo.android.sdk.note.common.utils.PenUtils
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.helper.PencilBoxManager
import com.tencent.mmkv.MMKV
import org.apache.commons.lang3.EnumUtils

object MMKVNote {

    /**
     * The three lock keys are never used bare: the getters below append
     * AccountDataBundle.syncUserId with no separator, and the interval default of 10 is handed to
     * IntOption.
     */
    const val NOTE_IDLE_AUTO_LOCK_INTERVAL = "note_idle_auto_lock_interval"
    const val NOTE_IDLE_AUTO_LOCK_INTERVAL_DEFAULT = 10
    const val NOTE_LOCK_PASSWORD = "note_lock_password"
    const val NOTE_LOCK_FINGER_PASSWORD = "note_lock_finger_password"
    const val ONYX_NOTE_EDIT_TOUCH_MODE = "ONYX_NOTE_EDIT_TOUCH_MODE"
    const val ONYX_NOTE_EDIT_SCRIBBLE_TOUCH_MODE = "ONYX_NOTE_EDIT_SCRIBBLE_TOUCH_MODE"
    const val ONYX_NOTE_EDIT_LASSO_TYPE = "ONYX_NOTE_EDIT_LASSO_TYPE"
    const val ONYX_NOTE_EDIT_LASSO_ELEMENT = "ONYX_NOTE_EDIT_LASSO_ELEMENT"
    const val ONYX_NOTE_EDIT_ERASER_ALL_CONTAINS = "ONYX_NOTE_EDIT_ERASER_ALL_CONTAINS"
    const val ONYX_NOTE_EDIT_ERASER_AUTO_CANCEL = "ONYX_NOTE_EDIT_ERASER_AUTO_CANCEL"
    const val ONYX_NOTE_EDIT_ERASER_WIDTH = "ONYX_NOTE_EDIT_ERASER_WIDTH"
    const val ONYX_NOTE_EDIT_ERASER_PRESSURE = "ONYX_NOTE_EDIT_ERASER_PRESSURE"
    const val ONYX_NOTE_EDIT_ERASER_PRESSURE_SWITCH = "ONYX_NOTE_EDIT_ERASER_PRESSURE_SWITCH"
    const val ONYX_NOTE_EDIT_ERASER_ELEMENT_ONLY = "ONYX_NOTE_EDIT_ERASER_ELEMENT_ONLY"
    const val ONYX_NOTE_EDIT_ERASER_TYPE = "ONYX_NOTE_EDIT_ERASER_TYPE"
    const val UNIVERSAL_SHAPE_ATTR_KEY = "ONYX_UNIVERSAL_SHAPE_ATTR"
    const val LASER_SHAPE_ATTR_KEY = "ONYX_LASER_SHAPE_ATTR"
    const val EXCERPT_SHAPE_ATTR_KEY = "ONYX_EXCERPT_SHAPE_ATTR"
    const val TEMPLATE_JSON_ATTR_KEY = "TEMPLATE_JSON_ATTR"
    const val TEMPLATE_BOUNDLESS_ATTR_KEY = "TEMPLATE_BOUNDLESS_ATTR"
    const val COVER_JSON_ATTR_KEY = "COVER_JSON_ATTR"
    const val QUICK_NOTE_JSON_ATTR_KEY = "QUICK_NOTE_JSON_ATTR"
    const val ONYX_NOTE_EDIT_TAPE_TYPE = "ONYX_NOTE_EDIT_TAPE_TYPE"
    const val ONYX_NOTE_EDIT_TAPE_COLOR = "ONYX_NOTE_EDIT_TAPE_COLOR"
    const val ONYX_NOTE_EDIT_TAPE_STROKE_WIDTH = "ONYX_NOTE_EDIT_TAPE_STROKE_WIDTH"
    const val ONYX_NOTE_EDIT_TAPE_SHOW_ALL = "ONYX_NOTE_EDIT_TAPE_SHOW_ALL"
    const val PEN_BOX_SET_KEY = "PEN_BOX_SET"
    const val TEMPLATE_REVISION_KEY = "TEMPLATE_REVISION"
    const val COVER_REVISION_KEY = "COVER_REVISION"
    const val PEN_JSON_ATTR_KEY = "PEN_JSON_ATTR"
    const val LAST_SELECTED_SHAPE_TYPE_KEY = "LAST_SELECTED_SHAPE_TYPE"
    const val LAST_SELECTED_WRITE_GROUP_SHAPE_TYPE_KEY = "LAST_SELECTED_WRITE_GROUP_SHAPE_TYPE"

    const val SETTINGS_STYLUS_SELECT_TEXT = "settings_stylus_select_text"
    const val SETTINGS_PALM_REJECTION = "settings_palm_rejection"
    const val SETTINGS_TOOLS_GRAPH_CONVERT = "settings_tools_graph_convert"
    const val SETTINGS_TOOLS_GRAPH_CONVERT_WITH_PRESSURE = "settings_tools_graph_convert_with_pressure"

    fun getMMKV(): MMKV = MMKVUtils.get()

    /**
     * The pen type is appended with no separator, so pen type 3 maps to "PEN_JSON_ATTR3";
     * getPenArgsOption and containsPenAttr must both build keys here to stay in step.
     */
    fun penAttrKey(penType: Int): String = PEN_JSON_ATTR_KEY + penType

    /**
     * This checks the raw key, so it reports whether args for this pen type were ever written, no
     * matter what default getPenArgsOption would supply.
     */
    fun containsPenAttr(penType: Int): Boolean {
        return getMMKV().contains(penAttrKey(penType))
    }

    const val TEXT_INPUT_CONFIG_ATTR_KEY = "TEXT_INPUT_CONFIG_ATTR"
    const val COUNTER_INIT_DATA_VERSION_KEY = "COUNTER_INIT_DATA_VERSION"

    /**
     * The user id is concatenated directly, e.g. user "42" gives "note_idle_auto_lock_interval42",
     * so switching accounts switches to a different stored interval.
     */
    fun getNoteIdleAutoLockIntervalOption(): IntOption =
        IntOption(getMMKV(), NOTE_IDLE_AUTO_LOCK_INTERVAL + AccountDataBundle.syncUserId, NOTE_IDLE_AUTO_LOCK_INTERVAL_DEFAULT)

    fun getNoteLockPasswordOption(): StringOption =
        StringOption(getMMKV(), NOTE_LOCK_PASSWORD + AccountDataBundle.syncUserId)

    fun getNoteFingerLockPasswordOption(): BooleanOption =
        BooleanOption(getMMKV(), NOTE_LOCK_FINGER_PASSWORD + AccountDataBundle.syncUserId)

    /**
     * The stored name is looked up with EnumUtils.getEnum, which yields null when the string
     * matches no constant; getOrElse is given DEFAULT_TOUCH_MODE as the fallback for that case. An
     * absent key reads as the default mode's own name.
     */
    fun getEditTouchMode(key: String = ONYX_NOTE_EDIT_TOUCH_MODE): EditorTouchMode =
        getOrElse(
            EnumUtils.getEnum(
                EditorTouchMode::class.java,
                MMKVUtils.getString(key, EditorTouchMode.DEFAULT_TOUCH_MODE.name)
            )
        ) { EditorTouchMode.DEFAULT_TOUCH_MODE }

    /**
     * The current mode is always read from and written back to the main touch-mode key, and the
     * resulting mode is returned. The toggle lambda runs before the save and may write storage
     * itself, as the reading toggle does.
     */
    fun toggleEditTouchMode(toggle: (EditorTouchMode) -> EditorTouchMode): EditorTouchMode {
        val mode = toggle(getEditTouchMode())
        saveEditTouchMode(mode)
        return mode
    }

    fun toggleScribbleEditTouchMode(): EditorTouchMode {
        return toggleEditTouchMode {
            // A stylus mode flips to FINGER_SCRIBBLE; any mode whose isStylusMode is false,
            // whether finger or otherwise, flips to STYLUS_SCRIBBLE.
            if (it.isStylusMode) EditorTouchMode.FINGER_SCRIBBLE else EditorTouchMode.STYLUS_SCRIBBLE
        }
    }

    fun toggleReadingEditTouchMode(): EditorTouchMode {
        return toggleEditTouchMode {
            // Leaving reading restores the mode parked under the scribble key, or
            // DEFAULT_TOUCH_MODE if none was ever parked. Entering reading first parks the current
            // mode there, and then toggleEditTouchMode saves READING under the main key.
            if (it.isReadingMode) {
                getEditTouchMode(ONYX_NOTE_EDIT_SCRIBBLE_TOUCH_MODE)
            } else {
                saveEditTouchMode(it, ONYX_NOTE_EDIT_SCRIBBLE_TOUCH_MODE)
                EditorTouchMode.READING
            }
        }
    }

    /**
     * Only the constant name is stored, so renaming an EditorTouchMode constant makes existing
     * stored values unreadable, and they fall back to the default mode.
     */
    fun saveEditTouchMode(touchMode: EditorTouchMode, key: String = ONYX_NOTE_EDIT_TOUCH_MODE) {
        MMKVUtils.putString(key, touchMode.name)
    }

    // templateType 1 selects the boundless paper, anything else the regular paper
    fun getTemplateOption(
        uid: String = AccountDataBundle.syncUserId,
        templateType: Int = 0
    ): JSONObjectOption<TemplateJsonBean> {
        // The final key is uid + "_" + key, e.g. "u1_TEMPLATE_BOUNDLESS_ATTR" for templateType 1.
        // The default paper is built once per call, and the lambda hands back that instance.
        val key = if (templateType == 1) TEMPLATE_BOUNDLESS_ATTR_KEY else TEMPLATE_JSON_ATTR_KEY
        val defaultPaper =
            if (templateType == 1) TemplateJsonBean.defaultBoundlessPaper() else TemplateJsonBean.defaultPaper()
        return JSONObjectOption(
            getMMKV(),
            uid + "_" + key,
            object : TypeReference<TemplateJsonBean>() {},
            { defaultPaper }
        )
    }

    /**
     * The cover key is per user, in the same uid + "_" form as the template keys, e.g.
     * "u1_COVER_JSON_ATTR".
     */
    fun getCoverOption(uid: String = AccountDataBundle.syncUserId): JSONObjectOption<TemplateJsonBean> =
        JSONObjectOption(
            getMMKV(),
            uid + "_" + COVER_JSON_ATTR_KEY,
            object : TypeReference<TemplateJsonBean>() {},
            { TemplateJsonBean.defaultCover() }
        )

    /**
     * Both paper variants are overwritten with fresh defaults for the given user, so a later read
     * returns the default even when a custom template had been saved.
     */
    fun resetTemplateOption(uid: String = AccountDataBundle.syncUserId) {
        getTemplateOption(uid, 0).put(TemplateJsonBean.defaultPaper())
        getTemplateOption(uid, 1).put(TemplateJsonBean.defaultBoundlessPaper())
    }

    fun resetCoverOption(uid: String = AccountDataBundle.syncUserId) {
        getCoverOption(uid).put(TemplateJsonBean.defaultCover())
    }

    /**
     * Quick-note settings use a global key with no user id, so all accounts share one value.
     */
    fun getQuickNoteOption(): JSONObjectOption<NoteCreateInfo> =
        JSONObjectOption(
            getMMKV(),
            QUICK_NOTE_JSON_ATTR_KEY,
            object : TypeReference<NoteCreateInfo>() {},
            { NoteCreateInfo.quicklyNoteInfo() }
        )

    /**
     * The pencil box is stored as one JSON object under a single global key.
     */
    fun getPencilBoxOption(): JSONObjectOption<PencilBoxManager> =
        JSONObjectOption(
            getMMKV(),
            PEN_BOX_SET_KEY,
            object : TypeReference<PencilBoxManager>() {},
            { PencilBoxManager() }
        )

    /**
     * Revision keys append "_" + userId, e.g. "TEMPLATE_REVISION_u1". The getters read 0 for a
     * user with nothing stored yet.
     */
    fun setUserTemplateRevision(userId: String, revision: Int) {
        getMMKV().putInt(TEMPLATE_REVISION_KEY + "_" + userId, revision)
    }

    fun getUserTemplateRevision(userId: String): Int {
        return getMMKV().getInt(TEMPLATE_REVISION_KEY + "_" + userId, 0)
    }

    fun setUserCoverRevision(userId: String, revision: Int) {
        getMMKV().putInt(COVER_REVISION_KEY + "_" + userId, revision)
    }

    fun getUserCoverRevision(userId: String): Int {
        return getMMKV().getInt(COVER_REVISION_KEY + "_" + userId, 0)
    }

    fun setUserCounterInitDataVersion(userId: String, revision: Int) {
        getMMKV().putInt(COUNTER_INIT_DATA_VERSION_KEY + "_" + userId, revision)
    }

    fun getUserCounterInitDataVersion(userId: String): Int {
        return getMMKV().getInt(COUNTER_INIT_DATA_VERSION_KEY + "_" + userId, 0)
    }

    /**
     * Returns 5 when no shape type has been saved. The write-group variant below uses its own key
     * with the same default.
     */
    fun getLastSelectShapeType(): Int {
        return getMMKV().getInt(LAST_SELECTED_SHAPE_TYPE_KEY, 5)
    }

    fun saveLastSelectShapeType(shapeType: Int) {
        getMMKV().putInt(LAST_SELECTED_SHAPE_TYPE_KEY, shapeType)
    }

    fun getLastWriteGroupShapeType(): Int {
        return getMMKV().getInt(LAST_SELECTED_WRITE_GROUP_SHAPE_TYPE_KEY, 5)
    }

    fun saveLastWriteGroupShapeType(shapeType: Int) {
        getMMKV().putInt(LAST_SELECTED_WRITE_GROUP_SHAPE_TYPE_KEY, shapeType)
    }

    /**
     * Each pen type has its own stored args, and the default comes from PenUtils for that same
     * type.
     */
    fun getPenArgsOption(penType: Int): JSONObjectOption<PenArgs> =
        JSONObjectOption(
            getMMKV(),
            penAttrKey(penType),
            object : TypeReference<PenArgs>() {},
            { PenUtils.defaultPenArgs(penType) }
        )


    fun getLaserShapeAttrOption(): JSONObjectOption<LaserShapeAttr> =
        JSONObjectOption(
            getMMKV(),
            LASER_SHAPE_ATTR_KEY,
            object : TypeReference<LaserShapeAttr>() {},
            { LaserShapeAttr() }
        )


    fun getEnableStylusSelectTextOption(): BooleanOption =
        MMKVUtils.booleanOption(SETTINGS_STYLUS_SELECT_TEXT, true)

    /**
     * IntOption reads this literal key with -1 as the default. The result is true only when the
     * stored value is exactly 0, so an unset key or any other value yields false.
     */
    fun isStylusLongPressEraser(): Boolean =
        IntOption(getMMKV(), "settings_stylus_long_press", -1).get() == 0

    /**
     * When nothing is stored, the default comes from the current device, so it can differ between
     * devices.
     */
    fun getPalmRejectionOption(): BooleanOption =
        BooleanOption(getMMKV(), SETTINGS_PALM_REJECTION, DeviceFactory.currentDevice.getDefaultPalmRejectEnable())

    fun getGraphShapeOption(): JSONObjectOption<UniversalShapeAttr> =
        JSONObjectOption(
            getMMKV(),
            UNIVERSAL_SHAPE_ATTR_KEY,
            object : TypeReference<UniversalShapeAttr>() {},
            { UniversalShapeAttr() }
        )

    /**
     * This writes JSON straight to the key that getGraphShapeOption reads, bypassing the option
     * object, so the JSON must stay parseable as UniversalShapeAttr.
     */
    fun setGraphShapeOption(option: UniversalShapeAttr) {
        getMMKV().putString(UNIVERSAL_SHAPE_ATTR_KEY, JSONUtils.toJson(option))
    }

    fun getExcerptShapeAttrOption(): JSONObjectOption<ExcerptAttr> =
        JSONObjectOption(
            getMMKV(),
            EXCERPT_SHAPE_ATTR_KEY,
            object : TypeReference<ExcerptAttr>() {},
            { ExcerptAttr() }
        )

    /**
     * This mirrors setGraphShapeOption, and the JSON written here is what
     * getExcerptShapeAttrOption and isTextExcerpt read back.
     */
    fun setExcerptShapeAttrOption(option: ExcerptAttr) {
        getMMKV().putString(EXCERPT_SHAPE_ATTR_KEY, JSONUtils.toJson(option))
    }

    fun getGraphConvert(): BooleanOption =
        BooleanOption(getMMKV(), SETTINGS_TOOLS_GRAPH_CONVERT, true)

    /**
     * On the first call with the key absent, true is written explicitly so the key exists from
     * then on. A stored false is never overwritten.
     */
    fun getGraphConvertWithPressure(): BooleanOption {
        // 默认开启
        if (!getMMKV().contains(SETTINGS_TOOLS_GRAPH_CONVERT_WITH_PRESSURE)) {
            getMMKV().putBoolean(SETTINGS_TOOLS_GRAPH_CONVERT_WITH_PRESSURE, true)
        }
        return BooleanOption(getMMKV(), SETTINGS_TOOLS_GRAPH_CONVERT_WITH_PRESSURE, true)
    }

    /**
     * The return type is inferred as JSONObjectOption<TextInputConfig> from the TypeReference.
     */
    fun getTextInputConfigOption() = JSONObjectOption(
        getMMKV(),
        TEXT_INPUT_CONFIG_ATTR_KEY,
        object : TypeReference<TextInputConfig>() {},
        { TextInputConfig() }
    )

    /**
     * The excerpt attributes are read through the option, so with nothing stored the result
     * depends on the type of a fresh ExcerptAttr().
     */
    fun isTextExcerpt(): Boolean = ExcerptType.TEXT == getExcerptShapeAttrOption().get().type
}
