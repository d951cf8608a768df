/*
 * EditText whose setEmojiText runs text through EmojiParser.addEmojiSpans at the current text
 * size.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入表情的输入框：表情符号以 CenteredEmojiSpan 留在文字里
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null is passed as an empty string, and the text size is truncated to whole pixels.
     */
    public void setEmojiText(String text) {
        setText(EmojiParser.getInstance(getContext()).addEmojiSpans(text == null ? "" : text, (int) getTextSize()));
    }
}
