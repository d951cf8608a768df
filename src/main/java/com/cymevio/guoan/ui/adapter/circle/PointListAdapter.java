/*
 * Lists followed users, each with an avatar, a nick and a check box, for picking people to
 * @mention. Checking a box adds that user's nick and id to the parallel lists nameList and idList.
 * A user found in mentionedIds is refused, and so is a pick beyond 5 made in this adapter.
 * Unchecking removes the user's entries. After each change, onCheck receives the adapter's own two
 * lists, not copies, so the receiver sees later edits too. Because picks live in idList rather
 * than in the rows, clearing or rebinding rows keeps each box in step with it.
 */
package com.cymevio.guoan.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.PicassoManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PointListAdapter extends BaseAdapter<AttentionEntity.Data> {




    /**
     * The id and name lists arrive in pick order, and the same index refers to the same user in
     * both.
     */
    public interface PointListener {
        public void onCheck(List<String> id, List<String> nameList);
    }

    PointListener listener;

    /**
     * mentionedIds holds the ids already mentioned; picking one of them again is refused.
     */
    public PointListAdapter(Context ctx, List<String> mentionedIds, PointListener listener)
    {
        super(ctx);
        this.listener = listener;
        // This replaces the default empty list from the field initializer, which runs before the
        // constructor body.
        this.mentionedIds = mentionedIds;
    }
    /**
     * Only the rows are cleared, and idList and nameList are kept. Picks made before a new search
     * therefore still count toward the limit and show as checked if those users reappear.
     */
    public void ClearList(){
        libraryAdapterList.clear();
        notifyDataSetChanged();
    }
    List<String> nameList = new ArrayList<>();

    List<String> idList = new ArrayList<>();

    List<String> mentionedIds = new ArrayList<>();



    @Override
    public View getItemView()
    {
        return View.inflate(ctx, R.layout.activity_point_item, null);
    }

    @Override
    public void initItemView(final int i, View convertView, ViewGroup parent) {
        super.initItemView(i, convertView, parent);
        final ImageView activity_point_item_icon = (ImageView) convertView.findViewById(R.id.activity_point_item_icon);
        final TextView activity_point_item_name = (TextView) convertView.findViewById(R.id.activity_point_item_name);
        final CheckBox activity_point_item_check = (CheckBox) convertView.findViewById(R.id.activity_point_item_check);

        if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user)){
            if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user.nickName)){
                activity_point_item_name.setText(libraryAdapterList.get(i).user.nickName);
            }
            if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user.avatar)){

                // This is posted so that it runs after layout, when the ImageView has a measured
                // size for requesting a scaled image. At bind time that size can still be 0. The
                // same drawable serves as both placeholder and error image.
                activity_point_item_icon.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx, PicassoManager.getScaledImageUrl(libraryAdapterList.get(i).user.avatar,
                                activity_point_item_icon.getMeasuredWidth(), activity_point_item_icon.getMeasuredHeight()), R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_point_item_icon);
                    }
                });

            }else{
                // An empty avatar falls back to the default user icon.
                activity_point_item_icon.setImageResource(R.drawable.circle_list_user_icon);
            }
        }

        activity_point_item_check.setTag(i);
        activity_point_item_name.setTag(i);
        // The listener closes over i, and setting it here replaces a recycled view's old one; the
        // box shows whether this row's user is picked, set with no listener so nothing changes.
        activity_point_item_check.setOnCheckedChangeListener(null);
        activity_point_item_check.setChecked(idList.contains(libraryAdapterList.get(i).user.userId));
        activity_point_item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){//选中
                    if(!CheckUtil.isEmpty(mentionedIds)){   //判断如果搜索到的id与本地存储的id是否一致
                        // contains emits one boolean. With no scheduler given, RxJava runs this on
                        // the calling thread before onCheckedChanged returns. Refusing with
                        // setChecked(false) fires this listener again with isChecked false. That
                        // pass finds no match in idList and reports the unchanged lists to
                        // onCheck.
                        Observable.from(mentionedIds).contains(libraryAdapterList.get(i).user.userId).subscribe(found -> {
                                if(found){//如果有一样的
                                    ToastUtil.toast("不能重复@");
                                    activity_point_item_check.setChecked(false);
                                }else{//没一样的，就判断数量
                                    // The limit counts only this session's picks, not the ids
                                    // passed in, so up to 5 new picks can be made regardless of
                                    // the size of mentionedIds.
                                    if(idList.size() >=5){//如果有大于等于5个人，不可继续@
                                        // For example, with 5 ids already in idList, a sixth check
                                        // is undone and nothing is added.
                                        ToastUtil.toast("@的不能超过5人");
                                        activity_point_item_check.setChecked(false);
                                    }else{
                                        nameList.add(libraryAdapterList.get(i).user.nickName);
                                        idList.add(libraryAdapterList.get(i).user.userId);
                                        if(listener!=null){
                                            listener.onCheck(idList,nameList);
                                        }
                                    }


                                }
                        });
                    }else {//如果没有本地没有数据
                        // When mentionedIds is empty, only the limit of 5 applies and no duplicate
                        // check is made.
                        if(idList.size() >=5){//如果有大于等于5个人，不可继续@
                            ToastUtil.toast("@的不能超过5人");
                            activity_point_item_check.setChecked(false);
                        }else{
                            nameList.add(libraryAdapterList.get(i).user.nickName);
                            idList.add(libraryAdapterList.get(i).user.userId);
                            if(listener!=null){
                                listener.onCheck(idList,nameList);
                            }
                        }
                    }

                }else{//取消选中
                    // Entries are matched by this row's userId; each removal shifts later entries,
                    // so the one right after a removed match is not checked.
                    for (int n = 0; n < nameList.size(); n++) {
                        if (libraryAdapterList.get(i).user.userId
                                .equals(idList.get(n))) {
                            nameList.remove(n);
                            idList.remove(n);
                        }
                    }
                    // onCheck is called even when no entry matched, as in the undo of a refused
                    // check.
                    if(listener!=null){
                        listener.onCheck(idList,nameList);
                    }
                }
            }
        });

    }
}
