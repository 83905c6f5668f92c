/*
 * Turns JSON shape documents into the tree of Geometry and Feature objects using fastjson2.
 * parseFeatureCollection walks the features array and calls parseFeature for each entry.
 * parseFeature first parses the nested geometry with parseGeometry and then picks a Feature
 * subclass from the subType in its properties. parseGeometry dispatches on the type field:
 * collections recurse into parseFeatureCollection or parseGeometryCollection, and plain geometries
 * are bound to the class registered in geoMap.
 */
package com.vallezo.android.sdk.genericshape

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.data.utils.JSONUtils

import kotlin.reflect.KClass

object GeoFactory {
	/**
	 * Maps a type name to the concrete class used for bean binding; shape names such as Rectangle
	 * or Circle are not keys here, since parseFeature picks those from the subType.
	 */
	private val geoMap = HashMap<String,KClass<out Geometry>>().apply {
		put(GeoConstant.Point,Point::class)
		put(GeoConstant.MultiPoint,MultiPoint::class)
		put(GeoConstant.LineString,LineString::class)
		put(GeoConstant.MultiLineString,MultiLineString::class)
		put(GeoConstant.Polygon,Polygon::class)
		put(GeoConstant.Polyline,Polyline::class)
		put(GeoConstant.MultiPolygon,MultiPolygon::class)
		put(GeoConstant.Parallelogram,Parallelogram::class)
		put(GeoConstant.Rhombus,Rhombus::class)
		put(GeoConstant.Trapezoid,Trapezoid::class)
		put(GeoConstant.IsoscelesTrapezoid,IsoscelesTrapezoid::class)
		put(GeoConstant.RightTrapezoid,RightTrapezoid::class)
		put(GeoConstant.Star,Star::class)
		put(GeoConstant.DirectionLine,DirectionLine::class)
		put(GeoConstant.BidirectionalLine,BidirectionalLine::class)
	}

	fun parseFeatureCollection(json: String): FeatureCollection {
		val jsonObject  = JSON.parseObject(json)
		return parseFeatureCollection(jsonObject)
	}


	fun parseFeatureCollection(jsonObject:JSONObject): FeatureCollection {
		// The features array must be present, because its size is read directly; entries keep
		// their order.
		val featureArray = jsonObject.getJSONArray(GeoConstant.KEY_Features)
		val featureArraySize = featureArray.size
		val featureList = ArrayList<Feature>()
		for (index in 0 until featureArraySize) {
			val featureItem = featureArray.getJSONObject(index)
			val feature = parseFeature(featureItem)
			featureList.add(feature)
		}
		val properties = jsonObject.getObject(GeoConstant.KEY_Properties, Properties::class.java)
		return FeatureCollection(featureList.toTypedArray()).also {
			it.properties = properties
			// universalShapeType and version are read through JSONUtils with "" and 1, the same
			// values the fields start with.
			it.universalShapeType = with(JSONUtils) { jsonObject.getString(GeoConstant.KEY_Universal_Shape_Type, "") }
			it.version = with(JSONUtils) { jsonObject.getInteger(GeoConstant.KEY_Version, 1) }
		}

	}

	fun parseFeature(jsonObject:JSONObject): Feature {
		val geometry = parseGeometry(jsonObject.getJSONObject(GeoConstant.KEY_Geometry))
		val properties = jsonObject.getObject(GeoConstant.KEY_Properties, Properties::class.java)
		// A missing or mismatched geometry makes the cast in a subtype branch throw, for example
		// subType Circle over a LineString geometry. An unknown subType, like Layout, yields a
		// feature without the parsed geometry.
		val feature = when(properties.subType) {
				"" -> Feature().apply { this.geometry = geometry}
				GeoConstant.Layout -> GeoLayout()
				GeoConstant.Rectangle -> Rectangle(geometry as MultiPoint)
				GeoConstant.Circle -> Circle(geometry as MultiPoint)
				GeoConstant.Oval -> Oval(geometry as MultiPoint)
				GeoConstant.Arc -> Arc(geometry as MultiPoint)
				GeoConstant.Curve -> Curve(geometry as MultiPoint)
				GeoConstant.CurvyArrow -> CurvyArrow(geometry as MultiPoint)
				GeoConstant.BidirectionalCurvyArrow -> BidirectionalCurvyArrow(geometry as MultiPoint)
				GeoConstant.Bracket -> Bracket(geometry as MultiPoint)
				GeoConstant.Surface -> SurfaceFeature(geometry as FeatureCollection)
			GeoConstant.WaveLine -> WaveLine(geometry as LineString)
		    else -> Feature()
		}
		// These fields are set after construction, so every branch, GeoLayout included, gets the
		// same id, properties and version handling.
		feature.run {
			feature.properties = properties
			feature.id = jsonObject.getString(GeoConstant.KEY_Id)
			feature.universalShapeType = with(JSONUtils) { jsonObject.getString(GeoConstant.KEY_Universal_Shape_Type, "") }
			feature.version = with(JSONUtils) { jsonObject.getInteger(GeoConstant.KEY_Version, 1) }
		}
		return feature
	}

	fun parseGeoLayout(json: String):GeoLayout? {
		return JSONObject.parseObject(json, GeoLayout::class.java)
	}

	fun parseGeoLayoutMargin(json: String):GeoLayoutMargin {
		return JSONObject.parseObject(json, GeoLayoutMargin::class.java)
	}

	fun parseGeometry(jsonObject: JSONObject?, geometryType:String? = null): Geometry? {
		if (jsonObject == null) return null
		// A non-null geometryType overrides the type in the JSON and is written back into the
		// caller's JSONObject, so the re-serialised copy carries it.
		val type =  geometryType.getOrElse {jsonObject.getString(GeoConstant.KEY_Type) }
		jsonObject[GeoConstant.KEY_Type] = type
		if (type == GeoConstant.GeometryCollection) {
			return parseGeometryCollection(jsonObject)
		} else if (type == GeoConstant.FeatureCollection) {
			return parseFeatureCollection(jsonObject)
		}
		val jsonStr = jsonObject.toJSONString()
		// For example, {"type":"Star",...} is serialised again and bound to the Star class taken
		// from geoMap.
		return JSON.parseObject(jsonStr, geoMap[type]?.java)
	}

	fun parseGeometryCollection(jsonObject: JSONObject): GeometryCollection {
		val geoArray = jsonObject.getJSONArray(GeoConstant.KEY_Geometrys)
		val geoArraySize = geoArray.size
		val geoList = ArrayList<Geometry>()
		for (index in 0 until geoArraySize) {
			val geoItem = geoArray.getJSONObject(index)
			val geo = parseGeometry(geoItem)
			// Entries that parse to null are skipped, so the result can be shorter than the
			// geometries array.
			if (geo != null) {
				geoList.add(geo)
			}
		}
		return GeometryCollection(geoList.toTypedArray())
	}
}
