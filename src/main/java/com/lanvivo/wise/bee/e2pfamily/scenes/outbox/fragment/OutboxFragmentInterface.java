/*
 * Host callbacks that OutboxFragment requires; onAttach casts its context to this type.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.fragment;

public interface OutboxFragmentInterface {

    void outboxFragmentShouldDisplayBadge(int count);

    void outboxFragmentShouldDisplayBanner(String title);

}
