/*
 * Image picker grid. It gathers image paths from the media store and from the guoan folder on
 * external storage. The user toggles selections, up to Global.MAX_PHOTO_COUNT, in the shared
 * static set Global.mSelectedImage. Leaving does not return a result; it starts the calling screen
 * anew with the copied extras. Because the selection is static, it is cleared on entry and again
 * on leaving, so no selection carries over between visits.
 */
package com.cymevio.guoan.ui.util.imageloader;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.guoan.ui.activity.circle.IssueActivity;
import com.cymevio.guoan.ui.activity.circle.NotificationReplyDetailActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.util.utils.Global;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择图片：列出设备上的图片(媒体库和应用保存图片的guoan目录)，最多选Global.MAX_PHOTO_COUNT张。
 * 完成或返回时重新打开调用的页面：intent_type 1001，选中的路径为selectPhoto(Object[])，
 * 调用页面传来的其它参数原样带回。intent_type 2000发帖，2001帖子详情，2002楼层详情。
 */
public class SelectActivity extends BaseActivity {

    public static final String TYPE = "intent_type";
    public static final String SELECTPHOTO = "selectPhoto";
    public static final int RETURN_CODE = 1001;

    /**
     * Filled once in initWidget; grid positions index straight into this list.
     */
    private final List<String> paths = new ArrayList<>();
    private SelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("选择图片");
        setCommonLeft(R.drawable.common_back_selector, "返回", v -> back(false));
        setCommonRight("完成", v -> back(true));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Clearing here drops any selection left in the shared set from an earlier visit.
        Global.mSelectedImage.clear();
        paths.addAll(loadImages());
        GridView grid = (GridView) findViewById(R.id.select_grid);
        findViewById(R.id.select_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new SelectAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // Deselecting always works, even at the limit; only a new selection is refused,
                // and that path skips the redraw.
                if (Global.mSelectedImage.contains(path)) {
                    Global.mSelectedImage.remove(path);
                } else if (Global.mSelectedImage.size() >= Global.MAX_PHOTO_COUNT) {
                    ToastUtil.toast("最多只能选择" + Global.MAX_PHOTO_COUNT + "张图片");
                    return;
                } else {
                    Global.mSelectedImage.add(path);
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        showCount();
    }

    /**
     * Example: two images selected with a limit of N shows 完成(2/N).
     */
    private void showCount() {
        ((TextView) findViewById(R.id.common_right_text1)).setText(
                "完成(" + Global.mSelectedImage.size() + "/" + Global.MAX_PHOTO_COUNT + ")");
    }

    /** 媒体库的图片在前，再补上guoan目录里媒体库没有的，新的在前 */
    private List<String> loadImages() {
        // A LinkedHashSet keeps insertion order and drops duplicates, so a guoan file already
        // returned by the media store keeps its media-store position.
        Set<String> found = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Media-store rows whose file no longer exists are skipped.
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // 没有媒体库时只列guoan目录
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // listFiles returns null if the folder is missing or cannot be read.
        File[] files = new File(Environment.getExternalStorageDirectory(), "guoan").listFiles();
        List<File> local = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                // The name is lower-cased first, so the extension check ignores case.
                if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    local.add(f);
                }
            }
        }
        local.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : local) {
            found.add(f.getAbsolutePath());
        }
        return new ArrayList<>(found);
    }

    /** 重新打开调用页面；done为false时不带图片 */
    private void back(boolean done) {
        Class<?> target;
        // Type 2000, a missing type (0) and any unknown type all go to IssueActivity.
        switch (getIntent().getIntExtra(TYPE, 0)) {
            case InvitationDetailActivity.INTENT_CODE:
                target = InvitationDetailActivity.class;
                break;
            case NotificationReplyDetailActivity.INTENT_CODE:
                target = NotificationReplyDetailActivity.class;
                break;
            default:
                target = IssueActivity.class;
                break;
        }
        Intent intent = new Intent(this, target);
        // The caller's extras are copied back first. Then TYPE is overwritten with 1001, so the
        // reopened screen can tell it is returning from the picker.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra(TYPE, RETURN_CODE);
        if (done && !Global.mSelectedImage.isEmpty()) {
            // toArray yields an Object[], which is Serializable. Cancelling, or finishing with
            // nothing selected, sends no selectPhoto extra.
            intent.putExtra(SELECTPHOTO, (Serializable) Global.mSelectedImage.toArray());
        }
        // Cleared only after copying into the array, so the extra keeps the paths.
        Global.mSelectedImage.clear();
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(false);
    }

    private class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(SelectActivity.this, R.layout.select_image_item, null);
            }
            String path = paths.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.select_image_item_image);
            // The tag records the path already loaded, so a recycled cell showing the same path
            // does not reload it.
            if (!path.equals(image.getTag())) {
                image.setTag(path);
                ImageLoading.getInstance().downLoadImage(image, "file:///" + path, R.drawable.issue_select_image_bg);
            }
            ((CheckBox) view.findViewById(R.id.select_image_item_check)).setChecked(Global.mSelectedImage.contains(path));
            return view;
        }
    }
}
