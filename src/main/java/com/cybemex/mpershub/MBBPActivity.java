/*
 * Hosts an MBBP session in a WebView to get the device's MDN and returns it to the caller as an
 * activity result. onCreate builds the session parameters from the IMEI extra, and onStart starts
 * the session with a callback. That callback passes those parameters to init once the session
 * reports CREATED. Each outcome finishes the activity with its text under "Result_DATA", and
 * onStop releases the session.
 */
package com.cybemex.mpershub;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import mbbp.MbbpCallback;
import mbbp.MbbpError;
import mbbp.MbbpParams;
import mbbp.MbbpSession;
import mbbp.MbbpState;

public class MBBPActivity extends AppCompatActivity {

  private WebView webView;
  private MbbpSession session;
  private MbbpParams params;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mbbp_activity);
    webView = findViewById(R.id.wvContent);

    Intent intent = getIntent();
    if (intent != null) {
      String IMEI = intent.getStringExtra("EXTRA_IMEI");
      // Only the IMEI and the "PROD" value are filled in; the other slots are passed as empty
      // strings.
      params = new MbbpParams("", IMEI, "", "", "", "", "PROD");
    }

    session = new MbbpSession();
  }

  @Override
  protected void onStart() {
    super.onStart();
    session.start(null, null, webView, new MbbpCallback() {

      @Override
      public void onNullMdn(){
        System.out.println("MDN value returned is null");
        Intent intent = new Intent();
        // A null MDN still ends with RESULT_OK, so the caller receives the literal string "mdn"
        // rather than an MDN value.
        intent.putExtra("Result_DATA", "mdn");
        setResult(RESULT_OK, intent);
        finish();
      }

      @Override
      public void onMdn(String mdn) {
        System.out.println("MDN value returned is" + mdn);
        Intent intent = new Intent();
        intent.putExtra("Result_DATA", mdn);
        setResult(RESULT_OK, intent);
        finish();
      }

      @Override
      public void onError(MbbpError mbbpError) {
        Intent intent = new Intent();
        intent.putExtra("Result_DATA", mbbpError.getMessage());
        setResult(RESULT_CANCELED, intent);
        finish();
      }

      @Override
      public void onStateChanged(MbbpState mbbpState) {
        switch (mbbpState) {
          case CREATED:
            session.init(params);
            break;
        }
      }
    });
  }

  @Override
  protected void onStop() {
    session.release();
    super.onStop();
  }
}
