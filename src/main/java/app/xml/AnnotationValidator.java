/*
 * Chooses the converter, if any, for a field or value by looking for an Instantiate annotation,
 * first on the contact and then on the relevant class, and then builds that converter. Instantiate
 * on a contact requires an Element annotation beside it, and Instantiate on a class requires a
 * Root annotation on that class or a superclass. Class lookups go through an AnnotationCache and
 * construction through an InstanceFactory, both owned by this instance.
 */
package app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.strategy.Value;
import org.simpleframework.xml.strategy.Type;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.convert.Converter;

class AnnotationValidator {
   private final InstanceFactory instanceFactory;
   private final AnnotationCache annotationCache;

   public AnnotationValidator() {
      this.annotationCache = new AnnotationCache();
      this.instanceFactory = new InstanceFactory();
   }

   private Annotation findAnnotation( Class type,
                         Class label) {

      AnnotationLookup cache = annotationCache.forClass(type);

      return cache.lookup(label);
   }

   private Instantiate getRootAnnotation( Class type) throws ConvertException {

      Instantiate  instantiate = (Instantiate)findAnnotation(type, Instantiate.class);

      if (instantiate != null) {

         // Uses the hierarchy search, so Root may sit on a superclass while Instantiate sits on
         // the class itself.
         Root base = (Root)findAnnotation(type, Root.class);

         if (base == null) {
            throw new ConvertException("Root annotation required for %s", type);
         }
      }
      return instantiate;
   }

   private Instantiate getElementAnnotation( Type contact) throws ConvertException {

      Instantiate instantiate = (Instantiate)contact.getAnnotation(Instantiate.class);

      if (instantiate != null) {
         Element base = (Element)contact.getAnnotation(Element.class);

         if (base == null) {
            throw new ConvertException("Element annotation required for %s", contact);
         }
      }
      return instantiate;
   }

   /**
    * The contact's own annotation wins; the class is consulted only when the contact has none.
    */
   private Instantiate getAnnotation( Type contact, Class type) throws ConvertException {

      Instantiate instantiate = getElementAnnotation(contact);

      if (instantiate == null) {
         return getRootAnnotation(type);
      }
      return instantiate;
   }

   /**
    * The runtime class wins, so an instance of a subclass can bring its own Instantiate
    * annotation; with a null value the declared type is used.
    */
   private Class getValueType( Type contact,
                              Object value) {

      Class override = contact.getType();

      if (value != null) {
         return value.getClass();
      }
      return override;
   }

   /**
    * A Value from the read strategy names the type it settled on; without one, the declared type
    * of the contact is used.
    */
   private Class getOverrideType( Type contact,
                                 Value policy) {

      Class override = contact.getType();

      if (policy != null) {
         return policy.getType();
      }
      return override;
   }

   /**
    * Builds a new converter on each call and returns null when neither place carries Instantiate;
    * reflection failures and missing companion annotations are thrown to the caller.
    */
   public Converter validateValue( Type contact, Object value)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException, ConvertException {

      Class  type = getValueType(contact, value);
      Instantiate instantiate = getAnnotation(contact, type);

      if (instantiate != null) {
         return instanceFactory.instantiate(instantiate);
      }
      return null;
   }

   /**
    * The read-side counterpart of validateValue, choosing the class from the strategy's Value
    * instead of from an object.
    */
   public Converter validateType( Type contact, Value policy)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException, ConvertException {

      Class  type = getOverrideType(contact, policy);
      Instantiate instantiate = getAnnotation(contact, type);

      if (instantiate != null) {
         return instanceFactory.instantiate(instantiate);
      }
      return null;
   }
}
