/*
 * Builds the app's popup dialogs from layout files: an info note, a sign-in success notice, a
 * camera-or-album picker, a "more" action sheet, a two-target share sheet and an update prompt.
 * Each method inflates its layout, wraps it through UIDialogUtil, fills texts only when given a
 * non-empty value, and routes each button to a callback interface before closing the dialog. The
 * class is used as a lazily created singleton, and CommonMore leaves its add and top views in
 * fields so setAddText and setTopText can relabel the sheet that was opened last.
 */
package com.cymevio.guoan.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvino.library.ui.util.UIDialogUtil;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;

/**
 * @Description: dialog控制类
 */

public class CommonDialog {


    /**
     * Created on the first getInstance call and never reset here; the null check has no locking.
     */
    public static CommonDialog instance;
    /**
     * Hold the add and top views of the most recent CommonMore sheet; they stay null until
     * CommonMore runs, and each new call overwrites them.
     */
    TextView common_dialog_more_add;
    TextView common_dialog_more_top;

    public static CommonDialog getInstance() {
        if (instance == null) {
            instance = new CommonDialog();
        }
        return instance;
    }
    //关注说明
    public void CommonAttentionExplain(final Activity activity, String content) {
        final View view = View.inflate(activity, R.layout.dialog_attention_explain, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView dialog_attention_explain_content = (TextView) view.findViewById(R.id.dialog_attention_explain_content);
        // An empty content keeps the layout's own text; the only button just closes the dialog.
        if(!CheckUtil.isEmpty(content)){
            dialog_attention_explain_content.setText(content);
        }
        Button dialog_attention_explain_bn = (Button) view.findViewById(R.id.dialog_attention_explain_bn);
        dialog_attention_explain_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //签到成功
    public void CommonSignSuccess(final Activity activity, String title, String content, final SignListener signListener) {
        final View view = View.inflate(activity, R.layout.dialog_sign_success, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView dialog_sign_success_title = (TextView) view.findViewById(R.id.dialog_sign_success_title);
        TextView dialog_sign_success_content = (TextView) view.findViewById(R.id.dialog_sign_success_content);
        TextView dialog_sign_success_bn = (TextView) view.findViewById(R.id.dialog_sign_success_bn);
        if(!CheckUtil.isEmpty(title)){
            dialog_sign_success_title.setText(title);
        }
        if(!CheckUtil.isEmpty(content)){
            dialog_sign_success_content.setText(content);
        }
        dialog_sign_success_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: without it the button only closes the dialog.
                if (signListener != null) {
                    signListener.ConfirmClick();
                }
                dialog.dismiss();
            }
        });
    }

