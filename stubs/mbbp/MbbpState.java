package mbbp;

/** Stand-in for the unpublished MBBP SDK: a session's states. */
public enum MbbpState { CREATED }
