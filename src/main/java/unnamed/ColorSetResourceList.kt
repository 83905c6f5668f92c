/*
 * ArrayList of color set resources; each override only calls the ArrayList version, so it behaves
 * like a plain ArrayList.
 */
package unnamed

class ColorSetResourceList :ArrayList<ColorSetResource>(){
    /**
     * Matching uses equals, which ColorSetResource doesn't override, so instances compare by
     * identity.
     */
    override fun contains(element: ColorSetResource): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ColorSetResource): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ColorSetResource): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ColorSetResource): Boolean {
        return super.remove(element)
    }
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): ColorSetResource {
        return super.removeAt(index)
    }

}
