/*
 * Test data holder for a reply to a post; getEntityList builds six sample replies that differ only
 * in their name suffix and minute.
 */
package com.cymevio.guoan.entity.test;

import com.cymevio.guoan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyEntity implements Serializable {
    public int userIcon;

    public String userName;

    public String time;

    public String replyContent;

    public String replyMineContent;

    public static List<ReplyEntity> getEntityList() {
        List<ReplyEntity> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ReplyEntity entity = new ReplyEntity();
            entity.userIcon = R.drawable.test_circle_user_icon;
            entity.userName = "用户000" + i;
            // Concatenation runs left to right, so i = 3 gives "11:4" + 3 = "11:43"; i runs 0 to
            // 5, giving 11:40 through 11:45.
            entity.time = 11 + ":" + 4 + i;
            entity.replyContent = "很有味道！";
            entity.replyMineContent = "谁说青春不能错！";
            list.add(entity);
        }
        return list;
    }
}
