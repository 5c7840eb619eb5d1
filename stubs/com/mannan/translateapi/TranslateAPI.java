// Stand-in for the com.mannan.translateapi library, whose translation server can't be reached here: the answer
// is the text marked with the target language code, e.g. "[fr] Hello", sent to the listener on the main thread.
package com.mannan.translateapi;

import android.os.Handler;
import android.os.Looper;

public class TranslateAPI {
    private TranslateListener listener;

    /**
     * from is ignored here, unlike the library, which sends the source language with the request.
     */
    public TranslateAPI(String from, final String to, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    listener.onFailure("Nothing to translate");
                } else {
                    listener.onSuccess("[" + to + "] " + text);
                }
            }
        });
    }

    public void setTranslateListener(TranslateListener listener) {
        this.listener = listener;
    }

    public interface TranslateListener {
        void onSuccess(String translatedText);

        void onFailure(String ErrorText);
    }
}
