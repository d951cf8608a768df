/*
 * Stores update flags in the app-private SharedPreferences of the Context given to the
 * constructor. The forced-update boolean lives in the "isconstraintupdate" file and reads as false
 * until it is first set. deletenextupdate removes only the "next_update" key from the separate
 * "update" file. Writes use apply(), so a read right after sees the new value.
 */
package com.cymevio.guoan.service;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateManager {

    private Context mContext;
    public UpdateManager(Context context){
        mContext = context;
    }


    public void deletenextupdate(){
        SharedPreferences share = mContext.getSharedPreferences("update", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.remove("next_update");
        edit.apply();
    }

    /**
     * 设置强制更新flag
     */
    public void setConstraintUpdate(boolean isconstraintupdate) {
        SharedPreferences share = mContext.getSharedPreferences("isconstraintupdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("is_constraint_update", isconstraintupdate);
        edit.apply();
    }


    /**
     * 获取强制更新flag
     */
    public boolean getIsConstraintUpdate() {
        SharedPreferences share = mContext.getSharedPreferences("isconstraintupdate", Context.MODE_PRIVATE);
        return share.getBoolean("is_constraint_update", false);
    }
}
