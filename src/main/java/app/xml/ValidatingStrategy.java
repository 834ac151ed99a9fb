/*
 * Wraps another Simple XML Strategy, TreeStrategy by default, and applies AnnotationValidator's
 * Instantiate checks after the delegate has acted. On read, a reference Value from the delegate is
 * returned as is; any other result, null included, is first checked with validateType and then
 * returned unchanged. On write, a true result from the delegate stands; a false one is checked
 * with validateValue and false is returned. A failed check surfaces as an exception that stops the
 * read or write.
 */
package app.xml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;
import org.simpleframework.xml.strategy.TreeStrategy;
import org.simpleframework.xml.strategy.Value;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Strategy;

import org.simpleframework.xml.convert.ConvertException;
import org.xmlpull.v1.XmlPullParserException;

public class ValidatingStrategy implements Strategy {

   private final AnnotationValidator validator;
   private final Strategy delegate;

   public ValidatingStrategy() {
      this(new TreeStrategy());
   }

   /**
    * strategy is kept without a null check; a null delegate fails on the first read or write.
    */
   public ValidatingStrategy(Strategy strategy) {
      this.validator = new AnnotationValidator();
      this.delegate = strategy;
   }

   private boolean validateWrite( Type contact,
                                 Object value, NodeMap source)
      throws IllegalAccessException, InstantiationException, NoSuchMethodException,
      InvocationTargetException, ConvertException {

      validator.validateValue(contact, value);
      // The node is only fetched; nothing further is written here.
      OutputNode element = (OutputNode) source.getNode();
      return false;
   }

   private Value validateRead( Type contact,
                             NodeMap source, Value policy)
          throws IllegalAccessException, InstantiationException, NoSuchMethodException,
          InvocationTargetException, ConvertException {

       validator.validateType(contact, policy);
       // The node is only fetched; the policy is returned unchanged.
       InputNode root = (InputNode) source.getNode();
       return policy;
   }

   /**
    * A reference means the delegate resolved the object to one it already has, so there is no new
    * type to check.
    */
   private boolean isComplete( Value policy) {
      return policy != null && policy.isReference();
   }

   @Override
   public Value read(Type contact,
                                   NodeMap source, Map node)
      throws Exception {

      // The delegate reads first, so the type it settles on feeds the validator's choice of class.
      Value policy = delegate.read(contact, source, node);

      if (isComplete(policy)) {
         return policy;
      }
      return validateRead(contact, source, policy);
   }

   @Override
   public boolean write( Type contact,
                            Object value, NodeMap source, Map node)
      throws Exception {

      // A true result tells the serializer the delegate has already handled the value, so it is
      // returned without validation.
      boolean valid = delegate.write(contact, value, source, node);

      if (!valid) {
         return validateWrite(contact, value, source);
      }
      return valid;
   }
}
