/*
 * Opens a Facebook login for Lua and reports whether the active SDK session ended up open.
 */
package http.format;

import android.app.Activity;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

/**
 * Logs in to Facebook through the SDK's active session. Lua hears "true" through
 * FacebookHelper.notifyLua when the session opens, and "false" when the login fails.
 */
public class SessionHelper {
	private final Activity activity;

	public SessionHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean isLoggedIn() {
		Session session = Session.getActiveSession();
		// No active session at all counts as logged out.
		return session != null && session.isOpened();
	}

	// Opens the active session for reading with the permission; the SDK starts its LoginActivity.
	public void login(String permission) {
		// Passing true lets the SDK show its login UI when no cached token opens the session.
		Session.openActiveSession(activity, true, Arrays.asList(permission), new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// Interim states that are neither opened nor closed send nothing, so Lua hears
				// only the final outcome.
				if (state.isOpened()) {
					FacebookHelper.notifyLua("true");
				} else if (state.isClosed()) {
					FacebookHelper.notifyLua("false");
				}
			}
		});
	}
}
