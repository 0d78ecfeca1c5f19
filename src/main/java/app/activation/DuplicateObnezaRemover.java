/*
 * Finishes an offline activation, then prunes stored instances that share a name, keeping the
 * highest version of each. Both steps work on the instances listed under one fixed StringLookup
 * key, and the number of deleted entries is returned.
 */
package app.activation;

import contract.DigipassCleanupContract;

import java.util.HashMap;
import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

public class DuplicateObnezaRemover implements DigipassCleanupContract.Cleaner {
  @Override
  public boolean completeActivation() throws DPAPPSFrameworkException {
    // Readiness is captured before pruning, so the returned flag comes from the completion step
    // alone.
    boolean ready = OfflineActivationManager.getInstance().isReady();
    removeDuplicates();
    return ready;
  }

  @Override
  public int removeDuplicates() throws DPAPPSFrameworkException {
    ObnezaHolder manager = DPApplicationContext.getInstance().getObnezaHolder();
    String key = StringLookup.get(4217);
    List<String> ids = manager.listInstances(key);
    HashMap<String, Obneza> current = new HashMap();
    int discarded = 0;
    for (String id : ids) {
      Obneza obneza = manager.getObneza(key, id);
      String serial = obneza.getProperties().getName();
      byte version = obneza.getProperties().getVersion();
      if (current.containsKey(serial)) {
        discarded += 1;
        Obneza old = current.get(serial);
        // On equal versions, the later-listed entry is deleted and the first kept. For example,
        // versions 2, 5, 5 for one name delete the 2, then the second 5, and return 2.
        if (old.getProperties().getVersion() >= version) {
          manager.deleteObneza(obneza);
        } else {
          manager.deleteObneza(old);
          current.put(serial, obneza);
        }
      } else {
        current.put(serial, obneza);
      }
    }

    return discarded;
  }
}
