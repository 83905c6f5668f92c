/*
 * Opens a presentation from a path and optional password, picking the binary (HSLF) or OOXML
 * (XSLF) loader by extension and switching to the other loader when the first rejects the file's
 * real format. openPPT must run first: it fills the metadata, slide count and page size, and
 * creates a TextHandler sized to the slide count. Drawing a page runs handleTextBefore, then the
 * slide's draw, then handleTextAfter. For a page whose text sheet is not yet completed, this
 * installs the handler as a rendering hint, then marks the sheet completed and unbinds the
 * graphics. A two-entry LRU cache keeps recently drawn slides initialized, and close evicts it
 * before closing the slide show.
 */
package org.apache.poi.sl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.POIDocument;
import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hslf.usermodel.HSLFSlideShowFactory;
import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeContainer;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.text.ITextHandler;
import org.apache.poi.text.Line;
import org.apache.poi.text.OneWord;
import org.apache.poi.text.Piece;
import org.apache.poi.text.TextHandler;
import org.apache.poi.text.TextSheet;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.LruCache;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xslf.usermodel.XSLFSlideShowFactory;

public class PPTFactory {

    private static final Logger LOG = LogManager.getLogger(PPTFactory.class);

    /**
     * Lets handleText obtain a Graphics2D only when the page still needs text collection;
     * handleText disposes it after drawing.
     */
    public interface Creator {
        Graphics2D create();
    }

    /**
     * The only way to get an instance, since the constructor is private; build copies the path and
     * password, and openPPT must still be called afterwards.
     */
    public static class Builder {

        private String filePath;

        private String password;

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public PPTFactory build() {
            PPTFactory pptFactory = new PPTFactory();
            pptFactory.filePath = this.filePath;
            pptFactory.password = this.password;
            return pptFactory;
        }
    }


    // check hslf first, if fail then check xslf.
    public final static List<String> pptExtensions = new ArrayList<String>(4) {{
        add("ppt");
        add("pps");
        add("pot");
        add("ppa");
    }};

    /**
     * Matched by exact string in accept, so an upper-case extension is not found in either list.
     */
    public final static List<String> pptxExtensions = new ArrayList<String>(7) {{
        add("pptx");
        add("ppsx");
        add("pptm");
        add("ppsm");
        add("potx");
        add("potm");
        add("ppam");
    }};

    private String filePath;

    private String password;

    /**
     * Number of slides, set by openPPT; valid page numbers run from 0 to slideSize - 1.
     */
    private int slideSize;

    private Dimension pageSize;

    private SlideShow<? extends Shape, ? extends TextParagraph> slideShow;

    private TextHandler textHandler;

    private MetaData metaData = new MetaData();

    /**
     * Holds at most two initialized slides; whenever an entry leaves the cache, entryRemoved frees
     * its slide.
     */
    private LruCache<Integer, Slide<? extends Shape, ? extends TextParagraph>> slideCache = new LruCache<Integer, Slide<? extends Shape, ? extends TextParagraph>>(2) {
        @Override
        public void entryRemoved(boolean evicted, Integer key,
                                 Slide<? extends Shape, ? extends TextParagraph> oldValue,
                                 Slide<? extends Shape, ? extends TextParagraph> newValue) {
            if (oldValue != null) {
                oldValue.free();
            }
        }
    };

    /**
     * Collects text for a page once: a completed sheet returns at once without drawing, otherwise
     * the page is drawn through the same before, draw and after sequence as drawSlide.
     */
    public void handleText(Graphics2D graphics2D, final int pageNumber) {
        TextSheet textSheet = textHandler.getTextSheet(pageNumber);
        if (textSheet.isCompleted()) {
            return;
        }
        handleTextBefore(graphics2D, pageNumber);
        Slide slide = getCurrentSlide(pageNumber);
        slide.draw(graphics2D);
        handleTextAfter(graphics2D);
    }

    public void handleText(Creator graphics2DCreator, final int pageNumber) {
        TextSheet textSheet = textHandler.getTextSheet(pageNumber);
        if (textSheet.isCompleted()) {
            return;
        }
        // Created only after the completed check, so pages already processed never allocate a
        // graphics context.
        Graphics2D graphics2D = graphics2DCreator.create();
        handleTextBefore(graphics2D, pageNumber);
        Slide slide = getCurrentSlide(pageNumber);
        slide.draw(graphics2D);
        handleTextAfter(graphics2D);
        graphics2D.dispose();
    }

