package com.vallezo.android.sdk.neopdf;

import java.io.Serializable;

/**
 * How a PDF is written (NeoPdf.save, saveAs, exportPages): the document information (author,
 * creator, title), the file session id, whether the save is an export and, when it is, whether
 * only pages carrying annotations are written, and the image quality (1..100).
 */
public class PdfSaveOptions implements Serializable {
    private String author = "";
    private String creator = "";
    private String title = "";
    private String fileId = "";
    private boolean exporting = false;
    private boolean exportOnlyPagesWithAnnotations = false;
    private int quality = 100;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isExporting() {
        return exporting;
    }

    public void setExporting(boolean exporting) {
        this.exporting = exporting;
    }

    public boolean isExportOnlyPagesWithAnnotations() {
        return exportOnlyPagesWithAnnotations;
    }

    public void setExportOnlyPagesWithAnnotations(boolean exportOnlyPagesWithAnnotations) {
        this.exportOnlyPagesWithAnnotations = exportOnlyPagesWithAnnotations;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
