/*
 * Names the converter class to build for an element or root; runtime retention lets reflection
 * read it.
 */
package app.xml;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Instantiate {
   Class value();
}
