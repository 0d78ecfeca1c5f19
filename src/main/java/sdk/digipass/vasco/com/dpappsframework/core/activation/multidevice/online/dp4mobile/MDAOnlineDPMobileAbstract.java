package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.dp4mobile;

import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.MDAOnlineAbstract;

/**
 * Online multiple device activation against a DP4Mobile server.
 */
public abstract class MDAOnlineDPMobileAbstract extends MDAOnlineAbstract {
}
