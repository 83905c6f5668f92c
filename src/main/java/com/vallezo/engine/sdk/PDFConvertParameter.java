/*
 * Holds the options for converting to PDF as one mutable object. Each field starts at a default
 * taken from the constants, and each setter returns the same instance so calls can be chained.
 * toJson hands the whole object to JsonUtils for serialization.
 */
package com.vallezo.engine.sdk;

public class PDFConvertParameter {
    public final static int DEFAULT_IMAGE_QUALITY = 80;
    public final static float DEFAULT_IMAGE_MAX_SCALE = 2.5f;
    public final static int SAVE_PDF_PAGE_COUNT = 100;
    /**
     * 500 * 1024 * 1024 evaluates to 524,288,000, which fits in an int (max 2,147,483,647); a
     * first factor of 2048 or more would overflow.
     */
    public final static int SAVE_PDF_IMAGE_SIZE = 500 * 1024 * 1024;
    /**
     * Fields are package-private, so code in the same package can read them without the getters;
     * every field except the two paths has a non-null default.
     */
    boolean writeCover = true;
    boolean addLineTailSpace = true;
    boolean writeTextByWord = true;
    boolean enableHyphen = true;
    int savePDFPageCount = SAVE_PDF_PAGE_COUNT;
    int savePDFImageSize = SAVE_PDF_IMAGE_SIZE;
    ImageType imageType = ImageType.ORIGIN;
    int imageQuality = DEFAULT_IMAGE_QUALITY;
    float imageMaxScale = DEFAULT_IMAGE_MAX_SCALE;
    String cachePath;
    String pdfPath;

    /**
     * Leaves cachePath and pdfPath null until setCachePath and setPdfPath are called.
     */
    public PDFConvertParameter() {
    }

    public PDFConvertParameter(String cachePath, String pdfPath) {
        this.cachePath = cachePath;
        this.pdfPath = pdfPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public float getImageMaxScale() {
        return imageMaxScale;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public int getSavePDFImageSize() {
        return savePDFImageSize;
    }

    public int getSavePDFPageCount() {
        return savePDFPageCount;
    }

    public boolean isAddLineTailSpace() {
        return addLineTailSpace;
    }

    public boolean isEnableHyphen() {
        return enableHyphen;
    }

    public boolean isWriteCover() {
        return writeCover;
    }

    public boolean isWriteTextByWord() {
        return writeTextByWord;
    }

    /**
     * Returning this lets a configuration be built in one expression, e.g. new
     * PDFConvertParameter(cache, pdf).setImageQuality(90).setWriteCover(false).
     */
    public PDFConvertParameter setAddLineTailSpace(boolean addLineTailSpace) {
        this.addLineTailSpace = addLineTailSpace;
        return this;
    }

    public PDFConvertParameter setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public PDFConvertParameter setEnableHyphen(boolean enableHyphen) {
        this.enableHyphen = enableHyphen;
        return this;
    }


    /**
     * No range check is done; whatever scale is passed is stored as given, and the same holds for
     * the quality and size setters.
     */
    public PDFConvertParameter setImageMaxScale(float imageMaxScale) {
        this.imageMaxScale = imageMaxScale;
        return this;
    }

    public PDFConvertParameter setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
        return this;
    }

    public PDFConvertParameter setImageType(ImageType imageType) {
        this.imageType = imageType;
        return this;
    }

    public PDFConvertParameter setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
        return this;
    }

    public PDFConvertParameter setSavePDFImageSize(int savePDFImageSize) {
        this.savePDFImageSize = savePDFImageSize;
        return this;
    }


    public PDFConvertParameter setSavePDFPageCount(int savePDFPageCount) {
        this.savePDFPageCount = savePDFPageCount;
        return this;
    }

    public PDFConvertParameter setWriteCover(boolean writeCover) {
        this.writeCover = writeCover;
        return this;
    }

    public PDFConvertParameter setWriteTextByWord(boolean writeTextByWord) {
        this.writeTextByWord = writeTextByWord;
        return this;
    }

    /**
     * Serializes through JsonUtils, so the JSON holds the values last stored by the setters, with
     * defaults for any field left untouched.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
