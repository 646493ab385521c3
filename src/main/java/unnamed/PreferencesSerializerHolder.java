/*
 * Holds one shared serializer that reads DataStore preferences stored as a PreferenceMap protobuf.
 * readFrom parses the whole message from the given stream and, when the bytes are not a valid
 * message, rethrows the protobuf error as a CorruptionException carrying the original cause. The
 * static field is built once through the constructor that takes a DefaultConstructorMarker, which
 * simply delegates to the no-argument one.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.PreferencesProto.PreferenceMap;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesSerializerHolder {
    public static final class PreferencesSerializer {

        public final PreferenceMap readFrom(InputStream input) throws CorruptionException {
            Intrinsics.checkNotNullParameter(input, "input");
            try {
                PreferenceMap prefs = PreferenceMap.parseFrom(input);
                Intrinsics.checkNotNullExpressionValue(prefs, "{\n                PreferencesProto.PreferenceMap.parseFrom(input)\n            }");
                return prefs;
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
        }

        public PreferencesSerializer() {
        }

        public PreferencesSerializer(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final PreferencesSerializer serializer = new PreferencesSerializer(null);
}
