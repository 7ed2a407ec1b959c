// Stand-in for the JS bridge library com.lorvonix.lib.bridge_core (not served).
package com.lorvonix.lib.bridge_core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method the page may call, taking (params, BridgeDataCallback); the name defaults to the
 * method's own.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value() default "";
}
