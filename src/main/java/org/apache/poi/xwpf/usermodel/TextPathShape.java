/*
 * Renders a VML text path as one wrapped paragraph of text. Parsing the shape stores its style, id
 * and string. The first draw that has text, a non-empty anchor and a positive font size builds a
 * TextParagraph with zero insets, whose font family and size span the whole string, then caches it
 * and paints it from the anchor's top-left corner.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTTextPath;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogBuilder;
import org.apache.poi.util.StringUtils;

public class TextPathShape extends XWPFShape<CTTextPath> {
    private TextParagraph paragraph;
    private String text;

    public TextPathShape(ShapeContainer<XWPFShape<?>> parent, CTTextPath ctTextPath) {
        super(parent, ctTextPath);
    }

    @Override
    public void parseShapeProperties(CTTextPath textPath) {
        parseStyleProperties(textPath.getStyle());
        this.parseTextPathProperties(textPath);
    }

    /**
     * Built once, so later draws reuse the first layout even with a different graphics context.
     */
    private void parseTextParagraph(Graphics2D graphics) {
        if (paragraph != null) {
            return;
        }
        paragraph = new TextParagraph(parent.getAnchor(), new Insets(0, 0, 0, 0));
        List<TextParagraph.AttributedStringData> attributedData = new ArrayList<>();
        attributedData.add(new TextParagraph.AttributedStringData(TextAttribute.FAMILY, properties.fontFamily, 0, this.text.length()));
        attributedData.add(new TextParagraph.AttributedStringData(TextAttribute.SIZE, properties.fontSize, 0, this.text.length()));
        paragraph.breakText(graphics, this.text, attributedData);
    }

    private void parseTextPathProperties(CTTextPath textPath) {
        this.properties.shapeId = textPath.getId();
        this.text = textPath.getString();
    }

    @Override
    public void draw(Graphics2D graphics) {
        RectangularShape anchor = parent.getAnchor();
        // Empty text, an empty anchor or a font size of zero or less stops drawing, and the values
        // are logged as an error.
        if (StringUtils.isNullOrEmpty(text)
                || anchor.isEmpty()
                || properties.fontSize <= 0) {
            LogBuilder builder = LOG.atError();
            builder.log("Text:{}, anchor:{}, fontFamily:{}, fontSize:{}", this.text, anchor, properties.fontFamily, properties.fontSize);
            return;
        }

        this.parseTextParagraph(graphics);

        double x = anchor.getX();
        double y = anchor.getY();
        // A one-element list, so the static draw adds no spacing before it.
        TextParagraph.draw(graphics, Collections.singletonList(paragraph), x, y);
    }
}
