/*
 * Renders one picture from a run as an HTML img inside the paragraph element. The context's
 * pictures manager turns the picture into an image reference. When there is no manager, the anchor
 * is empty or the reference is empty, an HTML comment naming the picture is appended instead. Size
 * comes from the anchor; absolute pictures also get position styles, and whether the picture lies
 * behind the text decides where the img goes.
 */
package org.apache.poi.convert.xwpf.handler;

import java.awt.geom.RectangularShape;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.picture.PicturesManager;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.RectUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.wp.usermodel.IPicture;
import org.apache.poi.wp.usermodel.Position;
import org.apache.poi.xwpf.usermodel.AbsolutePicture;
import org.jsoup.nodes.Element;

/**
 * IPicture handler.
 *
 */
class XWPFPictureHandler extends XWPFRunPartHandler {
    private IPicture picture;

    /**
     * constructor.
     *
     * @param context  handle context
     * @param picture  picture object
     */
    public XWPFPictureHandler(XWPFContext context, IPicture picture) {
        super(context);
        this.picture = picture;
    }

    /**
     * Get the style of the image.
     *
     * @return image style
     */
    private String getImageStyle() {
        // Width and height come from the anchor and are formatted as px.
        RectangularShape anchor = this.picture.getAnchor();
        StringBuilder builder = new StringBuilder();
        builder.append("width:").append(ExtUnits.getFormatValue(anchor.getWidth())).append("px;");
        builder.append("height:").append(ExtUnits.getFormatValue(anchor.getHeight())).append("px;");
        if (this.picture.getPosition() == Position.ABSOLUTE) {
            if (this.picture instanceof AbsolutePicture) {
                AbsolutePicture absolutePicture = (AbsolutePicture) this.picture;
                // AbsolutePicture builds its position from the current page and the paragraph
                // styles most recently added to the context.
                builder.append(absolutePicture.getAbsolutePositionStyle(context.getCurrentPage(), context.peekLast()));
            } else {
                // Other absolute pictures use the anchor's x and y as left and top margins.
                builder.append("margin-left:").append(ExtUnits.getFormatValue(anchor.getX())).append("px;");
                builder.append("margin-top:").append(ExtUnits.getFormatValue(anchor.getY())).append("px;");
            }
        }
        return builder.toString();
    }

    @Override
    public void close() {
        // do nothing.
    }

    @Override
    public void handleRunPart(Element pElement, TextRunStyles textRunStyles, int current, int size, int depth) {
        HtmlDocumentFacade htmlDocumentFacade = this.context.getDocumentFacade();

        PicturesManager picturesManager = this.context.getPicturesManager();
        if (WordToHtmlUtils.isNull(picturesManager)) {
            pElement.appendChild(htmlDocumentFacade.createComment("Image link to '" + picture.getName() + "' can be here"));
            return;
        }
        // The picture is processed before the anchor is checked, so it is processed even when its
        // anchor turns out empty.
        String pichref = picturesManager.processPicture(picture);

        if(RectUtils.isNullOrEmpty(this.picture.getAnchor())) {
            pElement.appendChild(htmlDocumentFacade.createComment("Empty image link to '" + picture.getName() + "' can be here"));
            return;
        }else if(StringUtils.isNullOrEmpty(pichref)) {
            pElement.appendChild(htmlDocumentFacade.createComment("Error image link to '" + picture.getName() + "' can be here"));
            return;
        }
        Element imageElement = htmlDocumentFacade.createImage(pichref);
        htmlDocumentFacade.addStyleClass(imageElement, "img", this.picture.getPosition().getStyle());
        WordToHtmlUtils.setStyle(imageElement, this.getImageStyle());

        // Absolute images are named absolute-image. A behind-text image goes in at index 0, ahead
        // of the text; otherwise placement is left to insertAfterAbsoluteImage.
        if(this.picture.getPosition() == Position.ABSOLUTE) {
            imageElement.attr("name", "absolute-image");
            if (this.picture.isBehindDoc()) {
                // Mark Text Behind Image Drawing
                pElement.insertChildren(0, imageElement);
            } else {
                WordToHtmlUtils.insertAfterAbsoluteImage(pElement, imageElement);
            }
        } else {
            // Inline images behind the text also go first; all other inline images are appended.
            if (this.picture.isBehindDoc()) {
                pElement.insertChildren(0, imageElement);
            } else {
                pElement.appendChild(imageElement);
            }
        }
    }
}
