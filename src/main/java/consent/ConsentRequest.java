package consent;

import android.content.Intent;

/**
 * The consent screen's intent as the SMS broadcast delivered it; the fragment starts it for a
 * result.
 */
public class ConsentRequest {

    private final Intent intent;

    public ConsentRequest(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