    /**
     * Decides whether a page has text and stores the answer in the sheet's text state so later
     * calls return early; as a side effect it makes this page the active sheet.
     */
    public boolean hasText(int pageNumber) {
        textHandler.setActiveSheet(pageNumber);
        TextSheet textSheet = textHandler.getActiveSheet();
        // text state 1: known to have no text, 2: known to have text
        switch (textSheet.getTextState()) {
            case 1:
                return false;
            case 2:
                return true;
        }

        // Pieces gathered by an earlier draw prove there is text without loading the slide.
        if (textSheet.getPieces().size() > 0) {
            textSheet.setTextState(2);
            return true;
        }

        // The slide is taken directly rather than through the cache. It is freed afterwards unless
        // the cache holds this page, whose slide later draws still use.
        Slide slide = slideShow.getSlides().get(pageNumber);
        slide.init();
        boolean result = hasText(slide);
        textSheet.setTextState(result ? 2 : 1);
        if (slideCache.get(pageNumber) == null) {
            slide.free();
        }
        return result;
    }

    /**
     * Depth-first search that stops at the first hit: any TextShape counts as text even if empty,
     * while tables and nested containers are searched recursively.
     */
    private boolean hasText(ShapeContainer<? extends Shape, ? extends TextParagraph> shapeContainerrrr) {
        for (Shape shapeee : shapeContainerrrr) {
            if (shapeee instanceof TextShape) {
                return true;
            } else if (shapeee instanceof TableShape) {
                if (hasText((TableShape) shapeee)) {
                    return true;
                }
            } else if (shapeee instanceof ShapeContainer) {
                if (hasText((ShapeContainer) shapeee)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any non-null cell counts as text whatever it contains; a table with zero rows or columns
     * gives false.
     */
    private boolean hasText(TableShape tableShape) {
        final int rows = tableShape.getNumberOfRows();
        final int cols = tableShape.getNumberOfColumns();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (tableShape.getCell(row, col) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private PPTFactory() {
    }

    /**
     * Uses the text after the last dot: "talk.pps" gives "pps" and true, "talk.PPTX" gives false,
     * and a path without a dot gives false; a null path throws NullPointerException.
     */
    public static boolean accept(final String path) {
        final int i = path.lastIndexOf('.');
        if (i < 0) {
            return false;
        }
        final String extension = path.substring(i + 1);
        return pptExtensions.contains(extension) || pptxExtensions.contains(extension);
    }

    /**
     * An OfficeXmlFileException means the file is really OOXML despite its extension, so loading
     * is retried with XSLF; any other exception propagates to openPPT.
     */
    private SlideShow<? extends Shape, ? extends TextParagraph> createWithHSLF()
            throws Exception {
        try {
            HSLFSlideShowFactory factory = new HSLFSlideShowFactory();
            File file = new File(filePath);
            return factory.create(file, password, true);
        } catch (OfficeXmlFileException e) {
            return createWithXSLF();
        } catch (Exception e) {
            throw e;
        }
    }

    private SlideShow<? extends Shape, ? extends TextParagraph> createWithXSLF()
            throws Exception {
        try {
            // Switches the XmlBeanUtils parse setting off for the XSLF load, and the finally block
            // switches it back even when loading fails.
            XmlBeanUtils.parseDocument(false);
            XSLFSlideShowFactory factory = new XSLFSlideShowFactory();
            File file = new File(filePath);
            return factory.create(file, password, true);
        } catch (OLE2NotOfficeXmlFileException e) {
            return createWithHSLF();
        } catch (Exception e) {
            throw e;
        } finally {
            XmlBeanUtils.parseDocument(true);
        }
    }

    /**
     * On a miss the slide is loaded and cached, which may evict and free the least recently used
     * slide; init runs on hits as well as misses.
     */
    private Slide<? extends Shape, ? extends TextParagraph> getCurrentSlide(final int pageNumber) {
        Slide slide = slideCache.get(pageNumber);
        if (slide == null) {
            slide = slideShow.getSlides().get(pageNumber);
            slideCache.put(pageNumber, slide);
        }
        slide.init();
        return slide;
    }

    /**
     * Does nothing for an already completed sheet; otherwise it removes the hint, sets the
     * completed flag before calling handleTextCompleted, and unbinds the graphics.
     */
    private void handleTextAfter(Graphics2D graphics2D) {
        TextSheet textSheet = textHandler.getActiveSheet();
        if (!textSheet.isCompleted()) {
            graphics2D.setRenderingHint(ITextHandler.TEXT_HANDLER, null);
            textHandler.getActiveSheet().setCompleted(true);
            textHandler.getActiveSheet().handleTextCompleted();
            textHandler.bindGraphics(null);
        }
    }

    /**
     * Sets the active sheet first because handleTextAfter reads the active sheet; the transform is
     * recorded as it stands before the slide draws.
     */
    private void handleTextBefore(Graphics2D graphics2D, final int pageNumber) {
        textHandler.setActiveSheet(pageNumber);
        TextSheet textSheet = textHandler.getActiveSheet();
        if (!textSheet.isCompleted()) {
            graphics2D.setRenderingHint(ITextHandler.TEXT_HANDLER, textHandler);
            AffineTransform transform = graphics2D.getTransform();
            textHandler.setTransform(transform);
            textHandler.bindGraphics(graphics2D);
        }
    }

    /**
     * Evicting first frees the cached slides while the slide show is still open.
     */
    public void close() {
        slideCache.evictAll();
        CloseUtils.close(slideShow);
    }

    /**
     * Unlike handleText it always draws; for a completed sheet the before and after steps skip all
     * text handling.
     */
    public void drawSlide(Graphics2D graphics2D, final int pageNumber) {
        handleTextBefore(graphics2D, pageNumber);
        Slide slide = getCurrentSlide(pageNumber);
        slide.draw(graphics2D);
        handleTextAfter(graphics2D);
    }

    /**
     * Outlines each collected word rectangle and leaves the graphics color set to red; a page with
     * no pieces draws nothing.
     */
    public void drawTextBounds(Graphics2D graphics2D, final int pageNumber) {
        TextSheet textSheet = textHandler.getTextSheet(pageNumber);
        graphics2D.setColor(Color.RED);
        for (Piece piece : textSheet.getPieces()) {
            for (Line line : piece.getLines()) {
                for (OneWord oneWord : line.getWords()) {
                    graphics2D.draw(oneWord.getRectangle());
                }
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public Dimension getPageSize() {
        return pageSize;
    }

    public String getPassword() {
        return password;
    }

    public SlideShow<? extends Shape, ? extends TextParagraph> getSlideShow() {
        return slideShow;
    }

    public int getSlideSize() {
        return slideSize;
    }

    /**
     * Falls back to the slide name when the title is null or empty, and frees the slide afterwards
     * unless the cache holds that page.
     */
    public String getSlideTitle(int number) {
        Slide slide = slideShow.getSlides().get(number);
        slide.init();
        String title = slide.getTitle();
        if (StringUtils.isNullOrEmpty(title)) {
            title = slide.getSlideName();
        }
        if (slideCache.get(number) == null) {
            slide.free();
        }
        return title;
    }

    public TextHandler getTextHandler() {
        return textHandler;
    }

    /**
     * Binary slide shows give the summary-information thumbnail bytes, and OOXML ones give the
     * properties thumbnail image. An IOException is logged and yields null, as does a missing
     * summary or any other document type.
     */
    public InputStream getThumbnail() {
        ByteArrayInputStream thumbnailStream = null;
        if (slideShow instanceof POIDocument) {
            POIDocument poiDocument = (POIDocument) slideShow;
            SummaryInformation si = poiDocument.getSummaryInformation();
            if (si == null) {
                return null;
            }
            byte[] thumbnail = si.getThumbnail();
            return thumbnail != null ? new ByteArrayInputStream(thumbnail) : thumbnailStream;
        } else if (slideShow instanceof POIXMLDocument) {
            try {
                return ((POIXMLDocument) slideShow)
                        .getProperties().getThumbnailImage();
            } catch (IOException e) {
                LOG.atError().withThrowable(e).log();
            }
        }
        return null;
    }

    /**
     * The extension chooses which loader runs first, and an unknown extension throws
     * UnsupportedOperationException before any field is set.
     */
    public void openPPT() throws Exception {
        String extension = StringUtils.getExtension(filePath);
        if (pptExtensions.contains(extension)) {
            slideShow = createWithHSLF();
        } else if (pptxExtensions.contains(extension)) {
            slideShow = createWithXSLF();
        } else {
            throw new UnsupportedOperationException("Unsupported path " + filePath);
        }
        metaData.readProperties(slideShow);
        slideSize = slideShow.getSlides().size();
        pageSize = slideShow.getPageSize();
        textHandler = new TextHandler(slideSize);
    }
}
