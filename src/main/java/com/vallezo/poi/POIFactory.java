/*
 * Static entry point for opening Word and PowerPoint documents through the converter builders. On
 * first class load, a static initializer configures logging, zip limits, temp-file size, font unit
 * and the XML reader. The open methods pass fontPath as the password and use fixed paragraph and
 * table-indent settings. init stores the application Context that getContext later returns.
 */
package com.vallezo.poi;

import android.content.Context;

import com.vallezo.common.util.JLog;

import org.apache.logging.NeoLoggerContextFactory;
import org.apache.logging.log4j.LogManager;
import org.apache.poi.convert.AbstractConverter;
import org.apache.poi.convert.BitmapPicturesManager;
import org.apache.poi.convert.WordConvertFactory;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.ooxml.POIXMLTypeLoader;
import org.apache.poi.openxml4j.util.ZipInputStreamZipEntrySource;
import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.apache.poi.sl.PPTFactory;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import org.xml.sax.XMLReader;

public class POIFactory {

    public static final String logTag = POIFactory.class.getSimpleName();

    public static Context appContext;

    static {
        // A failure in any step is logged and skips the steps after it, but class loading still
        // succeeds.
        try {
            // 强制指定 log4j2 日志的实现类
            LogManager.setFactory(new NeoLoggerContextFactory());
            // 设置zip文件解压缩限制
            ZipSecureFile.setMinInflateRatio(0.001);
            // 创建临时文件的阈值大小为1M
            ZipInputStreamZipEntrySource.setThresholdBytesForTempFiles(1024 * 1024);
            // 默认字号单位为px
            AbstractConverter.setFontUnit("px");
            // 指定SAX解析器
            XMLReader reader = new SAXParserFactoryImpl().newSAXParser().getXMLReader();
            // Registered on POI's default XML options, so loads that use them parse through this
            // Xerces reader.
            POIXMLTypeLoader.DEFAULT_XML_OPTIONS.setLoadUseXMLReader(reader);
        } catch (Exception e) {
            JLog.e(logTag, e);
        }
    }

    /**
     * 打开word文档
     * @param fontPath 文档密码
     * @param wordPath word文档路径
     */
    public static WordConvertFactory openWord(String wordPath, String fontPath, String picturesDir) throws Exception {
        // Only this overload supplies a pictures manager; the other leaves it to the builder.
        BitmapPicturesManager picturesManager = new BitmapPicturesManager(picturesDir);
        return new WordConvertFactory.Builder()
                .setFilePath(wordPath)
                .setPassword(fontPath)
                .setDocumentParaSize(2000)
                .setTableIndentRatio(0.2f)
                .setPicturesManager(picturesManager)
                .build();
    }

    /**
     * 打开word文档
     * @param fontPath 文档密码
     * @param wordPath word文档路径
     */
    public static WordConvertFactory openWord(String wordPath, String fontPath) throws Exception {
        return new WordConvertFactory.Builder()
                .setFilePath(wordPath)
                .setPassword(fontPath)
                .setDocumentParaSize(2000)
                .setTableIndentRatio(0.2f)
                .build();
    }

    /**
     * 格式化异常信息
     */
    public static String formatThrowable(Throwable e) {
        // Example: an IOException with message "bad" gives IOException[bad]; a null message prints
        // as [null].
        String clazz = e.getClass().getSimpleName();
        String msg = e.getMessage();
        return clazz + '[' + msg + ']';
    }

    /**
     * 获取Android上下文
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 初始化Android上下文
     * @param context Android上下文
     */
    public static void init(Context context) {
        // Stores the application context rather than the caller's, so a short-lived context is not
        // kept by this static field. getContext returns null before this runs, and a null argument
        // throws NullPointerException.
        appContext = context.getApplicationContext();
    }

    /**
     * 打开ppt文档
     * @param fontPath 文档密码
     * @param pptPath ppt文档路径
     */
    public static PPTFactory openPPT(String pptPath, String fontPath) throws Exception {
        PPTFactory factory = new PPTFactory.Builder()
                .setFilePath(pptPath)
                .setPassword(fontPath)
                .build();
        // Opened here, so failures to read the file surface from this call.
        factory.openPPT();
        return factory;
    }

    /**
     * 判断是否来自POI内部实现, 是则打印
     */
    public static boolean printPOIThrowable(Throwable throwable) {
        if (throwable != null) {
            Package pkg = throwable.getClass().getPackage();
            // Only exceptions whose class lies in an org.apache.poi package are logged, as name
            // and message without a stack trace. Null throwables and classes without a package
            // return false.
            if (pkg != null && pkg.getName().startsWith("org.apache.poi")) {
                JLog.e(logTag, formatThrowable(throwable));
                return true;
            }
        }
        return false;
    }

    /**
     * 设置是否启用固定的页面大小
     */
    public static void setEnableFixedPageSize(boolean enableFixedPageSize) {
        Constants.setEnableFixedPageSize(enableFixedPageSize);
    }

    /**
     * 设置 {@link XWPFDocument#DOCUMENT_MAX_SIZE}
     */
    public static void setLimitXWPFDocumentSize(int thresholdBytesForTempFiles) {
        // Assigns a static field, so the limit applies to every document opened afterwards.
        XWPFDocument.DOCUMENT_MAX_SIZE = thresholdBytesForTempFiles;
    }
}
