/*
 * Item event carrying a ProcessingAction, fixed at construction, through EventStream.
 */
package app.event;

import app.processing.ProcessingAction;

public final class PayloadEvent implements Item {
  public final ProcessingAction payload;

  public PayloadEvent(ProcessingAction payload) {
    this.payload = payload;
  }
}
