/*
 * Renders a Word field run by wrapping each of its inner run elements as an XWPFRun with the
 * field's parent. The wrapped runs are passed to XWPFRunHandler in their original order.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.IRunBody;
import org.apache.poi.xwpf.usermodel.XWPFFieldRun;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

public class XWPFFieldHandler extends XWPFIRunHandler implements Closeable {

    /**
     * Built once in the constructor, with one entry per inner run element of the field.
     */
    private List<XWPFRun> runList;
    /**
     * poi定义
     */
    private XWPFFieldRun fieldRun;

    public XWPFFieldHandler(XWPFContext context, XWPFFieldRun fieldRun) {
        super(context);
        this.runList = new ArrayList<>();
        this.fieldRun = fieldRun;
        IRunBody parent = fieldRun.getParent();
        for (CTR ctr : fieldRun.getCTField().getRArray()) {
            runList.add(new XWPFRun(ctr, parent));
        }
    }

    /**
     * Closes the field run first, then frees the XML of its field element.
     */
    @Override
    public void close() {
        CloseUtils.close(fieldRun);
        XmlBeanUtils.freeMemory(fieldRun.getCTField());
    }

    /**
     * The caller's index and size are replaced. Inner runs are numbered from 0, with the inner run
     * count as size, and every one of them receives paraSize + 1.
     */
    @Override
    public void handleRun(Element parent, int index, int size, int paraSize) {
        int runSize = runList.size();
        index = 0;
        int i= paraSize + 1;
        for (XWPFRun xwpfRun : runList) {
            XWPFRunHandler.handleRun(context, xwpfRun, parent, index++, runSize, i);
        }

    }
}
