package org.apache.poi.convert;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

/**
 * Builds the HTML5 documents of a conversion with jsoup. It holds the current document (a new one
 * for each {@link #createDocument()}) and one stylesheet shared by all of them: style declarations
 * become CSS classes named by a prefix and a counter, so equal styles share one class.
 */
public class HtmlDocumentFacade {

    /**
     * The stylesheet each document links to; the converter writes it out under this name.
     */
    public static final String STYLESHEET_NAME = "style.css";

    private static final String MATH_JAX_SRC = "mathjax/tex-mml-chtml.js";

    private static final String SHOW_OR_HIDE_HEADER_FOOTER =
            "function showOrHideHeaderFooter(){"
                    + "var names=['header-container','footer-container'];"
                    + "for(var i=0;i<names.length;i++){"
                    + "var list=document.getElementsByClassName(names[i]);"
                    + "for(var j=0;j<list.length;j++){"
                    + "var s=list[j].style;s.display=(s.display=='none')?'':'none';}}}"
                    + "window.addEventListener('load',function(){"
                    + "var d=document.getElementsByClassName('divider1');"
                    + "for(var k=0;k<d.length;k++){d[k].onclick=showOrHideHeaderFooter;}});";

    /**
     * Style declaration to class name, in creation order.
     */
    private final Map<String, String> cssClasses = new LinkedHashMap<>();
    /**
     * Class prefix to the last number given under it.
     */
    private final Map<String, Integer> prefixCounters = new LinkedHashMap<>();

    private Document document;

    public HtmlDocumentFacade() {
        createDocument();
    }

    /**
     * Starts a new current document: an HTML5 skeleton with a UTF-8 charset, a viewport and a link
     * to the shared stylesheet.
     */
    public Document createDocument() {
        Document doc = Document.createShell("");
        doc.outputSettings().prettyPrint(false);
        Element head = doc.head();
        head.appendElement("meta").attr("charset", "UTF-8");
        head.appendElement("meta").attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1");
        head.appendElement("link").attr("rel", "stylesheet").attr("type", "text/css")
                .attr("href", STYLESHEET_NAME);
        this.document = doc;
        return doc;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Sets the title of the current document.
     */
    public void setTitle(String title) {
        document.title(title);
    }

    /**
     * Adds a meta element with the name and content to the current document's head.
     */
    public void addMeta(String name, String content) {
        document.head().appendElement("meta").attr("name", name).attr("content", content);
    }

    public Element getBody() {
        return document.body();
    }

    /**
     * Adds the class for the style to the element and returns its name.
     */
    public String addStyleClass(Element element, String classNamePrefix, String style) {
        String className = getOrCreateCssClass(classNamePrefix, style);
        element.addClass(className);
        return className;
    }

    /**
     * The class name of a style declaration: the first request for a style gives it the prefix and
     * the next number under that prefix ("p1", "p2"…); later requests for the same style give the
     * same name, whatever their prefix.
     */
    public String getOrCreateCssClass(String classNamePrefix, String style) {
        String key = style == null ? "" : style;
        String known = cssClasses.get(key);
        if (known != null) {
            return known;
        }
        int number = prefixCounters.getOrDefault(classNamePrefix, 0) + 1;
        prefixCounters.put(classNamePrefix, number);
        String className = classNamePrefix + number;
        cssClasses.put(key, className);
        return className;
    }

    /**
     * Every class as ".name{declarations}", one a line, in creation order.
     */
    public String buildStylesheet() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cssClasses.entrySet()) {
            sb.append('.').append(entry.getValue()).append('{').append(entry.getKey()).append("}\n");
        }
        return sb.toString();
    }

    /**
     * Adds the CSS text to the current document's head.
     */
    public void addStyle(String css) {
        document.head().appendElement("style").attr("type", "text/css").text(css);
    }

    /**
     * Adds MathJax to the current document, for the MathML formulas the converter writes.
     */
    public void addMathJaxScript() {
        document.head().appendElement("script").attr("type", "text/javascript")
                .attr("async", "").attr("src", MATH_JAX_SRC);
    }

    /**
     * Adds the script that shows or hides the headers and footers when a page divider is clicked.
     */
    public void addShowOrHideHeaderFooterFunction() {
        Element script = document.head().appendElement("script").attr("type", "text/javascript");
        script.appendChild(new org.jsoup.nodes.DataNode(SHOW_OR_HIDE_HEADER_FOOTER));
    }

    public Element createBlock() {
        return document.createElement("div");
    }

    public Element createSpan() {
        return document.createElement("span");
    }

    public Element createParagraph() {
        return document.createElement("p");
    }

    public Element createLineBreak() {
        return document.createElement("br");
    }

    public Element createHyperlink(String href) {
        return document.createElement("a").attr("href", href);
    }

    /**
     * An anchor a hyperlink can point at ("#name").
     */
    public Element createBookmark(String name) {
        return document.createElement("a").attr("id", name).attr("name", name);
    }

    public Element createImage(String src) {
        return document.createElement("img").attr("src", src);
    }

    public Element createUnorderedList() {
        return document.createElement("ul");
    }

    public Element createListItem() {
        return document.createElement("li");
    }

    public Element createTable() {
        return document.createElement("table");
    }

    public Element createTableBody() {
        return document.createElement("tbody");
    }

    public Element createTableRow() {
        return document.createElement("tr");
    }

    public Element createTableCell() {
        return document.createElement("td");
    }

    public Element createRuby() {
        return document.createElement("ruby");
    }

    public Element createRt() {
        return document.createElement("rt");
    }

    public TextNode createText(String text) {
        return new TextNode(text);
    }

    public Comment createComment(String text) {
        return new Comment(text);
    }
}
