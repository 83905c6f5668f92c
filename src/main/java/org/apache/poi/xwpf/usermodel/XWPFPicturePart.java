/*
 * Wraps a Word picture so it can be drawn as an adjustable shape. The constructor reads the
 * picture's transform, then its data, then its anchor, and the getters afterwards only return
 * those stored values. The picture data supplies the name, content type and stream, and a type
 * detected from the stream replaces the declared type when it is recognised. The anchor is the
 * picture size in pixels; for a rotated picture it is the bounding box of the turned rectangle,
 * moved to the origin. The geometry from the shape properties is turned into outlines once and
 * kept, and identifier mixes all of these into one hash.
 */
package org.apache.poi.xwpf.usermodel;

import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.sl.draw.geom.Context;
import org.apache.poi.sl.draw.geom.CustomGeometry;
import org.apache.poi.sl.draw.geom.Guide;
import org.apache.poi.sl.draw.geom.IAdjustableShape;
import org.apache.poi.sl.draw.geom.Outline;
import org.apache.poi.sl.draw.geom.PathIf;
import org.apache.poi.sl.draw.geom.PresetGeometries;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.RectUtils;
import org.apache.poi.util.Units;
import org.apache.poi.wp.usermodel.Position;
import org.apache.poi.wp.usermodel.WPPicture;
import org.apache.poi.xslf.draw.geom.XSLFCustomGeometry;
import org.apache.poi.xslf.usermodel.XSLFPropertiesDelegate;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGeomGuide;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;

@SuppressWarnings("WeakerAccess")
public class XWPFPicturePart extends WPPicture implements IAdjustableShape, IRunPart {

    /** the picture this part is built from */
    protected XWPFPicture picture;
    /** the anchor - usually a {@link Rectangle2D.Double} */
    protected Rectangle2D origin, anchor;
    /** the stream of picture data */
    protected InputStream pictureStream;
    /** the picture type */
    protected PictureType pictureType;
    /**
     * Starts as NONE and nothing in this class assigns it, so getPosition and identifier see NONE
     * unless a subclass sets it.
     */
    protected Position position = Position.NONE;
    /** the transform of the picture */
    protected CTTransform2D xfrm;
    /** the rotation in degrees and the offsets of the rotated anchor */
    protected double rotation, offsetX, offsetY;
    /** the file name or the description of the picture */
    protected String name;
    /** cached outlines of the picture geometry */
    protected List<Outline> outlines;
    /**
     * May be null when the picture has no data; initPictureData then leaves pictureStream null and
     * the type UNKNOWN.
     */
    protected XWPFPictureData pictureData;

    /**
     * Only a preset geometry with an adjust-value list can match. A custom geometry, a preset
     * without a list, or no geometry delegate all give null. The first guide whose name equals the
     * argument is copied into a new Guide with its name and formula.
     */
    @Override
    public Guide getAdjustValue(String name){
        XSLFPropertiesDelegate.XSLFGeometryProperties props =
                XSLFPropertiesDelegate.getGeometryDelegate(picture.getCTPicture().getSpPr());
        if (props == null) {
            return null;
        }
        if (props.isSetPrstGeom()) {
            if (props.getPrstGeom().isSetAvLst()) {
                for (CTGeomGuide g : props.getPrstGeom().getAvLst().getGdArray()) {
                    if (g.getName().equals(name)) {
                        Guide avItem = new Guide();
                        avItem.setName(g.getName());
                        avItem.setFmla(g.getFmla());
                        return avItem;
                    }
                }
            }
        }
        return null;
    };

    /**
     * The picture's CTPicture must have shape properties, because init reads their transform
     * without a null check. All parsing happens here, so later changes to the XML are not seen by
     * this part.
     */
    public XWPFPicturePart(XWPFPicture picture) {
        this.picture = picture;
        init();
    }

