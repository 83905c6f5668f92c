/*
 * Keeps a per-thread parse flag and frees memory held by XmlBeans objects. The static initializer
 * opens XmlObjectBase's private _textsource field by reflection. freeMemory reads that field, sets
 * it to null, then empties the DOM node it held and detaches it. If the reflection setup fails,
 * the field stays null, getValue and setValue do nothing, and freeMemory has no effect.
 */
package org.apache.poi.common;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.util.SuppressForbidden;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressForbidden
public class XmlBeanUtils {
    private static final Logger LOG = LogManager.getLogger(XmlBeanUtils.class);
    /**
     * An unset value reads as true. Only false is ever stored.
     */
    private static ThreadLocal<Boolean> parseDocumentTLB = new ThreadLocal<>();
    private static Field TEXTSOURCE = null;

    static {
        try {
            TEXTSOURCE = XmlObjectBase.class.getDeclaredField("_textsource");
            TEXTSOURCE.setAccessible(true);
        } catch (Exception e) {
            LOG.atWarn().withThrowable(e).log();
        }
    }

    /**
     * true removes the entry instead of storing true, so the thread goes back to the default and
     * holds no value.
     */
    public static void parseDocument(boolean d) {
        if (d) {
            parseDocumentTLB.remove();
        } else {
            parseDocumentTLB.set(false);
        }
    }

    public static boolean parseDocument() {
        Boolean b = parseDocumentTLB.get();
        return b == null || b;
    }

    /**
     * Recurses once per level of tree depth. Each child is emptied before it is removed.
     */
    private static void clearChildNodes(Node node) {
        NodeList childNodes = node.getChildNodes();
        // walk backwards so removals do not shift the remaining children
        for (int i = childNodes.getLength() - 1; i >= 0; --i) {
            Node item = childNodes.item(i);
            clearChildNodes(item);
            node.removeChild(item);
        }
    }

    /**
     * Only IOException is caught and printed; runtime exceptions from close still propagate.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared before the node is taken apart, so the object no longer refers to the
     * node. The node's children are then removed and the node is detached from its parent.
     */
    public static void freeMemory(XmlObject xmlObject) {
        if (xmlObject instanceof XmlObjectBase) {
            Object textsource = getValue(TEXTSOURCE, xmlObject);
            if (textsource != null) {
                setValue(TEXTSOURCE, xmlObject, null);
                if (textsource instanceof Node) {
                    Node node = (Node) textsource;
                    clearChildNodes(node);
                    Node parentNode = node.getParentNode();
                    if (parentNode != null) {
                        parentNode.removeChild(node);
                    }
                }
            }
        }
    }

    /**
     * Returns null both when the field is unavailable and when access fails, the same as an unset
     * field.
     */
    private static Object getValue(Field field, Object target) {
        if (field != null) {
            try {
                return field.get(target);
            } catch (Exception e) {
                LOG.atWarn().withThrowable(e).log();
            }
        }

        return null;
    }

    private static void setValue(Field field, Object target, Object value) {
        if (field != null) {
            try {
                field.set(target, value);
            } catch (Exception e) {
                LOG.atWarn().withThrowable(e).log();
            }
        }
    }
}
