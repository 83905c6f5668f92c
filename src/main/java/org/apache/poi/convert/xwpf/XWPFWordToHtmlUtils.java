/*
 * Static helpers that turn DOCX data into HTML-ready values: colors, picture types, line-spacing
 * rules, dxa lengths in pixels, points and true/false flags. They also load a document from a file
 * or a stream.
 */
package org.apache.poi.convert.xwpf;

import java.awt.geom.Point2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.poifs.filesystem.DocumentFactoryHelper;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.HTMLFormatException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.poifs.filesystem.SMTPFormatException;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalse;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;
import org.w3c.dom.Node;

/**
 * <p> XWPFWord to html utils</p>
 *
 */
public class XWPFWordToHtmlUtils extends WordToHtmlUtils {

    public static String getColorValue(String colorValue) {
        return getColorValue(colorValue, null);
    }

    /**
     * An OOXML id with no match gives UNKNOWN instead of null.
     */
    public static PictureType getPictureType(int pictureType) {
        PictureType result = PictureType.findByOoxmlId(pictureType);
        return result == null ? PictureType.UNKNOWN : result;
    }

    /**
     * OLE2 containers are opened read-only and decrypted with the password, then loaded from the
     * decrypted stream; both are closed once loading returns. SMTP and HTML content is rejected
     * with a format-specific exception, and anything else is opened directly as a read-only OPC
     * package.
     */
    public static XWPFDocument loadDoc(File file, String password) throws Exception {
        FileMagic magic = FileMagic.valueOf(file);
        if (magic == FileMagic.OLE2) {
            try (POIFSFileSystem poifs = new POIFSFileSystem(file, true)) {
                try (InputStream decryptedStream = DocumentFactoryHelper.getDecryptedStream(poifs.getRoot(), password)) {
                    return loadDoc(decryptedStream);
                }
            }
        } else if (magic == FileMagic.SMTP) {
            throw new SMTPFormatException("The supplied data appears to be in " + magic + " format. ");
        } else if (magic == FileMagic.HTML) {
            throw new HTMLFormatException("The supplied data appears to be in " + magic + " format. ");
        } else {
            return new XWPFDocument(OPCPackage.open(file, PackageAccess.READ));
        }
    }

    /**
     * Null or empty input returns the default. A 6- or 8-digit hex color gets a leading "#", e.g.
     * "FF0000" becomes "#FF0000"; other values such as "auto" pass through unchanged.
     */
    public static String getColorValue(String colorValue, String defaultValue) {
        if (StringUtils.isNullOrEmpty(colorValue)) {
            return defaultValue;
        } else {
            return isRGBColor(colorValue) ? "#" + colorValue : colorValue;
        }
    }

    /**
     * Null input and read errors both give UNKNOWN, so callers never receive null.
     */
    public static PictureType getPictureType(InputStream is) {
        if (is == null) {
            return PictureType.UNKNOWN;
        } else {
            PictureType pictureType;

            try {
                pictureType = PictureType.valueOf(FileMagic.valueOf(is));
            } catch (IOException e) {
                pictureType = PictureType.UNKNOWN;
            }
            return pictureType;
        }
    }

    public static XWPFDocument loadDoc(InputStream is) throws Exception {
        return new XWPFDocument(OPCPackage.open(is));
    }

    /**
     * Streams without mark support are wrapped in a BufferedInputStream before being returned. If
     * the package part cannot be read, the result is null.
     */
    public static InputStream getInputStream(XWPFPictureData pictureData) {
        try {
            InputStream is = pictureData.getPackagePart().getInputStream();
            if (is != null && !is.markSupported()) {
                is = new BufferedInputStream(is);
            }
            return is;
        } catch (IOException e) {
            return null;
        }
    }

    public static STLineSpacingRule.Enum getLineSpaceRule(CTSpacing spacing) {
        STLineSpacingRule.Enum result;
        try {
            result = spacing.getLineRule();
        } catch (XmlValueOutOfRangeException e) {
            // fall back to the raw attribute value without its namespace prefix
            Node node = spacing.xgetLineRule().getDomNode();
            String prefix = node.getPrefix();
            int prefixLength = prefix.length();
            result = STLineSpacingRule.Enum.forString(node.getNodeValue().substring(prefixLength + 1));
        }
        return result;
    }

    /**
     * Accepts only 6 or 8 hexadecimal characters in either case, since the text is lowercased
     * first, e.g. "1F2e3D" passes while "12345G" and "FFF" fail; null gives false.
     */
    public static boolean isRGBColor(String rgbColor) {
        if (rgbColor != null && (rgbColor.length() == 6 || rgbColor.length() == 8)) {
            char[] chars = rgbColor.toLowerCase().toCharArray();

            for (char chr : chars) {
                if ((chr < '0' || chr > '9') && (chr < 'a' || chr > 'f') && (chr < 'A' || chr > 'F')) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Plain integers are read directly as dxa, while any other text goes through ExtUnits.toDXA
     * first. Both paths end in a pixel value.
     */
    public static double parseNumberValue(String value) {
        double result;
        if (StringUtils.isInteger(value)) {
            result = ExtUnits.dxaToPixel(Integer.parseInt(value));
        } else {
            result = ExtUnits.dxaToPixel(ExtUnits.toDXA(value));
        }
        return result;
    }

    /**
     * Expects exactly one comma, as in "100,200", and converts each coordinate with
     * parseNumberValue. Null input, or a split into any other number of parts, gives null.
     */
    public static Point2D parsePoint(String value) {
        if (value == null) {
            return null;
        } else {
            String[] values = value.split(",");
            if (values.length != 2) {
                return null;
            } else {
                return new Point2D.Double(parseNumberValue(values[0]), parseNumberValue(values[1]));
            }
        }
    }

    /**
     * TRUE and T give true, as does any value isNull accepts; all other values give false.
     */
    public static boolean parseSTTrueFalse(STTrueFalse.Enum result) {
        return isNull(result) || result == STTrueFalse.TRUE || result == STTrueFalse.T;
    }
}
