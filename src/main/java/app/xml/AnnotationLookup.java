/*
 * Resolves one annotation type for a fixed class, giving null when there is none.
 */
package app.xml;

import java.lang.annotation.Annotation;

interface AnnotationLookup {
   Annotation lookup(Class label);
}
