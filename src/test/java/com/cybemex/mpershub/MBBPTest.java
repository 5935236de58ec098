/*
 * Checks the module and MBBPActivity on Robolectric's emulated Android. Launching is tested with
 * and without a current activity. Settlement is tested by feeding results straight into the
 * context, and the full round trip through MBBPExample. The screen's own outcome is tested with
 * and without phone-state permission.
 */
package com.cybemex.mpershub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MBBPTest {

  /**
   * JUnit makes a new test instance per method, so each test gets a fresh context and module.
   */
  private final ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  private final MBBPModule module = (MBBPModule) new MBBPPackage().createNativeModules(reactContext).get(0);

  @Test
  public void registersTheModuleByName() {
    assertEquals("MBBPModule", module.getName());
  }

  @Test
  public void startsTheScreenFromTheCurrentActivityOnly() {
    // No host has been resumed yet, so the promise is rejected instead of a launch being tried.
    module.startActivity(MBBPExample.promise());
    assertEquals("rejected: NO_ACTIVITY No current activity", MBBPExample.outcome);
    Activity host = Robolectric.setupActivity(Activity.class);
    reactContext.onHostResume(host);
    module.startActivity(MBBPExample.promise());
    // Only after onHostResume does the launch go out, aimed at MBBPActivity.
    assertEquals(MBBPActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void settlesThePromiseByResult() {
    // Request code 9588 with RESULT_OK resolves with the Result_DATA extra, while a cancel rejects
    // with ERROR and that extra as the message.
    assertEquals("resolved: 123", settle(9588, Activity.RESULT_OK, new Intent().putExtra("Result_DATA", "123")));
    assertEquals("rejected: ERROR no", settle(9588, Activity.RESULT_CANCELED, new Intent().putExtra("Result_DATA", "no")));
    // A cancel with no data intent is rejected with the same NO_ACTIVITY text as a missing host.
    assertEquals("rejected: NO_ACTIVITY No current activity", settle(9588, Activity.RESULT_CANCELED, null));
    // A foreign request code leaves the promise unsettled, so outcome stays null.
    assertNull(settle(1, Activity.RESULT_OK, null));
  }

  @Test
  public void bringsTheNumberBackToJavaScript() {
    // 9588 is the request code and 42 the IMEI extra, and the seeded number comes back resolved.
    assertEquals("9588 42\nresolved: +15551234567", MBBPExample.run("42", "+15551234567"));
  }

  @Test
  public void screenShowsTheWebViewAndReportsNoNumberAndErrors() {
    // No number is seeded here, and the screen still finishes with RESULT_OK and "mdn".
    MBBPActivity screen = open();
    assertTrue(screen.findViewById(R.id.wvContent) instanceof WebView);
    assertTrue(screen.isFinishing());
    assertResult(screen, Activity.RESULT_OK, "mdn");
    // Robolectric then throws SecurityException on reading the number, and the screen finishes
    // with RESULT_CANCELED and no Result_DATA.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
    screen = open();
    assertTrue(screen.isFinishing());
    assertResult(screen, Activity.RESULT_CANCELED, null);
  }

  private String settle(int requestCode, int resultCode, Intent data) {
    // Sets the promise field directly, so the result handling runs without any launch.
    module.promise = MBBPExample.promise();
    reactContext.onActivityResult(null, requestCode, resultCode, data);
    return MBBPExample.outcome;
  }

  private MBBPActivity open() {
    return Robolectric.buildActivity(MBBPActivity.class, new Intent().putExtra("EXTRA_IMEI", "42")).setup().get();
  }

  private void assertResult(Activity screen, int resultCode, String data) {
    assertEquals(resultCode, shadowOf(screen).getResultCode());
    // Both paths must leave a result intent, or getResultIntent() would be null here.
    assertEquals(data, shadowOf(screen).getResultIntent().getStringExtra("Result_DATA"));
  }
}
