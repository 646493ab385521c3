/*
 * Turns a byte sequence into quoted-literal text, escaping quotes, backslashes and control
 * characters and writing other non-printable bytes as three-digit octal. escapeString encodes text
 * as UTF-8 into a ByteString, escapeByteString adapts that to ByteSequence, and escapeSequence
 * does the per-byte work.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

public abstract class EscapeUtil {

    public interface ByteSequence {
        byte byteAt(int i);
        int size();
    }

    public static String escapeByteString(final ByteString byteString) {
        return escapeSequence(new ByteSequence() {
            @Override
            public byte byteAt(int index) {
                return byteString.byteAt((int) index);
            }

            @Override
            public int size() {
                return byteString.size();
            }
        });
    }

    public static String escapeSequence(ByteSequence byteSequence) {
        // The size is only a starting capacity; each escape adds two to four characters.
        StringBuilder builder = new StringBuilder(byteSequence.size());
        for (int i = 0; i < byteSequence.size(); i++) {
            byte b = byteSequence.byteAt(i);
            if (b == '\"') {
                builder.append("\\\"");
            } else if (b != '\'') {
                switch (b) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case '\b':
                        builder.append("\\b");
                        break;
                    case '\t':
                        builder.append("\\t");
                        break;
                    case '\n':
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case '\f':
                        builder.append("\\f");
                        break;
                    case '\r':
                        builder.append("\\r");
                        break;
                    case '\\':
                        builder.append("\\\\");
                        break;
                    default:
                        // Bytes are signed, so values above 127 arrive negative and fall under b <
                        // 32; b > 126 only catches 127.
                        if (b < 32 || b > 126) {
                            // non-printable bytes are written as a three-digit octal escape
                            builder.append('\\');
                            // Masking after >>> keeps only the octal digits of the low eight bits,
                            // so byte 0xE9 (-23) writes \351.
                            builder.append((char) (((b >>> 6) & 3) + 48));
                            builder.append((char) (((b >>> 3) & 7) + 48));
                            builder.append((char) ((b & 7) + 48));
                            break;
                        }
                        builder.append((char) b);
                        break;
                }
            } else {
                builder.append("\\'");
            }
        }
        return builder.toString();
    }

    public static String escapeString(String input) {
        // Non-ASCII text becomes several octal escapes: é is UTF-8 C3 A9 and comes out as
        // \303\251.
        return escapeByteString(ByteString.copyFromUtf8(input));
    }
}
