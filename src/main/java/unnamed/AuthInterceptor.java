/*
 * Adds the session token to each outgoing OkHttp request as a bearer credential. The token is read
 * from UserSession on every call rather than kept here, so a sign-in or sign-out applies from the
 * next request on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.v2.model.user.Token;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token as "Authorization: Bearer &lt;token&gt;". Without a signed-in
 * user the request goes out unchanged.
 */
public class AuthInterceptor implements Interceptor {
    private final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Token token = UserSession.getInstance().getToken(context);
        if (token == null || TextUtils.isEmpty(token.token)) {
            return chain.proceed(request);
        }
        // header replaces any Authorization value the request already carries instead of adding a
        // second one.
        return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token.token)
                .build());
    }
}
