/*
 * Resolves one representative AWT color from DrawingML fill settings of shapes, text runs and
 * theme accent slots. The shape and text overloads try the element's own fill first and then its
 * outline's fill; the fill overload takes a solid fill's color, else the first gradient stop, else
 * a pattern's foreground. Scheme and theme colors are resolved by XSLFColor against the owner
 * sheet's theme.
 */
package org.apache.poi.xslf.usermodel;

import java.awt.Color;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorMapping;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStopList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

public class XSLFColorDelegate {

    public static Color getColor(XSLFSheet owner, CTShapeProperties spPr) {
        if (spPr == null)
            return null;
        // A null result here, including an explicit noFill, moves on to the outline fill.
        Color color = getColor(owner, XSLFPropertiesDelegate.getFillDelegate(spPr));
        if (color != null) {
            return color;
        }
        color = getColor(owner, XSLFPropertiesDelegate.getFillDelegate(spPr.getLn()));
        return color;
    }

    public static Color getColor(XSLFSheet owner, CTTextCharacterProperties rPr) {
        if (rPr == null)
            return null;
        Color color = getColor(owner, XSLFPropertiesDelegate.getFillDelegate(rPr));
        if (color != null) {
            return color;
        }
        color = getColor(owner, XSLFPropertiesDelegate.getFillDelegate(rPr.getLn()));
        return color;
    }

    public static Color getColor(XSLFSheet owner, XSLFPropertiesDelegate.XSLFFillProperties fillProperties) {
        Color color = null;

        if (fillProperties == null) {
            return null;
        }

        // noFill ends the search with null even if other fill kinds are also set.
        if (fillProperties.isSetNoFill()) {
            return null;
        }

        if (fillProperties.isSetSolidFill()) {
            CTSolidColorFillProperties fill = fillProperties.getSolidFill();
            XSLFColor c = new XSLFColor(fill, owner.getTheme(), fill.getSchemeClr(), owner);
            return c.getColor();
        }
        if (fillProperties.isSetGradFill()) {
            // get the first color in the gradient
            CTGradientStopList gs = fillProperties.getGradFill().getGsLst();
            // A gradient with no stops falls through to the pattern check instead of returning.
            if (gs != null && gs.sizeOfGsArray() > 0) {
                CTGradientStop cg = gs.getGsArray(0);
                XSLFColor c = new XSLFColor(cg, owner.getTheme(), cg.getSchemeClr(), owner);
                return c.getColor();
            }
        }
        if (fillProperties.isSetPattFill()) {
            // Only the pattern's foreground is used; its background color is ignored, and a
            // missing foreground leaves the result null.
            CTColor fill = fillProperties.getPattFill().getFgClr();
            if (fill != null) {
                XSLFColor c = new XSLFColor(fill, owner.getTheme(), fill.getSchemeClr(), owner);
                color = c.getColor();
            }
        }
        return color;
    }

    public static Color getAccentColor(XSLFSheet owner, CTColorMapping clrMap, int accentIndex) {
        // Range is checked before owner, so accentIndex 0 throws even when owner is null.
        if (accentIndex < 1 || accentIndex > 6) {
            throw new IllegalArgumentException("accentIndex must be {1 ~ 6}");
        }

        if (owner == null)
            return null;

        StringEnumAbstractBase schemeColor = null;

        if (clrMap != null) {
            // typically accent1~accent6
            switch (accentIndex) {
                case 1:
                    schemeColor = clrMap.getAccent1();
                    break;
                case 2:
                    schemeColor = clrMap.getAccent2();
                    break;
                case 3:
                    schemeColor = clrMap.getAccent3();
                    break;
                case 4:
                    schemeColor = clrMap.getAccent4();
                    break;
                case 5:
                    schemeColor = clrMap.getAccent5();
                    break;
                case 6:
                    schemeColor = clrMap.getAccent6();
                    break;
            }
        }

        // With no mapping, or no mapped value, index 3 becomes accent3; with a mapping, the mapped
        // scheme name is used as the theme color name instead.
        String colorName = schemeColor != null ? schemeColor.toString() : "accent" + accentIndex;
        // The theme must define colorName, since solidColor is dereferenced on the next line
        // without a null check.
        CTColor solidColor = owner.getTheme().getCTColor(colorName);

        return new XSLFColor(solidColor, owner.getTheme(), solidColor.getSchemeClr(), owner).getColor();
    }


}
