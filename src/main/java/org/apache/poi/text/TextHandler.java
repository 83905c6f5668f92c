/*
 * Records text layout and font use from drawing calls made on one bound Graphics2D, which is
 * matched by its hash code. Callers pick a sheet with setActiveSheet, bind the graphics, and set
 * an anchor; each handleText call then turns the fragments into Lines of the Piece kept for that
 * anchor in the active TextSheet. setTransform stores an inverse that is applied to every graphics
 * transform before lines are built. search and the font sets read back what the sheets gathered.
 */
package org.apache.poi.text;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.sl.draw.DrawTextFragment2;
import org.apache.poi.sl.draw.DrawTextPart;
import org.apache.poi.util.CollectionUtils;

import sun.font.FileFont;
import sun.font.Font2D;
import sun.font.FontAccess;

public class TextHandler implements ITextHandler {

    private static final Logger LOG = LogManager.getLogger(TextHandler.class);

    private Rectangle2D activeAnchor;
    private TextSheet activeSheet;
    /**
     * Inverse of the transform passed to setTransform, or identity; it is changed in place and
     * never replaced.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * -1 means no graphics has been bound.
     */
    private int graphicsID = -1;
    private int sheetSize;
    private TextSheet[] textSheets;
    private Highlight highlight;

    /**
     * Creates one empty TextSheet per slot. activeSheet stays null until setActiveSheet is called,
     * which must happen before any handle method records anything.
     */
    public TextHandler(int sheetSize) {
        this.sheetSize = sheetSize;
        this.textSheets = new TextSheet[sheetSize];

        highlight = Utils.getHighlight();
        for (int i = 0; i < sheetSize; i++) {
            textSheets[i] = new TextSheet();
        }
    }

    /**
     * Falls back to the transform itself, and logs the error, when it has no inverse.
     */
    private AffineTransform createInverse(AffineTransform tx) {
        try {
            return tx.createInverse();
        } catch (NoninvertibleTransformException ex) {
            LOG.atError().withThrowable(ex).log();
            return tx;
        }
    }

    /**
     * Returns false when the fragment has no parts or produces an empty line, so the caller can
     * tell whether any line was added.
     */
    private boolean handleLineOfParagraph(
            Graphics2D graphics, DrawTextFragment2 fragment,
            AffineTransform transform, Piece piece, long degree) {
        List<DrawTextPart> partList = fragment.getPartList();
        if (CollectionUtils.isNullOrEmpty(partList)) {
            return false;
        }

        // 新行从当前Piece的结束位置开始
        Line line = new Line(transform, degree, piece.getEndPos());
        line.calculateWordBounds(graphics, transform, partList, highlight);
        if (line.isEmpty()) {
            return false;
        }
        piece.addLine(line);
        return true;
    }

    /**
     * Drawing is ignored for a completed sheet and for rotations that are not right angles, such
     * as 45 degrees. Pieces are looked up by anchor, so repeated draws under the same anchor add
     * lines to one Piece.
     */
    private void handleTextInternal(Graphics2D graphics, List<DrawTextFragment2> fragments) {
        TextSheet activeSheet = this.activeSheet;
        Rectangle2D anchor = this.activeAnchor;
        if (activeSheet.isCompleted()) {
            return;
        }

        // 仅处理直角方向的文本
        AffineTransform transform = graphics.getTransform();
        long degrees = Utils.getDegree(transform);
        if (!Utils.isRightAngle(degrees)) {
            return;
        }
        transform = inverseTransform(transform);

        // 尝试获取或生成文本范围
        int startPostion = activeSheet.getCurrentPos();
        Piece piece = activeSheet.getPiece(anchor);
        if (piece == null) {
            piece = new Piece(transform, degrees, startPostion);
            activeSheet.add(anchor, piece);
        }

        boolean updated = false;
        for (DrawTextFragment2 fragment : fragments) {
            updated |= handleLineOfParagraph(graphics, fragment, transform, piece, degrees);
        }

        // 将最后一行标记为段落结束
        if (updated) {
            // Only the last line added by this call is marked as a paragraph end; when nothing was
            // added, earlier lines are left alone.
            piece.getLine(piece.size() - 1).setParagraphEnd(true);
        }

        // Moves the sheet position forward so that the next new Piece starts where this one ends.
        activeSheet.setCurrentPos(piece.getEndPos());
    }

