package mbbp;

import android.telephony.TelephonyManager;
import android.webkit.WebView;

/** Stand-in for the unpublished MBBP SDK: a session that reads the phone's own number. */
public class MbbpSession {

  private WebView webView;
  private MbbpCallback callback;

  public void start(Object first, Object second, WebView webView, MbbpCallback callback) {
    this.webView = webView;
    this.callback = callback;
    callback.onStateChanged(MbbpState.CREATED);
  }

  public void init(MbbpParams params) {
    if (callback == null) return;
    String mdn;
    try {
      mdn = webView.getContext().getSystemService(TelephonyManager.class).getLine1Number();
    } catch (SecurityException e) {
      callback.onError(new MbbpError(e.getMessage()));
      return;
    }
    if (mdn == null || mdn.isEmpty()) callback.onNullMdn();
    else callback.onMdn(mdn);
  }

  public void release() {
    callback = null;
  }
}
