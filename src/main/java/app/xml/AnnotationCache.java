/*
 * Caches, per class, a lookup that finds a requested annotation on that class or its nearest
 * superclass. forClass makes a ClassLookup the first time a class is asked for and returns the
 * stored one on later calls. Each ClassLookup caches the annotations it has found, keyed by
 * annotation type.
 */
package app.xml;

import java.lang.annotation.Annotation;

import org.simpleframework.xml.util.ConcurrentCache;

class AnnotationCache extends ConcurrentCache {

    public AnnotationCache() {
        super();
    }

    public AnnotationLookup forClass(Class type) {
        // A class seen before returns its existing lookup, so annotations it has already found are
        // reused.
        AnnotationLookup lookup = (AnnotationLookup) get(type);

        if (lookup == null) {
            lookup = new ClassLookup(type);
            put(type, lookup);
        }
        return lookup;
    }

    private static class ClassLookup extends ConcurrentCache implements AnnotationLookup {

        private final Class type;

        public ClassLookup(Class type) {
            this.type = type;
        }

        // Walks up the class hierarchy until the annotation is found.
        private Annotation findAnnotation(Class label) {

            Class next = type;

            // Interfaces are not searched; getAnnotation already includes annotations marked
            // @Inherited.
            while (next != null) {
                Annotation value = next.getAnnotation(label);
                if (value != null) {
                    return value;
                }
                next = next.getSuperclass();
            }
            return null;
        }

        @Override
        public Annotation lookup(Class label) {
            // Only found annotations are stored, so a label missing from the whole hierarchy is
            // searched again on every call and get returns null.
            if (!contains(label)) {
                Annotation cache = findAnnotation(label);
                if ((null != label) && (null != cache)) {
                    put(label, cache);
                }
            }
            return (Annotation) get(label);
        }
    }
}
