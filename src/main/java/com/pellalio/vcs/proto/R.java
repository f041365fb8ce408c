package com.pellalio.vcs.proto;

public final class R {
  private R() {}
}
