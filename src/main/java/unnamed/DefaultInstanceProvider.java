/*
 * Lets an implementer return the default protobuf MessageLite instance for its type.
 */
package unnamed;

public interface DefaultInstanceProvider {
  public androidx.datastore.preferences.protobuf.MessageLite getDefaultInstanceForType();
}
