package mbbp;

/** Stand-in for the unpublished MBBP SDK: a session's parameters, unread here. */
public class MbbpParams {
  public MbbpParams(String a, String imei, String c, String d, String e, String f, String env) {}
}
