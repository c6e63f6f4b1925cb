package app.ui;

import yads.mo_2;
import yads.ry;
import yads.s63;
import yads.zm1;

/**
 * Forwards events to the delegate together with a fixed argument.
 */
public final class ListenerAdapter implements zm1 {
   public final ry delegate;
   public final Object argument;

   public ListenerAdapter(ry delegate, Object argument) {
       this.delegate = delegate;
       this.argument = argument;
   }

   /**
    * The stored argument is passed first, so delegate receives (argument, event, session).
    */
   @Override
   public final void a(mo_2 event, s63 session) {
       delegate.a(argument, event, session);
   }
}
