package mbbp;

/** Stand-in for the unpublished MBBP SDK: what a session reports. */
public interface MbbpCallback {
  void onNullMdn();
  void onMdn(String mdn);
  void onError(MbbpError mbbpError);
  void onStateChanged(MbbpState mbbpState);
}
