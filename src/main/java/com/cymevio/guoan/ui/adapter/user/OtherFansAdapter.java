/*
 * Binds one row per fan of a user. Each row shows the fan's avatar, nickname, level and fan count
 * from the row's nested fans object, plus a status icon chosen from two lists supplied through
 * setState. initItemView recomputes isAttented and isFansed on the row's data by matching the
 * row's fansId against userId in the followed list and against fansId in the fans list. It then
 * picks the icon from that pair. Avatar and status icon taps go to the FansListener given at
 * construction, with the item at the position stored in the tapped view's tag.
 */
package com.cymevio.guoan.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;

/**
 * Attention界面item
 */

public class OtherFansAdapter extends BaseAdapter<AttentionEntity.Data> {
    /**
     * May be null; each click handler checks it and otherwise does nothing.
     */
    private FansListener listener;

    /**
     * Empty until setState replaces them, so the matching loops below find nothing and the flags
     * stay false.
     */
    AttentionEntity attentionEntity = new AttentionEntity();
    AttentionEntity fanEntity = new AttentionEntity();

    public OtherFansAdapter(Context ctx, FansListener listener) {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Empties the shared row list and redraws, leaving no rows shown.
     */
    public void ClearList(){
        libraryAdapterList.clear();
        notifyDataSetChanged();




    }

    /**
     * IconClick gets the row whose avatar was tapped, and AttentionClick the row whose status icon
     * was tapped.
     */
    public interface FansListener {
        void IconClick(AttentionEntity.Data item);
        void AttentionClick(AttentionEntity.Data item);
    }



    @Override
    public View getItemView() {
        // Uses the same row layout as the following list, inflated without a parent.
        return View.inflate(ctx, R.layout.activity_attention_item,null);
    }







    @Override
    public void initItemView(final int position, View view, ViewGroup viewGroup) {
        super.initItemView(position, view, viewGroup);
        final ImageView activity_attention_item_icon = (ImageView) view.findViewById(R.id.activity_attention_item_icon);
        TextView activity_attention_item_username = (TextView) view.findViewById(R.id.activity_attention_item_username);
        TextView activity_attention_item_rank = (TextView) view.findViewById(R.id.activity_attention_item_rank);
        TextView activity_attention_item_fans = (TextView) view.findViewById(R.id.activity_attention_item_fans);
        final ImageView activity_attention_item_fans_status = (ImageView) view.findViewById(R.id.activity_attention_item_fans_status);

        // Views are filled only when the row has a fans object, and each text view only when its
        // value is non-empty, e.g. level 5 shows Lv5 and fansCount 20 shows 粉20.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).fans)){

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.avatar)){
                // Loads without measuring the view first. Without an avatar the default icon is
                // set, so a recycled row does not keep the previous avatar.
                ImageLoading.getInstance().downLoadImage(activity_attention_item_icon,libraryAdapterList.get(position).fans.avatar , R.drawable.circle_list_user_icon);

            }else{
                activity_attention_item_icon.setImageResource(R.drawable.circle_list_user_icon);
            }


            if(!CheckUtil.isEmpty((libraryAdapterList.get(position).fans.nickName))){
                activity_attention_item_username.setText(libraryAdapterList.get(position).fans.nickName);
            }

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.level)){
                activity_attention_item_rank.setText("Lv"+libraryAdapterList.get(position).fans.level);
            }

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.fansCount)){
                activity_attention_item_fans.setText("粉"+libraryAdapterList.get(position).fans.fansCount);
            }


        }
        // The position tag is parsed back to an int in the handler to look up the tapped row.
        activity_attention_item_icon.setTag(position);


        activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }


            }
        });




        // Sets isAttented when the row's fan is in the followed list, and clears it otherwise.
        libraryAdapterList.get(position).isAttented = false;
        if(!CheckUtil.isEmpty(attentionEntity.data)){
            for (int j = 0; j < attentionEntity.data.size(); j++) {
                // The row's fansId is the key in both loops. For example, fansId f9 against
                // followed userIds f1 and f9 matches the second entry and stops.
                if (attentionEntity.data.get(j).userId.equals(libraryAdapterList.get(position).fansId)) {
                    libraryAdapterList.get(position).isAttented = true;
                    break;
                }
            }
        }


        // Sets isFansed when the row's fan is in the fans list, and clears it otherwise.
        libraryAdapterList.get(position).isFansed = false;
        if(!CheckUtil.isEmpty(fanEntity.data)){
            for (int j = 0; j < fanEntity.data.size(); j++) {
                if (fanEntity.data.get(j).fansId.equals(libraryAdapterList.get(position).fansId)) {
                    libraryAdapterList.get(position).isFansed = true;
                    break;
                }
            }
        }


        // Both flags give mutual_attention and followed-only gives already_attentioned. Fan-only
        // and neither both give add_attention.
        if(libraryAdapterList.get(position).isAttented && libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        }else if(!libraryAdapterList.get(position).isAttented && libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }else if(libraryAdapterList.get(position).isAttented && !libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.already_attentioned);
        }else if(!libraryAdapterList.get(position).isAttented && !libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }

        activity_attention_item_fans_status.setTag(position);

        // AttentionClick receives the item at the position stored on this icon at bind time.
        activity_attention_item_fans_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.AttentionClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });



    }

    /**
     * Stores both lists and redraws so every visible row's flags and icon are recomputed.
     */
    public void setState(String UserId, AttentionEntity attentionEntity, AttentionEntity fanEntity) {
        this.attentionEntity = attentionEntity;
        this.fanEntity = fanEntity;



        notifyDataSetChanged();
    }
}
