// Stand-in for the PDF side of the native engine library engine_sdk (NeoPdfNative), which no registry
// serves and a JVM cannot load: it reads a real PDF file far enough to tell its page count and page
// sizes, from the page tree (/Type /Pages ... /Count) and /MediaBox, also inside compressed object
// streams, and draws a page as a plain white page. No text, fonts or annotations.
package com.vallezo.standin.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Turns a file path into a numeric handle: open checks the file, read scans its bytes and any
 * Flate-compressed object streams, and the result is stored in a map shared by all calls under a
 * handle from a counter starting at 1. pageCount, pageSize and renderPage give 0 or false for an
 * unknown or closed handle. The page count is the largest /Count of any /Type /Pages dictionary,
 * or the number of /Type /Page markers when none has one.
 */
public final class StandInPdf {

    // NeoPdfNative.ERROR_FILE_NOT_FOUND and ERROR_FILE_INVALID
    static final int FILE_NOT_FOUND = 2;
    static final int FILE_INVALID = 3;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, StandInPdf> DOCUMENTS = new ConcurrentHashMap<>();

    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    final int pageCount;
    final float width;
    final float height;

    private StandInPdf(int pageCount, float width, float height) {
        this.pageCount = pageCount;
        this.width = width;
        this.height = height;
    }

    /** The document's handle, or 0 with the reason in code[0]. */
    public static long open(String path, int[] code) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            code[0] = FILE_NOT_FOUND;
            return 0;
        }
        try {
            StandInPdf pdf = read(Files.readAllBytes(file.toPath()));
            if (pdf == null) {
                code[0] = FILE_INVALID;
                return 0;
            }
            long handle = NEXT_HANDLE.getAndIncrement();
            DOCUMENTS.put(handle, pdf);
            code[0] = 0;
            return handle;
        } catch (Exception e) {
            code[0] = FILE_INVALID;
            return 0;
        }
    }

    public static boolean close(long handle) {
        return DOCUMENTS.remove(handle) != null;
    }

    public static int pageCount(long handle) {
        StandInPdf pdf = DOCUMENTS.get(handle);
        return pdf == null ? 0 : pdf.pageCount;
    }

    public static boolean pageSize(long handle, int page, float[] size) {
        StandInPdf pdf = DOCUMENTS.get(handle);
        if (pdf == null || page < 0 || page >= pdf.pageCount || size == null || size.length < 2) {
            return false;
        }
        size[0] = pdf.width;
        size[1] = pdf.height;
        return true;
    }

    /** A white page over the area the page is drawn into. */
    public static boolean renderPage(long handle, int page, int x, int y, int width, int height, Bitmap bitmap) {
        StandInPdf pdf = DOCUMENTS.get(handle);
        if (pdf == null || bitmap == null || page < 0 || page >= pdf.pageCount) {
            return false;
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(new Rect(x, y, x + width, y + height), paint);
        return true;
    }

    static StandInPdf read(byte[] bytes) {
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!raw.startsWith("%PDF")) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        texts.add(raw);
        // Objects in compressed object streams are searched too.
        Matcher stream = STREAM.matcher(raw);
        while (stream.find()) {
            int dictStart = raw.lastIndexOf("<<", stream.start());
            if (dictStart < 0) {
                continue;
            }
            String dict = raw.substring(dictStart, stream.start());
            if (!dict.contains("/ObjStm") || !dict.contains("/FlateDecode")) {
                continue;
            }
            int end = raw.indexOf("endstream", stream.end());
            if (end < 0) {
                continue;
            }
            String inflated = inflate(bytes, stream.end(), end);
            if (inflated != null) {
                texts.add(inflated);
            }
        }
        int count = -1;
        for (String text : texts) {
            Matcher pages = PAGES.matcher(text);
            while (pages.find()) {
                String dict = enclosingDictionary(text, pages.start());
                Matcher c = COUNT.matcher(dict);
                if (c.find()) {
                    // The root of the page tree counts every page.
                    count = Math.max(count, Integer.parseInt(c.group(1)));
                }
            }
        }
        if (count < 0) {
            count = 0;
            for (String text : texts) {
                Matcher page = PAGE.matcher(text);
                while (page.find()) {
                    count++;
                }
            }
        }
        // Every page gets this one size: the first /MediaBox found, raw file before inflated
        // streams, or 612 by 792 when there is none.
        float width = 612;
        float height = 792;
        for (String text : texts) {
            Matcher box = MEDIA_BOX.matcher(text);
            if (box.find()) {
                width = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                height = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
                break;
            }
        }
        return new StandInPdf(count, width, height);
    }

    /** The << ... >> dictionary around a position. */
    static String enclosingDictionary(String text, int at) {
        int depth = 0;
        int start = -1;
        for (int i = at - 1; i >= 1; i--) {
            if (text.charAt(i) == '>' && text.charAt(i - 1) == '>') {
                depth++;
                i--;
            } else if (text.charAt(i) == '<' && text.charAt(i - 1) == '<') {
                if (depth == 0) {
                    start = i - 1;
                    break;
                }
                depth--;
                i--;
            }
        }
        if (start < 0) {
            return "";
        }
        depth = 0;
        for (int i = start; i < text.length() - 1; i++) {
            if (text.startsWith("<<", i)) {
                depth++;
                i++;
            } else if (text.startsWith(">>", i)) {
                depth--;
                i++;
                if (depth == 0) {
                    return text.substring(start, i + 1);
                }
            }
        }
        return text.substring(start);
    }

    private static String inflate(byte[] bytes, int from, int to) {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes, from, Math.max(0, to - from));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
