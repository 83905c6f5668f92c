/*
 * Shared string keys, type names and numeric defaults for the shape model. The KEY_ values are the
 * JSON field names that GeoFactory reads. The type names serve both as geometry type values and as
 * feature subType values, which GeoFactory maps to classes. The remaining numbers are drawing and
 * erasing defaults.
 */
package com.vallezo.android.sdk.genericshape

object GeoConstant {
		const val GEO_VERSION = 3
		/**
		 * These are field names in the JSON shape documents; GeoFactory reads features,
		 * geometries, properties, id, type, version and universalShapeType through them.
		 */
		const val KEY_Id = "id"
		const val KEY_Type = "type"
		const val KEY_Properties = "properties"
		const val KEY_SUB_TYPE = "subType"
		const val KEY_Features = "features"
		const val KEY_Geometry = "geometry"
		const val KEY_Geometrys = "geometries"
		const val KEY_Version = "version"
		const val KEY_Universal_Shape_Type = "universalShapeType"

		/**
		 * Point through FeatureCollection, apart from Polyline, are the GeoJSON type names;
		 * GeometryCollection and FeatureCollection are parsed recursively rather than bound to a
		 * class.
		 */
		const val Point = "Point"
		const val MultiPoint = "MultiPoint"
		const val LineString = "LineString"
		const val MultiLineString = "MultiLineString"
		const val Polygon = "Polygon"
		const val Polyline = "Polyline"
		const val MultiPolygon = "MultiPolygon"
		const val GeometryCollection = "GeometryCollection"
		const val Feature = "Feature"
		const val FeatureCollection = "FeatureCollection"

		/**
		 * Some shape names are geometry types bound to classes in GeoFactory's map, such as
		 * Parallelogram, Star and DirectionLine, while others, such as Rectangle, Circle, Surface
		 * and WaveLine, arrive as a feature subType.
		 */
		const val Parallelogram = "Parallelogram" //平行四边形
		const val Rhombus = "Rhombus" //菱形
		const val Trapezoid = "Trapezoid" //梯形
		const val IsoscelesTrapezoid = "IsoscelesTrapezoid" //等腰梯形
		const val RightTrapezoid = "RightTrapezoid" //直角梯形
		const val Surface = "Surface" //Surface 包含FeatureCollection
		const val Star = "Star"
		const val Triangle = "Triangle"
		const val Rectangle = "Rectangle"
		const val Oval = "Oval"
		const val Circle = "Circle"
		const val DirectionLine = "DirectionLine" // 箭头直线
		const val BidirectionalLine = "BidirectionalLine" //双箭头直线
		const val Text = "Text"
		const val LayoutLinear = "LayoutLinear"
		const val Arc = "Arc"
		const val CurvyArrow = "CurvyArrow" //曲线箭头
		const val BidirectionalCurvyArrow = "BidirectionalCurvyArrow" //双箭头
		const val WaveLine = "WaveLine"
		const val Image = "Image"

		/**
		 * When Layout is given as a feature subType, GeoFactory builds a GeoLayout.
		 */
		const val Layout = "Layout" //GeoLayout
		const val MultiLayout = "MultiLayout"
		const val LayoutDivider = "LayoutDivider"
		const val LayoutGrid = "LayoutGrid"
		const val LayoutFrame = "LayoutFrame"
		const val LayoutImage = "LayoutImage"
		const val LayoutHorizontalLine = "LayoutHorizontalLine"
		const val LayoutVerticalLine = "LayoutVerticalLine"
		const val LayoutFittedHorizontalLine = "LayoutFittedHorizontalLine"
		const val LayoutFittedVerticalLine = "LayoutFittedVerticalLine"
		const val LayoutFittedGrid = "LayoutFittedGrid"
		const val LayoutFittedDotted = "LayoutFittedDotted"
		const val LayoutDotted = "LayoutDotted"
		const val LayoutResVector = "LayoutResVector"
		const val LayoutVector = "LayoutVector"
		const val Curve = "Curve"
		const val Bracket = "Bracket" //大括号


		const val FROM_SHAPE_PENCIL_SCRIBBLE = 46 //类型等于46表示形状来自手绘

		/**
		 * 箭头规格
		 */
		const val ARROW_BOTTOM_LENGTH = 14.0
		const val ARROW_HEIGHT = 20.0

		/**
		 * 手绘直线自动校正
		 */
		const val LINE_CORRECTION_ANGLE = 5f //修正角度
		const val WAVY_DEFAULT_PEAK = 6F //波纹直线的振幅
		const val WAVY_DEFAULT_LENGTH = 24F //波纹直线的波长
		const val DEFAULT_STROKE_WIDTH = 2f
		const val ERASE_EXTRA_STROKE_WIDTH = 1f

		const val BRACKET_BOTH_SIDES_SIZE = 10
		const val BRACKET_CENTER_DISTANCE = 20F
		const val BRACKET_BOTH_SIDES_ASSIST_SIZE = 8
}
