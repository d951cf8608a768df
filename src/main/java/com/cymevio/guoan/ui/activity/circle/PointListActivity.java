/*
 * Lets the user pick people to @-mention from the users they follow, filter them by nickname, and
 * return the picks to the caller. initWidget reads preselected ids from the intent and builds an
 * adapter whose check callback feeds setAdapterData. It then checks the login token; on success
 * getAttentionList loads the followed users into both the full list and the adapter. The id and
 * name lists mirror the adapter's selection, and the names are shown comma-joined. Confirm returns
 * both lists as a RESULT_OK result, and Cancel empties them.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.adapter.circle.PointListAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointListActivity extends BaseActivity {

    public static final int INTENT_CODE = 1000;
    /**
     * Extra key under which the caller passes a Serializable list of already chosen user ids.
     */
    public static final String INTENT_IDLIST = "idList";
    public static final String INTENT_USERID = "intent_userid";
    public static final String INTENT_USERNAME = "intent_username";
    @Bind(R.id.activity_point_xListView)
    @Nullable
    XListView activity_point_xListView;
    @Bind(R.id.activity_point_search_ed)
    EditText activity_point_search_ed;
    @Bind(R.id.activity_point_check_text)
    TextView activity_point_check_text;
    @Bind(R.id.activity_point_cancel)
    ImageView activity_point_cancel;
    @Bind(R.id.activity_point_confirm_bn)
    TextView activity_point_confirm_bn;
    @Bind(R.id.common_search_cancel_image)
    ImageView common_search_cancel_image;
    /**
     * name and id are parallel lists of the current selection, replaced as a whole by
     * setAdapterData and returned by Confirm.
     */
    List<String> name = new ArrayList<>();
    List<String> id = new ArrayList<>();
    private PointListAdapter adapter;
    private List<String> idList = new ArrayList<>();
    /**
     * The full followed-user list, kept so that search can filter it and clearing the search can
     * restore it.
     */
    private List<AttentionEntity.Data> list = new ArrayList<>();

    @OnClick(R.id.common_search_cancel_image)
    void CancelSearch() {
        // Emptying the field also triggers onTextChanged with empty text, which hides the clear
        // icon again.
        activity_point_search_ed.setText("");
        common_search_cancel_image.setVisibility(View.GONE);
        adapter.ClearList();
        adapter.addData(list);
    }

    @OnClick(R.id.activity_point_cancel)
    void Cancel() {
        // Clears the shown selection and both result lists and hides the cancel icon.
        activity_point_check_text.setText("");
        id.clear();
        name.clear();
        activity_point_cancel.setVisibility(View.GONE);
    }

    @OnClick(R.id.activity_point_confirm_bn)
    void Confirm() {
        Intent intent = new Intent();
        // Both fields are ArrayLists and therefore Serializable, so the caller reads them back
        // with getSerializableExtra under these keys. With nothing selected, empty lists are
        // returned.
        intent.putExtra(INTENT_USERID, (Serializable) id);
        intent.putExtra(INTENT_USERNAME, (Serializable) name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("我要@的人");
        setCommonLeft(R.drawable.common_back_selector, "返回",
                new View.OnClickListener() {

                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Null when the caller sent no such extra, and handed to the adapter unchanged.
        idList = (List<String>) getIntent().getSerializableExtra(INTENT_IDLIST);
        adapter = new PointListAdapter(PointListActivity.this, idList, new PointListAdapter.PointListener() {
            @Override
            public void onCheck(List<String> id, List<String> name) {
                setAdapterData(id, name);
            }
        });
        activity_point_xListView.setAdapter(adapter);
        // The footer stays hidden because the whole list is loaded in one request, with no paging.
        activity_point_xListView.showOrHideFooter(false);
        initData();
        activity_point_search_ed.addTextChangedListener(new EditTextListener());
        // The cancel icon is shown only when the selection text is non-blank.
        if (!CheckUtil.isEmpty(activity_point_check_text.getText().toString().trim())) {
            activity_point_cancel.setVisibility(View.VISIBLE);
        } else {
            activity_point_cancel.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // The token is checked on an IO thread and handled on the main thread, and the
        // subscription is bound to this activity's lifecycle. errCode 0 loads the followed users;
        // any other code asks the user to log in again and opens LoginActivity without finishing
        // this screen.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        getAttentionList(UserManager.getInstance().getUnionUserId());
                    } else {
                        ToastUtil.toast("请重新登录");
                        Intent intent = new Intent(PointListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }, throwable -> {
                    Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(PointListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
    }

    private void getAttentionList(String unionUserId) {
        RestClient.getInstance().getCircleService().getAttention(unionUserId, new Callback<AttentionEntity>() {
            @Override
            public void success(AttentionEntity baseEntity, Response response) {
                // A null response or empty data leaves both lists unchanged, without any message.
                if (!CheckUtil.isEmpty(baseEntity) && !CheckUtil.isEmpty(baseEntity.data)) {
                    list.addAll(baseEntity.data);
                    adapter.addData(baseEntity.data);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", retrofitError + "");
            }
        });
    }

    /**
     * Called by the adapter with its whole selection so far, which replaces the lists; an empty id
     * list clears the selection.
     */
    public void setAdapterData(List<String> idList, List<String> nameList) {
        // Names are joined with commas and no trailing separator. For example, ["Ann", "Bo"] gives
        // "Ann,Bo", one name gives just that name, and none gives "".
        String point = "";
        id.clear();
        if (!CheckUtil.isEmpty(idList)) {
            id.addAll(idList);
        }
        name.clear();
        if (!CheckUtil.isEmpty(nameList)) {
            name.addAll(nameList);
        }
        if (!CheckUtil.isEmpty(nameList)) {
            for (int i = 0; i < nameList.size(); i++) {
                if (i == nameList.size() - 1) {
                    point += nameList.get(i);
                } else {
                    point += nameList.get(i) + ",";
                }
            }
        }
        // The cancel icon follows the name list, so it is hidden whenever the selection is empty.
        if (!CheckUtil.isEmpty(name)) {
            activity_point_cancel.setVisibility(View.VISIBLE);
        } else {
            activity_point_cancel.setVisibility(View.GONE);
        }
        activity_point_check_text.setText(point);
    }


    /**
     * Filters the adapter as the search text changes; only onTextChanged does any work.
     */
    public class EditTextListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change that leaves text in the field filters again; an empty field only hides
            // the clear icon.
            if (s.length() > 0) {
                common_search_cancel_image.setVisibility(View.VISIBLE);
                List<AttentionEntity.Data> search = new ArrayList<>();
                // Text made only of spaces is rejected here with a toast, and the adapter keeps
                // whatever it was showing.
                if (!CheckUtil.isEmpty(activity_point_search_ed.getText().toString().trim())) {
                    if (!CheckUtil.isEmpty(list)) {
                        for (int sh = 0; sh < list.size(); sh++) {
                            // The match is a case-sensitive substring test on the untrimmed text.
                            // For example, "an" matches "Jane" but not "Andy", and " an" with a
                            // leading space does not match "Jane".
                            if (list.get(sh).user.nickName.contains(activity_point_search_ed.getText().toString())) {
                                search.add(list.get(sh));
                            }
                        }
                        // With no matches the adapter is left empty rather than showing the full
                        // list.
                        if (CheckUtil.isEmpty(search)) {
                            adapter.ClearList();
                        } else {
                            adapter.ClearList();
                            adapter.addData(search);
                        }
                    } else {
                        // Shown when the followed-user list is empty, for example before it has
                        // loaded.
                        ToastUtil.toast("暂无 @ 的人");
                    }
                } else {
                    ToastUtil.toast("搜索不能为空");
                }
            } else {
                common_search_cancel_image.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
