package app.prirorix.com;

import android.view.View;

final class CurrentUrlClickListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    CurrentUrlClickListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(View view) {
        // Copies the current URL, which may be null before a page has loaded.
        this$0.copyText(this$0.webView.getUrl());
    }
}
