// Stand-in for the layout engine of the native library engine_sdk (libengine_sdk.so), which no registry
// serves and a JVM cannot load. The shadows of the com.vallezo.engine.sdk.Neo*Native classes hand it the
// calls their native methods make: it opens a book (StandInBook), lays each chapter out in pages for the
// display size, font size and margins it was given, and answers in the JSON the engine's Java side parses
// (BookOpenResult, Chapter lists, PageInfo, ScreenData, Sentence lists, TableOfContent entries, search
// results). Book positions count characters of the book's text; a page is drawn as plain text in the
// text and page colours the reader's style gives (black on white by default). It is a plain renderer, not the engine: no fonts, images or DRM.
package com.vallezo.standin.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInEngine {

    // HandleErrorCode ordinals
    private static final int OK = 0;
    private static final int FILE_NOT_EXIST = 1;
    private static final int OPEN_FAILED = 2;

    private static final float NO_VALUE = Float.MAX_VALUE;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Document> DOCUMENTS = new ConcurrentHashMap<>();

    private StandInEngine() {
    }

    /** One opened (or forked) book: its layout settings and the page it is on. */
    static final class Document {
        final StandInBook book;
        int width = 600;
        int height = 800;
        float density = 1f;
        float scaledDensity = 1f;
        float fontSize = 20f;
        float lineSpacing = NO_VALUE;
        float marginLeft = NO_VALUE;
        float marginTop = NO_VALUE;
        float marginRight = NO_VALUE;
        float marginBottom = NO_VALUE;
        int backgroundColor = Color.WHITE;
        int textColor = Color.BLACK;
        boolean bold = false;
        int section = 0;
        int pageStart = 0;
        int pageEnd = 0;

        Document(StandInBook book) {
            this.book = book;
        }

        Document fork() {
            Document copy = new Document(book);
            copy.width = width;
            copy.height = height;
            copy.density = density;
            copy.scaledDensity = scaledDensity;
            copy.fontSize = fontSize;
            copy.lineSpacing = lineSpacing;
            copy.marginLeft = marginLeft;
            copy.marginTop = marginTop;
            copy.marginRight = marginRight;
            copy.marginBottom = marginBottom;
            copy.backgroundColor = backgroundColor;
            copy.textColor = textColor;
            copy.bold = bold;
            copy.section = section;
            copy.pageStart = pageStart;
            copy.pageEnd = pageEnd;
            return copy;
        }

        float fontPx() {
            return Math.max(1f, fontSize * Math.max(scaledDensity, 0.1f));
        }

        float lineHeight() {
            float spacing = lineSpacing == NO_VALUE || lineSpacing <= 0 ? 1.2f : Math.max(1f, lineSpacing);
            return fontPx() * spacing;
        }

        float left() {
            return marginLeft == NO_VALUE ? width * 0.05f : marginLeft;
        }

        float top() {
            return marginTop == NO_VALUE ? height * 0.05f : marginTop;
        }

        float contentWidth() {
            float right = marginRight == NO_VALUE ? width * 0.05f : marginRight;
            return Math.max(fontPx(), width - left() - right);
        }

        int linesPerPage() {
            float bottom = marginBottom == NO_VALUE ? height * 0.05f : marginBottom;
            return Math.max(1, (int) ((height - top() - bottom) / lineHeight()));
        }

        float advance(char c) {
            return isWide(c) ? fontPx() : fontPx() * 0.55f;
        }

        String text() {
            return book.sections.get(section).text;
        }
    }

    /** One laid out line: its characters [start, end) and each character's x. */
    static final class Line {
        int start;
        int end;
        float[] x;
    }

    // ---- handles

    static Document doc(long handle) {
        return DOCUMENTS.get(handle);
    }

    public static String open(String optionsJson) {
        JSONObject options = optionsJson == null ? new JSONObject() : JSON.parseObject(optionsJson);
        String path = options == null ? null : options.getString("path");
        JSONObject result = new JSONObject();
        result.put("handle", 0L);
        result.put("bookSize", 0);
        result.put("message", "");
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            result.put("err", FILE_NOT_EXIST);
            result.put("message", "file not found: " + path);
            return result.toJSONString();
        }
        try {
            Document document = new Document(StandInBook.load(file));
            long handle = NEXT_HANDLE.getAndIncrement();
            DOCUMENTS.put(handle, document);
            result.put("handle", handle);
            result.put("bookSize", document.book.size());
            result.put("err", OK);
        } catch (Exception e) {
            result.put("err", OPEN_FAILED);
            result.put("message", String.valueOf(e.getMessage()));
        }
        return result.toJSONString();
    }

    public static void close(long handle) {
        DOCUMENTS.remove(handle);
    }

    public static long fork(long handle) {
        Document document = doc(handle);
        if (document == null) {
            return 0;
        }
        long copy = NEXT_HANDLE.getAndIncrement();
        DOCUMENTS.put(copy, document.fork());
        return copy;
    }

    public static boolean setupDisplayMetrics(long handle, String json) {
        Document document = doc(handle);
        JSONObject metrics = json == null ? null : JSON.parseObject(json);
        if (document == null || metrics == null) {
            return false;
        }
        if (metrics.getIntValue("width") > 0) {
            document.width = metrics.getIntValue("width");
        }
        if (metrics.getIntValue("height") > 0) {
            document.height = metrics.getIntValue("height");
        }
        if (metrics.getFloatValue("density") > 0) {
            document.density = metrics.getFloatValue("density");
        }
        if (metrics.getFloatValue("scaledDensity") > 0) {
            document.scaledDensity = metrics.getFloatValue("scaledDensity");
        }
        return true;
    }

    public static boolean setReaderTextStyle(long handle, String json) {
        Document document = doc(handle);
        JSONObject style = json == null ? null : JSON.parseObject(json);
        if (document == null || style == null) {
            return false;
        }
        if (style.getFloatValue("fontSize") > 0) {
            document.fontSize = style.getFloatValue("fontSize");
        }
        if (style.containsKey("lineSpacing")) {
            document.lineSpacing = style.getFloatValue("lineSpacing");
        }
        // The reader's text and page colours (the page transparent over its theme's background view) and emboldening.
        if (style.containsKey("backgroundColor")) {
            document.backgroundColor = style.getIntValue("backgroundColor");
        }
        if (style.containsKey("textColor")) {
            document.textColor = style.getIntValue("textColor");
        }
        document.bold = style.getFloatValue("fontEmboldenLevel") > 0;
        JSONObject margin = style.getJSONObject("pageMargin");
        if (margin != null) {
            document.marginLeft = margin.getFloatValue("leftMargin");
            document.marginTop = margin.getFloatValue("topMargin");
            document.marginRight = margin.getFloatValue("rightMargin");
            document.marginBottom = margin.getFloatValue("bottomMargin");
        }
        return true;
    }

    // ---- book information

    public static String metadata(long handle) {
        Document document = doc(handle);
        JSONObject metadata = new JSONObject();
        if (document != null) {
            metadata.put("title", document.book.title);
            metadata.put("authors", new JSONArray(document.book.authors));
            metadata.put("language", document.book.language);
        }
        return metadata.toJSONString();
    }

    public static String chapterList(long handle, int start, int limit) {
        Document document = doc(handle);
        JSONObject list = new JSONObject();
        JSONArray chapters = new JSONArray();
        int total = document == null ? 0 : document.book.sections.size();
        int end = limit < 0 ? total : Math.min(total, start + limit);
        for (int i = Math.max(0, start); i < end; i++) {
            chapters.add(chapter(document.book, i));
        }
        list.put("list", chapters);
        list.put("total", total);
        return list.toJSONString();
    }

    public static String chapterIdList(long handle, int start, int limit) {
        Document document = doc(handle);
        JSONObject list = new JSONObject();
        JSONArray ids = new JSONArray();
        int total = document == null ? 0 : document.book.sections.size();
        int end = limit < 0 ? total : Math.min(total, start + limit);
        for (int i = Math.max(0, start); i < end; i++) {
            ids.add(document.book.sections.get(i).id);
        }
        list.put("list", ids);
        list.put("total", total);
        return list.toJSONString();
    }

    private static JSONObject chapter(StandInBook book, int index) {
        StandInBook.Section section = book.sections.get(index);
        JSONObject chapter = new JSONObject();
        chapter.put("chapterId", section.id);
        chapter.put("chapterName", section.title);
        chapter.put("fileName", section.href);
        chapter.put("href", section.href);
        chapter.put("basePath", "");
        chapter.put("charsetName", "UTF-8");
        chapter.put("playOrder", index);
        chapter.put("prevSiblingID", index > 0 ? index - 1 : Integer.MAX_VALUE);
        chapter.put("nextSiblingId", index < book.sections.size() - 1 ? index + 1 : Integer.MAX_VALUE);
        chapter.put("uncompressedSize", section.text.length());
        chapter.put("allChapterSizeInBytes", book.size());
        chapter.put("startPos", section.start);
        chapter.put("endPos", section.end());
        chapter.put("firstChapter", index == 0);
        chapter.put("lastChapter", index == book.sections.size() - 1);
        chapter.put("linear", true);
        chapter.put("buy", true);
        chapter.put("chapterReady", true);
        return chapter;
    }

    /**
     * The entries below the node that path names, from start, at most limit of them; total counts
     * them all. Each entry carries the number of its own children.
     */
    public static String tableOfContent(long handle, String parameterJson) {
        Document document = doc(handle);
        JSONObject result = new JSONObject();
        JSONArray entries = new JSONArray();
        result.put("title", "");
        result.put("list", entries);
        result.put("total", 0);
        if (document == null) {
            return result.toJSONString();
        }
        JSONObject parameter = parameterJson == null ? new JSONObject() : JSON.parseObject(parameterJson);
        StandInBook.TocItem node = document.book.tocRoot;
        JSONArray path = parameter.getJSONArray("path");
        if (path != null) {
            for (int i = 0; i < path.size(); i++) {
                int index = path.getIntValue(i);
                if (index < 0 || index >= node.children.size()) {
                    return result.toJSONString();
                }
                node = node.children.get(index);
            }
        }
        int start = Math.max(0, parameter.getIntValue("start"));
        int limit = parameter.containsKey("limit") ? parameter.getIntValue("limit") : Integer.MAX_VALUE;
        int end = Math.min(node.children.size(), start + Math.max(0, limit));
        for (int i = start; i < end; i++) {
            StandInBook.TocItem item = node.children.get(i);
            JSONObject entry = new JSONObject();
            entry.put("id", String.valueOf(i));
            entry.put("playOrder", String.valueOf(i));
            entry.put("title", item.title);
            entry.put("href", "");
            entry.put("pageIndex", -1);
            entry.put("canRead", true);
            entry.put("chapterReady", true);
            entry.put("childrenSize", item.children.size());
            if (item.section >= 0) {
                entry.put("position", pin(document.book, item.section, 0));
            }
            entries.add(entry);
        }
        result.put("total", node.children.size());
        return result.toJSONString();
    }

    /** The text between two book positions, across chapters. */
    public static String text(long handle, int from, int to) {
        Document document = doc(handle);
        if (document == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (StandInBook.Section section : document.book.sections) {
            int start = Math.max(from, section.start);
            int end = Math.min(to, section.end());
            if (start < end) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(section.text, start - section.start, end - section.start);
            }
        }
        return sb.toString();
    }

    // ---- positions

    static JSONObject pin(StandInBook book, int section, int offset) {
        StandInBook.Section s = book.sections.get(section);
        JSONObject pin = new JSONObject();
        pin.put("chapterID", s.id);
        pin.put("chapterIndex", section);
        pin.put("chapterStartPosition", s.start);
        pin.put("chapterEndPosition", s.end());
        pin.put("nodePosition", offset);
        pin.put("textOffset", 0);
        pin.put("xpath", new JSONArray());
        return pin;
    }

    /** Section and offset in it of a PinPosition; the chapter index decides, else the book position. */
    static int[] locate(StandInBook book, JSONObject pin) {
        if (pin == null || book.sections.isEmpty()) {
            return new int[]{0, 0};
        }
        int offset = pin.getIntValue("nodePosition") + pin.getIntValue("textOffset");
        int index = pin.getIntValue("chapterIndex");
        if (index >= 0 && index < book.sections.size()
                && book.sections.get(index).start == pin.getIntValue("chapterStartPosition")) {
            return new int[]{index, Math.max(0, Math.min(offset, book.sections.get(index).text.length()))};
        }
        int position = pin.getIntValue("chapterStartPosition") + offset;
        int section = book.sectionAt(position);
        StandInBook.Section s = book.sections.get(section);
        return new int[]{section, Math.max(0, Math.min(position - s.start, s.text.length()))};
    }

    private static JSONObject pageStart(String pageJson) {
        if (pageJson == null) {
            return null;
        }
        JSONObject page = JSON.parseObject(pageJson);
        JSONObject range = page == null ? null : page.getJSONObject("pageRange");
        return range == null ? null : range.getJSONObject("start");
    }

    private static JSONObject pageEnd(String pageJson) {
        if (pageJson == null) {
            return null;
        }
        JSONObject page = JSON.parseObject(pageJson);
        JSONObject range = page == null ? null : page.getJSONObject("pageRange");
        return range == null ? null : range.getJSONObject("end");
    }

    // ---- layout

    static boolean isWide(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return Character.isIdeographic(c)
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** The lines of the page that starts at offset start of the current section. */
    static List<Line> layoutPage(Document document, int start) {
        String text = document.text();
        List<Line> lines = new ArrayList<>();
        int maxLines = document.linesPerPage();
        float width = document.contentWidth();
        int i = start;
        while (i < text.length() && lines.size() < maxLines) {
            Line line = new Line();
            line.start = i;
            float x = 0;
            int lastBreak = -1;
            List<Float> positions = new ArrayList<>();
            while (i < text.length()) {
                char c = text.charAt(i);
                if (c == '\n') {
                    i++;
                    break;
                }
                float advance = document.advance(c);
                if (x + advance > width && i > line.start) {
                    // Break after the last space on the line when there is one.
                    if (lastBreak > line.start) {
                        while (positions.size() > lastBreak - line.start) {
                            positions.remove(positions.size() - 1);
                        }
                        i = lastBreak;
                    }
                    break;
                }
                positions.add(x);
                x += advance;
                if (c == ' ') {
                    lastBreak = i + 1;
                }
                i++;
            }
            line.end = line.start + positions.size();
            float[] xs = new float[positions.size()];
            for (int k = 0; k < xs.length; k++) {
                xs[k] = positions.get(k);
            }
            line.x = xs;
            lines.add(line);
        }
        return lines;
    }

    /** Where the page starting at start ends: after its last line, a line end included. */
    static int pageEndOf(Document document, int start) {
        List<Line> lines = layoutPage(document, start);
        if (lines.isEmpty()) {
            return start;
        }
        String text = document.text();
        int end = lines.get(lines.size() - 1).end;
        // The line break closing the last line belongs to this page.
        if (end < text.length() && text.charAt(end) == '\n') {
            end++;
        }
        return Math.max(end, Math.min(text.length(), start + 1));
    }

    private static JSONObject pageInfo(Document document) {
        JSONObject range = new JSONObject();
        range.put("start", pin(document.book, document.section, document.pageStart));
        range.put("end", pin(document.book, document.section, document.pageEnd));
        JSONObject page = new JSONObject();
        page.put("pageRange", range);
        return page;
    }

    private static void moveTo(Document document, int section, int offset) {
        document.section = section;
        int length = document.text().length();
        int start = Math.max(0, Math.min(offset, length));
        if (start >= length && length > 0) {
            // The end of a chapter shows its last page.
            int last = 0;
            for (int s = 0; s < length; s = pageEndOf(document, s)) {
                last = s;
            }
            start = last;
        }
        document.pageStart = start;
        document.pageEnd = pageEndOf(document, start);
    }

    /** The page starting at the given page's start position, which becomes the current page. */
    public static String gotoPage(long handle, String pageJson) {
        Document document = doc(handle);
        if (document == null) {
            return null;
        }
        int[] at = locate(document.book, pageStart(pageJson));
        moveTo(document, at[0], at[1]);
        return pageInfo(document).toJSONString();
    }

    public static String currentPage(long handle) {
        Document document = doc(handle);
        return document == null ? null : pageInfo(document).toJSONString();
    }

    public static boolean hasNextPage(long handle, String pageJson) {
        Document document = doc(handle);
        if (document == null) {
            return false;
        }
        int[] end = locate(document.book, pageEnd(pageJson));
        return end[1] < document.book.sections.get(end[0]).text.length() || end[0] < document.book.sections.size() - 1;
    }

    public static String nextPage(long handle, String pageJson) {
        Document document = doc(handle);
        if (document == null || !hasNextPage(handle, pageJson)) {
            return null;
        }
        int[] end = locate(document.book, pageEnd(pageJson));
        if (end[1] >= document.book.sections.get(end[0]).text.length()) {
            moveTo(document, end[0] + 1, 0);
        } else {
            moveTo(document, end[0], end[1]);
        }
        return pageInfo(document).toJSONString();
    }

    public static boolean hasPrevPage(long handle, String pageJson) {
        Document document = doc(handle);
        if (document == null) {
            return false;
        }
        int[] start = locate(document.book, pageStart(pageJson));
        return start[1] > 0 || start[0] > 0;
    }

    public static String prevPage(long handle, String pageJson) {
        Document document = doc(handle);
        if (document == null || !hasPrevPage(handle, pageJson)) {
            return null;
        }
        int[] start = locate(document.book, pageStart(pageJson));
        if (start[1] == 0) {
            moveTo(document, start[0] - 1, Integer.MAX_VALUE);
            return pageInfo(document).toJSONString();
        }
        document.section = start[0];
        int previous = 0;
        for (int s = 0; s < start[1]; s = pageEndOf(document, s)) {
            previous = s;
        }
        moveTo(document, start[0], previous);
        return pageInfo(document).toJSONString();
    }

    public static boolean canGotoPage(long handle, String pageJson) {
        Document document = doc(handle);
        return document != null && pageStart(pageJson) != null;
    }

    // ---- screen

    /** The text of the current page as one text run of cells: a cell a word or a character. */
    public static String screenData(long handle) {
        Document document = doc(handle);
        JSONObject screen = new JSONObject();
        screen.put("imageList", new JSONArray());
        screen.put("linkList", new JSONArray());
        if (document == null) {
            screen.put("textRunList", new JSONArray());
            return screen.toJSONString();
        }
        JSONObject range = new JSONObject();
        range.put("start", pin(document.book, document.section, document.pageStart));
        range.put("end", pin(document.book, document.section, document.pageEnd));
        screen.put("pageRange", range);
        JSONArray cells = new JSONArray();
        String text = document.text();
        float lineHeight = document.lineHeight();
        float fontPx = document.fontPx();
        int lineNumber = 0;
        int paraNumber = 0;
        for (Line line : layoutPage(document, document.pageStart)) {
            int i = line.start;
            while (i < line.end) {
                int j = i + 1;
                if (Character.isLetterOrDigit(text.charAt(i)) && !isWide(text.charAt(i))) {
                    while (j < line.end && Character.isLetterOrDigit(text.charAt(j)) && !isWide(text.charAt(j))) {
                        j++;
                    }
                }
                String word = text.substring(i, j);
                float left = document.left() + line.x[i - line.start];
                float right = j < line.end ? document.left() + line.x[j - line.start]
                        : left + sumAdvance(document, text, i, j);
                float top = document.top() + lineNumber * lineHeight;
                JSONObject rect = new JSONObject();
                rect.put("left", left);
                rect.put("top", top);
                rect.put("right", right);
                rect.put("bottom", top + fontPx);
                JSONObject cell = new JSONObject();
                cell.put("rect", rect);
                cell.put("word", word);
                cell.put("originWord", word);
                cell.put("lang", document.book.language);
                cell.put("writingMode", 0);
                cell.put("textOffset", i);
                cell.put("lineNumber", lineNumber);
                cell.put("paraNumber", paraNumber);
                cell.put("whiteSpace", Character.isWhitespace(text.charAt(i)));
                cell.put("punctuation", !Character.isLetterOrDigit(text.charAt(i)) && !Character.isWhitespace(text.charAt(i)));
                cell.put("cjk", isWide(text.charAt(i)));
                cells.add(cell);
                i = j;
            }
            if (line.end < text.length() && text.charAt(line.end) == '\n') {
                paraNumber++;
            }
            lineNumber++;
        }
        JSONObject run = new JSONObject();
        run.put("xpath", "");
        run.put("lang", document.book.language);
        run.put("nodePosition", 0);
        run.put("textColor", Color.BLACK);
        run.put("fontSize", fontPx);
        run.put("bidi", false);
        run.put("cellOfScreenList", cells);
        JSONArray runs = new JSONArray();
        runs.add(run);
        screen.put("textRunList", runs);
        return screen.toJSONString();
    }

    private static float sumAdvance(Document document, String text, int from, int to) {
        float sum = 0;
        for (int k = from; k < to; k++) {
            sum += document.advance(text.charAt(k));
        }
        return sum;
    }

    /** The current page's lines in the style's text and page colours, or the page given when there is one. */
    public static boolean drawPage(long handle, String pageJson, Bitmap bitmap) {
        Document document = doc(handle);
        if (document == null || bitmap == null) {
            return false;
        }
        if (pageJson != null) {
            gotoPage(handle, pageJson);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(document.backgroundColor, PorterDuff.Mode.SRC);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(document.textColor);
        paint.setFakeBoldText(document.bold);
        paint.setTextSize(document.fontPx());
        String text = document.text();
        float y = document.top();
        for (Line line : layoutPage(document, document.pageStart)) {
            y += document.lineHeight();
            canvas.drawText(text, line.start, line.end, document.left(), y - (document.lineHeight() - document.fontPx()), paint);
        }
        return true;
    }

    // ---- sentences and search

    /**
     * Sentences from the parameter's start to its end (or the start chapter's end): each ends
     * after a break character or a line end, or at the maximum length.
     */
    public static String sentenceList(long handle, String parameterJson) {
        Document document = doc(handle);
        JSONArray sentences = new JSONArray();
        JSONObject parameter = parameterJson == null ? null : JSON.parseObject(parameterJson);
        if (document == null || parameter == null) {
            return sentences.toJSONString();
        }
        StandInBook book = document.book;
        int[] start = locate(book, parameter.getJSONObject("start"));
        int section = start[0];
        String text = book.sections.get(section).text;
        int end = text.length();
        JSONObject endPin = parameter.getJSONObject("end");
        if (endPin != null && endPin.getIntValue("chapterEndPosition") > 0) {
            int[] e = locate(book, endPin);
            if (e[0] == section) {
                end = e[1];
            }
        }
        String splitter = parameter.getString("breakSplitter");
        if (splitter == null || splitter.isEmpty()) {
            splitter = ".?!\u3002\uff1f\uff01";
        }
        int limit = parameter.containsKey("limit") && parameter.getIntValue("limit") > 0 ? parameter.getIntValue("limit") : Integer.MAX_VALUE;
        int maxLength = parameter.getIntValue("maxSentenceLength") > 0 ? parameter.getIntValue("maxSentenceLength") : 200;
        boolean filterBlank = parameter.getBooleanValue("filterBlankSentence");
        int i = start[1];
        while (i < end && sentences.size() < limit) {
            int j = i;
            while (j < end && j - i < maxLength) {
                char c = text.charAt(j++);
                if (c == '\n' || splitter.indexOf(c) >= 0) {
                    break;
                }
            }
            String sentence = text.substring(i, j);
            if (!(filterBlank && sentence.trim().isEmpty())) {
                JSONObject item = new JSONObject();
                item.put("start", pin(book, section, i));
                item.put("end", pin(book, section, j));
                item.put("text", sentence);
                sentences.add(item);
            }
            i = j;
        }
        return sentences.toJSONString();
    }

    /** Occurrences of the search text, grouped by chapter, each with its context. */
    public static String search(long handle, String optionsJson) {
        Document document = doc(handle);
        JSONArray chapters = new JSONArray();
        JSONObject options = optionsJson == null ? null : JSON.parseObject(optionsJson);
        String pattern = options == null ? null : options.getString("searchText");
        if (document == null || pattern == null || pattern.isEmpty()) {
            return chapters.toJSONString();
        }
        boolean caseSensitive = options.getBooleanValue("caseSensitive");
        int chapterIndex = options.containsKey("chapterIndex") ? options.getIntValue("chapterIndex") : -1;
        int context = Math.max(0, options.getIntValue("contextLength"));
        int from = options.getIntValue("startPosition");
        int to = options.containsKey("endPosition") ? options.getIntValue("endPosition") : Integer.MAX_VALUE;
        int limit = options.containsKey("limit") && options.getIntValue("limit") > 0 ? options.getIntValue("limit") : Integer.MAX_VALUE;
        String needle = caseSensitive ? pattern : pattern.toLowerCase();
        int found = 0;
        for (int s = 0; s < document.book.sections.size() && found < limit; s++) {
            if (chapterIndex >= 0 && chapterIndex != s) {
                continue;
            }
            StandInBook.Section section = document.book.sections.get(s);
            String text = caseSensitive ? section.text : section.text.toLowerCase();
            JSONArray results = new JSONArray();
            int at = text.indexOf(needle);
            while (at >= 0 && found < limit) {
                int position = section.start + at;
                if (position >= from && position < to) {
                    JSONObject result = new JSONObject();
                    result.put("startNodePosition", at);
                    result.put("endNodePosition", at + pattern.length());
                    result.put("startOffset", 0);
                    result.put("endOffset", 0);
                    result.put("text", section.text.substring(at, at + pattern.length()));
                    result.put("leftText", section.text.substring(Math.max(0, at - context), at));
                    result.put("rightText", section.text.substring(at + pattern.length(),
                            Math.min(section.text.length(), at + pattern.length() + context)));
                    result.put("startXPath", "");
                    result.put("endXPath", "");
                    results.add(result);
                    found++;
                }
                at = text.indexOf(needle, at + Math.max(1, needle.length()));
            }
            if (!results.isEmpty()) {
                JSONObject chapter = new JSONObject();
                chapter.put("position", pin(document.book, s, 0));
                chapter.put("searchResultList", results);
                chapters.add(chapter);
            }
        }
        return chapters.toJSONString();
    }

    /** PinPositions for a list of book positions. */
    public static String fromPositionInt(long handle, String listJson) {
        Document document = doc(handle);
        JSONArray pins = new JSONArray();
        JSONArray positions = listJson == null ? null : JSON.parseArray(listJson);
        if (document == null || positions == null) {
            return pins.toJSONString();
        }
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.getIntValue(i);
            int section = document.book.sectionAt(position);
            pins.add(pin(document.book, section, position - document.book.sections.get(section).start));
        }
        return pins.toJSONString();
    }
}
