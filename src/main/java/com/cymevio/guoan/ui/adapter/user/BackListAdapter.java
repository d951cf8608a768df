/*
 * Supplies rows of InvitationEntity items, each inflated from the backlist item layout. Binding
 * runs the base class first and then looks up the row's icon, name, rank, fan count and status
 * views by id.
 */
package com.cymevio.guoan.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.test.InvitationEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;

/**
 * 黑名单列表
 */
public class BackListAdapter extends BaseAdapter<InvitationEntity> {


    public BackListAdapter(Context ctx) {
        super(ctx);
    }



    @Override
    public View getItemView() {
        // A null parent means the layout root's own layout parameters are not applied when
        // inflating.
        return View.inflate(ctx, R.layout.activity_backlist_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        ImageView icon = (ImageView) view.findViewById(R.id.activity_backlist_item_icon);
        TextView username = (TextView) view.findViewById(R.id.activity_backlist_item_username);
        TextView rank = (TextView) view.findViewById(R.id.activity_backlist_item_rank);
        TextView fans = (TextView) view.findViewById(R.id.activity_backlist_item_fans);
        TextView status = (TextView) view.findViewById(R.id.activity_backlist_item_status);



    }
}
