/*
 * Chainable builder contract: add and setFlag each return a builder and may fail with IOException.
 */
package fielddescriptor;

import java.io.IOException;

public interface FieldDescriptorBuilder {
  FieldDescriptorBuilder add(String name) throws IOException;

  FieldDescriptorBuilder setFlag(boolean enabled) throws IOException;
}
