// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a text selection, start not after end.
package com.onegravity.rteditor.utils;

import android.widget.EditText;

public class Selection {

    private final int mStart;
    private final int mEnd;

    public Selection(int start, int end) {
        mStart = Math.max(0, Math.min(start, end));
        mEnd = Math.max(0, Math.max(start, end));
    }

    public Selection(EditText editor) {
        this(editor.getSelectionStart(), editor.getSelectionEnd());
    }

    public int start() {
        return mStart;
    }

    public int end() {
        return mEnd;
    }

    public boolean isEmpty() {
        return mStart == mEnd;
    }
}
