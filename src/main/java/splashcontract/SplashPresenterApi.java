package splashcontract;

import rasp.RaspInfo;

/**
 * The splash presenter as its screen drives it: started on each resume, stopped when the screen
 * goes, and told the runtime checks' findings.
 */
public interface SplashPresenterApi {

    void start();

    void stop();

    void onRaspInfoReceived(RaspInfo raspInfo);
}
