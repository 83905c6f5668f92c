/*
 * Renders one text piece of a Word run into HTML. Ordinary text becomes a styled span and deleted
 * text is dropped. Instruction text read while the shared context is inside a field is matched
 * against a fixed list of instruction patterns instead of being printed. Hyperlink-like
 * instructions create an anchor and store it in context.fldContainer, ruby instructions build a
 * ruby element, and TOC instructions are accepted with no output. The wrapped text piece is
 * released through close.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.style.LineHeight;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.XWPFCTText;
import org.jsoup.nodes.Element;

class XWPFCTTextHandler extends XWPFRunPartHandler {

    /**
     * Link to a bookmark, such as HYPERLINK \l "Intro"; group 1 is the bookmark name without
     * quotes.
     */
    private static final Pattern PATTERN_HYPERLINK_LOCAL = Pattern
            .compile("^[ \\t\\r\\n]*HYPERLINK \\\\l [\"]*([^ \"]*)[\" \\t\\r\\n]*$");
    /**
     * Link given as HYPERLINK "target"; the greedy group 1 runs up to the last double quote on the
     * line.
     */
    private static final Pattern PATTERN_HYPERLINK_EXTERNAL = Pattern.compile("^[ \\t\\r\\n]*HYPERLINK \"(.*)\".*$");
    /**
     * PAGEREF name, optionally followed by blanks, backslashes and h characters for its switch;
     * group 1 is the bookmark name.
     */
    private static final Pattern PATTERN_PAGEREF = Pattern.compile("^[ \\t\\r\\n]*PAGEREF ([^ ]*)[ \\t\\r\\n\\\\h]*$");
    /**
     * REF name \h text; only group 1, the bookmark name, is used as the link target.
     */
    private static final Pattern PATTERN_REF = Pattern
            .compile("^[ \\t\\r\\n]*REF ([^ ]*)[ \\t\\r\\n]*\\\\h ([^ ]*)[ \\t\\r\\n]*$");
    private static final Pattern PATTERN_TOC = Pattern.compile("^[ \\t\\r\\n]*TOC \\\\o \"(.*)\".*$");
    private static final Pattern PATTERN_RUBY = Pattern.compile(
            "^[ \\t\\r\\n]*EQ \\\\\\* jc0 \\\\\\* \"Font:(.*)\" \\\\\\* hps20 \\\\o \\\\ad\\(\\\\s \\\\up \\d*\\((.*)\\),([^ ]*).*\\)$");

    private XWPFCTText ctText;

    public XWPFCTTextHandler(XWPFContext context, XWPFCTText ctText) {
        super(context);
        this.ctText = ctText;
    }

    /**
     * Uses the run's own line height, falling back to the context's section-wide one. The result
     * is scaled by the font height for the family and size that the styles give for this font
     * group.
     */
    private String getLineHeightStyle(TextRunStyles styles, FontGroup fontGroup) {
        LineHeight lineHeight = styles.getLineHeight();
        lineHeight = WordToHtmlUtils.isNull(lineHeight) ? context.getLineHeight() : lineHeight;
        return lineHeight.toStyle(context.getFontHeight(styles.getFontFamily(fontGroup), styles.getFontSize(fontGroup).getNumberValue()));
    }

    /**
     * Returns false without touching the DOM when the instruction does not match. When parent is
     * already an "a" element no nested anchor is made, but true is still returned, so the
     * instruction counts as handled. With toContainer the target becomes a fragment, e.g. bookmark
     * _Toc1 becomes href "#_Toc1". Otherwise group 1 is used as given, and the href is removed
     * when isScriptUrl accepts it.
     */
    private boolean handleInstrHyperlink(Matcher matcher, Element parent, boolean toContainer) {
        if(!matcher.matches()) {
            return false;
        }
        if(!StringUtils.isEquals(parent.tagName(), "a")) {
            Element hyperLink;
            if(toContainer) {
                hyperLink = context.getDocumentFacade().createHyperlink("#" + matcher.group(1));
            } else {
                String target = matcher.group(1);
                hyperLink = context.getDocumentFacade().createHyperlink(target);
                if(isScriptUrl(target)) {
                    hyperLink.removeAttr("href");
                }
            }
            parent.appendChild(hyperLink);
            context.fldContainer = hyperLink;
        }
        return true;
    }

    /**
     * Drops every character at or below a space, which covers blanks and control characters, and
     * lowercases with the root locale before checking the prefixes. For example, "\tJava Script:x"
     * becomes "javascript:x" and returns true.
     */
    private static boolean isScriptUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c > ' ') {
                sb.append(c);
            }
        }
        String s = sb.toString().toLowerCase(Locale.ROOT);
        return s.startsWith("javascript:") || s.startsWith("vbscript:") || s.startsWith("data:");
    }

    /**
     * Appends a ruby element with the font name as a font-family attribute. It holds the base text
     * from group 3 and an rt child with the annotation from group 2.
     */
    private boolean handleInstrRuby(Matcher matcher, Element parent) {
        if(!matcher.matches()) {
            return false;
        }
        Element ruby = context.getDocumentFacade().createRuby();
        parent.appendChild(ruby);
        // font family
        ruby.attr("font-family", matcher.group(1));
        // base text
        ruby.text(matcher.group(3));
        // ruby text
        Element rt = context.getDocumentFacade().createRt();
        // The rt is appended only after ruby.text(), because jsoup's text() replaces all existing
        // children.
        ruby.appendChild(rt);
        rt.text(matcher.group(2));
        return true;
    }

    /**
     * Null or empty instruction text is ignored. The do/while(false) block is a breakable sequence
     * in which patterns are tried in a fixed order and the first success stops the search. One
     * matcher is reused through usePattern for each attempt.
     */
    private void handleInstrText(Element parent) {
        String text = ctText.getText();
        if(StringUtils.isNullOrEmpty(text)) {
            return;
        }
        Matcher matcher;
        do {
            matcher = PATTERN_HYPERLINK_EXTERNAL.matcher(text);
            if(handleInstrHyperlink(matcher, parent, false)) {
                break;
            }
            matcher.usePattern(PATTERN_HYPERLINK_LOCAL);
            if(handleInstrHyperlink(matcher, parent, true)) {
                break;
            }
            matcher.usePattern(PATTERN_PAGEREF);
            if(handleInstrHyperlink(matcher, parent, true)) {
                break;
            }
            matcher.usePattern(PATTERN_REF);
            if(handleInstrHyperlink(matcher, parent, true)) {
                break;
            }
            matcher.usePattern(PATTERN_RUBY);
            if(handleInstrRuby(matcher, parent)) {
                break;
            }
            matcher.usePattern(PATTERN_TOC);
            // TOC fields are recognized only so they are not logged as unknown; they add no
            // markup.
            if(matcher.matches()) {
                break;
            }
            // Reached only when no pattern matched; the instruction is logged and nothing is
            // appended.
            LOG.atError().log("Unknown instr text {}", text);
        } while (false);
    }

    private void handleTextImpl(Element parent, TextRunStyles styles) {
        HtmlDocumentFacade documentFacade;
        // Each rendered text piece increments the run styles' text-child count before any output.
        styles.increaseTextChildSize();
        documentFacade = context.getDocumentFacade();
        Element span = documentFacade.createSpan();
        parent.appendChild(span);
        String lvText = this.ctText.getText();
        span.appendChild(documentFacade.createText(lvText));
        // The font group found for the text selects the family and size used by both the "s" style
        // class and the "l" line-height class.
        FontGroup fontGroupFirst = FontGroup.getFontGroupFirst(lvText);
        documentFacade.addStyleClass(span, "s", styles.toStyle(fontGroupFirst));
        // The line-height class is added only when Constants.ENABLE_LINE_HEIGHT is set.
        if (Constants.ENABLE_LINE_HEIGHT) {
            documentFacade.addStyleClass(span, "l", getLineHeightStyle(styles, fontGroupFirst));
        }
    }

    @Override
    public void close() {
        CloseUtils.close(ctText);
    }

    /**
     * Deleted text is checked first and is only logged. Instruction text is handled as an
     * instruction only while context.isInFldChar() is true; otherwise it falls through and is
     * printed as ordinary text. The index, size and paraSize arguments are not used.
     */
    @Override
    public void handleRunPart(Element parent, TextRunStyles styles, int index, int size, int paraSize) {
        if(this.ctText.isDelete()) {
            LOG.atWarn().log("deleted content {}", this.ctText.getText());
            return;
        }
        if(this.ctText.isInstr() && context.isInFldChar()) {
            handleInstrText(parent);
            return;
        }
        handleTextImpl(parent, styles);
    }
}
