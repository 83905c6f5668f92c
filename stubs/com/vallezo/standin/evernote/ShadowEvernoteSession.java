// Stand-in for the Evernote sign-in service, as a Robolectric shadow of the served Evernote SDK's session
// (src/test/resources/robolectric.properties registers it). The app's Evernote keys come from its maker's
// server, which is not here, and none is made up: the session is built with the keys the app has (none), so
// it is never signed in, and a sign-in is refused at once, as a cancelled login, without calling any host.
package com.vallezo.standin.evernote;

import android.app.Activity;
import android.content.Context;

import com.evernote.client.android.EvernoteSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

@Implements(value = EvernoteSession.class, isInAndroidSdk = false)
public class ShadowEvernoteSession {

    @Implementation
    protected void authenticate(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult",
                ClassParameter.from(int.class, EvernoteSession.REQUEST_CODE_LOGIN),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ClassParameter.from(android.content.Intent.class, null));
    }

    @Implements(value = EvernoteSession.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder {
        @RealObject
        private EvernoteSession.Builder realBuilder;

        /** The builder's own steps, less its refusal of empty keys. */
        @Implementation
        protected EvernoteSession build(String consumerKey, String consumerSecret) throws Exception {
            EvernoteSession session = ReflectionHelpers.callConstructor(EvernoteSession.class,
                    ClassParameter.from(Class.forName("com.evernote.client.android.EvernoteSession$1"), null));
            ReflectionHelpers.setField(session, "mConsumerKey", consumerKey);
            ReflectionHelpers.setField(session, "mConsumerSecret", consumerSecret);
            Context context = ReflectionHelpers.getField(realBuilder, "mContext");
            ReflectionHelpers.setField(session, "mAuthenticationResult", ReflectionHelpers.callStaticMethod(
                    Class.forName("com.evernote.client.android.AuthenticationResult"), "fromPreferences",
                    ClassParameter.from(Context.class, context)));
            Method build = EvernoteSession.Builder.class.getDeclaredMethod("build", EvernoteSession.class);
            build.setAccessible(true);
            return (EvernoteSession) build.invoke(realBuilder, session);
        }
    }
}
