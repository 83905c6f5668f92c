/*
 * Exposes an element's borders as one CTBorder array.
 */
package org.apache.poi.convert.xwpf.property;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;

public interface BordersFetcher {

    CTBorder[] getCTBorders();

}
