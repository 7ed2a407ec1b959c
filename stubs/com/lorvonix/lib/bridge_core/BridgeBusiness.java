// Stand-in for the JS bridge library com.lorvonix.lib.bridge_core (not served).
package com.lorvonix.lib.bridge_core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the business a bridge class serves; the page calls its methods as "business.method".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BridgeBusiness {
    String value();
}
