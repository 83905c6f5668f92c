/*
 * TextStyles for a whole paragraph, built from the run property fetcher, adding nothing further.
 */
package org.apache.poi.style;

import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;

public class ParagraphTextStyle extends TextStyles {
    public ParagraphTextStyle(RunPropertyListFetcher fetcher) {
        super(fetcher);
    }
}
