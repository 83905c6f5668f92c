/*
 * Base for enum-like values: one int serves as both the hash code and the index into a name table
 * for toString.
 */
package java.awt;

abstract class AttributeValue {
    public AttributeValue(int value, String[] names) {
        this.value = value;
        this.names = names;
    }
    private final int value;
    private final String[] names;

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return names[value];
    }
}
