/*
 * Shows a block of text passed in by the launching intent and lets the user copy, share, translate
 * or hear it, with a banner ad loaded below. onCreate puts the text into the text view and wires
 * each button. Copy, share and speech read that same view when they run, so they use whatever it
 * shows at that moment, translated or not. Translation always starts again from the intent's
 * original text and replaces the view's contents when the result arrives. The speech engine is
 * created in onCreate, stopped in onPause and shut down in onDestroy.
 */
package myreader.myapplication;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mannan.translateapi.TranslateAPI;

import java.util.Locale;

public class Result extends AppCompatActivity  {
    Button button;
    Button copyText;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private AdView mAdView;
    TextView textView;
    /**
     * Assigned in onCreate and null before that, which is why onPause checks it.
     */
    TextToSpeech tts;
    /**
     * Both this and et hold the last string read from the text view by ConvertTextToSpeech.
     */
    String text;
    String et;

    private static final String[] SUPPORTED_LANGUAGES = new String[] {
            "eng-GBR", // English
            "eng-USA",
            "fra-FRA", // French
            "spa-ESP", // Spanish
            "deu-DEU", // German
            "ita-ITA", // Italian
            "kor-KOR", // Korean
            "nld-NLD", // Dutch
            "dan-DNK", // Danish
            "fin-FIN", // Finnish
            "jpn-JPN", // Japanese
            "nor-NOR", // Norwegian
            "pol-POL", // Polish
            "por-PRT", // Portuguese
            "por-BRA",
            "rus-RUS", // Russian
            "swe-SWE", // Swedish
            "zho-CHN", // Mandarin Chinese
            "zho-HKG", // Cantonese
            "zho-TWN",
            "ara-SAU", // Arabic
            "hi-IN",
            "ces-CZE", // Czech
            "ell-GRC", // Greek
            "hun-HUN", // Hungarian
            "ron-ROU", // Romanian
            "slk-SVK", // Slovak
            "tha-THA", // Thai
            "tur-TUR", // Turkish
            "cym-GBR", // Welsh
            "isl-ISL",
            "in-IDN"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView mTextView = findViewById(R.id.text);
        final Button shareButton = findViewById(R.id.share_link);
        final Button button = findViewById(R.id.button);
        copyText = findViewById(R.id.bCopy);
        // Fetched once here, before any listener can run, so the copy click can use it.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        copyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks the view up at click time, so after a translation the translated text is
                // what gets copied.
                textView = findViewById(R.id.text);
                String data = textView.getText().toString();
                // The label "text" only describes the clip; the clipboard content is the data
                // string.
                myClip = ClipData.newPlainText("text",data);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();

            }
        });

        // The launching intent must carry extras. The string under the key "Text" is what this
        // screen shows, translates and speaks.
        Bundle extras = getIntent().getExtras();
        String value = extras.getString("Text");
        mTextView.setText(value);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(Result.this,button );
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Shown at once because the translated text comes later, through the
                        // listener set below.
                        Toast.makeText(Result.this,"Please Wait...",Toast.LENGTH_SHORT).show();

                        String t= item.getTitle().toString();
                        // Reads the original extra rather than the view, so choosing FRENCH after
                        // HINDI translates the source text, not the Hindi result.
                        Bundle extras = getIntent().getExtras();
                        String sen = extras.getString("Text");
                        TranslateAPI translateAPI;
                        // Titles are compared exactly, including case, so they must match the menu
                        // resource. Any other title, such as "ENGLISH", falls through to the last
                        // branch and targets "en". The source language is always "auto".
                        if(t.equals("HINDI")) {
                            translateAPI = new TranslateAPI("auto","hi",sen);        //Pass Source Language code , Destination Language Code and text to be translated

                        }
                        else if(t.equals("FRENCH")) {
                            translateAPI = new TranslateAPI("auto","fr",sen);
                        }
                        else if(t.equals("BANGLA")) {
                            translateAPI = new TranslateAPI("auto","bn",sen);
                        }
                        else if(t.equals("GUJARATI")) {
                            translateAPI = new TranslateAPI("auto","gu",sen);
                        }
                        else if(t.equals("TELUGU")) {
                            translateAPI = new TranslateAPI("auto","te",sen);
                        }
                        else if(t.equals("URDU")) {
                            translateAPI = new TranslateAPI("auto","ur",sen);
                        }
                        else
                        {
                            translateAPI = new TranslateAPI("auto","en",sen);
                        }

                        // The translated text arrives only through this listener, and success
                        // overwrites the shared text view. On failure the view keeps whatever it
                        // already shows and the error is toasted.
                        translateAPI.setTranslateListener(new TranslateAPI.TranslateListener() {
                            @Override
                            public void onSuccess(String translatedText) {

                                mTextView.setText(translatedText);

                            }

                            @Override
                            public void onFailure(String ErrorText) {
                                Toast.makeText(Result.this, ErrorText, Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Returning true marks the menu click as handled.
                        return true;

                    }
                });
                //displaying the popup
                popup.show();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                // Reads the view at click time, so a translation is shared if one has replaced the
                // text.
                String value1 = mTextView.getText().toString();

                // Subject and body carry the same string; receiving apps that use only one of them
                // still get the text.
                share.putExtra(Intent.EXTRA_SUBJECT,value1);
                share.putExtra(Intent.EXTRA_TEXT,value1);

                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS) {
                    // This call's result is not checked. Only the result of the default-locale
                    // call below decides whether speech starts.
                    tts.setLanguage(Locale.US);
                    int result = tts.setLanguage(Locale.getDefault());
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // On missing or unsupported language data nothing is spoken.
                        Toast.makeText(Result.this, " This Language is not supported", Toast.LENGTH_SHORT).show();

                    } else {
                        // Speaks the text as soon as the engine is ready, without any button
                        // press.
                        ConvertTextToSpeech();
                    }
                } else {

                    Log.e("error", "Initilization Failed!");
                }

            }
        });
        final Button stop = findViewById(R.id.stop);
        final Button playt = findViewById(R.id.playt);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops current speech, then swaps the buttons so only play is visible.
                tts.stop();
                stop.setVisibility(View.GONE);
                playt.setVisibility(View.VISIBLE);

            }
        });
        playt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons back before speaking, so stop is offered while speech runs.
                stop.setVisibility(View.VISIBLE);
                playt.setVisibility(View.GONE);
                ConvertTextToSpeech();
            }
        });
    }

    @Override
    protected void onPause() {
        // tts is null until onCreate assigns it. Stopping here silences speech when the screen
        // loses focus.
        if(tts !=null){
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine's service connection when the screen goes away.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Both the automatic start after engine setup and the play button come through here, and each
     * time it reads the current view text.
     */
    private void ConvertTextToSpeech() {
        // Looks the view up again instead of keeping onCreate's local reference, so it picks up a
        // translation.
        TextView mTextView = findViewById(R.id.text);
        et =  mTextView.getText().toString();
        text = et;
        // On empty text nothing is spoken. The buttons are reset to the play state and a toast
        // asks the user to try again.
        if(text==null||"".equals(text))
        {
            text = "Content not available";
            final Button stop = findViewById(R.id.stop);
            stop.setVisibility(View.GONE);
            final Button playt = findViewById(R.id.playt);
            playt.setVisibility(View.VISIBLE);
            Toast.makeText(Result.this, " Try again", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Lollipop added the four-argument speak with an utterance id; older devices use the
            // three-argument form. QUEUE_FLUSH drops any queued speech, so pressing play restarts
            // from the beginning.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            else
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }

    }


}
