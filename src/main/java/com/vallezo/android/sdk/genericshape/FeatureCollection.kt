/*
 * A composite geometry holds an array of Feature objects and forwards nearly every Geometry
 * operation to each feature in array order. Drawing, colour and stroke changes, selection-point
 * scaling and fromShapeType writes are passed on to each feature. The bounding rect, render path
 * and selection points are merged from the per-feature results. The companion extension gives a
 * single shape type name only when the collection holds exactly one feature. GeoFactory builds
 * instances from the JSON features array and sets properties, universalShapeType and version
 * afterwards.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

class FeatureCollection(val features: Array<Feature>) : Geometry() {

	override var type:String = GeoConstant.FeatureCollection
	var properties = Properties()
	var universalShapeType: String = ""
	var version:Int = 1

	override fun draw(canvas: Canvas, matrix: Matrix?) {
		features.forEach {
			it.draw(canvas, matrix)
		}
	}

	override fun draw(renderContext: GeoRenderContext) {
		features.forEach {
			it.draw(renderContext)
		}
	}

	override fun applyFillColor(color: Int) {
		features.forEach {
			it.applyFillColor(color)
		}
	}

	override fun applyStrokeColor(color: Int) {
		features.forEach {
			it.applyStrokeColor(color)
		}
	}

	override fun applyStrokeWidth(width: Float) {
		features.forEach {
			it.applyStrokeWidth(width)
		}
	}

	override fun enableFillColor(enable: Boolean) {
		features.forEach {
			it.enableFillColor(enable)
		}
	}

	override fun getBoundingRect(): RectF {
		val rectList = ArrayList<RectF>()
		features.forEach { rectList.add(it.getBoundingRect()) }
		return RectUtils.boundingRect(rectList)
	}

	override fun isEnableFillColor(): Boolean {
		// True when at least one feature has fill enabled; an empty collection reports false.
		return features.any { it.isEnableFillColor() }
	}

	override fun loadRenderPath(): Path {
		val path = Path()
		// Features whose geometry is null add nothing, and each other geometry's path is appended,
		// so every sub-path keeps its own contours.
		features.forEach { it.geometry?.loadRenderPath()?.let { newPath -> path.addPath(newPath) } }
		return path
	}

	override fun loadSelectionPoints(): List<TouchPoint> {
		val ret = ArrayList<TouchPoint>()
		features.forEach { ret.addAll(it.loadSelectionPoints()) }
		return ret
	}

	override fun scaleSelectionPoints(scaleX: Float, scaleY: Float) {
		features.forEach { it.scaleSelectionPoints(scaleX, scaleY) }
	}

	override var fromShapeType: Int
		get() = super.fromShapeType
		set(type) {
			// Writes go to every feature, not to a field of this object, while reads still return
			// the value held by the base class.
			features.forEach { it.fromShapeType = type }
		}

	override fun split(eraseBean: EraseBean): SplitShapeResult {
		return splitShape(eraseBean)
	}

	override fun updateBySelectionPoints(list: List<TouchPoint>) {
		TODO("Not yet implemented")
	}

	companion object {
		/**
		 * 如果符合一定条件就能得到对应的类型，要求个数为1
		 * case 1: LineString或MultiPoint取子类型，子类型为空时取几何类型
		 * case 2: Polygon需要特别处理任意多形
		 */
		fun FeatureCollection.getFeatureType():String? {
			var type: String? = null
			if (features.size != 1) {
				return type
			}
			val feature = features.first()
			val geometry = feature.geometry
			val geoType = geometry?.type
			type = when (geoType) {
				// For example, a LineString feature with an empty subType yields "LineString", and
				// one with subType "WaveLine" yields "WaveLine".
				GeoConstant.LineString, GeoConstant.MultiPoint -> {
					var subType = feature.properties.subType
					subType = subType.ifEmpty { geoType }
					subType
				}
				//任意多形
				GeoConstant.RightTrapezoid, GeoConstant.Polygon -> with(Polygon) { (geometry as Polygon).getFeatureType() }
				else -> null
			}
			return type
		}
	}

}
