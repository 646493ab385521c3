package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinevel.R;

/**
 * The password reset form. ForgotPasswordActivity binds its views and sends the request.
 */
public class ForgotPasswordFragment extends BaseLoginFragment {

    @Override
    public String getScreenName() {
        return "ForgotPassword";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forgot_password_fragment, container, false);
    }
}
