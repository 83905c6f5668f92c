/*
 * Query payload holding the color set resources, an empty list by default.
 */
package unnamed

class ColorSetQueryResult {
    var resources:ColorSetResourceList=ColorSetResourceList()

}
