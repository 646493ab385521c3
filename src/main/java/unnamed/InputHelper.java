package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.prinevel.R;

/**
 * Checks a text field's input.
 */
public final class InputHelper {

    public enum InputType {
        kInputTypeEmail
    }

    private InputHelper() {
    }

    /**
     * The message telling what is wrong with the field's text, or null when it is valid.
     */
    public static String validate(EditText field, boolean allowEmpty, int minLength, InputType type) {
        Context context = field.getContext();
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            return allowEmpty ? null : context.getString(R.string.error_field_required);
        }
        if (text.length() < minLength) {
            return context.getString(R.string.error_field_too_short, minLength);
        }
        if (type == InputType.kInputTypeEmail && !AppUtility.isValidEmail(text)) {
            return context.getString(R.string.error_invalid_email);
        }
        return null;
    }
}
