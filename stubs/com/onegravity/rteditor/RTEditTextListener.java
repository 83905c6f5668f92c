// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): what an RTEditText tells its manager.
package com.onegravity.rteditor;

import android.text.Spannable;

public interface RTEditTextListener {

    void onSelectionChanged(RTEditText editor, int start, int end);

    void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore, int selEndBefore,
                       int selStartAfter, int selEndAfter);

    void onFocusChanged(RTEditText editor, boolean focused);
}
