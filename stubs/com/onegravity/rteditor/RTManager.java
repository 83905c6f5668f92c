// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): ties editors to the API and applies
// the effects chosen to the active editor (the focused one, or the only one).
package com.onegravity.rteditor;

import android.os.Bundle;
import android.text.Spannable;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.spans.RTSpan;

import java.util.ArrayList;
import java.util.List;

public class RTManager implements RTEditTextListener {

    private final RTApi mRTApi;
    private final List<RTEditText> mEditors = new ArrayList<>();

    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
        mRTApi = rtApi;
    }

    public RTApi getRTApi() {
        return mRTApi;
    }

    /** Takes the editor: it reports its changes here and loads media through the API. */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        if (!mEditors.contains(editor)) {
            mEditors.add(editor);
        }
        editor.register(this, mRTApi.getMediaFactory());
        editor.setRichTextMode(useRichTextEditing);
    }

    public void unregisterEditor(RTEditText editor) {
        editor.unregister();
        mEditors.remove(editor);
    }

    /** Lets go of all editors. */
    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : new ArrayList<>(mEditors)) {
            unregisterEditor(editor);
        }
    }

    /** The focused editor, or the only one, or null. */
    protected RTEditText getActiveEditor() {
        for (RTEditText editor : mEditors) {
            if (editor.hasFocus()) {
                return editor;
            }
        }
        return mEditors.size() == 1 ? mEditors.get(0) : null;
    }

    /** Applies the effect with the value to the active editor's selection. */
    public <V, C extends RTSpan<V>> void onEffectSelected(Effect<V, C> effect, V value) {
        RTEditText editor = getActiveEditor();
        if (editor != null) {
            editor.applyEffect(effect, value);
        }
    }

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
    }

    @Override
    public void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore,
                              int selEndBefore, int selStartAfter, int selEndAfter) {
    }

    @Override
    public void onFocusChanged(RTEditText editor, boolean focused) {
    }
}
