package app.xml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import app.node.AttributeMap;
import app.node.ReadNode;
import app.node.WriteNode;
import app.strategy.DefaultStrategy;
import app.strategy.ReadValue;
import app.strategy.TypeInfo;
import app.strategy.XmlStrategy;

import org.simpleframework.xml.convert.ConvertException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Wraps another strategy and runs annotation checks only when the delegate leaves a read
 * unresolved or a write invalid.
 */
public class ValidatingStrategy implements XmlStrategy {

   private final AnnotationValidator validator;
   private final XmlStrategy delegate;

   public ValidatingStrategy() {
      this(new DefaultStrategy());
   }

   public ValidatingStrategy(XmlStrategy strategy) {
      this.validator = new AnnotationValidator();
      this.delegate = strategy;
   }

   private boolean validateWrite( TypeInfo contact,
                                 Object value, AttributeMap source)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException, ConvertException {

      // Throws ConvertException when an Instantiate annotation lacks its XmlRoot or XmlElement
      // partner.
      validator.validateValue(contact, value);
      // The node is only fetched; nothing further is written here.
      WriteNode element = (WriteNode) source.getNode();
      return false;
   }

   private ReadValue validateRead( TypeInfo contact,
                             AttributeMap source, ReadValue policy)
          throws IllegalAccessException, InstantiationException, NoSuchMethodException,
          InvocationTargetException, ConvertException {

       validator.validateType(contact, policy);
       // The node is only fetched; the policy is returned unchanged.
       ReadNode root = (ReadNode) source.getNode();
       return policy;
   }

   /**
    * A null policy counts as incomplete, so validation then runs with the contact's own declared
    * type.
    */
   private boolean isComplete( ReadValue policy) {
      return policy != null && policy.isResolved();
   }

   @Override
   public ReadValue read(TypeInfo contact,
                                   AttributeMap source, Map node)
      throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException, ConvertException, XmlPullParserException {

      ReadValue policy = delegate.read(contact, source, node);

      // A resolved policy from the delegate is returned as is, skipping validation.
      if (isComplete(policy)) {
         return policy;
      }
      return validateRead(contact, source, policy);
   }

   @Override
   public boolean validate( TypeInfo contact,
                            Object value, AttributeMap source, Map node)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException, ConvertException {

      boolean valid = delegate.validate(contact, value, source, node);

      // Only a write the delegate rejects goes through the annotation check, and the returned
      // value then comes from validateWrite.
      if (!valid) {
         return validateWrite(contact, value, source);
      }
      return valid;
   }
}
