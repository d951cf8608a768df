/*
 * Shows a feedback form in which a live counter reports how many of 100 characters remain, and the
 * send button posts the text to the user service's feedback call. The request runs on an IO thread
 * and its result comes back on the main thread. handleData or handleError then closes the progress
 * dialog and reports the outcome in a toast. Touching outside the focused text box hides the soft
 * keyboard.
 */
package com.cymevio.guoan.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.ToastUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdviceActivity extends BaseFragmentActivity {
  @Bind(R.id.etAdvice) EditText etAdvice;
  @Bind(R.id.tvCount) TextView tvCount;
  @Bind(R.id.btSend) Button btSend;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advice);
  }

  @Override protected void initHeader() {
    super.initHeader();
    setCommonTitle("意见反馈");
    setCommonLeft(R.drawable.home_navigation_back, "返回", v -> finish());
  }

  @Override protected void initWidget() {
    super.initWidget();
    // The content view set in onCreate must already exist, since binding looks up the three ids
    // inside it.
    ButterKnife.bind(this);
    etAdvice.addTextChangedListener(new EditChangedListener(100, tvCount));
    btSend.setOnClickListener(v -> {
      HashMap<String, String> request = new HashMap<>();
      request.put("content", etAdvice.getText().toString());
      // Empty input shows a toast and sends nothing, so no progress dialog is opened.
      if (!CheckUtil.isEmpty(etAdvice.getText().toString())) {
        WaitProgressDialog.showProgressBar("提交中", true);
        RestClient.getInstance()
            .getUserService()
            .sendFeedBack(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(baseEntity -> {
              handleData(baseEntity);
            }, throwable -> {
              handleError(throwable);
            });
      } else {
        ToastUtil.toast("反馈内容不能为空");
      }
    });
  }

  final void handleData(BaseEntity baseEntity) {
    WaitProgressDialog.dismissProgressBar();
    // errCode 0 counts as success, and any other code shows the server's own message; the form
    // stays open in both cases.
    if (baseEntity.errCode == 0) {
      ToastUtil.toast("提交成功");
    } else {
      ToastUtil.toast(baseEntity.message);
    }
  }

  final void handleError(Throwable throwable) {
    Logger.d(Log.getStackTraceString(throwable));
    WaitProgressDialog.dismissProgressBar();
    Toast.makeText(AdviceActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
  }

  /**
   * 输入框字数监听
   */
  class EditChangedListener implements TextWatcher {
    /**
     * This limit only drives the counter text; the listener itself does not block typing past it.
     */
    private int countNum;
    private TextView view;

    public EditChangedListener(int countNum, TextView view) {
      this.countNum = countNum;
      this.view = view;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // count is the number of characters just inserted, so a pure deletion also resets the hint,
      // which shows only while the box is empty.
      if (count == 0) {
        etAdvice.setHint("请输入您的意见反馈，我们将会尽快处理!");
      }
      //最多输入
      if (countNum >= s.length()) {
        int amount = countNum - s.length();
        view.setText("剩余" + amount + "字");
      } else {
        view.setText("不能再输入");
      }
    }

    @Override public void afterTextChanged(Editable s) {
    }
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isHideInput(v, ev)) {
        HideSoftInput(v.getWindowToken());
      }
    }
    // The event is always passed on, so the touch still reaches its target after the keyboard is
    // hidden.
    return super.dispatchTouchEvent(ev);
  }

  // 判断点击的是否是EditText，否则收起键盘
  private boolean isHideInput(View v, MotionEvent ev) {
    boolean isHide = false;
    // When nothing is focused or the focused view is not an EditText, this returns false and the
    // keyboard is left alone.
    if (v != null && (v instanceof EditText)) {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      // Take a box at window position (20,100) sized 300 by 80, which spans x 20 to 320 and y 100
      // to 180. A touch at (50,200) falls below it, so the keyboard is hidden; the strict
      // comparisons also count a touch exactly on an edge as outside.
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
      if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
        // 点击的是输入框区域，保留点击EditText的事件
        isHide = false;
      } else {
        isHide = true;
      }
    }
    return isHide;
  }

  private void HideSoftInput(IBinder token) {
    if (token != null) {
      InputMethodManager manager = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