    /**
     * Preset names are looked up in the shared PresetGeometries dictionary, and an unknown name
     * throws IllegalStateException listing the known keys. Custom geometry is converted, and with
     * neither set the plain rect preset is used. Null means there are no geometry properties at
     * all, which getOutlines treats as no outlines.
     */
    private CustomGeometry getGeometry(){
        XSLFPropertiesDelegate.XSLFGeometryProperties props =
                XSLFPropertiesDelegate.getGeometryDelegate(picture.getCTPicture().getSpPr());
        if (props == null) {
            return null;
        }
        final PresetGeometries dict = PresetGeometries.getInstance();
        CustomGeometry geometry;
        if (props.isSetPrstGeom()) {
            final String name = props.getPrstGeom().getPrst().toString();
            geometry = dict.get(name);
            if (geometry == null) {
                throw new IllegalStateException("Unknown shape geometry: " + name + ", available geometries are: " + dict.keySet());
            }
        } else if (props.isSetCustGeom()) {
            geometry = XSLFCustomGeometry.convertCustomGeometry(props.getCustGeom());
        } else {
            geometry = dict.get("rect");
        }
        return geometry;
    }

    private void init(){
        // xfrm must be set before initAnchor reads it. It can be null, and then both flips are
        // false and the anchor is an empty rectangle.
        xfrm = picture.getCTPicture().getSpPr().getXfrm();
        initPictureData();
        initAnchor();
    }

    private void initAnchor(){
        if (xfrm == null){
            rotation = 0.0D;
            origin = anchor = new Rectangle2D.Double();
            return;
        }
        if (xfrm.isSetExt()) {
            CTPositiveSize2D ext = xfrm.getExt();
            // The extent is stored in EMUs and converted to pixels; without an extent the anchor
            // has zero size.
            double width = ExtUnits.emuToPixel(ext.getCx());
            double height = ExtUnits.emuToPixel(ext.getCy());
            origin = anchor = new Rectangle2D.Double(0, 0, width, height);
        } else {
            origin = anchor = new Rectangle2D.Double();
        }
        // OOXML stores rotation in 60000ths of a degree, so a rot of 5400000 gives 90 degrees.
        rotation = xfrm.isSetRot() ? xfrm.getRot() / 60000D : 0;
        if (rotation != 0){
            // The offsets are half the size change. If a 100 by 50 origin yields a 50 by 100
            // rotated anchor, offsetX is 25 and offsetY is -25. The anchor is then moved to 0,0,
            // so only its size carries the rotation.
            anchor = RectUtils.getRotateAnchor(origin, rotation);
            offsetX = (origin.getWidth()  -  anchor.getWidth()) / 2.0;
            offsetY = (origin.getHeight() - anchor.getHeight()) / 2.0;
            anchor.setFrame(0 , 0, anchor.getWidth(), anchor.getHeight());
        }
    }

    private void initPictureData() {
        pictureData = picture.getPictureData();
        if (pictureData == null) {
            name = picture.getDescription();
            pictureType = PictureType.UNKNOWN;
        } else {
            name = pictureData.getFileName();
            // The type declared by the part is the fallback. The type detected from the stream
            // content replaces it whenever detection returns something other than UNKNOWN.
            pictureType = XWPFWordToHtmlUtils.getPictureType(pictureData.getPictureType());
            pictureStream = XWPFWordToHtmlUtils.getInputStream(pictureData);
            PictureType type = XWPFWordToHtmlUtils.getPictureType(pictureStream);
            if (type != PictureType.UNKNOWN) {
                this.pictureType = type;
            }
        }
    }

    @Override
    public void close() throws IOException {
        XmlBeanUtils.freeMemory(picture.getCTPicture());
    }

    @Override
    public boolean flipH(){
        // With no transform the picture is treated as unflipped.
        return xfrm != null && xfrm.getFlipH();
    }

    @Override
    public boolean flipV(){
        return xfrm != null && xfrm.getFlipV();
    }

    @Override
    public Rectangle2D getAnchor(){
        return anchor;
    }

