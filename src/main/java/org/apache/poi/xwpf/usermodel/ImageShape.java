/*
 * Loads the picture behind an image-data element, using its relationship id in the run's owning
 * part, and draws it into the given graphics. The picture type starts from the stored picture
 * data. It is replaced by the type detected from the stream when detection gives a known type.
 * Drawing uses the parent shape's frame, not one of its own.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTImageData;

import java.awt.Graphics2D;
import java.io.InputStream;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.sl.draw.DrawPictureShape;
import org.apache.poi.sl.draw.ImageRenderer;
import org.apache.poi.util.StringUtils;

public class ImageShape extends XWPFShape<CTImageData> {
    private PictureType pictureType;
    private InputStream pictureStream;
    private XWPFRun run;
    private XWPFPictureData pictureData;
    public ImageShape(ShapeContainer<XWPFShape<?>> parent, CTImageData shape, XWPFRun run) {
        super(parent, shape);
        this.run = run;
        parsePicture(shape);
    }

    private void parsePicture(CTImageData shape) {
        String rId = shape.getId2();
        // Without a relationship id nothing is loaded, so draw later returns early.
        if (StringUtils.isNullOrEmpty(rId)) {
            return;
        }
        POIXMLDocumentPart part = run.getParent().getPart();
        if(part!=null) {
            POIXMLDocumentPart poixmlDocumentPart = part.getRelationById(rId);
            // Relations of any other part type are skipped, leaving the stream null.
            if (poixmlDocumentPart instanceof XWPFPictureData) {
                pictureData = (XWPFPictureData) poixmlDocumentPart;
                pictureType = XWPFWordToHtmlUtils.getPictureType(pictureData.getPictureType());
                pictureStream = XWPFWordToHtmlUtils.getInputStream(pictureData);
                PictureType type = XWPFWordToHtmlUtils.getPictureType(pictureStream);
                // A known detected type takes precedence over the declared one.
                if (type != PictureType.UNKNOWN) {
                    pictureType = type;
                }
            }
        }
    }

    @Override
    public void parseShapeProperties(CTImageData shape) {
        this.properties.shapeId = shape.getId();
    }


    @Override
    public void draw(Graphics2D graphics2D) {
        if (this.pictureStream == null) {
            return;
        }
        try {
            ImageRenderer render = DrawPictureShape.getImageRenderer(graphics2D, this.pictureType.contentType);
            // A renderer that cannot handle the type is skipped silently; any exception while
            // loading or drawing is logged and swallowed.
            if (render.canRender(this.pictureType.contentType)) {
                render.loadImage(this.pictureStream, this.pictureType.contentType);
                // The image fills the parent's frame, with no insets passed.
                render.drawImage(graphics2D, this.parent.getAnchor(), null);
            }
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
        }
    }
}
