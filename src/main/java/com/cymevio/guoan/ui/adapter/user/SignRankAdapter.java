/*
 * Binds one row per entry of a sign-in ranking, showing rank, avatar, nickname, level and longest
 * run in days, with a fallback text for each missing value. setUserId stores the current user's id
 * and redraws. initItemView then colours the rank, name and days text orange for the row whose
 * userId equals that id, and grey for every other row. Avatars load after layout through a scaled
 * URL built from the icon's measured size.
 */
package com.cymevio.guoan.ui.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.cymevio.guoan.entity.user.SignRankEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.PicassoManager;

public class SignRankAdapter extends BaseAdapter<SignRankEntity.Tag> {

    public SignRankAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_sign_rank_item, null);
    }

    /**
     * Read by initItemView at each bind to choose which row is highlighted.
     */
    private String userId ="";

    /**
     * Redraws all rows so the highlight moves to the new id at once.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public void initItemView(final int position, View view, ViewGroup viewGroup) {
        super.initItemView(position, view, viewGroup);

        TextView activity_sign_rank_item_num = (TextView) view.findViewById(R.id.activity_sign_rank_item_num);
        ImageView activity_sign_rank_item_user_icon = (ImageView) view.findViewById(R.id.activity_sign_rank_item_user_icon);
        TextView activity_sign_rank_item_name = (TextView) view.findViewById(R.id.activity_sign_rank_item_name);
        TextView activity_sign_rank_item_type = (TextView) view.findViewById(R.id.activity_sign_rank_item_type);
        TextView activity_sign_rank_item_days = (TextView) view.findViewById(R.id.activity_sign_rank_item_days);




        // Colours are set in every branch, so a recycled row never keeps an old highlight. For
        // example, an id of u5 colours only the row whose userId is u5 with #fe7e01.
        if(!CheckUtil.isEmpty(userId)){
            if(userId.equals(libraryAdapterList.get(position).userId)){
                activity_sign_rank_item_num.setTextColor(Color.parseColor("#fe7e01"));
                activity_sign_rank_item_name.setTextColor(Color.parseColor("#fe7e01"));
                activity_sign_rank_item_days.setTextColor(Color.parseColor("#fe7e01"));

            }else{
                activity_sign_rank_item_num.setTextColor(Color.parseColor("#333333"));
                activity_sign_rank_item_name.setTextColor(Color.parseColor("#333333"));
                activity_sign_rank_item_days.setTextColor(Color.parseColor("#333333"));

            }
        }else{
            activity_sign_rank_item_num.setTextColor(Color.parseColor("#333333"));
            activity_sign_rank_item_name.setTextColor(Color.parseColor("#333333"));
            activity_sign_rank_item_days.setTextColor(Color.parseColor("#333333"));

        }


        // A missing level shows Lv0 instead of leaving the text blank.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).level)){
            activity_sign_rank_item_type.setText("Lv"+libraryAdapterList.get(position).level);
        }else{
            activity_sign_rank_item_type.setText("Lv0");

        }

        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).portrait)){

            // Posted so the icon is measured before its width and height go into the scaled URL;
            // the row's portrait is read when the post runs.
            activity_sign_rank_item_user_icon.post(new Runnable() {
                @Override
                public void run() {
                    PicassoManager.setImage(ctx, ClubApp.getScaledImageUrl(libraryAdapterList.get(position).portrait,
                            activity_sign_rank_item_user_icon.getMeasuredWidth(), activity_sign_rank_item_user_icon.getMeasuredHeight()),
                            R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_sign_rank_item_user_icon);
                }
            });

        }else{
            activity_sign_rank_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
        }


        // The rank is turned into a string by concatenation; a missing rank clears the text, so a
        // recycled row shows no old value.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).rank)){
            activity_sign_rank_item_num.setText(libraryAdapterList.get(position).rank+"");

        }else{
            activity_sign_rank_item_num.setText("");
        }


        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).nickName)){
            activity_sign_rank_item_name.setText(libraryAdapterList.get(position).nickName);

        }else{
            activity_sign_rank_item_name.setText("");
        }


        // For example, maxDays 12 shows 12天, and a missing value shows 0天.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).maxDays)){
            activity_sign_rank_item_days.setText(libraryAdapterList.get(position).maxDays+"天");

        }else{
            activity_sign_rank_item_days.setText("0天");

        }



    }
}
