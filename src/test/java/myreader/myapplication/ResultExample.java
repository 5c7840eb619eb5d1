/*
 * Builds and sets up Result under Robolectric with the -Dtext property, or a default greeting when
 * it is unset, as its extra. It then completes speech-engine start-up by hand and prints the text
 * view's contents and the last text handed to the shadowed engine.
 */
package myreader.myapplication;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: starts Result with -Dtext as its "Text" extra and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ResultExample {
    @Test
    public void start() {
        Intent intent = new Intent().putExtra("Text", System.getProperty("text", "Hello from the host"));
        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        // The default locale has to be registered before onInit fires, or the engine reports the
        // language as unsupported and nothing is spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // The shadow only keeps the init listener, so SUCCESS is delivered here by hand; printing
        // "Spoken" before this would give null.
        shadowOf(result.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        System.out.println("Shown: " + ((TextView) result.findViewById(R.id.text)).getText());
        System.out.println("Spoken: " + shadowOf(result.tts).getLastSpokenText());
    }
}
