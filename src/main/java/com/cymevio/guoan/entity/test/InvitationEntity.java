/*
 * Test data holder for a forum post, with a user icon, author, time, title, content, image, and
 * like, reply and floor counts; getEntityList builds a fixed list of five sample posts.
 */
package com.cymevio.guoan.entity.test;

import com.cymevio.guoan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitationEntity implements Serializable {

    public int userIcon;

    public String userMame;

    public String time;

    public String invitationTitle;

    public String invitationContent;

    public String test;

    public int invitationImage;


    public String like;

    public String reply;

    public String floor;

    public static List<InvitationEntity> getEntityList() {
        List<InvitationEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            InvitationEntity entity = new InvitationEntity();
            entity.userIcon = R.drawable.test_circle_user_icon;
            // The name suffix is the constant 1 rather than i, and the time concatenates left to
            // right as "11:", then "4", then "5", giving "11:45"; so all five entries are
            // identical.
            entity.userMame = "用户000" + 1;
            entity.time = 11 + ":" + 4 + 5;
            entity.invitationTitle = "帖子标题，帖子标题\n" +
                    "帖子标题\n" +
                    "帖子标题";
            entity.invitationContent = "帖子内容，帖子内容";

            entity.test = "青春无悔，就是用来浪费，和过去说拜拜！珍惜曾经牵过的手！";

            entity.invitationImage = R.drawable.test_circle_invitation_image;

            entity.like = 99 + "";

            entity.reply = 99 + "";

            entity.floor = 3 + "";

            list.add(entity);
        }
        return list;
    }
}
