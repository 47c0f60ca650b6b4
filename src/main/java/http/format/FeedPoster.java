/*
 * Shares a link or a photo to Facebook for Lua, and each path ends by sending "true" or "false"
 * through FacebookHelper.notifyLua. Each post first asks the SDK whether the Facebook app can
 * present the native share dialog. If it can, the dialog is presented and handed to
 * FacebookHelper, and its outcome later reaches the callback that the constructor registers.
 * Otherwise a link goes through the SDK's web feed dialog and a photo through an upload request on
 * the active session, each with its own listener. The constructor must run before any post,
 * because it installs that native dialog callback.
 */
package http.format;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Posts to Facebook with the SDK's share dialog when the Facebook app can present it, else the
 * SDK's own way without the app. Lua hears "true" or "false" through FacebookHelper.notifyLua.
 * Lua calls arrive on the GL thread, so the posts run on the UI thread.
 */
public class FeedPoster {
	private final Activity activity;

	public FeedPoster(Activity activity) {
		this.activity = activity;
		// The share dialog's result comes back through FacebookHelper.onActivityResult.
		FacebookHelper.setDialogCallback(new FacebookDialog.Callback() {
			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				// Success needs both the completion flag and a gesture other than cancel, so a
				// dialog that completed but was cancelled still sends "false".
				FacebookHelper.notifyLua(String.valueOf(FacebookDialog.getNativeDialogDidComplete(data)
						&& !FacebookDialog.COMPLETION_GESTURE_CANCEL.equals(FacebookDialog.getNativeDialogCompletionGesture(data))));
			}

			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				FacebookHelper.notifyLua("false");
			}
		});
	}

	// Keys: caption, name, linkDescription, link, picture.
	public void postLink(final Hashtable<String, String> params) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
					FacebookHelper.trackPendingDialogCall(new FacebookDialog.ShareDialogBuilder(activity)
							.setCaption(params.get("caption")).setName(params.get("name"))
							.setDescription(params.get("linkDescription")).setLink(params.get("link"))
							.setPicture(params.get("picture")).build().present());
					// Returning right after present keeps the web feed dialog from opening as
					// well.
					return;
				}
				new WebDialog.FeedDialogBuilder(activity)
						.setCaption(params.get("caption")).setName(params.get("name"))
						.setDescription(params.get("linkDescription")).setLink(params.get("link"))
						.setPicture(params.get("picture"))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {
							@Override
							public void onComplete(Bundle values, FacebookException error) {
								// The error check runs first, so values is read only when there is
								// no error; any error, or a closed dialog without a post_id, sends
								// "false".
								FacebookHelper.notifyLua(String.valueOf(error == null && values.getString("post_id") != null));
							}
						}).build().show();
			}
		});
	}

	// Keys: description; picture, the path of an image file.
	public void postPhoto(final Hashtable<String, String> params) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The File is built before the check because the native dialog and the upload both
				// use it.
				File photo = new File(params.get("picture"));
				if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.PHOTOS)) {
					FacebookHelper.trackPendingDialogCall(new FacebookDialog.PhotoShareDialogBuilder(activity)
							.addPhotoFiles(Collections.singletonList(photo)).build().present());
					return;
				}
				try {
					// The upload runs on whatever session is active, and the catch below covers a
					// path naming no file that can be opened; that case still tells Lua "false".
					Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), photo, new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							FacebookHelper.notifyLua(String.valueOf(response.getError() == null));
						}
					});
					// The description travels as the upload's caption parameter, which is added to
					// the bundle the request already holds before it is sent.
					Bundle parameters = request.getParameters();
					parameters.putString("caption", params.get("description"));
					request.setParameters(parameters);
					request.executeAsync();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					FacebookHelper.notifyLua("false");
				}
			}
		});
	}
}
