/*
 * Plays the whole round trip under Robolectric. It seeds the phone number, resumes a host activity
 * and gets the module through the package. It then has the module launch MBBPActivity, runs that
 * screen and feeds its result back through the React context so the promise settles. The static
 * outcome field is shared with MBBPTest, which reuses promise() and run().
 */
package com.cybemex.mpershub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: plays a React Native app's part under Robolectric (README). */
@RunWith(RobolectricTestRunner.class)
public class MBBPExample {

  /**
   * Last settlement text, or null while the promise is unsettled.
   */
  static String outcome;

  static PromiseImpl promise() {
    // Cleared first so a stale result from an earlier call cannot pass for this one.
    outcome = null;
    return new PromiseImpl(args -> outcome = "resolved: " + args[0], null) {
      // Only the two-string reject is overridden, giving text like "rejected: NO_ACTIVITY No
      // current activity".
      @Override
      public void reject(String code, String message) {
        outcome = "rejected: " + code + " " + message;
      }
    };
  }

  /** JavaScript opens the MDN screen; the app hands its result back. */
  static String run(String imei, String line) {
    // Seeded before the screen runs; MBBPTest expects this number back as the resolved value.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(line);
    Activity host = Robolectric.setupActivity(Activity.class);
    ReactApplicationContext reactContext = new ReactApplicationContext(host.getApplication());
    // Makes host the current activity; without it startActivity rejects with NO_ACTIVITY.
    reactContext.onHostResume(host);
    MBBPModule module = (MBBPModule) new MBBPPackage().createNativeModules(reactContext).get(0);
    module.setIMEI(imei);
    module.startActivity(promise());
    ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
    // Built from the exact launched intent; setup() runs the screen until it has set its result.
    ShadowActivity screen = shadowOf(Robolectric.buildActivity(MBBPActivity.class, started.intent).setup().get());
    // Passes back the launch's own request code, as Android would.
    reactContext.onActivityResult(host, started.requestCode, screen.getResultCode(), screen.getResultIntent());
    // Gives, for example, "9588 42\nresolved: +15551234567".
    return started.requestCode + " " + started.intent.getStringExtra("EXTRA_IMEI") + "\n" + outcome;
  }

  @Test
  public void start() {
    // Takes -Dimei (empty by default) and -Dline (null when absent) from JVM properties.
    System.out.println(run(System.getProperty("imei", ""), System.getProperty("line")));
  }
}
