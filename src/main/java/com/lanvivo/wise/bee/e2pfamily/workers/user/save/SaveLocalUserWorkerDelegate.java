/*
 * Callbacks a save worker uses to report whether storing a user succeeded.
 */
package com.lanvivo.wise.bee.e2pfamily.workers.user.save;

import com.lanvivo.wise.bee.e2pfamily.models.user.User;

public interface SaveLocalUserWorkerDelegate {

    void successDidSaveLocalUser(final User user);

    void errorDidSaveLocalUser();

}
