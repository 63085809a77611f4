/*
 * Declares insert, delete, list-all and lookup-by-username operations on stored UserRoom records.
 */
package com.lanvivo.wise.bee.e2pfamily.models.user;

import java.util.List;

public interface UserStore {

    void insert(UserRoom... user);

    void delete(UserRoom... user);

    List<UserRoom> getAll();

    UserRoom findBy(String username);

}
