/*
 * Builds converters from the class named in an Instantiate annotation by calling its no-argument
 * constructor through reflection. The constructor is made accessible first, so private
 * constructors work too. instantiate rejects interfaces and passes other classes to
 * instantiateClass, which does the construction.
 */
package app.xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.simpleframework.xml.util.ConcurrentCache;
import org.simpleframework.xml.util.Cache;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.convert.Converter;

class InstanceFactory {
    private final Cache cache;

    public InstanceFactory() {
        this.cache = new ConcurrentCache();
    }

    private Converter createInstance( Class type,  Constructor constructor) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {

        // The class must implement Converter or the cast throws ClassCastException; an exception
        // from the constructor arrives wrapped in InvocationTargetException.
        return (Converter) constructor.newInstance();
    }

    private Constructor accessibleConstructor( Class type) throws NoSuchMethodException {

        // Finds only the no-argument constructor, of any visibility; when there is none,
        // NoSuchMethodException is thrown from here.
        Constructor constructor = type.getDeclaredConstructor();

        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        return constructor;
    }

    private Converter instantiateDefault( Class type) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, ConvertException {

        Constructor  entry = accessibleConstructor(type);

        if (entry != null) {
            return createInstance(type, entry);

        }
        throw new ConvertException("No default constructor for %s", type);
    }

    public Converter instantiate( Instantiate instantiate) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, ConvertException {

        Class type = instantiate.value();

        // Abstract classes pass this check and fail later with InstantiationException.
        if (!type.isInterface()) {
            return instantiateClass(type);
        }
        throw new ConvertException("Can not instantiate %s", type);
    }

    public Converter instantiateClass( Class type) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, ConvertException {

        cache.fetch(type);
        return instantiateDefault(type);
    }
}