    //拍照
    public void CommonPhotograph(final Activity activity, final PhotoGraphListener listener) {
        View view = View.inflate(activity, R.layout.common_photograph, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        LinearLayout common_photograph_cancel = (LinearLayout) view.findViewById(R.id.common_photograph_cancel);
        TextView common_photograph_camera = (TextView) view.findViewById(R.id.common_photograph_camera);
        TextView common_photograph_album = (TextView) view.findViewById(R.id.common_photograph_album);
        // Cancel closes without calling the listener, while camera and album call their callback
        // first and then close, even when the listener is null.
        common_photograph_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        common_photograph_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.CameraClick();
                }
                dialog.dismiss();
            }
        });

        common_photograph_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.AlbumClick();
                }
                dialog.dismiss();
            }
        });
    }

    //显示更多
    public void CommonMore(final Activity activity, String like, String share, String delete,
                           String add, String top, String report, String cancel,
                           final MoreListener listener) {
        // Each of the six optional labels controls its item: a non-empty value replaces the text,
        // and an empty or null value hides the item and a divider line. For example, passing null
        // for delete hides the delete item and its divider while like and share stay visible.
        final View view = View.inflate(activity, R.layout.common_dialog_more, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        TextView common_dialog_more_like = (TextView) view.findViewById(R.id.common_dialog_more_like);
        TextView common_dialog_more_share = (TextView) view.findViewById(R.id.common_dialog_more_share);
        TextView common_dialog_more_delete = (TextView) view.findViewById(R.id.common_dialog_more_delete);
        // Stored in fields rather than locals so setAddText and setTopText can still reach them
        // after this method returns.
        common_dialog_more_add = (TextView) view.findViewById(R.id.common_dialog_more_add);
        common_dialog_more_top = (TextView) view.findViewById(R.id.common_dialog_more_top);
        TextView common_dialog_more_cancel = (TextView) view.findViewById(R.id.common_dialog_more_cancel);
        TextView common_dialog_more_report = (TextView) view.findViewById(R.id.common_dialog_more_report);
        //所有的线
        View common_dialog_more_like_view = view.findViewById(R.id.common_dialog_more_like_view);
        View common_dialog_more_share_view = view.findViewById(R.id.common_dialog_more_share_view);
        View common_dialog_more_delete_view = view.findViewById(R.id.common_dialog_more_delete_view);
        View common_dialog_more_add_view = view.findViewById(R.id.common_dialog_more_add_view);
        View common_dialog_more_report_view = view.findViewById(R.id.common_dialog_more_report_view);
        if(!CheckUtil.isEmpty(like)){
            common_dialog_more_like.setText(like);
        }else{
            common_dialog_more_like.setVisibility(View.GONE);
            common_dialog_more_like_view.setVisibility(View.GONE);
        }
        if(!CheckUtil.isEmpty(share)){
            common_dialog_more_share.setText(share);
        }else{
            common_dialog_more_share.setVisibility(View.GONE);
            common_dialog_more_share_view.setVisibility(View.GONE);
        }
        if(!CheckUtil.isEmpty(delete)){
            common_dialog_more_delete.setText(delete);
        }else{
            common_dialog_more_delete.setVisibility(View.GONE);
            common_dialog_more_delete_view.setVisibility(View.GONE);
        }
        if(!CheckUtil.isEmpty(add)){
            common_dialog_more_add.setText(add);
        }else{
            common_dialog_more_add.setVisibility(View.GONE);
            common_dialog_more_add_view.setVisibility(View.GONE);
        }
        // An empty top hides the top item together with the report divider, since no separate
        // divider is looked up for top.
        if(!CheckUtil.isEmpty(top)){
            common_dialog_more_top.setText(top);
        }else{
            common_dialog_more_top.setVisibility(View.GONE);
            common_dialog_more_report_view.setVisibility(View.GONE);
        }
        if(!CheckUtil.isEmpty(report)){
            common_dialog_more_report.setText(report);
        }else{
            common_dialog_more_report.setVisibility(View.GONE);
            common_dialog_more_report_view.setVisibility(View.GONE);
        }
        // Cancel is never hidden; an empty value just keeps the layout's text.
        if(!CheckUtil.isEmpty(cancel)){
            common_dialog_more_cancel.setText(cancel);
        }

        // Unlike the photo picker, these handlers call dismiss only inside the listener check, so
        // with a null listener a tap leaves the sheet open.
        common_dialog_more_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.LikeClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ShareClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.DeleteClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.AddClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.TopClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ReportClick();
                    dialog.dismiss();
                }
            }
        });
        common_dialog_more_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.CancelClick();
                    dialog.dismiss();
                }
            }
        });
    }

    //分享
    public void ShareDialog(final Activity activity, final ShareListener shareListener) {
        final View view = View.inflate(activity, R.layout.dialog_share, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        LinearLayout share_wx_fri = (LinearLayout) dialog.findViewById(R.id.share_wx_fri);
        LinearLayout share_wx = (LinearLayout) dialog.findViewById(R.id.share_wx);
        // Both targets call their callback and then close; with a null listener a tap leaves the
        // sheet open.
        share_wx_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.WXFriClick();
                    dialog.dismiss();
                }
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.WXClick();
                    dialog.dismiss();
                }
            }
        });
    }

    //升级
    public void CommonUpdata(final Activity activity,String version,String content,final boolean isTooOld,String size,final CommonUpdata commonUpdata) {
        final View view = View.inflate(activity, R.layout.dialog_updata, null);
        // When isTooOld is true the dialog is built with false as buildDialog's last argument (the
        // other dialogs pass true), the back key is swallowed and the cancel button is hidden,
        // leaving confirm as the only button.
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, !isTooOld);
        // 覆盖系统的二级返回逻辑
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 如果版本过期，点击后退按钮，则返回true截断二级返回逻辑
                    if (isTooOld) {
                        return true;
                    }
                }
                return false;
            }
        });
        TextView dialog_updata_title = (TextView) dialog.findViewById(R.id.dialog_updata_title);
        TextView dialog_updata_content = (TextView) dialog.findViewById(R.id.dialog_updata_content);
        TextView dialog_updata_size = (TextView) dialog.findViewById(R.id.dialog_updata_size);
        TextView dialog_updata_cancel = (TextView) dialog.findViewById(R.id.dialog_updata_cancel);
        TextView dialog_updata_confirm = (TextView) dialog.findViewById(R.id.dialog_updata_confirm);
        // Version and size are appended to fixed prefixes; for example, version "2.1" makes the
        // title the prefix followed by 2.1, and an empty version leaves the prefix alone.
        if(!CheckUtil.isEmpty(version)){
            dialog_updata_title.setText("发现新版本"+version);
        }else{
            dialog_updata_title.setText("发现新版本");
        }
        // Content visibility is set both ways, while size is only ever hidden, so a given size
        // relies on the layout's own visibility.
        if(!CheckUtil.isEmpty(content)){
            dialog_updata_content.setVisibility(View.VISIBLE);
            dialog_updata_content.setText(content);
        }else{
            dialog_updata_content.setVisibility(View.GONE);
        }
        if(!CheckUtil.isEmpty(size)){
            dialog_updata_size.setText("版本大小"+size);
        }else{
            dialog_updata_size.setVisibility(View.GONE);
        }
        if(isTooOld){
            dialog_updata_cancel.setVisibility(View.GONE);
        }
        dialog_updata_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the update callback and then cancels; without a callback the tap
                // does nothing.
                if (commonUpdata != null) {
                    commonUpdata.updata();
                    dialog.cancel();
                }
            }
        });
        dialog_updata_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() is used here, so any cancel listener set on the
                // dialog also fires.
                dialog.cancel();
            }
        });
    }

    /**
     * Relabels the add item of the last opened more sheet; it must follow a CommonMore call
     * because the field is null before then, and an empty str leaves the text unchanged.
     */
    public void setAddText(String str){
        if(!CheckUtil.isEmpty(str)){
            common_dialog_more_add.setText(str);
        }
    }

    /**
     * Same rules as setAddText, applied to the top item.
     */
    public void setTopText(String str){
        if(!CheckUtil.isEmpty(str)){
            common_dialog_more_top.setText(str);
        }
    }

    /**
     * Callbacks for the photo picker; each fires once per tap, just before the dialog closes.
     */
    public interface PhotoGraphListener {
        void CameraClick();

        void AlbumClick();
    }

    //签到监听器
    public interface SignListener {
        void ConfirmClick();
    }

    /**
     * One callback per item of the more sheet; items hidden for an empty label can't be tapped, so
     * their callbacks never fire from that sheet.
     */
    public interface MoreListener {
        void LikeClick();

        void ShareClick();

        void DeleteClick();

        void AddClick();

        void TopClick();

        void ReportClick();

        void CancelClick();
    }

    //分享按钮点击事件回调
    public interface ShareListener {
        void WXFriClick();

        void WXClick();
    }

    //版本回调
    public interface CommonUpdata{
        void updata();
    }
}