    /**
     * concatenate gives stored × target, so points go through the graphics transform first and
     * then through the stored inverse.
     */
    private AffineTransform inverseTransform(AffineTransform target) {
        if (!this.transform.isIdentity()) {
            AffineTransform temp = new AffineTransform(this.transform);
            temp.concatenate(target);
            target = temp;
        }
        return target;
    }

    @Override
    public Set<String> allFonts() {
        Set<String> fonts = new HashSet<>();
        for (TextSheet sheet : this.textSheets) {
            fonts.addAll(sheet.getAllFonts());
        }
        return fonts;
    }

    @Override
    public Set<String> allNotFoundFonts() {
        Set<String> fonts = new HashSet<>();
        for (TextSheet sheet : this.textSheets) {
            fonts.addAll(sheet.getNotFoundFonts());
        }
        return fonts;
    }

    /**
     * null unbinds, and then only a graphics whose hash code is -1 would match.
     */
    public void bindGraphics(Graphics2D graphics) {
        this.graphicsID = graphics == null ? -1 : graphics.hashCode();
    }

    public TextSheet getActiveSheet() {
        return this.activeSheet;
    }

    public int getSheetSize() {
        return sheetSize;
    }

    public TextSheet getTextSheet(int index) {
        return this.textSheets[index];
    }

    @Override
    public void handleFont(Graphics2D graphics, Font awtFont, String fontName) {
        // Every font name goes into the sheet's set of all fonts; a font whose Font2D is not a
        // FileFont is also added to the not-found set.
        if (isBinding(graphics)) {
            activeSheet.getAllFonts().add(fontName);

            Font2D font2D = FontAccess.getFontAccess().getFont2D(awtFont);
            if (!(font2D instanceof FileFont)) {
                activeSheet.getNotFoundFonts().add(fontName);
            }
        }
    }

    @Override
    public void handleText(Graphics2D graphics, List<DrawTextFragment2> fragments) {
        if (isBinding(graphics) && CollectionUtils.isNonBlank(fragments)) {
            handleTextInternal(graphics, fragments);
        }
    }

    /**
     * graphics must not be null.
     */
    public boolean isBinding(Graphics2D graphics) {
        return this.graphicsID == graphics.hashCode();
    }

    @Override
    public Set<String> pageFonts() {
        return activeSheet.getAllFonts();
    }

    @Override
    public Set<String> pageNotFoundFonts() {
        return activeSheet.getNotFoundFonts();
    }

    /**
     * Returns a new list on each call; options is changed as matches are found, so callers reset
     * it before reusing it.
     */
    public List<Selection> search(SearchOptions options, int index) {
        TextSheet sheet = this.textSheets[index];

        ArrayList<Selection> selections = new ArrayList<>();
        sheet.search(options, selections);
        return selections;
    }

    public void setActiveSheet(int index) {
        this.activeSheet = this.textSheets[index];
    }

    @Override
    public void setAnchor(Graphics2D graphics, Rectangle2D anchor) {
        if (isBinding(graphics)) {
            // getBounds2D gives the anchor as a rectangle used as the Piece lookup key.
            this.activeAnchor = anchor.getBounds2D();
        }
    }

    /**
     * Stores the inverse of the given transform, or identity for an identity transform, and
     * returns this so calls can be chained.
     */
    public TextHandler setTransform(AffineTransform transform) {
        if (transform.isIdentity()) {
            this.transform.setToIdentity();
        } else {
            this.transform.setTransform(createInverse(transform));
        }
        return this;
    }
}
