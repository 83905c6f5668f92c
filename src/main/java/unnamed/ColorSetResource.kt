/*
 * One color set: its ID, name and color entries, empty by default.
 */
package unnamed

class ColorSetResource {
    var uniqueId:String=""
    var name: String=""
    var colors = mutableListOf<ColorItem>()
}
