// Stand-in for the document parsing of the native engine library engine_sdk (libengine_sdk.so, loaded by
// com.vallezo.engine.sdk.GlobalInitializer), which no registry serves and a JVM cannot load. It reads a
// real TXT, HTML, EPUB (a zip of XHTML), FB2 (also zipped), Markdown, RTF or MOBI (PalmDOC) file into plain
// text sections (the engine's chapters), with the book's title, authors and language and its table of
// contents (EPUB's nav or NCX; the chapter titles of the others).
package com.vallezo.standin.engine;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class StandInBook {

    /** A chapter: its id, title, source file and text; start is its first position in the book. */
    static final class Section {
        String id;
        String title;
        String href;
        String text;
        int start;

        int end() {
            return start + text.length();
        }
    }

    /** A table of content entry pointing at a section. */
    static final class TocItem {
        String title = "";
        int section = -1;
        final List<TocItem> children = new ArrayList<>();
    }

    final String path;
    String title = "";
    final List<String> authors = new ArrayList<>();
    String language = "";
    final List<Section> sections = new ArrayList<>();
    final TocItem tocRoot = new TocItem();

    private StandInBook(String path) {
        this.path = path;
    }

    int size() {
        return sections.isEmpty() ? 0 : sections.get(sections.size() - 1).end();
    }

    /** The section holding a book position; the last one for a position at the very end. */
    int sectionAt(int position) {
        for (int i = 0; i < sections.size(); i++) {
            if (position < sections.get(i).end()) {
                return i;
            }
        }
        return sections.size() - 1;
    }

    static StandInBook load(File file) throws IOException {
        StandInBook book = new StandInBook(file.getAbsolutePath());
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".epub")) {
            book.loadEpub(file);
        } else if (name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".xhtml")) {
            Document doc = Jsoup.parse(decode(readAll(file)));
            book.title = doc.title();
            book.addSection("html", doc.title(), file.getName(), textOf(doc.body() != null ? doc.body() : doc));
        } else if (name.endsWith(".fb2")) {
            book.loadFb2(decode(readAll(file)));
        } else if (name.endsWith(".fb3")) {
            throw new IOException("FB3 (a zip package) is not read by the stand-in: " + file);
        } else if (name.endsWith(".fb2.zip") || name.endsWith(".fbz")) {
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.stream().filter(e -> e.getName().toLowerCase(Locale.ROOT).endsWith(".fb2"))
                        .findFirst().orElseThrow(() -> new IOException("no fb2 in " + file));
                try (InputStream in = zip.getInputStream(entry)) {
                    book.loadFb2(decode(readAll(in)));
                }
            }
        } else if (name.endsWith(".md")) {
            book.loadMarkdown(decode(readAll(file)));
        } else if (name.endsWith(".rtf")) {
            book.loadRtf(readAll(file));
        } else if (name.endsWith(".mobi") || name.endsWith(".prc") || name.endsWith(".azw") || name.endsWith(".azw3")) {
            book.loadMobi(readAll(file));
        } else {
            book.addSection("txt", "", file.getName(), normalize(decode(readAll(file))));
        }
        if (book.title.isEmpty()) {
            String base = file.getName();
            int dot = base.lastIndexOf('.');
            book.title = dot > 0 ? base.substring(0, dot) : base;
        }
        if (book.sections.isEmpty()) {
            throw new IOException("no text in " + file);
        }
        return book;
    }

    private void addSection(String id, String sectionTitle, String href, String text) {
        // A section without text has no position of its own; the engine skips such chapters.
        if (text.isEmpty()) {
            return;
        }
        Section section = new Section();
        section.id = id;
        section.title = sectionTitle == null ? "" : sectionTitle;
        section.href = href;
        section.text = text;
        section.start = size();
        sections.add(section);
    }

    /** Adds a section with a table of content entry of its title. */
    private void addTocSection(String id, String sectionTitle, String href, String text) {
        int before = sections.size();
        addSection(id, sectionTitle, href, text);
        if (sections.size() > before && !section(before).title.isEmpty()) {
            TocItem item = new TocItem();
            item.title = section(before).title;
            item.section = before;
            tocRoot.children.add(item);
        }
    }

    private Section section(int index) {
        return sections.get(index);
    }

    // ---- FB2: the description's title-info, each top-level section of the first body a chapter

    private void loadFb2(String xml) {
        Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
        Element info = doc.selectFirst("description > title-info");
        if (info != null) {
            Element bookTitle = info.selectFirst("book-title");
            title = bookTitle == null ? "" : bookTitle.text().trim();
            for (Element author : info.select("> author")) {
                String fullName = String.join(" ", author.select("first-name, middle-name, last-name").eachText()).trim();
                if (!fullName.isEmpty()) {
                    authors.add(fullName);
                }
            }
            Element lang = info.selectFirst("lang");
            language = lang == null ? "" : lang.text().trim();
        }
        Element body = doc.selectFirst("body");
        if (body == null) {
            return;
        }
        List<Element> parts = body.select("> section");
        if (parts.isEmpty()) {
            addSection("body", "", "body", textOf(body));
        }
        for (int i = 0; i < parts.size(); i++) {
            Element sectionTitle = parts.get(i).selectFirst("> title");
            addTocSection("section" + i, sectionTitle == null ? "" : sectionTitle.text().trim(), "section" + i,
                    textOf(parts.get(i)));
        }
    }

    // ---- Markdown: each top-level (#) heading starts a chapter; the marks are taken off the text

    private void loadMarkdown(String text) {
        StringBuilder chapter = new StringBuilder();
        String chapterTitle = "";
        for (String line : text.replace("\r\n", "\n").split("\n")) {
            if (line.matches("#\\s+.*") && chapter.length() > 0) {
                addTocSection("md" + sections.size(), chapterTitle, "md" + sections.size(), normalize(chapter.toString()));
                chapter.setLength(0);
            }
            if (line.matches("#\\s+.*")) {
                chapterTitle = line.substring(1).trim();
                if (title.isEmpty()) {
                    title = chapterTitle;
                }
            }
            chapter.append(line.replaceAll("^\\s{0,3}(#{1,6}\\s+|>\\s?|[-*+]\\s+|\\d+\\.\\s+)", "")
                    .replaceAll("!?\\[([^\\]]*)\\]\\([^)]*\\)", "$1")
                    .replaceAll("(\\*\\*|__|\\*|_|`)(\\S(?:.*?\\S)?)\\1", "$2")).append('\n');
        }
        addTocSection("md" + sections.size(), chapterTitle, "md" + sections.size(), normalize(chapter.toString()));
    }

    // ---- RTF: the text of the body; destinations (font, colour, style tables, \info, \*) are skipped

    private void loadRtf(byte[] bytes) {
        String rtf = new String(bytes, StandardCharsets.ISO_8859_1);
        StringBuilder out = new StringBuilder();
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        Charset charset = Charset.forName("windows-1252");
        int skipDepth = -1;
        int depth = 0;
        int unicodeSkip = 0;
        for (int i = 0; i < rtf.length(); i++) {
            char c = rtf.charAt(i);
            if (c == '{' || c == '}') {
                depth += c == '{' ? 1 : -1;
                if (c == '}' && skipDepth > depth) {
                    skipDepth = -1;
                }
                continue;
            }
            if (c == '\\' && i + 1 < rtf.length()) {
                char next = rtf.charAt(i + 1);
                if (next == '\'' && i + 3 < rtf.length()) {
                    if (unicodeSkip > 0) {
                        unicodeSkip--;
                    } else if (skipDepth < 0) {
                        pending.write(Integer.parseInt(rtf.substring(i + 2, i + 4), 16));
                    }
                    i += 3;
                    continue;
                }
                if (!Character.isLetter(next)) {
                    if (next == '*') {
                        skipDepth = skipDepth < 0 ? depth : skipDepth;
                    } else if (skipDepth < 0 && (next == '\\' || next == '{' || next == '}')) {
                        flush(pending, out, charset);
                        out.append(next);
                    }
                    i++;
                    continue;
                }
                int end = i + 1;
                while (end < rtf.length() && Character.isLetter(rtf.charAt(end))) {
                    end++;
                }
                String word = rtf.substring(i + 1, end);
                int numEnd = end;
                if (numEnd < rtf.length() && (rtf.charAt(numEnd) == '-' || Character.isDigit(rtf.charAt(numEnd)))) {
                    numEnd++;
                    while (numEnd < rtf.length() && Character.isDigit(rtf.charAt(numEnd))) {
                        numEnd++;
                    }
                }
                String param = rtf.substring(end, numEnd);
                i = numEnd < rtf.length() && rtf.charAt(numEnd) == ' ' ? numEnd : numEnd - 1;
                if (word.equals("fonttbl") || word.equals("colortbl") || word.equals("stylesheet")
                        || word.equals("info") || word.equals("pict")) {
                    skipDepth = skipDepth < 0 ? depth : skipDepth;
                } else if (skipDepth >= 0) {
                    continue;
                } else if (word.equals("par") || word.equals("line") || word.equals("sect") || word.equals("page")) {
                    flush(pending, out, charset);
                    out.append('\n');
                } else if (word.equals("tab")) {
                    flush(pending, out, charset);
                    out.append('\t');
                } else if (word.equals("u") && !param.isEmpty()) {
                    flush(pending, out, charset);
                    out.append((char) (Integer.parseInt(param) & 0xffff));
                    unicodeSkip = 1;
                } else if (word.equals("ansicpg") && !param.isEmpty()) {
                    charset = Charset.forName("windows-" + param);
                }
                continue;
            }
            if (skipDepth >= 0 || c == '\r' || c == '\n') {
                continue;
            }
            if (unicodeSkip > 0) {
                unicodeSkip--;
                continue;
            }
            pending.write(c);
        }
        flush(pending, out, charset);
        addSection("rtf", "", "rtf", normalize(out.toString()));
    }

    private static void flush(ByteArrayOutputStream pending, StringBuilder out, Charset charset) {
        out.append(new String(pending.toByteArray(), charset));
        pending.reset();
    }

    // ---- MOBI: a Palm database; record 0 holds the PalmDOC and MOBI headers, then the text records
    // (PalmDOC compressed or not) hold the book's HTML, chapters split at mbp:pagebreak

    private void loadMobi(byte[] data) throws IOException {
        ByteBuffer db = ByteBuffer.wrap(data);
        int count = db.getShort(76) & 0xffff;
        if (data.length < 78 + 8 * count || count < 2) {
            throw new IOException("not a palm database: " + path);
        }
        int[] offsets = new int[count + 1];
        for (int i = 0; i < count; i++) {
            offsets[i] = db.getInt(78 + 8 * i);
        }
        offsets[count] = data.length;
        int r0 = offsets[0];
        int compression = db.getShort(r0) & 0xffff;
        int textRecords = db.getShort(r0 + 8) & 0xffff;
        if (compression != 1 && compression != 2) {
            throw new IOException("unsupported mobi compression " + compression);
        }
        if ((db.getShort(r0 + 12) & 0xffff) != 0) {
            throw new IOException("encrypted mobi: " + path);
        }
        Charset charset = StandardCharsets.ISO_8859_1;
        int extraFlags = 0;
        boolean mobi = r0 + 20 <= data.length && new String(data, r0 + 16, 4, StandardCharsets.ISO_8859_1).equals("MOBI");
        if (mobi) {
            int headerLength = db.getInt(r0 + 20);
            charset = db.getInt(r0 + 28) == 65001 ? StandardCharsets.UTF_8 : Charset.forName("windows-1252");
            int nameOffset = db.getInt(r0 + 84);
            int nameLength = db.getInt(r0 + 88);
            if (nameLength > 0 && r0 + nameOffset + nameLength <= data.length) {
                title = new String(data, r0 + nameOffset, nameLength, charset).trim();
            }
            if (headerLength >= 0xe4) {
                extraFlags = db.getShort(r0 + 16 + 0xe2) & 0xffff;
            }
        }
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        for (int i = 1; i <= textRecords && i < count; i++) {
            int start = offsets[i];
            int end = offsets[i + 1] - trailingSize(data, start, offsets[i + 1], extraFlags);
            if (compression == 2) {
                palmDocDecompress(data, start, end, html);
            } else {
                html.write(data, start, end - start);
            }
        }
        String text = new String(html.toByteArray(), charset);
        String[] parts = text.split("(?i)<mbp:pagebreak\\s*/?>");
        for (int i = 0; i < parts.length; i++) {
            Document doc = Jsoup.parse(parts[i]);
            Element heading = doc.selectFirst("h1, h2, h3");
            addTocSection("part" + i, heading == null ? "" : heading.text().trim(), "part" + i,
                    textOf(doc.body() != null ? doc.body() : doc));
        }
    }

    /** The size of the trailing entries a text record ends with, by the extra data flags. */
    private static int trailingSize(byte[] data, int start, int end, int flags) {
        int size = 0;
        for (int bit = 15; bit > 0; bit--) {
            if ((flags & (1 << bit)) != 0) {
                int value = 0;
                int shift = 0;
                for (int p = end - size - 1; p >= start && shift < 28; p--) {
                    value |= (data[p] & 0x7f) << shift;
                    shift += 7;
                    if ((data[p] & 0x80) != 0) {
                        break;
                    }
                }
                size += value;
            }
        }
        if ((flags & 1) != 0 && end - size - 1 >= start) {
            size += (data[end - size - 1] & 0x3) + 1;
        }
        return Math.min(size, end - start);
    }

    /** PalmDOC LZ77: literals, byte pairs (space + char) and back references of 3 to 10 bytes. */
    private static void palmDocDecompress(byte[] data, int start, int end, ByteArrayOutputStream out) {
        byte[] record = new byte[Math.max(16, (end - start) * 8)];
        int n = 0;
        for (int i = start; i < end; i++) {
            int c = data[i] & 0xff;
            if (n + 10 >= record.length) {
                record = Arrays.copyOf(record, record.length * 2);
            }
            if (c == 0 || (c >= 0x09 && c <= 0x7f)) {
                record[n++] = (byte) c;
            } else if (c <= 0x08) {
                for (int k = 0; k < c && i + 1 < end; k++) {
                    record[n++] = data[++i];
                }
            } else if (c >= 0xc0) {
                record[n++] = ' ';
                record[n++] = (byte) (c ^ 0x80);
            } else if (i + 1 < end) {
                int pair = (c << 8) | (data[++i] & 0xff);
                int distance = (pair >> 3) & 0x7ff;
                int length = (pair & 7) + 3;
                for (int k = 0; k < length && distance > 0 && distance <= n; k++) {
                    record[n] = record[n - distance];
                    n++;
                }
            }
        }
        out.write(record, 0, n);
    }

    // ---- EPUB

    private void loadEpub(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            String container = entryText(zip, "META-INF/container.xml");
            if (container == null) {
                throw new IOException("not an epub: " + file);
            }
            Element rootfile = Jsoup.parse(container, "", Parser.xmlParser()).selectFirst("rootfile");
            String opfPath = rootfile == null ? "" : rootfile.attr("full-path");
            String opfText = entryText(zip, opfPath);
            if (opfText == null) {
                throw new IOException("epub without package document: " + file);
            }
            String opfDir = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            Document opf = Jsoup.parse(opfText, "", Parser.xmlParser());
            Element titleElement = opf.selectFirst("metadata > dc|title, metadata > title");
            title = titleElement == null ? "" : titleElement.text().trim();
            for (Element creator : opf.select("metadata > dc|creator, metadata > creator")) {
                if (!creator.text().trim().isEmpty()) {
                    authors.add(creator.text().trim());
                }
            }
            Element lang = opf.selectFirst("metadata > dc|language, metadata > language");
            language = lang == null ? "" : lang.text().trim();

            Map<String, Element> manifest = new LinkedHashMap<>();
            for (Element item : opf.select("manifest > item")) {
                manifest.put(item.attr("id"), item);
            }
            Map<String, Integer> sectionByHref = new LinkedHashMap<>();
            for (Element itemref : opf.select("spine > itemref")) {
                Element item = manifest.get(itemref.attr("idref"));
                if (item == null) {
                    continue;
                }
                String href = resolve(opfDir, item.attr("href"));
                String xhtml = entryText(zip, href);
                if (xhtml == null) {
                    continue;
                }
                Document doc = Jsoup.parse(xhtml);
                int before = sections.size();
                addSection(item.attr("id"), doc.title(), href, textOf(doc.body() != null ? doc.body() : doc));
                // An empty item points at the next section that has text.
                sectionByHref.put(href, before);
            }
            readEpubToc(zip, opf, opfDir, manifest, sectionByHref);
        }
    }

    private void readEpubToc(ZipFile zip, Document opf, String opfDir, Map<String, Element> manifest,
                             Map<String, Integer> sectionByHref) throws IOException {
        // EPUB 3 navigation document first, then the EPUB 2 NCX.
        for (Element item : manifest.values()) {
            if (Arrays.asList(item.attr("properties").split("\\s+")).contains("nav")) {
                String href = resolve(opfDir, item.attr("href"));
                String text = entryText(zip, href);
                if (text != null) {
                    Element nav = Jsoup.parse(text).selectFirst("nav[epub:type=toc], nav");
                    Element list = nav == null ? null : nav.selectFirst("ol");
                    if (list != null) {
                        String dir = href.contains("/") ? href.substring(0, href.lastIndexOf('/') + 1) : "";
                        readNavList(list, dir, sectionByHref, tocRoot);
                        return;
                    }
                }
            }
        }
        Element spine = opf.selectFirst("spine");
        Element ncxItem = spine == null ? null : manifest.get(spine.attr("toc"));
        if (ncxItem == null) {
            for (Element item : manifest.values()) {
                if ("application/x-dtbncx+xml".equals(item.attr("media-type"))) {
                    ncxItem = item;
                }
            }
        }
        if (ncxItem != null) {
            String href = resolve(opfDir, ncxItem.attr("href"));
            String text = entryText(zip, href);
            if (text != null) {
                Element navMap = Jsoup.parse(text, "", Parser.xmlParser()).selectFirst("navMap");
                String dir = href.contains("/") ? href.substring(0, href.lastIndexOf('/') + 1) : "";
                if (navMap != null) {
                    readNavPoints(navMap, dir, sectionByHref, tocRoot);
                }
            }
        }
    }

    private void readNavList(Element ol, String dir, Map<String, Integer> sectionByHref, TocItem parent) {
        for (Element li : ol.children()) {
            if (!li.tagName().equals("li")) {
                continue;
            }
            Element link = li.selectFirst("> a, > span");
            TocItem item = new TocItem();
            item.title = link == null ? "" : link.text().trim();
            item.section = link == null ? -1 : sectionOf(resolve(dir, link.attr("href")), sectionByHref);
            parent.children.add(item);
            Element sub = li.selectFirst("> ol");
            if (sub != null) {
                readNavList(sub, dir, sectionByHref, item);
            }
        }
    }

    private void readNavPoints(Element parentElement, String dir, Map<String, Integer> sectionByHref, TocItem parent) {
        for (Element point : parentElement.children()) {
            if (!point.tagName().equalsIgnoreCase("navPoint")) {
                continue;
            }
            TocItem item = new TocItem();
            Element label = point.selectFirst("> navLabel > text");
            Element content = point.selectFirst("> content");
            item.title = label == null ? "" : label.text().trim();
            item.section = content == null ? -1 : sectionOf(resolve(dir, content.attr("src")), sectionByHref);
            parent.children.add(item);
            readNavPoints(point, dir, sectionByHref, item);
        }
    }

    private int sectionOf(String href, Map<String, Integer> sectionByHref) {
        int hash = href.indexOf('#');
        String file = hash >= 0 ? href.substring(0, hash) : href;
        Integer index = sectionByHref.get(file);
        if (index == null || sections.isEmpty()) {
            return -1;
        }
        return Math.min(index, sections.size() - 1);
    }

    private static String resolve(String dir, String href) {
        String decoded = href.replace("%20", " ");
        List<String> parts = new ArrayList<>();
        for (String part : (dir + decoded).split("/")) {
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        return String.join("/", parts);
    }

    private static String entryText(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return decode(readAll(in));
        }
    }

    // ---- text

    private static final Set<String> BLOCK_TAGS = new HashSet<>(Arrays.asList(
            "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "br", "tr", "blockquote", "section",
            "article", "pre", "hr", "dt", "dd", "table", "ul", "ol", "title", "header", "footer"));

    /** The text of an element, one paragraph a line, as a reader shows it. */
    static String textOf(Element element) {
        StringBuilder sb = new StringBuilder();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    sb.append(((TextNode) node).text());
                } else if (node instanceof Element && BLOCK_TAGS.contains(((Element) node).normalName())) {
                    sb.append('\n');
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && BLOCK_TAGS.contains(((Element) node).normalName())) {
                    sb.append('\n');
                }
            }
        }, element);
        return normalize(sb.toString());
    }

    /** Lines trimmed, runs of spaces made one, blank lines dropped, line ends as '\n'. */
    static String normalize(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String trimmed = line.replace('\u00a0', ' ').replaceAll("[ \\t\\f]+", " ").trim();
            if (!trimmed.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(trimmed);
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** UTF-8 or UTF-16 by their byte order mark, else UTF-8 when valid, else GB18030. */
    static String decode(byte[] bytes) {
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf) {
            return new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
        }
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe) {
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE);
        }
        if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE);
        }
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GB18030"));
        }
    }
}
