/*
 * Receives callbacks around each start and end tag token, both before and after it is handled, and
 * once when parsing completes.
 */
package org.jsoup.parser;

import org.jsoup.nodes.Element;

public interface ParserListener {
    void startTagBefore(Token.StartTag startTag, Element source);
    void startTagAfter(Token.StartTag startTag, Element target);
    void endTagBefore(Token.EndTag endTag, Element source);
    void endTagAfter(Token.EndTag endTag, Element target);
    void parseCompleted();
}
