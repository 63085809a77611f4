/*
 * Serializable photo record; the no-argument constructor assigns a random UUID id, the other keeps
 * the given one.
 */
package com.lanvivo.wise.bee.e2pfamily.models.generic;

import java.io.Serializable;
import java.util.UUID;

public class LocalPhoto implements Serializable {
    public String id;
    public String uriString;

    public LocalPhoto() {
        this.id = UUID.randomUUID().toString();
    }

    public LocalPhoto(String id) {
        this.id = id;
    }
}
