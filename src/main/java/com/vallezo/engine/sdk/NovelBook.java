/*
 * Plain mutable holders for a book's chapter list, with chapters optionally grouped under volumes;
 * the lists start out empty.
 */
package com.vallezo.engine.sdk;

import java.util.ArrayList;
import java.util.List;

public class NovelBook {
    public List<NovelChapter> chapters = new ArrayList<>();
    public List<NovelVolume> volumes = new ArrayList<>();
    /**
     * A separate flag that nothing here keeps in sync with the volumes list.
     */
    public boolean hasVolume;

    public static class NovelChapter {
        public String id;
        public String title;
        public boolean buy;
        public int words;
        public boolean canRead;
    }
    public static class NovelVolume {
        public String id;
        public String title;
        public List<NovelChapter> chapters = new ArrayList<>();
    }
}
