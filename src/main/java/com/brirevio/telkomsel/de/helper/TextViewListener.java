package com.brirevio.telkomsel.de.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that reports each edit once, after the text has changed, split into four parts:
 * the text before the edited span, the text that was replaced, the text that was put in, and the
 * text after the span.
 */
public abstract class TextViewListener implements TextWatcher {

    private String before = "";
    private String old = "";
    private String inserted = "";
    private String after = "";

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int afterCount) {
        before = sequence.subSequence(0, start).toString();
        old = sequence.subSequence(start, start + count).toString();
        after = sequence.subSequence(start + count, sequence.length()).toString();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int beforeCount, int count) {
        inserted = sequence.subSequence(start, start + count).toString();
    }

    @Override
    public void afterTextChanged(Editable sequence) {
        onTextChanged(before, old, inserted, after);
    }

    protected abstract void onTextChanged(String before, String old, String inserted, String after);
}
