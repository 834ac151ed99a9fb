/*
 * Holds two static helpers: one builds a dynamic proxy for a single interface, and one checks
 * whether a collection holds a name, also accepting a copy with a ":dev" suffix on debug device
 * builds.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyUtils {
  public static Object newProxy(
      Class<?> apiClass, final InvocationHandler handler
  ) {

    if (null == handler) {
      return null;
    }

    // apiClass must be an interface, since Proxy.newProxyInstance rejects classes; the proxy uses
    // this class's loader, which must be able to see apiClass.
    return apiClass.cast(
        Proxy.newProxyInstance(
            ProxyUtils.class.getClassLoader(),
            new Class<?>[]{apiClass},
            handler
        )
    );
  }

  public static boolean containsWithDebugSuffix(
      Collection<String> minorProvidersEnabledByDefault,
      String extraProvider
  ){
    // Example: for "x", a collection holding only "x:dev" matches only on an eng or userdebug
    // build; a plain "x" matches on any build.
    return minorProvidersEnabledByDefault.contains(extraProvider) ||
        isDebugBuild() && minorProvidersEnabledByDefault.contains(extraProvider+":dev");
  }
  private static boolean isDebugBuild() {
    String type = Build.TYPE;
    // Read from the platform build; release "user" builds give false.
    return "eng".equals(type) || "userdebug".equals(type);
  }
}
