package unnamed;

import kotlin.coroutines.Continuation;

public interface Unlockable {
  boolean isUnlocked();

  void unlock(Object errorMessage);

  Object unlockWith(Object value, Continuation continuation);

  abstract class DefaultImpls {
    // Passes null instead of the given argument when bit 0 of the mask is set.
    public static void unlock$default(Unlockable unlockable, Object value, int mask, Object marker) {
      // A non-null marker signals a super call with default arguments, which this target rejects
      // by throwing.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
      }
      unlockable.unlock((mask & 1) != 0 ? null : value);
    }
  }
}
