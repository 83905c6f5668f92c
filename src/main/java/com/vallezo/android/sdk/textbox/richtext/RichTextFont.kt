package com.vallezo.android.sdk.textbox.richtext

/**
 * A font family the rich editor asks for (a JSON list of these comes with EditorFontLoadEvent);
 * LoadRichTextFontAction finds the installed font of that name.
 */
class RichTextFont {
    var fontFamily: String = ""
}
