/*
 * Lets React Native JavaScript launch MBBPActivity and await its result as a promise. setIMEI
 * stores the IMEI that the next startActivity call passes as an extra. startActivity keeps the
 * promise, and onActivityResult settles it when the activity returns with REQUEST_CODE. Only one
 * promise is held, so a second call before the first result replaces the earlier one.
 */
package com.cybemex.mpershub;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class MBBPModule extends ReactContextBaseJavaModule implements ActivityEventListener {
        /**
         * onActivityResult ignores results that carry any other request code.
         */
        private static final int REQUEST_CODE = 9588;
        ReactApplicationContext reactContext;
        String IMEI = "";
        Promise promise;
        Boolean active = false;

        public MBBPModule(ReactApplicationContext context) {
                super(context);
                reactContext = context;
                reactContext.addActivityEventListener(this);
        }

        @Override
        public String getName() {
                return "MBBPModule";
        }

        @ReactMethod
        public void setIMEI(String _IMEI) {
                IMEI = _IMEI;
        }

        @ReactMethod
        public void startActivity(Promise prms) {
                promise = prms;
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                        Intent intent = new Intent(currentActivity, MBBPActivity.class);
                        intent.putExtra("EXTRA_IMEI", IMEI);
                        currentActivity.startActivityForResult(intent, REQUEST_CODE, null);
                } else {
                        promise.reject("NO_ACTIVITY", "No current activity");
                }
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
          switch(requestCode){
                case REQUEST_CODE:
                  // A cancel with no data intent, as when the user leaves before any callback
                  // runs, rejects as NO_ACTIVITY. Otherwise the error message stored under
                  // Result_DATA becomes the rejection text.
                  if(resultCode == Activity.RESULT_CANCELED){
                    if (intent == null) {
                            promise.reject("NO_ACTIVITY", "No current activity");
                    } else {
                            promise.reject("ERROR", intent.getStringExtra("Result_DATA"));
                    }
                  } else{
                     // Any result code other than canceled resolves with Result_DATA, which is
                     // either the MDN or the string "mdn".
                     promise.resolve(intent.getStringExtra("Result_DATA"));
                  }
                  active = false;
                  break;
          }
        }

        @Override
        public void onNewIntent(Intent intent) {}
}
