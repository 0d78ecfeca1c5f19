package app.security.config;

import rasp.RaspInfo;

/**
 * Which findings of the runtime checks the screens act on: a keyboard that is not the system's,
 * which could read the PIN. The device-wide findings are the splash screen's.
 */
public class RaspConfiguration {

    public boolean reports(RaspInfo info) {
        return info.isKeyboardUntrusted();
    }
}
