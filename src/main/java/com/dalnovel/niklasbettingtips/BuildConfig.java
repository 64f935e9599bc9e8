package com.dalnovel.niklasbettingtips;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean( "false" );
}
