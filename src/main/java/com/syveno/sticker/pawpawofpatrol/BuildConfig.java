package com.syveno.sticker.pawpawofpatrol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
