package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Graph request. Nothing goes over the network: every request is
 * answered by the local Graph store (GraphStore), which holds the nodes and edges of a seed file.
 * executeAndWait answers at once; executeAsync answers on the main thread, as the SDK does.
 */
public class GraphRequest {

	/** Stand-in for the SDK's completion callback of a request. */
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private AccessToken accessToken;
	private String graphPath;
	private Bundle parameters;
	private HttpMethod httpMethod;
	private Callback callback;
	private JSONObject graphObject;
	private String version;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath,
			Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, null, callback);
	}

	public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath,
			JSONObject graphObject, Callback callback) {
		GraphRequest request = new GraphRequest(accessToken, graphPath, null, HttpMethod.POST,
				callback);
		request.graphObject = graphObject;
		return request;
	}

	/** Uploads the picture file; a file that doesn't exist throws, as in the SDK. */
	public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath,
			File file, String caption, Bundle params, Callback callback)
			throws FileNotFoundException {
		GraphRequest request = new GraphRequest(accessToken, graphPath, params, HttpMethod.POST,
				callback);
		request.parameters.putParcelable("picture",
				ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
		if (caption != null && caption.length() > 0) {
			request.parameters.putString("caption", caption);
		}
		return request;
	}

	public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath,
			Bitmap image, String caption, Bundle params, Callback callback) {
		GraphRequest request = new GraphRequest(accessToken, graphPath, params, HttpMethod.POST,
				callback);
		request.parameters.putParcelable("picture", image);
		if (caption != null && caption.length() > 0) {
			request.parameters.putString("caption", caption);
		}
		return request;
	}

	/** Uploads the picture at photoUri, read through the app's content resolver; one that can't be opened throws. */
	public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath,
			Uri photoUri, String caption, Bundle params, Callback callback)
			throws FileNotFoundException {
		GraphRequest request = new GraphRequest(accessToken, graphPath, params, HttpMethod.POST,
				callback);
		request.parameters.putParcelable("picture", FacebookSdk.getApplicationContext()
				.getContentResolver().openFileDescriptor(photoUri, "r"));
		if (caption != null && caption.length() > 0) {
			request.parameters.putString("caption", caption);
		}
		return request;
	}

	public final void setParameters(Bundle parameters) {
		this.parameters = parameters != null ? parameters : new Bundle();
	}

	public final Bundle getParameters() {
		return parameters;
	}

	public final String getGraphPath() {
		return graphPath;
	}

	public final HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public final AccessToken getAccessToken() {
		return accessToken;
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	public final Callback getCallback() {
		return callback;
	}

	/** The store serves one Graph version; the version is only kept. */
	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getVersion() {
		return version;
	}

	/** Answers the request from the store and hands the answer to the callback, if any. */
	public final GraphResponse executeAndWait() {
		GraphResponse response = answer();
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}

	/** Answers the request; the callback gets it on the main thread. */
	public final void executeAsync() {
		final GraphResponse response = answer();
		if (callback != null) {
			final Callback theCallback = callback;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					theCallback.onCompleted(response);
				}
			});
		}
	}

	/** Runs the requests in turn; every callback has run when this returns. */
	public static List<GraphResponse> executeBatchAndWait(List<GraphRequest> requests) {
		List<GraphResponse> responses = new ArrayList<GraphResponse>();
		for (GraphRequest request : requests) {
			responses.add(request.executeAndWait());
		}
		return responses;
	}

	private GraphResponse answer() {
		Bundle all = new Bundle();
		if (graphObject != null) {
			Iterator<String> keys = graphObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				all.putString(key, graphObject.optString(key));
			}
		}
		all.putAll(parameters);
		String raw = GraphStore.get().handle(accessToken, httpMethod, graphPath, all);
		return new GraphResponse(this, raw);
	}

	@Override
	public String toString() {
		return "{Request:  httpMethod: " + httpMethod + ", graphPath: " + graphPath
				+ ", parameters: " + parameters + "}";
	}
}
