/*
 * Reads justification and font size from OMML markup by plain string scanning. It converts OMML to
 * MathML with an XSLT stylesheet, then to LaTeX through MMLUtils. The compiled stylesheet is
 * cached in a static soft reference and rebuilt on first use or after the garbage collector clears
 * it. When a conversion fails, the error is logged and whatever output had been written is
 * returned trimmed.
 */
package org.apache.poi.common;

import com.vallezo.mml.MMLUtils;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MathUtils {
    /**
     * The soft reference lets the collector drop the compiled stylesheet under memory pressure;
     * getTransformer compiles it again when that happens.
     */
    private static SoftReference<Transformer> TRANSFORMER;
    private static final Logger LOG = LogManager.getLogger(MathUtils.class.getSimpleName());

    /**
     * omml must not be null. Takes the text after the first `m:jc m:val="` up to the next quote:
     * `<m:jc m:val="center"/>` gives "center", then CENTER; with no such attribute the result is
     * LEFT.
     */
    public static MathJc getJc(String omml) {
        String SUB = "m:jc m:val=\"";
        int idx = omml.indexOf(SUB);
        if (idx < 0) {
            return MathJc.LEFT;
        }

        idx += SUB.length();
        String val = omml.substring(idx, omml.indexOf("\"", idx + 1));
        return MathJc.from(val);
    }

    /**
     * Returns the first parsable size. sz="2450" divided by 100 gives 24.5, which rounds up to 25.
     * sz w:val="23" divided by 2 gives 11.5, which rounds up to 12. A non-numeric value throws
     * NumberFormatException.
     */
    public static int getSizeFromOMML(String omml) {
        if (isNullOrEmpty(omml)) {
            return 12;
        }

        int idx = 0;
        while (true) {
            idx = omml.indexOf("sz", idx);
            // A match at position 0, no match, or a match in the last 20 characters all give the
            // default of 12.
            if (idx <= 0 || idx >= omml.length() - 20) {
                return 12;
            }
            idx += 2;

            // sz="..." is divided by 100, sz w:val="..." by 2
            if (omml.startsWith("=\"", idx)) {
                idx += 2;
                int s = omml.indexOf("\"", idx);
                if (s > idx) {
                    BigDecimal size = new BigDecimal(omml.substring(idx, s)).divide(BigDecimal.valueOf(100), RoundingMode.UP);
                    return size.intValue();
                }
                // For an empty value, idx is already past it, so the next search starts later.
                // Other "sz" hits, such as "szCs", fail both prefix checks and also loop on.
                continue;
            }
            if (omml.startsWith(" w:val=\"", idx)) {
                idx += 8;
                int s = omml.indexOf("\"", idx);
                if (s > idx) {
                    BigDecimal size = new BigDecimal(omml.substring(idx, s)).divide(BigDecimal.valueOf(2), RoundingMode.UP);
                    return size.intValue();
                }
            }
        }
    }

    /**
     * The field is read once into a local so the check and the get use the same reference. On a
     * miss, the Saxon factory compiles the stylesheet from the classpath and the result replaces
     * the cached reference.
     */
    public static Transformer getTransformer() throws Exception {
        SoftReference<Transformer> softTransformer = TRANSFORMER;
        if (softTransformer != null) {
            Transformer Transformer = softTransformer.get();
            if (Transformer != null) {
                return Transformer;
            }
        }

        TransformerFactory factory = new TransformerFactoryImpl();
        InputStream stream = MathUtils.class.getResourceAsStream("/omml2mml/OMML2MML.XSL");
        Transformer transformer = factory.newTransformer(new StreamSource(stream));
        softTransformer = new SoftReference<>(transformer);
        TRANSFORMER = softTransformer;
        return transformer;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Only the prefix is checked, so leading whitespace or an XML declaration makes this false.
     */
    public static boolean isOMML(String str) {
        return !isNullOrEmpty(str) && str.startsWith("<m:oMath");
    }

    public static String mml2LaTeX(String om) {
        if (isNullOrEmpty(om)) {
            return "";
        }

        return MMLUtils.mml2LaTeX(om, false);
    }

    public static String omml2LaTeX(String om) {
        if (isNullOrEmpty(om)) {
            return "";
        }

        // An empty MathML result from a failed transform passes on to mml2LaTeX, which returns "".
        return mml2LaTeX(omml2MML(om));
    }

    /**
     * Transform errors, including failure to build the transformer, are logged rather than thrown,
     * so callers get partial or empty output.
     */
    public static String omml2MML(String om) {
        if (isNullOrEmpty(om)) {
            return "";
        }

        StringWriter writer = new StringWriter();
        try {
            getTransformer().transform(new StreamSource(new StringReader(om)), new StreamResult(writer));
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
        }

        return writer.toString().trim();
    }
}
