/*
 * Sends a launch to the map home screen when MyApp reports a logged-in user and to the login
 * screen otherwise, then finishes itself. Its base context is wrapped with the multi-language
 * service's locale.
 */
package com.tallano.demo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.common.MyApp;

public class Jump2HomeActivity extends Activity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (MyApp.isLogin()) {
      startActivity(new Intent(this, HomeMapActivity.class));
    }else {
      startActivity(new Intent(this, LoginActivity.class));
    }
    // Finishing right after starting the next screen keeps this router off the back stack.
    finish();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
  }
}
