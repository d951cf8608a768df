/*
 * Shows a screen with a back control, a fixed title and a single button that opens MemberActivity.
 */
package com.cymevio.guoan.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.club.MemberActivity;
import com.cymevio.guoan.ui.common.BaseActivity;

public class AttentionPlayersActivity extends BaseActivity {
    @Bind(R.id.activity_attention_players_num) Button activity_attention_players_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_players);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The count at the end of the title is fixed text; nothing in this class updates it.
        setCommonTitle("关注球员0");
        setCommonLeft(R.drawable.common_back_selector, "返回", v-> finish());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ButterKnife.bind(this);
        // A view holds one OnClickListener, so this replaces the PlaysClick listener that
        // ButterKnife.bind set on the line above, and a tap goes straight to MemberActivity.
        activity_attention_players_num.setOnClickListener(v -> startActivity(new Intent(AttentionPlayersActivity.this, MemberActivity.class)));
    }

    @OnClick(R.id.activity_attention_players_num) void PlaysClick() {

    }
}
