/*
 * Binds the button activity_attention_players_num into AttentionPlayersActivity and sends its
 * clicks to PlaysClick through a DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind clears the field. The listener sits on the view itself, so it lasts only until other code
 * sets another listener on that button.
 */
package com.cymevio.guoan.ui.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.guoan.R;

public class AttentionPlayersActivity$$ViewBinder<T extends com.cymevio.guoan.ui.activity.user.AttentionPlayersActivity> implements ButterKnife.ViewBinder<T> {
  public AttentionPlayersActivity$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.activity_attention_players_num, "field \'activity_attention_players_num\' and method \'PlaysClick\'");
    target.activity_attention_players_num = (Button)finder.castView(view, R.id.activity_attention_players_num, "field \'activity_attention_players_num\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.PlaysClick();
      }
    });
  }

  public void unbind(T target) {
    target.activity_attention_players_num = null;
  }
}
