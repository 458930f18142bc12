/*
 * Declares the SDK-wide setup and global-state calls that JavaScript can make as abstract React
 * Native module methods, implemented by a subclass. Every method reports completion through its
 * trailing Promise. The configuration, attributes and user arrive as ReadableMap objects built on
 * the JavaScript side.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDdSdkSpec extends ReactContextBaseJavaModule
  implements TurboModule {
  /**
   * Returned by getName as the name JavaScript uses to find this module, separate from the RUM
   * module's name.
   */
  public static final String NAME = "DdSdk";

  public NativeDdSdkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public abstract void initialize(
    ReadableMap configuration,
    Promise promise
  );

  @ReactMethod
  public abstract void consumeWebviewEvent(
    String message,
    Promise promise
  );

  @ReactMethod
  public abstract void setAttributes(
    ReadableMap attributes,
    Promise promise
  );

  @ReactMethod
  public abstract void setUser(
    ReadableMap user,
    Promise promise
  );

  @ReactMethod
  public abstract void setTrackingConsent(
    String trackingConsent,
    Promise promise
  );

  @ReactMethod
  public abstract void telemetryDebug(String message, Promise promise);

  /**
   * Error telemetry passes the stack and kind as separate strings next to the message, while
   * telemetryDebug takes only a message.
   */
  @ReactMethod
  public abstract void telemetryError(String message, String stack, String kind, Promise promise);

  @ReactMethod
  public abstract void clearAllData(
    Promise promise
  );
}
