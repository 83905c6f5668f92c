/*
 * Plain holder for one color entry's hex string and opacity.
 */
package unnamed

class ColorItem {
    var color: String = "#000000"  // 默认黑色
    var opacity: Float = 1.0f      // 默认不透明（0-1之间的小数表示）
}
