// Stand-in for the document parsing of the native engine library engine_sdk (libengine_sdk.so, loaded by
// com.vallezo.engine.sdk.GlobalInitializer), which no registry serves and a JVM cannot load. It reads a
// real TXT, HTML or EPUB (a zip of XHTML) file into plain text sections (the engine's chapters), with
// the book's title, authors and language and, for EPUB, its table of contents (nav or NCX).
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
