/*
 * Declares the RUM calls that JavaScript can make as abstract React Native module methods, leaving
 * every implementation to a subclass. Each @ReactMethod takes a trailing Promise and reports its
 * result or failure through it, so JavaScript awaits the call instead of reading a return value.
 * getName exposes NAME as the module's lookup name.
 */
package com.datadog.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDdRumSpec extends ReactContextBaseJavaModule
  implements TurboModule {
  /**
   * Returned by getName, so JavaScript finds this module under this exact string; renaming it
   * breaks the lookup from that side.
   */
  public static final String NAME = "DdRum";

  public NativeDdRumSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public abstract void addTiming(String name, Promise promise);

  /**
   * The timestamp is a double in milliseconds because JavaScript numbers cross the bridge as
   * doubles; stopView takes a key parameter of the same kind.
   */
  @ReactMethod
  public abstract void startView(
    String key,
    String name,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void stopView(
    String key,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void startAction(
    String type,
    String name,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void stopAction(
    String type,
    String name,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void addAction(
    String type,
    String name,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void addError(
    String message,
    String source,
    String stacktrace,
    ReadableMap context,
    double timestampMs,
    String errorType,
    Promise promise
  );

  @ReactMethod
  public abstract void startResource(
    String key,
    String method,
    String url,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  /**
   * statusCode and size are doubles for the same bridge reason, so an implementation must convert
   * them to integral types itself.
   */
  @ReactMethod
  public abstract void stopResource(
    String key,
    double statusCode,
    String kind,
    double size,
    ReadableMap context,
    double timestampMs,
    Promise promise
  );

  @ReactMethod
  public abstract void getCurrentSessionId(Promise promise);

  @ReactMethod
  public abstract void addFeatureFlagEvaluation(
    String key,
    ReadableMap value,
    Promise promise
  );

  @ReactMethod
  public abstract void stopSession(Promise promise);
}
