/*
 * Shows a screen titled "屏蔽列表" (block list). Its list view is filled once, in initWidget, with the
 * entries from InvitationEntity.getEntityList(). No network request is made, and rows are only
 * added, never cleared.
 */
package com.cymevio.guoan.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvino.library.swiperefresh.XListView;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.test.InvitationEntity;
import com.cymevio.guoan.ui.adapter.user.BackListAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;

public class BackListActivity extends BaseActivity {
    @Bind(R.id.activity_backList_xListView) XListView activity_backList_xListView;
    private BackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlist);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCommonTitle("屏蔽列表");

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        adapter = new BackListAdapter(this);
        activity_backList_xListView.setAdapter(adapter);
        // initData must run after the adapter is created, since it writes into that adapter.
        initData();
    }

    private void initData() {
        adapter.addData(InvitationEntity.getEntityList());
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
    }
}