    @Override
    public Insets getClip(){
        final CTPicture picture = this.picture.getCTPicture();
        final CTBlipFillProperties blipFill = picture.getBlipFill();

        // Null means no cropping, either because there is no blip fill or because it has no source
        // rectangle.
        if (blipFill == null || !blipFill.isSetSrcRect()) {
            return null;
        }
        final CTRelativeRect srcRect = blipFill.getSrcRect();
        // Insets take top, left, bottom, right, so each srcRect edge is parsed as a percentage
        // into the matching side.
        return srcRect == null ? null : new Insets(
                POIXMLUnits.parsePercent(srcRect.xgetT()),
                POIXMLUnits.parsePercent(srcRect.xgetL()),
                POIXMLUnits.parsePercent(srcRect.xgetB()),
                POIXMLUnits.parsePercent(srcRect.xgetR()));
    }

    @Override
    public String getContentType() {
        // This is UNKNOWN's content type when there is no picture data or the type could not be
        // determined.
        return pictureType.contentType;
    }

    /** @return the stream of picture data, matching {@link #getContentType()} */
    @Override
    public InputStream getInputStream() {
        return pictureStream;
    }

    /**
     * @return the name of picture
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public Rectangle2D getOriginAnchor() {
        return origin;
    }

    @Override
    public List<Outline> getOutlines(){
        // Outlines are computed on the first call and the same list is returned afterwards, so
        // they reflect the anchor at that time. An empty list caused by a missing geometry or
        // anchor is cached as well.
        if (outlines != null){
            return outlines;
        }
        outlines = new ArrayList<>();
        // custom geometry of every picture
        CustomGeometry geo = getGeometry();
        if (geo == null) {
            return outlines;
        }
        if (anchor == null) {
            return outlines;
        }
        for (PathIf p : geo) {
            double w = p.getW();
            double h = p.getH();
            double scaleX = 1.0;
            double scaleY = 1.0;
            // A path width of -1 means the path has no coordinate size of its own: it is given the
            // anchor width in EMUs and scaled by Units.toPoints(1). Otherwise the path is
            // stretched to the anchor; for example, a width of 21600 with a 216 pixel anchor gives
            // scaleX 0.01. A zero anchor width keeps the scale at 1 instead of collapsing the
            // path.
            if (w == -1) {
                w = Units.toEMU(anchor.getWidth());
                scaleX = Units.toPoints(1);
            } else {
                if (anchor.getWidth() != 0) {
                    scaleX = anchor.getWidth() / w;
                }
            }
            if (h == -1) {
                h = Units.toEMU(anchor.getHeight());
                scaleY = Units.toPoints(1);
            } else {
                if (anchor.getHeight() != 0) {
                    scaleY = anchor.getHeight() / h;
                }
            }
            Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, w, h);
            // The path is evaluated in its own w by h box, with this part answering adjust-value
            // lookups through the Context. It is then scaled and translated onto the anchor.
            Path2D.Double o = p.getPath(new Context(geo, bounds, this));

            java.awt.Shape s;
            AffineTransform af = new AffineTransform();
            af.translate(anchor.getX(), anchor.getY());
            af.scale(scaleX, scaleY);
            s = af.createTransformedShape(o);
            outlines.add(new Outline(s, p));
        }
        return outlines;
    }


    @Override
    public Position getPosition(){
        return position;
    }

    @Override
    /** @return rotation of shape */
    public double getRotation(){
        return rotation;
    }

    @Override
    public String getText(){
        return "XWPFPicture{" + name + "}";
    }

    @Override
    public int identifier() {
        // Pictures of unknown type all share the identifier -1.
        if (pictureType == PictureType.UNKNOWN){
            return -1;
        }
        // Each property is weighted by a distinct prime and summed in a long. Calling getOutlines
        // here fills the outline cache if it has not been filled yet.
        long result = Objects.hashCode(pictureType.contentType)
                + Objects.hashCode(anchor)    * 37L
                + Objects.hashCode(name)      * 43L
                + Objects.hashCode(getClip()) * 47L
                + Double.doubleToLongBits(getRotation()) * 53L
                + (flipH() ? 0L : 59L)
                + (!flipV() ? 61L : 0L)
                + position.ordinal()          * 67L
                + Arrays.hashCode(getOutlines().toArray()) * 71L;
        // Folds the 64-bit sum into an int by XOR of its high and low halves.
        return (int)(result >> 32) ^ (int)result;
    }
}
