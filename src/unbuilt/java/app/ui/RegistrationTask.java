/*
 * A Runnable with two actions chosen by kind: kind 0 calls a on an i23, and any other kind
 * refreshes an installation entry. The refresh reads the stored entry under both the class-wide
 * LOCK and a process lock. It then either registers the entry or fetches a new auth token through
 * the client, and writes the result back under the same locks. Finally it notifies the id
 * listeners, caches the id and reports success or failure.
 */
package app.ui;

import android.text.TextUtils;

import core.AppInstance;

import installations.InstallationsClient;
import installations.InstallationsException;
import installations.ProcessLock;

import java.io.IOException;
import java.util.Iterator;

import listeners.IdListener;

import persistence.EntryState;
import persistence.InstallationEntry;

import yads.i23;

public final class RegistrationTask implements Runnable {
   public final int kind;
   public final Object target;

   /**
    * This constructor takes the target first and the kind second.
    */
   public RegistrationTask(Object target, int kind) {
       this.kind = kind;
       this.target = target;
   }

   @Override
   public final void run() {
       switch (this.kind) {
           case 0:
               i23 service = (i23) this.target;
               service.a();
               break;
           default:
               InstallationsClient client = (InstallationsClient) target;
               Object lock = InstallationsClient.LOCK;
               InstallationEntry previous = null;
               // The read holds the shared LOCK and a ProcessLock, so it is serialized with writes
               // from this and other processes. acquire may return null, which is checked, and the
               // lock is released in finally even when readEntry throws.
               synchronized (lock) {
                   AppInstance config = client.app;
                   config.ensureActive();
                   ProcessLock processLock = ProcessLock.acquire(config.context);

                   try {
                       previous = client.store.readEntry();
                   } finally {
                       if (processLock != null) {
                           processLock.release();
                       }
                   }
               }

               InstallationEntry response = previous;
               InstallationEntry updated;
               try {
                   boolean unregistered;
                   // Both REGISTER_ERROR and UNREGISTERED lead to a fresh registration; any other
                   // status only refreshes the token.
                   if (response.getStatus() != EntryState.Registration.REGISTER_ERROR && response.getStatus() != EntryState.Registration.UNREGISTERED) {
                       unregistered = false;
                   } else {
                       unregistered = true;
                   }

                   if (!unregistered) {
                       // An entry whose token the validator accepts ends the task here, with no
                       // write, no listener call and no notification.
                       if (!client.validator.needsRefresh(response)) {
                           return;
                       }

                       updated = client.fetchAuthToken(response);
                   } else {
                       updated = client.register(response);
                   }
               } catch (InstallationsException e) {
                   client.notifyFailure(e);
                   return;
               }

               response = updated;
               // The new entry is written under the same pair of locks as the read, so the read
               // and the write cannot interleave with another refresh.
               synchronized (lock) {
                   AppInstance configx = client.app;
                   configx.ensureActive();
                   ProcessLock processLockx = ProcessLock.acquire(configx.context);

                   try {
                       client.store.writeEntry(response);
                   } finally {
                       if (processLockx != null) {
                           processLockx.release();
                       }
                   }
               }

               // Listeners are told only when the id actually changed, as judged by
               // TextUtils.equals, which also treats two null ids as equal.
               synchronized (client) {
                   if (client.listeners.size() != 0) {
                       boolean sameId = TextUtils.equals(previous.id, response.id);
                       if (!sameId) {
                           Iterator iterator = client.listeners.iterator();

                           while (iterator.hasNext()) {
                               IdListener listener = (IdListener) iterator.next();
                               listener.onIdChanged();
                           }
                       }
                   }
               }

               // Only a REGISTERED result updates the cached id, and it does so under the client's
               // monitor, the same one that guards the listener list.
               if (response.getStatus() == EntryState.Registration.REGISTERED) {
                   String id = response.id;
                   synchronized (client) {
                       client.cachedId = id;
                   }
               }

               // A REGISTER_ERROR returned by the call is reported as BAD_CONFIG, and no success
               // notification follows.
               if (response.getStatus() == EntryState.Registration.REGISTER_ERROR) {
                   InstallationsException.Status status = InstallationsException.Status.BAD_CONFIG;
                   client.notifyFailure(new InstallationsException(status));
                   return;
               }

               // NOT_GENERATED or ATTEMPT_MIGRATION is reported as an IOException asking the
               // caller to retry. Any other status counts as success.
               if (response.status != EntryState.Registration.NOT_GENERATED && response.status != EntryState.Registration.ATTEMPT_MIGRATION) {
                   client.notifySuccess(response);
               } else {
                   client.notifyFailure((Exception) (new IOException(
                         "Installation ID could not be validated with the Firebase servers (maybe it was deleted). " +
                               "Firebase Installations will need to create a new Installation ID and auth token. " +
                               "Please retry your last request."
                   )));
               }
       }
   }

}
