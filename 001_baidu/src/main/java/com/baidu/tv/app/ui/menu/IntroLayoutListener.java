package com.baidu.tv.app.ui.menu;

import android.view.ViewTreeObserver;

class IntroLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FavoriteListManager owner;

    IntroLayoutListener(FavoriteListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Remove the listener before processing to ensure this method won't be call multiple
        // times when re-entering.
        owner.introView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Ellipsize and trim the text in the textView.
        if (owner.introView.getLineCount() > 9) {
            // Keeps the text up to the end of line 9 (index 8), minus three characters, then
            // appends "...". Example: if line 9 ends at offset 300, characters 0–296 plus "..."
            // remain.
            int End = owner.introView.getLayout().getLineEnd(8);
            String newText = owner.introView.getText().subSequence(0, End - 3) + "...";
            owner.introView.setText(newText);
        }
    }
}
