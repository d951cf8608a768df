/*
 * TextView whose setEmojiText runs text through EmojiParser.addEmojiSpans at the current text
 * size.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示带表情的文字：文字中的表情符号显示为图片
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null is passed as an empty string, and the text size is truncated to whole pixels.
     */
    public void setEmojiText(String text) {
        setText(EmojiParser.getInstance(getContext()).addEmojiSpans(text == null ? "" : text, (int) getTextSize()));
    }
}
