package com.zalnotra.android.task;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int model = 2131887121;
  }
}
