// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the effects the editor offers.
package com.onegravity.rteditor.effects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Effects {

    public static final BoldEffect BOLD = new BoldEffect();
    public static final ItalicEffect ITALIC = new ItalicEffect();
    public static final UnderlineEffect UNDERLINE = new UnderlineEffect();
    public static final AbsoluteSizeEffect FONTSIZE = new AbsoluteSizeEffect();
    public static final ForegroundColorEffect FONTCOLOR = new ForegroundColorEffect();
    public static final TypefaceEffect TYPEFACE = new TypefaceEffect();
    public static final AlignmentEffect ALIGNMENT = new AlignmentEffect();

    public static final List<Effect> ALL_EFFECTS;

    static {
        // Seven effects only, whereas the library also lists strikethrough, background colour,
        // bullets, numbering and indentation.
        List<Effect> all = new ArrayList<>();
        all.add(BOLD);
        all.add(ITALIC);
        all.add(UNDERLINE);
        all.add(FONTSIZE);
        all.add(FONTCOLOR);
        all.add(TYPEFACE);
        all.add(ALIGNMENT);
        ALL_EFFECTS = Collections.unmodifiableList(all);
    }
}
