/*
 * Shows the splash screen for up to three seconds, then opens MainActivity, while remote
 * configuration loads in the background to fill ClubConfig. The go button skips the wait. The
 * button and onDestroy both clear the handler's pending callbacks, so the delayed jump cannot run
 * after an early exit.
 */
package com.cymevio.guoan.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.ConfigEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.btGo)
    Button btGo;

    Handler handler;

    @Override
    protected boolean isRelayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RestClient.getInstance().getDataService().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((o) -> {
                    handleData(o);
                }, (o) -> {
                    handleError(o);
                });
        handler = new Handler();
        btGo.setOnClickListener((v) -> {
            // Cancelling first keeps the delayed task from starting MainActivity a second time.
            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });
        // 3 * 1000 ms is three seconds; this runs unless the button or onDestroy removes it first.
        handler.postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, 3 * 1000);
    }

    final void handleData(List<ConfigEntity> configs) {
        // Each entry is checked against both keys; for example, key TeamId with value "7" sets
        // HomeClubID to 7. Other keys are ignored.
        if (configs.size() != 0) {
            Observable.from(configs).subscribe((config) -> {
                if ("TeamId".equals(config.key)) {
                    ClubConfig.HomeClubID = Integer.parseInt(config.value);
                }
                if ("CurrentYear".equals(config.key)) {
                    ClubConfig.year = Integer.parseInt(config.value);
                }
            });
        }
    }

    /**
     * A failed config fetch is only logged, so navigation goes ahead with whatever ClubConfig
     * already holds.
     */
    final void handleError(Throwable error) {
        Logger.d(Log.getStackTraceString(error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
