/*
 * Sends the comment panel's text and any picked photo as a Graph API POST, and handles the reply
 * in the same object. onClick builds the request with this instance as its callback and opens a
 * wait dialog. onCompleted closes that dialog, then either shows the error or resets the panel and
 * reloads the comments. storyId carries the story chosen at send time over to that refresh.
 */
package app.prirorix.com;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.prirorix.com.listitem.FeedItem;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * The send button of the in-memory reader's comment panel: posts the typed text, with the picked
 * photo when there is one, as a comment on the current story, then reloads that page's comments.
 * Text of one character or less is not sent.
 */
final class StoryCommentSender implements View.OnClickListener, GraphRequest.Callback {

    final NewsReadingFragment fragment;
    String storyId;

    StoryCommentSender(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            EditText commentField = (EditText) fragment.findViewById(R.id.commentet);
            if (commentField.getText().length() > 1) {
                // The story under the pager's current page gives the id, and its a field forms the
                // /{id}/comments path.
                storyId = ((FeedItem) fragment.stories.get(fragment.pager.getCurrentItem())).a;
                Bundle bundle = new Bundle();
                if (fragment.imageUri != null) {
                    byte[] photo = Utility.compressImage(fragment, fragment.imageUri);
                    // A photo that fails to compress is left out, and the comment goes out as text
                    // only.
                    if (photo != null)
                        bundle.putByteArray("source", photo);
                }
                bundle.putString("message", commentField.getText().toString());
                GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(),
                        "/" + storyId + "/comments", null, this);
                request.setParameters(bundle);
                request.executeAsync();
                // The wait dialog sits in a static field of NewsReadingFragment so that
                // onCompleted can reach it.
                NewsReadingFragment.progressDialog = new android.app.Dialog(fragment, R.style.PauseDialog);
                NewsReadingFragment.showWaitDialog(NewsReadingFragment.progressDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        try {
            // Any exception from dismissing is swallowed so the response is still handled.
            NewsReadingFragment.progressDialog.dismiss();
        } catch (Exception e) {
        }
        if (response.getError() != null) {
            Toast.makeText(fragment.getApplicationContext(),
                    response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
            // On error the text, the photo and the open panel are kept, so the user can send
            // again.
            return;
        }
        ((EditText) fragment.findViewById(R.id.commentet)).setText("");
        // Clearing the Uri stops the next comment from carrying the same photo.
        fragment.imageUri = null;
        fragment.commentLayout.setVisibility(View.GONE);
        fragment.uploadButton.setVisibility(View.VISIBLE);
        fragment.uploadLayout.setVisibility(View.GONE);
        NewsReadingFragment.NewsPageFragment page = (NewsReadingFragment.NewsPageFragment)
                fragment.adapter.instantiateItem(fragment.pager, fragment.pager.getCurrentItem());
        // RefreshStoriesTask is an inner class of the page, so it is created from the page
        // instance and reloads the stored storyId.
        page.new RefreshStoriesTask().execute(storyId);
        Toast.makeText(fragment.getApplicationContext(),
                fragment.getString(R.string.posted), Toast.LENGTH_LONG).show();
    }
}
