/*
 * Binds one row per user in a following list. Each row shows the user's avatar, nickname, level
 * and fan count from the row's nested user object, plus a status icon chosen by comparing the
 * row's userId with two lists supplied through setState. On every bind, initItemView recomputes
 * the row's isAttented and isFansed flags from those lists and picks the icon from the pair. Taps
 * on the avatar and on the status icon go to the AttentionListener given at construction. The
 * listener receives the item at the position stored in the tapped view's tag.
 */
package com.cymevio.guoan.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.PicassoManager;

/**
 * Attention界面item
 */

public class OtherAttentionAdapter extends BaseAdapter<AttentionEntity.Data> {
    /**
     * May be null; both click handlers check it first and then do nothing.
     */
    private AttentionListener listener;

    /**
     * Start as empty entities so initItemView can read their data before setState is ever called;
     * setState replaces both.
     */
    AttentionEntity attentionEntity = new AttentionEntity();
    AttentionEntity fanEntity = new AttentionEntity();

    public OtherAttentionAdapter(Context ctx,AttentionListener listener) {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Empties the shared row list and redraws, so the list shows no rows until new data is added.
     */
    public void ClearList(){
        libraryAdapterList.clear();
        notifyDataSetChanged();




    }

    /**
     * Implemented by the host screen. IconClick receives the row whose avatar was tapped, and
     * AttentionClick the row whose status icon was tapped.
     */
    public interface AttentionListener {
        void IconClick(AttentionEntity.Data item);
        void AttentionClick(AttentionEntity.Data item);
    }



    @Override
    public View getItemView() {
        // Inflated with no parent, so layout params declared on the layout file's root view are
        // not applied.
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

        // Profile views are filled only when the row has a user object, and each text view only
        // when its own value is non-empty.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user)){

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user.avatar)){
                // Posted so the view has been measured; the scaled URL is built from its measured
                // width and height, which are zero before layout. The avatar is read now, as the
                // list may change before the post runs.
                final String avatar = libraryAdapterList.get(position).user.avatar;
                activity_attention_item_icon.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                PicassoManager.getScaledImageUrl(avatar,
                                        activity_attention_item_icon.getMeasuredWidth(),
                                        activity_attention_item_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon,
                                activity_attention_item_icon);



                    }
                });
            }else{
                activity_attention_item_icon.setImageResource(R.drawable.circle_list_user_icon);
            }

            if(!CheckUtil.isEmpty((libraryAdapterList.get(position).user.nickName))){
                activity_attention_item_username.setText(libraryAdapterList.get(position).user.nickName);
            }

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user.level)){
                // Level gets an Lv prefix by string concatenation, e.g. level 3 shows Lv3.
                activity_attention_item_rank.setText("Lv"+libraryAdapterList.get(position).user.level);
            }

            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user.fansCount)){
                // Fan count gets the 粉 prefix, e.g. 12 fans shows 粉12.
                activity_attention_item_fans.setText("粉"+libraryAdapterList.get(position).user.fansCount);
            }


        }
        // The bound position is kept on the view so the click handler can find its row; the
        // handler turns the tag into a string and parses it back to an int.
        activity_attention_item_icon.setTag(position);


        activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }


            }
        });




        // Marks the row as followed when its userId appears in the followed list; the flag is
        // worked out again on every bind, so a relation that ended clears it.
        libraryAdapterList.get(position).isAttented = false;
        if(!CheckUtil.isEmpty(attentionEntity.data)){
            for (int j = 0; j < attentionEntity.data.size(); j++) {
                // The row's userId is compared with userId in the followed list. For example, row
                // u1 against entries u2 and u1 matches at the second entry, and the loop stops
                // there.
                if (attentionEntity.data.get(j).userId.equals(libraryAdapterList.get(position).userId)) {
                    libraryAdapterList.get(position).isAttented = true;
                    break;
                }
            }
        }


        // Marks the row as a fan when its userId appears among the fans; like isAttented, this
        // flag is worked out again on every bind.
        libraryAdapterList.get(position).isFansed = false;
        if(!CheckUtil.isEmpty(fanEntity.data)){
            for (int j = 0; j < fanEntity.data.size(); j++) {
                // The fans list is matched on its fansId field, not on userId.
                if (fanEntity.data.get(j).fansId.equals(libraryAdapterList.get(position).userId)) {
                    libraryAdapterList.get(position).isFansed = true;
                    break;
                }
            }
        }


        // Every flag pair is covered. Both flags give mutual_attention and followed-only gives
        // already_attentioned. Fan-only gives the same add_attention icon as neither flag, e.g.
        // followed=false with fan=true shows add_attention.
        if(libraryAdapterList.get(position).isAttented && libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        }else if(!libraryAdapterList.get(position).isAttented && libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }else if(libraryAdapterList.get(position).isAttented && !libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.already_attentioned);
        }else if(!libraryAdapterList.get(position).isAttented && !libraryAdapterList.get(position).isFansed){
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }

        // Tagged the same way as the avatar, so AttentionClick receives the item at the position
        // bound here.
        activity_attention_item_fans_status.setTag(position);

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
     * Stores both lists and redraws every visible row, which recomputes the flags and icons
     * against the new lists.
     */
    public void setState(String UserId, AttentionEntity attentionEntity, AttentionEntity fanEntity) {
        this.attentionEntity = attentionEntity;
        this.fanEntity = fanEntity;



        notifyDataSetChanged();
    }
}
