/*
 * Converts MathML to LaTeX by applying the classpath stylesheet mml2tex/mmltex.xsl through Saxon,
 * then patching \left delimiters. Each converter gets its Transformer from getTransformer, which
 * compiles the stylesheet once and keeps the result in a static soft reference shared by all
 * callers. Transform errors are logged, not thrown, so callers get whatever text was written,
 * trimmed and passed through wrapLeftDelimiters.
 */
package com.vallezo.mml;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.SoftReference;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MMLUtils {

    /**
     * Adds an XML prologue and a root element that binds XHTML as the default namespace and MathML
     * to prefix m; %s takes the fragment.
     */
    public static final String xmlWrapperFormat = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">%s</xml>";

    /**
     * When the garbage collector clears it, getTransformer compiles a new transformer.
     */
    public static SoftReference<Transformer> transformerCache;

    public static final Logger logger = LogManager.getLogger(MMLUtils.class.getSimpleName());

    public static String mml2LaTeX(String mml) {
        return mml2LaTeX(mml, false);
    }

    /**
     * Null or empty input returns an empty string. Use wrapToXml for a bare fragment whose m:
     * prefix needs the wrapper's namespace binding.
     */
    public static String mml2LaTeX(String mml, boolean wrapToXml) {
        if (mml == null || mml.length() == 0) {
            return "";
        }
        StringWriter writer = new StringWriter();
        try {
            if (wrapToXml) {
                mml = String.format(xmlWrapperFormat, mml);
            }
            Transformer transformer = getTransformer();
            transformer.transform(new StreamSource(new StringReader(mml)), new StreamResult(writer));
        } catch (Exception e) {
            // The writer may hold partial output, which is still returned.
            logger.atError().withThrowable(e).log();
        }
        return wrapLeftDelimiters(writer.toString().trim());
    }

    public static String mml2LaTeX(InputStream mmlInputStream) {
        StringWriter writer = new StringWriter();
        try {
            Transformer transformer = getTransformer();
            transformer.transform(new StreamSource(mmlInputStream), new StreamResult(writer));
        } catch (Exception e) {
            logger.atError().withThrowable(e).log();
        }
        return wrapLeftDelimiters(writer.toString().trim());
    }

    public static String mml2LaTeX(Reader mmlReader) {
        StringWriter writer = new StringWriter();
        try {
            Transformer transformer = getTransformer();
            transformer.transform(new StreamSource(mmlReader), new StreamResult(writer));
        } catch (Exception e) {
            logger.atError().withThrowable(e).log();
        }
        return wrapLeftDelimiters(writer.toString().trim());
    }

    /**
     * 处理左右定界符不匹配的情况, {@code  \left} 和 {@code  \right} 需要匹配.
     * @param latex converted latex
     * @return String - 完成包裹后的LaTeX
     */
    public static String wrapLeftDelimiters(String latex) {
        final String leftPrefix = "\\left";
        StringBuilder builder = new StringBuilder(latex);
        // The character after each \left picks the case; a \left that ends the string makes charAt
        // throw StringIndexOutOfBoundsException.
        int searchBegin = latex.indexOf(leftPrefix);
        while (searchBegin >= 0) {
            boolean hasWrapped = false;
            char frontI = builder.charAt(searchBegin + 5);
            if (frontI == '(' || frontI == '[') {
                String quit = frontI == '(' ? ")" : "]";
                // Example: \left(a}b)c{ has '}' at 7 before ')' at 9 and '{' at 11, so it becomes
                // }\left({a}b)c{. The first insert shifts \left by one, which puts the '{' right
                // after '('.
                if (!hasDelimiterBefore(builder, searchBegin + 6, quit)) {
                    builder.insert(searchBegin, "}");
                    builder.insert(searchBegin + 7, "{");
                    hasWrapped = true;
                }
            } else if (frontI == '\\' && builder.charAt(searchBegin + 6) == '{') {
                if (!hasDelimiterBefore(builder, searchBegin + 7, null)) {
                    builder.insert(searchBegin, "}");
                    builder.insert(searchBegin + 8, "{");
                    hasWrapped = true;
                }
            }
            // 需要补偿一个包裹的字符偏移量
            searchBegin = searchBegin + (hasWrapped ? leftPrefix.length() + 3 : leftPrefix.length());
            searchBegin = builder.indexOf(leftPrefix, searchBegin);
        }
        return builder.toString();
    }

    /**
     * 判断 {@code start} 之后, 第一个 {@code }} 之前是否存在 {@code delimiter} 或 {@code {} .
     * @param latex latex builder
     * @param start latex scanning start.
     * @param delimiter scanning delimiter, 为null时只判断 {@code {} .
     * @return true: 存在, false: 先碰到了 {@code }} .
     */
    public static boolean hasDelimiterBefore(StringBuilder latex, int start, String delimiter) {
        int delimiterIndex;
        // backslashIndex holds the first '}' and rightBracketIndex the first '{' at or after
        // start.
        int backslashIndex = latex.indexOf("}", start);
        int rightBracketIndex = latex.indexOf("{", start);
        if (delimiter != null) {
            delimiterIndex = latex.indexOf(delimiter, start);
        } else {
            delimiterIndex = backslashIndex;
        }
        if (backslashIndex < 0) {
            backslashIndex = latex.length();
        }
        // A -1 index counts as smaller, so this is false only when a '}' exists and both '{' and
        // any given delimiter come after it. A null delimiter takes the '}' index and never
        // decides.
        return delimiterIndex < backslashIndex || rightBracketIndex < backslashIndex;
    }

    /**
     * Ignores base and loads every href, such as a stylesheet include, from /mml2tex/ on the
     * classpath.
     */
    public static Source resolveResource(String href, String base) throws TransformerException {
        return new StreamSource(MMLUtils.class.getResourceAsStream("/mml2tex/" + href));
    }

    public static Transformer getTransformer() throws Exception {
        if (transformerCache != null) {
            Transformer transformer = transformerCache.get();
            if (transformer != null) {
                return transformer;
            }
        }

        TransformerFactory transformerFactory = new TransformerFactoryImpl();
        InputStream input = MMLUtils.class.getResourceAsStream("/mml2tex/mmltex.xsl");
        // Set before compiling so the stylesheet's includes and imports resolve through
        // resolveResource.
        transformerFactory.setURIResolver(MMLUtils::resolveResource);
        Transformer transformer = transformerFactory.newTransformer(new StreamSource(input));
        transformerCache = new SoftReference<>(transformer);
        return transformer;
    }

}
