/*
 * Holds the parsed appearance and placement of a VML shape in package-visible fields, which the
 * shape classes fill and later read while drawing. parse reads a semicolon-separated style string
 * of name:value pairs. It sets the matching fields and finally replaces the anchor from left, top,
 * width and height.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.STStrokeArrowType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.util.Units;
import org.apache.poi.wp.usermodel.Position;

public class ShapeProperties {
    /**
     * Leading digits with an optional px or pt unit. A decimal part is not captured, so 10.5pt
     * reads as 10.
     */
    public static final String FONT_SIZE_REGEX = "^(\\d+)(px|pt)*";

    String shapeId;
    /**
     * Position and size of the shape. It stays at (0,0,0,0) until a style or coordinate attribute
     * sets it.
     */
    Rectangle2D anchor = new Rectangle2D.Double();
    STStrokeArrowType.Enum arrow = STStrokeArrowType.NONE;
    Position position = Position.NONE;
    RelativeH relativeH = RelativeH.NORMAL;
    RelativeV relativeV = RelativeV.NORMAL;
    Flip flip = Flip.NONE;
    Color fillColor;
    Color strokedColor;
    BasicStroke stroke;
    String fontFamily;
    String vTextKern;
    String shadow;
    float fontSize;
    float rotation;
    double spt;
    double marginLeft;
    double marginTop;
    boolean arrowOk;
    boolean filled;
    boolean stroked;
    /**
     * Starts true, so a shape without an allowincell attribute counts as allowed in cells.
     */
    boolean allowInCell = true;

    /**
     * Returns pixels. px values are kept, while pt or unitless values go through
     * Units.pointsToPixel, so 12pt gives 16. A value without leading digits gives 0.
     */
    private float parseFontSize(String value) {
        Pattern pattern = Pattern.compile(FONT_SIZE_REGEX);
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            String fontSize = matcher.group(1);
            String unit = matcher.group(2);
            float res = Float.parseFloat(fontSize);
            return unit == null || "pt".equals(unit) ? Units.pointsToPixel(res) : res;
        }
        return 0.0F;
    }

    /**
     * Each entry is split at ':' and matched by exact name, so surrounding spaces stop a match and
     * unknown names are skipped. A recognised name needs a value after the colon. A later
     * duplicate overrides an earlier one.
     */
    public void parse(String val) {
        // A null string leaves every field, including the anchor, untouched.
        if (val == null) {
            return;
        }
        String[] styles = val.split(";");
        double left = 0d;
        double top = 0d;
        double width = 0d;
        double height = 0d;
        for (String style : styles) {
            String[] styleParts = style.split(":");
            String styleName = styleParts[0];
            switch (styleName) {
                case "top":
                    top = XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "left":
                    left = XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "width":
                    width = XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "height":
                    height = XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "margin-left":
                    // The int cast drops the fraction, so 12.7 is stored as 12.0.
                    marginLeft = (int) XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "margin-top":
                    marginTop = (int) XWPFWordToHtmlUtils.parseNumberValue(styleParts[1]);
                    break;
                case "flip":
                    flip = Flip.flipOf(styleParts[1]);
                    break;
                case "mso-position-horizontal-relative":
                    relativeH = RelativeH.relativeOf(styleParts[1]);
                    break;
                case "mso-position-vertical-relative":
                    relativeV = RelativeV.relativeOf(styleParts[1]);
                    break;
                case "mso-text-shadow":
                    shadow = styleParts[1];
                    break;
                case "v-text-kern":
                    vTextKern = styleParts[1];
                    break;
                case "font-family":
                    fontFamily = styleParts[1];
                    break;
                case "position":
                    position = Position.positionOf(styleParts[1]);
                    break;
                case "rotation":
                    rotation = Float.parseFloat(styleParts[1]);
                    break;
                case "font-size":
                    fontSize = parseFontSize(styleParts[1]);
                    break;
            }
        }
        // Always replaces the anchor. Any of left, top, width or height missing from the style
        // counts as 0.
        anchor.setFrame(left, top, width, height);
    }

    /**
     * Omits relativeH, relativeV and rotation.
     */
    @Override
    public String toString() {
        return "ShapeProperties{" +
                "shapeId='" + shapeId + '\'' +
                ", anchor=" + anchor +
                ", arrow=" + arrow +
                ", position=" + position +
                ", flip=" + flip +
                ", fillColor=" + fillColor +
                ", strokedColor=" + strokedColor +
                ", stroke=" + stroke +
                ", fontFamily=" + fontFamily +
                ", vTextKern=" + vTextKern +
                ", shadow=" + shadow +
                ", fontSize=" + fontSize +
                ", spt=" + spt +
                ", marginLeft=" + marginLeft +
                ", marginTop=" + marginTop +
                ", arrowOk=" + arrowOk +
                ", filled=" + filled +
                ", stroked=" + stroked +
                ", allowInCell=" + allowInCell +
                '}';
    }
}
