package mbbp;

/** Stand-in for the unpublished MBBP SDK: an error a session reports. */
public class MbbpError extends Exception {
  public MbbpError(String message) {
    super(message);
  }
}
