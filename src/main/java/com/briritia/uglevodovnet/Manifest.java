package com.briritia.uglevodovnet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * GCM receive permission, named after the application id.
   */
  public static final class permission {
    /**
     * Permission required to receive GCM messages
     */
    public static final String C2D_MESSAGE = "com.briritia.uglevodovnet.permission.C2D_MESSAGE";
  }
}
