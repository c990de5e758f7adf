package com.midenor.hang.admin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.midenor.hang.admin.permission.JPUSH_MESSAGE";
  }
}
