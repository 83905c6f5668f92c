/*
 * Holds the content-type string that marks graphical-frame content.
 */
package org.apache.poi.xwpf.usermodel;

public interface GraphicalFrame {
    String GRAPHICAL_TYPE = "image/graphicalFrame";
}
