package com.bravoro.wzlm;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
