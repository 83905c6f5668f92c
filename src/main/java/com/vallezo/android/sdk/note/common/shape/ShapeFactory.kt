/*
 * Maps integer shape type codes to concrete Shape subclasses and builds new instances from them.
 * The init block fills map with a class for each known code. create builds those same codes
 * through a fixed when, and only for any other code falls back to createInstance, which looks the
 * code up in map and builds the class by reflection. Unknown codes yield a BallpointShape instead
 * of failing. createAll builds one fresh instance of every class currently in map.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.note.common.shape.erase.AreaEraseShape
import com.vallezo.android.sdk.note.common.shape.erase.EraseOverlayShape
import com.vallezo.android.sdk.note.common.shape.fill.FillShape
import com.vallezo.android.sdk.note.common.shape.graphical.ArrowLineShape
import com.vallezo.android.sdk.note.common.shape.graphical.CircleShape
import com.vallezo.android.sdk.note.common.shape.graphical.LineShape
import com.vallezo.android.sdk.note.common.shape.graphical.PolyLineShape
import com.vallezo.android.sdk.note.common.shape.graphical.PolygonShape
import com.vallezo.android.sdk.note.common.shape.graphical.RectangleShape
import com.vallezo.android.sdk.note.common.shape.graphical.RegularHexagonShape
import com.vallezo.android.sdk.note.common.shape.graphical.RegularPolygonShape
import com.vallezo.android.sdk.note.common.shape.graphical.RhombusShape
import com.vallezo.android.sdk.note.common.shape.graphical.TrapezoidShape
import com.vallezo.android.sdk.note.common.shape.graphical.TriangleShape
import com.vallezo.android.sdk.note.common.shape.graphical.WaveLineShape
import com.vallezo.android.sdk.note.common.shape.`object`.AnnotationShape
import com.vallezo.android.sdk.note.common.shape.`object`.AttachmentShape
import com.vallezo.android.sdk.note.common.shape.`object`.AudioShape
import com.vallezo.android.sdk.note.common.shape.`object`.EditTextShape
import com.vallezo.android.sdk.note.common.shape.`object`.ExcerptShape
import com.vallezo.android.sdk.note.common.shape.`object`.HWRTextShape
import com.vallezo.android.sdk.note.common.shape.`object`.ImageShape
import com.vallezo.android.sdk.note.common.shape.`object`.LinkShape
import com.vallezo.android.sdk.note.common.shape.`object`.QuoteShape
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.note.common.shape.`object`.SVGDrawableShape
import com.vallezo.android.sdk.note.common.shape.`object`.StampShape
import com.vallezo.android.sdk.note.common.shape.`object`.SvgShape
import com.vallezo.android.sdk.note.common.shape.`object`.TagShape
import com.vallezo.android.sdk.note.common.shape.`object`.TextExcerptShape
import com.vallezo.android.sdk.note.common.shape.`object`.TimestampShape
import com.vallezo.android.sdk.note.common.shape.pen.BallpointShape
import com.vallezo.android.sdk.note.common.shape.pen.BrushScribbleShape
import com.vallezo.android.sdk.note.common.shape.pen.CalligraphyScribbleShape
import com.vallezo.android.sdk.note.common.shape.pen.CharcoalScribbleShape
import com.vallezo.android.sdk.note.common.shape.pen.FreeShape
import com.vallezo.android.sdk.note.common.shape.pen.MarkerScribbleShape
import com.vallezo.android.sdk.note.common.shape.pen.NeoBrushShape
import com.vallezo.android.sdk.note.common.shape.pen.PencilScribbleShape
import com.vallezo.android.sdk.note.common.shape.pen.TapeShape
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

/**
 * create shape factory
 */
object ShapeFactory {

    /**
     * Keyed by type code, and registering a code again replaces its class. Because it is a public
     * var, the whole map can also be swapped out. That changes what createInstance and createAll
     * return, but not the built-in codes that create handles directly.
     */
    var map: HashMap<Int, KClass<out Shape>> = hashMapOf()

