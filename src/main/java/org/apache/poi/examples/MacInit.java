/*
 * On macOS only, registers the fonts in the user's Library/Fonts folder with the JDK's internal
 * font manager, then resolves one named font through the internal font access.
 */
package org.apache.poi.examples;

import java.awt.Font;

import sun.font.FontAccess;
import sun.font.FontManagerFactory;
import sun.font.SunFontManager;

public class MacInit {
    public static void init() {
        String systemName = System.getProperty("os.name");
        // Matching is a substring test on os.name; on any other system the method does nothing.
        if (systemName.contains("Mac OS")) {
            String fontDir = System.getProperty("user.home") + "/Library/Fonts";
            SunFontManager fm = (SunFontManager) FontManagerFactory.getInstance();
            fm.registerFontsInDir(fontDir);
            Font font = new Font("宋体", 0, 18);
            sun.font.FontAccess.getFontAccess().getFont2D(font);
        }
    }
}
