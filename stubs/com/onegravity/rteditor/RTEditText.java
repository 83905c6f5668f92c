// Stand-in for 1gravity RTEditor (com.onegravity.rteditor, not served): an EditText whose text is
// styled with the editor's spans. Its content is loaded from and written to HTML (or plain text);
// effects are applied to the selection; the registered manager hears of selection and text changes
// (style changes count as text changes).
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.spans.RTSpan;

public class RTEditText extends EditText {

    private boolean mUseRTFormatting = true;
    private RTEditTextListener mListener;
    private RTMediaFactory mMediaFactory;
    private boolean mLoading;
    private Spannable mBefore;
    private int mSelStartBefore;
    private int mSelEndBefore;

    public RTEditText(Context context) {
        super(context);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mLoading && mListener != null) {
                    mBefore = new SpannableStringBuilder(s);
                    mSelStartBefore = getSelectionStart();
                    mSelEndBefore = getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mLoading && mListener != null && mBefore != null) {
                    Spannable before = mBefore;
                    mBefore = null;
                    mListener.onTextChanged(RTEditText.this, before, new SpannableStringBuilder(s), mSelStartBefore,
                            mSelEndBefore, getSelectionStart(), getSelectionEnd());
                }
            }
        });
    }

    /** Called by the manager that takes this editor. */
    void register(RTEditTextListener listener, RTMediaFactory mediaFactory) {
        mListener = listener;
        mMediaFactory = mediaFactory;
    }

    void unregister() {
        mListener = null;
        mMediaFactory = null;
    }

    void setRichTextMode(boolean useRTFormatting) {
        mUseRTFormatting = useRTFormatting;
    }

    public boolean usesRTFormatting() {
        return mUseRTFormatting;
    }

    /**
     * Switches rich text on or off and loads the content: HTML when rich text is on (plain text
     * without tags is taken as it is), else the content's text.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        mUseRTFormatting = useRTFormatting;
        mLoading = true;
        try {
            String html = content == null ? "" : content;
            CharSequence text = ConverterHtmlToSpanned.convert(html, mMediaFactory);
            setText(useRTFormatting ? text : text.toString());
        } finally {
            mLoading = false;
        }
    }

    /** The text in the format: HTML with the editor's spans written as tags, or plain text. */
    public String getText(RTFormat format) {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        if (format == RTFormat.HTML) {
            return mUseRTFormatting ? ConverterSpannedToHtml.convert(text, format)
                    : ConverterSpannedToHtml.convert(new SpannableStringBuilder(text.toString()), format);
        }
        return text.toString();
    }

    /** As getText(format); the editable already holds the text the input method is composing. */
    public String getTextWithComposing(RTFormat format) {
        return getText(format);
    }

    /** Applies an effect to the selection and reports the change to the manager. */
    public <V, C extends RTSpan<V>> void applyEffect(Effect<V, C> effect, V value) {
        if (!mUseRTFormatting || getText() == null) {
            return;
        }
        Spannable before = new SpannableStringBuilder(getText());
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        effect.applyToSelection(this, value);
        invalidate();
        requestLayout();
        if (mListener != null) {
            mListener.onTextChanged(this, before, new SpannableStringBuilder(getText()), selStart, selEnd,
                    getSelectionStart(), getSelectionEnd());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mListener != null && !mLoading) {
            mListener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mListener != null) {
            mListener.onFocusChanged(this, focused);
        }
    }
}