    /**
     * Runs once, when the object is first accessed, so map holds every built-in code before any
     * create, createInstance or createAll call runs. The codes here match the branches of create's
     * when one for one. A code added in only one place would be built by create but left out of
     * createAll, or the reverse.
     */
    init {

        registerShape(2, BallpointShape::class)
        registerShape(5, BrushScribbleShape::class)
        registerShape(47, CalligraphyScribbleShape::class)
        registerShape(39, TapeShape::class)
        registerShape(15, MarkerScribbleShape::class)
        registerShape(21, NeoBrushShape::class)
        registerShape(22, CharcoalScribbleShape::class)
        registerShape(46, PencilScribbleShape::class)
        registerShape(36, FreeShape::class)

        registerShape(0, CircleShape::class)
        registerShape(1, RectangleShape::class)
        registerShape(7, LineShape::class)
        registerShape(8, TriangleShape::class)
        registerShape(17, PolygonShape::class)
        registerShape(18, RhombusShape::class)
        registerShape(24, RegularPolygonShape::class)
        registerShape(27, RegularHexagonShape::class)
        registerShape(25, WaveLineShape::class)
        registerShape(28, ArrowLineShape::class)
        registerShape(31, PolyLineShape::class)
        registerShape(26, TrapezoidShape::class)

        registerShape(16, EditTextShape::class)
        registerShape(19, ImageShape::class)
        registerShape(23, AudioShape::class)

        registerShape(32, StampShape::class)
        registerShape(33, LinkShape::class)
        registerShape(34, AttachmentShape::class)
        registerShape(35, SvgShape::class)
        registerShape(38, TimestampShape::class)
        registerShape(40, UniversalShape::class)
        registerShape(41, ExcerptShape::class)
        registerShape(44, TextExcerptShape::class)
        registerShape(42, QuoteShape::class)
        registerShape(43, SVGDrawableShape::class)
        registerShape(45, TagShape::class)



        registerShape(37, FillShape::class)
        registerShape(14, EraseOverlayShape::class)
        registerShape(20, AreaEraseShape::class)
        registerShape(9, AnnotationShape::class)
        registerShape(2000, ReferenceShape::class)
        registerShape(48, HWRTextShape::class)
    }


    /**
     * register
     */
    fun <T: Shape> registerShape(type: Int, classType: KClass<T>) {
        // Overwrites any class already stored for type without warning. The class must have a
        // constructor that can be called with no arguments, otherwise the reflective
        // createInstance later throws IllegalArgumentException.
        map[type] = classType
    }

    /**
     * create shape by type
     */
    fun create(type: Int): Shape {
        // Built-in codes are constructed directly, without reflection, so re-registering one of
        // them with registerShape does not change what create returns for it. Example:
        // create(2000) gives a ReferenceShape, while create(99) goes to createInstance and returns
        // a BallpointShape unless code 99 has been registered.
        return when (type) {
            2  -> BallpointShape()
            5      -> BrushScribbleShape()
            47-> CalligraphyScribbleShape()
            39-> TapeShape()
            15     -> MarkerScribbleShape()
            21 -> NeoBrushShape()
            22 -> CharcoalScribbleShape()
            46     -> PencilScribbleShape()
            36 -> FreeShape()

            0     -> CircleShape()
            1  -> RectangleShape()
            7       -> LineShape()
            8   -> TriangleShape()
            17    -> PolygonShape()
            18    -> RhombusShape()
            24 -> RegularPolygonShape()
            27    -> RegularHexagonShape()
            25 -> WaveLineShape()
            28 -> ArrowLineShape()
            31   -> PolyLineShape()
            26  -> TrapezoidShape()

            16       -> EditTextShape()
            19      -> ImageShape()
            23      -> AudioShape()

            32      -> StampShape()
            33       -> LinkShape()
            34 -> AttachmentShape()
            35        -> SvgShape()
            38  -> TimestampShape()
            40  -> UniversalShape()
            41    -> ExcerptShape()
            44 -> TextExcerptShape()
            42      -> QuoteShape()
            43 -> SVGDrawableShape()
            45        -> TagShape()


            37       -> FillShape()
            14     -> EraseOverlayShape()
            20 -> AreaEraseShape()
            9 -> AnnotationShape()
            2000  -> ReferenceShape()
            48  -> HWRTextShape()

            else -> createInstance(type)
        }
    }

    /**
     * Builds one new instance per registered code in HashMap iteration order, which follows
     * neither code order nor registration order. A single registered class without a no-argument
     * constructor makes the whole call throw.
     */
    fun createAll(): List<Shape> {
        val shapeList = mutableListOf<Shape>()
        map.entries.forEach {
            shapeList += it.value.createInstance()
        }
        return shapeList
    }


    /**
     * create instance from the registered class, ballpoint if none is registered
     */
    fun createInstance(type: Int): Shape {
        // Unregistered codes, negative ones included, fall back to a ballpoint shape instead of
        // throwing. The elvis operator below repeats that fallback in case the lookup still
        // returns null.
        if (!map.containsKey(type)) {
            return BallpointShape()
        }
        return map[type]?.createInstance() ?: BallpointShape()
    }
}
