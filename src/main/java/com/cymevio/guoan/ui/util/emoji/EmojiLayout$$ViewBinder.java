/*
 * Looks up the emoji pager and its page indicator by id in the source and stores them on the
 * EmojiLayout. findRequiredView throws if either is missing, and unbind clears both references.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.guoan.R;

public class EmojiLayout$$ViewBinder<T extends EmojiLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpEmoji, "field 'mEmojiPager'");
    target.mEmojiPager = finder.castView(view, R.id.vpEmoji, "field 'mEmojiPager'");
    view = finder.findRequiredView(source, R.id.circlePagerIndicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.circlePagerIndicator, "field 'mPageIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mEmojiPager = null;
    target.mPageIndicator = null;
  }
}
